/*
 * Shows one news article in a web view. initView reads the intent extras and calls loadData, which
 * asks ArticleCache for the article and routes the result to getNewsSuccess or getNewsFail. On
 * success the article's id, collect and like flags, counts and title are copied into fields, and
 * the share data, bottom bar and title bar are configured. The URL is then loaded, unless a
 * mini-program link or a presenter redirect ends the flow first. Bottom-bar taps open comment
 * screens, share, or send collect and like requests behind a login check, and onActivityResult
 * resumes the same action by request code. Lifecycle callbacks send enter, duration, read-percent
 * and leave events using timestamps that earlier callbacks store.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.analytics.AnalyticsProxy;
import cn.torvavel.news.listen.AudioPlayerCompat;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.LivePortViewModel;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.i.IAnimationIng;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ArticleCache;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.weblistener.JsProxy;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.Timer;

import kotlin.Unit;

@NBSInstrumented
public class NewsDetailWebActivity extends BaseWebActivity implements IProgressWebView, IAnimationIng {
    /**
     * Channel id taken from the "chlId" intent extra in loadData and copied onto the detail
     * request.
     */
    public String chlId;
    /**
     * Set in initView from app config; the bottom share button can show only when this is true.
     */
    public boolean news_detail_bottom_showShare;
    /**
     * Cleared by onAnimationIng once the animated value reaches its end value.
     */
    public boolean isBottomAnim;
    /**
     * Starts true but initView overwrites it from a boolean resource; it gates the title-bar share
     * button.
     */
    public boolean news_detail_Top_showShare = true;
    /**
     * Collected state of the article, seeded from article.followed and passed to the presenter as
     * the current state. newsCollectionSuccess flips it after each successful request.
     */
    protected boolean isKeep;
    /**
     * Seeded from article.liked; once true, later like taps still send the request but no longer
     * raise the count.
     */
    protected boolean liked;
    /**
     * These bindings are nullable, so a layout without the view leaves the field null.
     */
    @BindView(R2.id.itl_comment)
    @Nullable
    ImgTextLayout itl_comment;
    @BindView(R2.id.rtv_bottom_comment)
    @Nullable
    RoundTextView rtv_bottom_comment;
    @BindView(R2.id.itl_bottom_zan)
    @Nullable
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.itl_collection)
    @Nullable
    ImgTextLayout itl_collection;
    @BindView(R2.id.itl_bottom_share)
    @Nullable
    ImgTextLayout itl_bottom_share;
    /**
     * Not nullable: tryShowCountdown adds its view straight into this container.
     */
    @BindView(R2.id.fl_webContent)
    FrameLayout fl_webContent;
    NewsBean newsBean;
    long start;
    /**
     * Handle returned by startUploadLoadTime and passed to cancelUploadLoadTime in onDestroy; it
     * stays null if no article loaded.
     */
    Pair<Handler, Runnable> uploadLoadTimePair;
    NewsDetailBean article;
    String news_id;
    String title;
    /**
     * Created in loadData; getNewsSuccess overwrites its id with the server's article id, which
     * collect and like requests then use.
     */
    GetNewsDetailRequest mRequest;
    long commentNum, likeCount;
    SWBuilder builder;
    @BindView(R2.id.ll_bottom)
    @Nullable
    LinearLayout ll_bottom;
    private LivePortViewModel livePortViewModel;
    /**
     * Largest vertical scroll offset seen so far; readPercent passes it to the presenter.
     */
    int scrollHeight;
    /**
     * Holds a timestamp after onPageStart, but onPause reuses it to hold the elapsed milliseconds.
     */
    long resumeTime;
    long startReadTime;
    Analytics analytics;
    Analytics.AnalyticsBuilder analyticsBuilder;
    Timer timer;
    /**
     * Epoch seconds at initView, sent as "view_start" beside "view_end" in onDestroy.
     */
    private String view_start;

    /**
     * Keeps the countdown view from being added more than once when the article loads again.
     */
    private boolean hasShowCountdown = false;

    /**
     * Gets a countdown time from the web URL through NewsCommonUtils. When that time is zero or
     * less, nothing is added and the flag stays false, so a later load can try again.
     */
    private void tryShowCountdown() {
        if (hasShowCountdown) {
            return;
        }
        String webUrl = getWebUrl();
        int urlValue = NewsCommonUtils.getReadCountdownFromUrl(webUrl);
        int countdownTime = NewsCommonUtils.getDefaultReadCountdownTime(urlValue);
        if (countdownTime > 0) {
            NewsReadCountdownView countdownView = new NewsReadCountdownView(this);
            countdownView.setCountdownTime(countdownTime);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.END | Gravity.TOP;
            // Margins are given in dp and converted to pixels: 42 dp from the top and 5 dp from
            // the end edge, pinned to the top-end corner.
            params.topMargin = DensityUtil.dip2px(this, 42);
            params.rightMargin = DensityUtil.dip2px(this, 5);
            fl_webContent.addView(countdownView, params);
            countdownView.startCountdown();

            // Set only after the view is added and started, so a failed lookup does not block
            // later attempts.
            hasShowCountdown = true;
        }
    }

    @Override
    public void afterLogin() {
        // Requests the article again after login so that per-user fields such as followed and
        // liked are refreshed.
        loadData();
    }

    /**
     * true means collect and false means like. Each branch checks login with its own request code
     * (1001 or 10090) and returns if the user is not logged in; onActivityResult then resumes the
     * action using that code. The collect result arrives in newsCollectionSuccess or
     * newsCollectionFail.
     */
    public void collectionOrZan(boolean isCollection) {
        if (isCollection) {
            if (!Utils.checkLogin(this, 1001)) return;
            presenter.newsCollection(mRequest.id, isKeep);
        } else {
            if (!Utils.checkLogin(this, 10090)) return;
            presenter.newsZan(mRequest.id, liked);
            if (!liked) {
                new NewsDetailPresenter().onCommentZanEvent(this, article, "\u65b0\u95fb\u8be6\u60c5\u9875", "\u70b9\u51fb\u70b9\u8d5e");
                // The like is shown before the server replies, and only on the first like. The
                // argument `liked = true` sets the field and passes true, and the count is
                // pre-incremented, so likeCount 5 displays as 6.
                NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, ++likeCount);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands the touch to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    private boolean useNewStyle() {
        return false;
    }

    @Override
    public NewsDetailBean getBean() {
        // Null until the first successful load.
        return article;
    }

    public void getNewsFail(String code, int errorStatus) {
        // The timer returned by the failure handler is kept so onDestroy can cancel it.
        timer = NewsDetailPresenter.getNewsDetailFail(ll_bottom, lv_loading, errorStatus, code, news_id, this, true);
    }

    public void getNewsSuccess(NewsDetailResponse response) {
        // The callback can arrive after the activity is closing; the method stops there, before
        // any view is touched.
        if (isDestroyed() || isFinishing()) return;
        if (response == null || response.article == null) {
            // A null response or article shows the 404 loading state and leaves any earlier
            // article in place.
            Utils.setLoadingStatus(lv_loading, 404);
            return;
        }
        article = response.article;
        if (article.doc_type == 3 && article.web_link != null) {
            // links that open a mini program are handed over instead of loading them in the web view
            if (article.web_link.contains(getResources().getString(R.string.news_openMiniProgramNewsOpenMiniProgramActivity)) || article.web_link.contains(getResources().getString(R.string.news_openMiniProgramNewsOpenMiniProgramActivityToZhiFuBao))) {
                JumpUtils.activityJump(this, article.web_link);
                // Finishing and returning skips every later step, so these links get no countdown,
                // share setup or page-start events.
                finish();
                return;
            }
        }

        tryShowCountdown();

        if (titleView != null) {
            setTitleRefreshIcon();
        }
        // When the presenter redirects, the method returns before any state below is copied from
        // the article.
        if (presenter.isNeedRedirectUrl(this, article))
            return;
        mRequest.id = article.id;
        isKeep = article.followed;
        likeCount = article.like_count;
        liked = article.liked;
        title = article.doc_title;
        commentNum = article.comment_count;
        String share_summary = article.summary;
        if (article.channel_category_id == 3 && getResources().getBoolean(R.bool.news_detail_local_number_share_summary)) {
            String parent_channel_name = article.parent_channel_name;
            String channel_name = article.channel_name;
        }
        Pair<Boolean, String> share_img_pair = article.getShareCoverUrl();
        // TextUtils.isEmpty covers both null and empty, so the share link falls back to
        // article.url. The pair's second value is the cover image, and a true first value marks
        // the share as type 2.
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, share_img_pair.second, article.getShare_desc());
        if (share_img_pair.first) {
            shareBean.type = 2;
        }
        NewsDetailPresenter.initBottomLayout(ll_bottom,
                itl_comment, itl_bottom_zan, itl_bottom_share, itl_collection, rtv_bottom_comment, article, useNewStyle(), !AppBaseConfigUtils.getInstance().isDJNews());
        // without comments and likes the bottom bar is hidden and collecting moves to the title bar
        if (article.doc_type == 8 && article.comment_level == 0 && !article.like_enabled) {
            Utils.setVisibility(ll_bottom, View.GONE);
            if (titleView != null) {
                // The title bar's first right button becomes the collect button, with an icon
                // matching article.followed. Its click is routed through onClick with
                // itl_collection, so it follows the same login and request path as the bottom
                // button.
                Utils.setVisibility(titleView.getImb_right_one(), View.VISIBLE);
                titleView.setRightOneImge(article.followed ? R.drawable.newsdetailspage_bottomtool_collection_selected : R.drawable.newsdetailspage_bottomtool_collection_default);
                titleView.getImb_right_one().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NewsDetailWebActivity.this.onClick(itl_collection);
                        ClickTracker.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        String url = presenter.getUrl(getIntent(), article);
        if (bwv_news_tab != null)
            bwv_news_tab.setOnScrollListener((l, t, oldl, oldt) -> {
                // Only the maximum is kept: scrolling to 1200 and back to 300 leaves scrollHeight
                // at 1200.
                if (t > scrollHeight) scrollHeight = t;
            });
        // For live URLs a live view model is created once per activity, reused on later loads,
        // given the article's mlf_id, and its countdown is started.
        if (url.contains("djlive=1")) {
            if (livePortViewModel == null) {
                livePortViewModel = new ViewModelProvider(this).get(LivePortViewModel.class);
            }
            livePortViewModel.setLiveId(article.mlf_id);
            livePortViewModel.startCountDown();
        }
        if (jsProxy == null) {
            // The proxy is reused across loads and by reloadWeb.
            jsProxy = JsProxy.getInstance(this);
        }
        // When beforeInitUrl returns true the presenter has taken over the URL, so the web view is
        // not loaded here.
        if (!presenter.beforeInitUrl(this, url)) {
            javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false, jsProxy);
        }
        // share buttons are shown only when the article and its url allow sharing
        int share_switch = (article.support_share && Utils.parseUrlInt(presenter.getUrl(getIntent(), article), 0) != 0) ? 1 : 0;
        // The title-bar button needs both the resource flag and share_switch. The bottom button
        // below needs both the config flag and share_switch.
        if (news_detail_Top_showShare) {
            Utils.setVisibility(titleView.getTv_right_one(), share_switch != 0 ? View.VISIBLE : View.GONE);
        } else
            Utils.setVisibility(titleView.getTv_right_one(), View.GONE);
        if (!news_detail_bottom_showShare) {
            Utils.setVisibility(itl_bottom_share, View.GONE);
        } else
            Utils.setVisibility(itl_bottom_share, share_switch != 0 ? View.VISIBLE : View.GONE);

        // The first onResume runs before the article exists and so sends no enter events; calling
        // onPageStart here sends them once the article is set.
        onPageStart();
        // The load-time handle is stored so that onDestroy can cancel the upload.
        uploadLoadTimePair = NewsApplication.startUploadLoadTime(true, article.id, response.t);
    }

    @Override
    protected void loadData() {
        // With a null or empty news_id no request is made and no progress dialog is shown.
        if (!TextUtils.isEmpty(news_id)) {
            chlId = JumpUtils.getString("chlId", getIntent());
            mRequest = new GetNewsDetailRequest(news_id);
            mRequest.chlId = chlId;
            showProgressDialog("\u6b63\u5728\u52a0\u8f7d");
            // The callbacks are Kotlin function types, so each lambda has to return Unit.INSTANCE.
            ArticleCache.INSTANCE.requestData(this, mRequest, (articleResponse) -> {
                getNewsSuccess(articleResponse);
                return Unit.INSTANCE;
            }, (code, errorStatus) -> {
                getNewsFail(code, errorStatus);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * netRequestCode 2 pairs this handler with newsCollectionSuccess for the collect request. On
     * failure the code is shown as a toast and isKeep is left unchanged.
     */
    @MvpNetResult(netRequestCode = 2, isSuccess = false)
    public void newsCollectionFail(String code, int errorStatus) {
        ToastUtils.showTopText(this, code);
    }

    @MvpNetResult(netRequestCode = 2)
    public void newsCollectionSuccess(BaseResponse response) {
        // isKeep still holds the old state here, so !isKeep is the new state everywhere below
        // until the flip at the end.
        ToastUtils.showBottomText(this, !isKeep ? "\u6536\u85cf\u6210\u529f" : "\u53d6\u6d88\u6536\u85cf\u6210\u529f");
        NewsDetailPresenter.setBottomCollectionText(itl_collection, !isKeep);
        if (article != null) {
            // This is the same condition that made the title-bar collect button visible in
            // getNewsSuccess, so only that visible icon is updated.
            if (titleView != null && article.doc_type == 8 && article.comment_level == 0 && !article.like_enabled) {
                titleView.setRightOneImge(!isKeep ? R.drawable.newsdetailspage_bottomtool_collection_selected : R.drawable.newsdetailspage_bottomtool_collection_default);
            }
        }
        if (article != null) {
            SWUtil.send(SWUtil.create(!isKeep ? "news_collect" : "news_collect_cancel").addParam("news_id", article.id));
            Analytics.create(getApplicationContext(),
                    !isKeep ? "A0024" : "A0124",
                    "\u65b0\u95fb\u8be6\u60c5\u9875",
                    false)
                    .setEventName(
                            !isKeep ? "\u70b9\u51fb\u6536\u85cf" : "\u53d6\u6d88\u6536\u85cf")
                    .setObjectId(article.mlf_id)
                    .setNewsId(article.id)
                    .setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectName(article.doc_title)
                    .setUrl(article.url)
                    .setClassId("C01")
                    .build().send();
            // keep the cached article in step with the new collection state
            if (ArticleCache.INSTANCE.containCache(article.id)) {
                NewsDetailResponse articleResponse = ArticleCache.INSTANCE.getDataFromCache(article.id);
                if (articleResponse != null && articleResponse.article != null) {
                    articleResponse.article.followed = !isKeep;
                    ArticleCache.INSTANCE.putMap(article.id, articleResponse);
                }
            }
        }
        // Flipped last, because every branch above reads the old value.
        isKeep = !isKeep;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing is resumed unless the user is now logged in, so a cancelled login leaves the
        // action undone.
        if (XSBCoreApplication.getInstance().isLogin()) {
            // continue the action that required logging in
            if (requestCode == 1001)
                collectionOrZan(true);
            else if (requestCode == 3001)
                NewsDetailPresenter.jump(null, this, article, R.id.rtv_say, -1);
            else if (requestCode == 10090) {
                presenter.newsZan(mRequest.id, liked);
                if (!liked) {
                    new NewsDetailPresenter().onCommentZanEvent(this, article, "\u65b0\u95fb\u8be6\u60c5\u9875", "\u70b9\u51fb\u70b9\u8d5e");
                    NewsDetailPresenter.setZanNum(itl_bottom_zan, liked = true, ++likeCount);
                }
            }
            // After any of the three resumed actions the web page reloads, but only when
            // gaze_reload equals "0".
            if ((requestCode == 1001 || requestCode == 3001 || requestCode == 10090) && XSBCoreApplication.getInstance().isLogin() && TextUtils.equals("0", gaze_reload))
                if (bwv_news_tab != null)
                    bwv_news_tab.reload();
        }
    }

    @Override
    public void onAnimationIng(int which, int endValue, int nowValue) {
        // The which argument is ignored; only reaching the end value matters.
        if (nowValue == endValue)
            isBottomAnim = false;
    }

    @QtDataInstrumented
    @OnClick({R2.id.itl_comment, R2.id.itl_bottom_zan, R2.id.itl_collection, R2.id.rtv_bottom_comment, R2.id.itl_bottom_share})
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // R.id.rtv_say is not in the @OnClick list, so this branch handles it only when onClick is
        // called directly.
        if (view.getId() == R.id.itl_comment || view.getId() == R.id.rtv_say) {
            // opening the comment list needs no login, writing a comment does
            if (view.getId() != R.id.itl_comment && !Utils.checkLogin(this, 0)) {
                // Every early return also makes the tracker and exit calls, which keeps them
                // paired with the enter call above.
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", news_id);
            bundle.putString("STRING_KEY", title);
            bundle.putLong("INT_KEY", commentNum);
            if (article != null)
                bundle.putBoolean("enableImage", article.support_image_comment);
            // The view id chooses between the comment list screen and the reply screen. Both get
            // the news id, title and comment count.
            int resId = view.getId() == R.id.itl_comment ? R.string.NewsDetailCommentActivity : R.string.NewsReplyNewsDetailActivity;
            JumpUtils.activityJump(this, resId, bundle);
        } else if (view.getId() == R.id.itl_collection) {
            collectionOrZan(true);
        } else if (view.getId() == R.id.itl_bottom_zan) {
            collectionOrZan(false);
        } else if (view.getId() == R.id.itl_bottom_share) {
            if (article != null)
                article.setItl_bottom_share(itl_bottom_share);
            onRightClick(view, 4);
        } else if (view.getId() == R.id.rtv_bottom_comment) {
            // Request code 3001 lets onActivityResult open the comment screen after login.
            if (!Utils.checkLogin(this, 3001)) {
                ClickTracker.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            NewsDetailPresenter.jump(null, this, article, view.getId(), -1);
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        if (article != null) {
            // Reports read time measured from startReadTime, which initView sets.
            NewsApplication.reportReadDuration(article.id, startReadTime, true);
        }
        if (timer != null) {
            timer.cancel();
        }
        if (article != null) {
            String sw_readPercent = "1";
            try {
                // The read fraction is scaled to a percent, so "0.5" becomes "50.0". If parsing
                // throws, "1" is sent.
                sw_readPercent = String.valueOf(Float.parseFloat(readPercent()) * 100);
            } catch (Exception e) {
            }
            SWUtil.send(SWUtil.create("news_page_view")
                    .addParam("news_id", article.id)
                    .addParam("channel", String.valueOf(1))
                    .addParam("percent", sw_readPercent)
                    .addParam("view_start", view_start)
                    .addParam("view_end", String.valueOf(System.currentTimeMillis() / 1000)));
            AnalyticsProxy.postEvent("leave", article.id, article.mlf_id, article.url, null, null);

            KafkaProperties properties = new KafkaProperties();
            properties.setContentId(article.id);
            properties.setChannelId(article.channel_id);
            properties.setUrl(article.url);
            // onPageStart resets comeInTime on every resume, so this duration covers only the time
            // since the last resume.
            properties.setDuration(System.currentTimeMillis() - comeInTime);
            XSBCoreApplication.getInstance().reportKafka(new KafkaReportBean(KafkaReportAction.LEAVE.getValue(), properties));
        }
        NewsApplication.onDetailPageClosed();
        NewsApplication.cancelUploadLoadTime(uploadLoadTimePair);
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageStart() {
        // Set even when no article has loaded yet.
        comeInTime = System.currentTimeMillis();
        if (article != null) {
            // The builder is kept in analyticsBuilder so onPause can set the read percentage
            // before sending the duration.
            analytics = (analyticsBuilder = Analytics.create(getApplicationContext(),
                    "APS0010",
                    "\u65b0\u95fb\u8be6\u60c5\u9875",
                    true)
                    .setEventName("\u9875\u9762\u505c\u7559\u65f6\u957f")
                    .setObjectId(article.mlf_id)
                    .setNewsId(article.id).setChannelId(article.channel_id)
                    .setChannelName(article.channel_name)
                    .setObjectName(article.doc_title)
                    .setUrl(article.url)
                    .setClassId("C01"))
                    .build();
            resumeTime = System.currentTimeMillis();
            AnalyticsProxy.postEvent("comeIn", article.id, article.mlf_id, getWebUrl(), null, null);

            KafkaProperties properties = new KafkaProperties();
            properties.setContentId(article.id);
            properties.setUrl(article.url);
            properties.setChannelId(article.channel_id);
            XSBCoreApplication.getInstance().reportKafka(new KafkaReportBean(KafkaReportAction.COMEIN.getValue(), properties));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (builder != null) {
            // When a builder exists, the read percent is added to its params before the read event
            // is sent with start.
            builder.getParams().put("readPercent", readPercent());
            Utils.sendReadEvent(builder, start);
        }
        // only stays longer than 10 ms are reported
        if (analytics != null && (resumeTime = (System.currentTimeMillis() - resumeTime)) > 10) {
            String readpercent = readPercent();
            analyticsBuilder.setPercentage(readpercent);
            analytics.sendDuration();
            analytics = null;
        }
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Sends event type 0 with the current article, which is null on the first resume; onStop
        // sends type 1.
        presenter.onSHWAnalyticsEvent(article, 0, null);
        onPageStart();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        presenter.onSHWAnalyticsEvent(article, 1, null);
    }

    @Override
    public void playVoice() {
        // Does nothing until an article has loaded.
        if (article != null)
            AudioPlayerCompat.playBean(article, System.currentTimeMillis());
    }

    public String readPercent() {
        // Passes the largest scroll offset, not the current one, so scrolling back up does not
        // lower the percentage.
        return NewsDetailPresenter.readPercent(bwv_news_tab, scrollHeight, true);
    }

    @Override
    public void reloadWeb() {
        // Loads the web view again from the current article URL without the beforeInitUrl check.
        String url = presenter.getUrl(getIntent(), article);
        if (jsProxy == null) {
            jsProxy = JsProxy.getInstance(this);
        }
        javaScriptObjectInterface = presenter.initUrlWebView(this, url, bwv_news_tab, false, jsProxy);
    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        // Boolean.TRUE.equals treats a null config value as false.
        news_detail_bottom_showShare = Boolean.TRUE.equals(AppBaseConfigUtils.getInstance().getNews_detail_bottom_showShare());
        news_detail_Top_showShare = getResources().getBoolean(R.bool.news_detail_Top_showShare);
        view_start = String.valueOf(System.currentTimeMillis() / 1000);
        initWbViewSetting();
        newsBean = NewsJumpUtils.getNewsBean(getIntent());
        news_id = JumpUtils.getString("id", getIntent());
        ShareUtils.setRightDrawable(titleView, R.drawable.app_navigation_icon_share);
        // Stays hidden until getNewsSuccess decides whether sharing is allowed.
        Utils.setVisibility(titleView.getTv_right_one(), View.GONE);
        if (lv_loading != null)
            lv_loading.setReloadListener(this);
        loadData();
        if (titleView != null)
            Utils.setVisibility(titleView.getView_statusBar(), View.GONE);
        com.pribevan.mvp.utils.ClickTracker.setComment_short_word(rtv_bottom_comment);
        // Read duration in onDestroy is measured from this moment.
        startReadTime = System.currentTimeMillis();
    }

}
