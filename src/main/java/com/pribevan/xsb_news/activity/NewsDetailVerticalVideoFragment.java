/*
 * Shows one news video as a page inside a vertical pager whose parent fragment is
 * NewsDetailVerticalVideoViewPagerFragment. The NewsBean comes from the fragment arguments.
 * initView and preLoad prepare the player without starting it, and onTabResume or
 * setUserVisibleHint then load the article detail through the presenter and start playback.
 * isVrVideo picks the player: -1 uses the embedded VideoPlayerView, and any other value plays
 * through a child PlayerFragment. article stays null until the detail request succeeds, so share
 * and like code falls back to a NewsDetailBean built from the list bean. startReadTime, the
 * countdown view and several analytics calls track how long the page is read and report likes,
 * comments, plays and leaving.
 */
package com.pribevan.xsb_news.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.torvavel.news.analytics.Analytics;
import cn.torvavel.news.analytics.AnalyticsProxy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.core.network.BaseTask;
import com.core.network.callback.ApiCallback;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ui.TimeBar;
import com.lorvivan.base.utils.EventBusUtils;
import com.lorvivan.base.utils.SettingConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qttraking.QtAnalytics;
import com.qttraking.TrackEventEnum;
import com.utovr.player.UVMediaPlayer;
import com.pribevan.application.NewsApplication;
import com.pribevan.commone.api.Api;
import com.pribevan.community.VideoManager;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.bean.KafkaProperties;
import com.pribevan.mvp.bean.KafkaReportAction;
import com.pribevan.mvp.bean.KafkaReportBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.PlayerControlView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.video.VideoTimeBar;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.widget.VrVideoExtraLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.broadcast.VerticalVideoBroadcastReceiver;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.request.NewsDetailVideoReadRequest;
import com.pribevan.xsb_news.request.ReadTimeRequest;
import com.pribevan.xsb_news.request.VideoReadTimeRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsReadCountdownView;
import com.pribevan.xsb_vr.PlayerFragment;
import com.pribevan.xsb_vr.VRPlayerEventListener;
import com.selrovel.core.common.glide.GlideApp;

/**
 * One page of the vertical video pager. It is driven by the parent's tab callbacks (onTabResume
 * and onTabPause) and by setUserVisibleHint, as well as by the usual fragment lifecycle.
 */
@NBSInstrumented
public class NewsDetailVerticalVideoFragment extends BaseFragment<NewsDetailPresenter> {
    /**
     * Dwell-time event created when the page becomes visible and sent with its duration when the
     * page is hidden again; onCreateAnalytics clears it after sending.
     */
    public Analytics analytics;
    VerticalVideoBroadcastReceiver videoBroadcastReceiver;
    @BindView(R2.id.vp_video)
    VideoPlayerView vp_video;
    @BindView(R2.id.tv_time)
    TextView tv_Time;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.rtv_detail)
    TextView rtv_detail;
    @BindView(R2.id.rtv_messageTitle)
    TextView rtv_messageTitle;
    @BindView(R2.id.rtv_message)
    TextView rtv_message;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;
    @BindView(R2.id.itlVideoBottomComment)
    ImgTextLayout itlVideoBottomComment;
    @BindView(R2.id.itlVideoBottomZan)
    ImgTextLayout itlVideoBottomZan;
    @BindView(R2.id.rtvVideoComment)
    RoundTextView rtvVideoComment;
    @BindView(R2.id.civ_share)
    ImgTextLayout civ_share;
    @BindView(R2.id.civVideoBottomShare)
    ImgTextLayout civVideoBottomShare;
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;
    @BindView(R2.id.fl_Video)
    FrameLayout fl_Video;
    @BindView(R2.id.fl_VrVideo)
    FrameLayout fl_VrVideo;
    @BindView(R2.id.img_thumb)
    ImageView img_thumb;
    @BindView(R2.id.img_play)
    ImageView img_play;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @BindView(R2.id.vr_layout)
    VrVideoExtraLayout vr_layout;
    @BindView(R2.id.rtv_VideoContinue)
    TextView rtv_VideoContinue;
    @BindView(R2.id.ll_zanPingLunShare)
    View ll_zanPingLunShare;
    @BindView(R2.id.fullscreen_btn)
    View fullscreen_btn;
    @BindView(R2.id.ll_videoTextContent)
    View ll_videoTextContent;
    @BindView(R2.id.ll_videoExtra)
    View ll_videoExtra;
    @BindView(R2.id.newsVideoBottom)
    View newsVideoBottom;
    /**
     * Time bar found inside the PlayerFragment's own layout; it stays null until onRootViewCreated
     * runs for that child fragment, and only the VR path ever assigns it.
     */
    VideoTimeBar vr_bottom_progress;
    public NewsBean newsBean;
    /**
     * Built in initView from the list bean's news_id and channel_id; loadNewsDetail reuses it and
     * its id is passed to every like request.
     */
    GetNewsDetailRequest mRequest;
    /**
     * Full detail from the server; null until getNewsDetailSuccess succeeds, which is the signal
     * many methods use to decide whether detail is loaded.
     */
    NewsDetailBean article;
    /**
     * Share data rebuilt by both getNewsDetail and the detail success callback, so whichever ran
     * last supplies the title, link and cover for the share dialog.
     */
    UMengToolsInit.ShareBean shareBean;
    ShareDialog shareDialog;
    /**
     * Local like state seeded from the server; this code only ever sets it to true, so the like
     * count is incremented at most once per page.
     */
    boolean liked;
    /**
     * isPause is true between onTabPause and onTabResume and stops playVideo from starting
     * playback; isPlaying is the value read in onTabPause, and onTabResume returns early while it
     * is true.
     */
    boolean isPause, isPlaying;
    /**
     * -1 selects the embedded player; otherwise it holds the getIsVrVideo result (0 or 1), which
     * is also passed to PlayerFragment as the video type.
     */
    public int isVrVideo = -1;
    NewsDetailVerticalVideoViewPagerFragment fragment;
    PlayerFragment playerFragment;
    int isShowVideoBottomComment = 1;
    /**
     * Set when the player reports an error while not playing; playVideo does nothing while it is
     * true, and a rendered first frame, a state change other than 1 or the continue button clear
     * it.
     */
    boolean isVideoError;
    private boolean hasAddReadCountdown = false;
    private NewsReadCountdownView mReadCountdownView;
    /**
     * Runs the delayed video-read report; onPause clears every pending callback on it.
     */
    private Handler handler = new Handler();
    /**
     * Set when onTabResume runs before the article exists, so the play events are sent once the
     * detail response arrives instead of being dropped.
     */
    boolean reportPlayAfterLoad = false;

    /**
     * 全屏返回按钮监听
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(
            false) {

        // Starts disabled; changeFullScreenOrExit enables it only while the player is full screen,
        // so back leaves full screen first and otherwise falls through to normal handling.
        @Override
        public void handleOnBackPressed() {
            // 返回键监听
            if (vp_video.isFullScreen()) {
                vp_video.changeFullScreenOrExit();// 全屏 切换成竖屏
            }
            // Re-reads the player's state after the toggle above, which removes the overlay back
            // button and disables this callback once the player is back to portrait.
            changeFullScreenOrExit();
        }
    };
    /**
     * Copied from the parent fragment's arguments; it changes the line-progress margin in preLoad
     * and the time-bar style for videos of 31 seconds or longer.
     */
    private boolean isMainActivity;
    /**
     * Prevents a second detail request while one is in flight; both the success and failure
     * callbacks reset it.
     */
    private boolean isLoadData = false;
    /**
     * Limits the delayed video-read report in upLoadReadTime to one scheduling per fragment
     * instance.
     */
    private boolean hasUploadReadTime = false; //阅读时长是否已经上报

    /**
     * 根据地址后缀返回视频类型：m3u8为0，mp4为1，其他为-1
     */
    public static int getIsVrVideo(String videoUrl) {
        // Only the URI path is tested, so a query string does not affect the result. The suffix
        // check has no dot and accepts only all-lower or all-upper case: /v/a.MP4 gives 1,
        // /v/a.Mp4 gives -1 and /v/a.mov gives -1.
        Uri uri = Uri.parse(videoUrl);
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            if (path.endsWith("m3u8") || path.endsWith("M3U8")) {
                return 0;
            } else if (path.endsWith("mp4") || path.endsWith("MP4")) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Back button added over the full-screen player; it is created lazily and reset to null when
     * removed, so the next full-screen entry builds a fresh one.
     */
    private ImageView mFullScreenBack;

    /**
     * 视频全屏 左上角增加返回按钮
     */
    private void addFullScreenBack() {
        // If the player's own back view is showing (alpha above 0), no second back button is
        // added.
        if (vp_video.getBackView() != null && vp_video.getBackView()
                .getAlpha() > 0) {
            return;
        }
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A non-null field means the button is already attached, which keeps repeated full-screen
        // toggles from stacking buttons.
        if (null == mFullScreenBack) {
            //把View添加到全屏的界面上
            FrameLayout content = (FrameLayout) activity.getWindow().getDecorView();
            mFullScreenBack = new ImageView(activity);
            mFullScreenBack.setId(R.id.fullscreen_btn);
            mFullScreenBack.setImageResource(R.mipmap.app_navigation_icon_back_white);
            mFullScreenBack.setClickable(true);
            mFullScreenBack.setFocusable(true);
            mFullScreenBack.setPadding(DensityUtil.dip2px(activity, 8),
                    DensityUtil.dip2px(activity, 8),
                    DensityUtil.dip2px(activity, 8),
                    DensityUtil.dip2px(activity, 8));
            // A 40dp square with 8dp padding on each side leaves a 24dp area for the icon.
            int backSize = DensityUtil.dip2px(activity, 40);
            FrameLayout.LayoutParams
                    layoutParams = new FrameLayout.LayoutParams(backSize, backSize);
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            layoutParams.leftMargin = DensityUtil.dip2px(activity, 10);
            // Offsetting by the status bar height keeps the button below the status bar.
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(activity);
            mFullScreenBack.setLayoutParams(layoutParams);
            mFullScreenBack.setElevation(50);
            // Performs the same exit as the back callback, but only while the player is still full
            // screen.
            mFullScreenBack.setOnClickListener(v -> {
                if (vp_video != null && vp_video.isFullScreen()) {
                    vp_video.changeFullScreenOrExit();
                    changeFullScreenOrExit();
                }
            });
            content.addView(mFullScreenBack);
        }
    }

    /**
     * 切换全屏返回按钮
     */
    private void changeFullScreenOrExit() {
        // Reads the player's state rather than tracking its own, so callers must toggle vp_video
        // before calling this.
        if (vp_video.isFullScreen()) {
            addFullScreenBack();
        } else {
            removeFullScreenBack();
        }
        backCallback.setEnabled(vp_video.isFullScreen());
    }

    /**
     * 移除全屏返回按钮
     */
    private void removeFullScreenBack() {
        // Only a button that is still attached is removed and forgotten; the parent is looked up
        // because it is the decor view, not a view this fragment owns.
        if (mFullScreenBack != null && mFullScreenBack.getParent() != null) {
            ((ViewGroup) mFullScreenBack.getParent()).removeView(mFullScreenBack);
            mFullScreenBack = null;
        }
    }

    /**
     * Shows a temporary comment-success banner on the decor view, 68dp above the bottom. Its check
     * button opens the detail page scrolled to comments (toDetail(1)), and the banner removes
     * itself after 3000 ms.
     */
    private void showSuccess(String message) {
        if (getActivity() == null) {
            return;
        }
        ViewGroup content = (ViewGroup) getActivity().getWindow().getDecorView();
        LayoutInflater mInflater = getLayoutInflater();
        // Passing the decor view as parent without attaching gives the inflated root
        // FrameLayout.LayoutParams, which the cast on the next line relies on.
        ViewGroup contentToast = (ViewGroup) mInflater.inflate(
                R.layout.item_comment_success_toast,
                content,
                false);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentToast.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                68,
                getResources().getDisplayMetrics());
        RoundTextView rtv_toast_msg = contentToast.findViewById(R.id.rtv_toast_msg);
        rtv_toast_msg.setText(message);
        contentToast.findViewById(R.id.rtv_check).setOnClickListener(v -> {
            toDetail(1);
            content.removeView(contentToast);
        });
        content.addView(contentToast);
        contentToast.postDelayed(() -> {
            // Removal is skipped once the activity is finishing or destroyed, when the decor view
            // is being torn down anyway.
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                content.removeView(contentToast);
            }
        }, 3000);
    }

    /**
     * 设置默认的阅读倒计时
     */
    private void tryAddReadCountdown() {
        // Runs at most once per fragment; a zero or negative default time from NewsCommonUtils
        // means no countdown is shown at all.
        if (hasAddReadCountdown) return;
        int defaultTime = NewsCommonUtils.getDefaultReadCountdownTime(0);
        if (defaultTime <= 0) return;
        NewsReadCountdownView countdownView = new NewsReadCountdownView(getContext());
        countdownView.setCountdownTime(defaultTime);
        FrameLayout.LayoutParams lp_2 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp_2.gravity = Gravity.TOP | Gravity.END;
        int statusH = StatusBarUtils.getStatusBarHeight(getContext());
        //距离自己高度+statusBar高度
        lp_2.topMargin = DensityUtil.dip2px(getContext(), 30F + 12) + statusH;
        lp_2.rightMargin = DensityUtil.dip2px(getContext(), 5F);
        fl_Video.addView(countdownView, lp_2);
        mReadCountdownView = countdownView;
        // The countdown is only created here; play() starts it, and onPause, onTabPause and a
        // hidden setUserVisibleHint stop it.
        hasAddReadCountdown = true;
    }

    /**
     * 跳转
     *
     * @param jumpTo 是否滚动到评论
     */
    public void toDetail(int jumpTo) {
        // jumpTo is 0 for the plain detail button and 1 from the comment entries and the success
        // banner; newsBean must already be loaded because its url picks the target.
        Bundle bundle = new Bundle();
        bundle.putParcelable("news_bean", newsBean);
        bundle.putInt("isScrollToComment_Key", jumpTo);
        JumpUtils.activityJump(this, newsBean.url, bundle);
    }

    /**
     * @return 当前视频item位置
     */
    public int getCurrentPosition() {
        // Returns -1 when the pager did not supply a position.
        Bundle bundle = getArguments();
        return bundle != null && bundle.containsKey("PosNewsBeanKey") ? bundle.getInt(
                "PosNewsBeanKey") : -1;
    }

    /**
     * 显示缩略图
     */
    public void disPlayThumb() {
        if (newsBean == null) {
            return;
        }
        Utils.setVisibility(img_thumb, View.VISIBLE);
        // Uses the first list picture or null; placeholder and error are both black, so a missing
        // cover shows as a black frame.
        String url = Utils.isEmpty(newsBean.list_pics) ? null : newsBean.list_pics.get(0);
        GlideApp.with(this)
                .load(url)
                .placeholder(R.color.black)
                .error(R.color.black)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(img_thumb);

    }


    public void getNewsBean() {
        // The class loader must be set before reading the parcelable so NewsBean can be
        // unmarshalled from the Bundle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.setClassLoader(NewsBean.class.getClassLoader());
            newsBean = bundle.getParcelable("NewsBeanKey");
        }
    }

    /**
     * 数据转换
     */
    public NewsDetailBean getNewsDetail() {
        NewsDetailBean news = null;
        if (newsBean != null) {
            news = new NewsDetailBean();

            news.news_id = newsBean.news_id;
            news.url = newsBean.url;
            news.like_count = newsBean.like_count;
            news.share_url = newsBean.share_url;
            news.summary = newsBean.summary;
            news.doc_title = newsBean.doc_title;
            news.comment_count = newsBean.comment_count;
            news.mlf_id = newsBean.mlf_id;
            news.channel_id = newsBean.channel_id;
            news.channel_name = newsBean.channel_name;
            news.list_pics = newsBean.list_pics;

            // The pair's second value is the share cover; when its first flag is true the share
            // bean is given type 2. An empty share_url falls back to the article url.
            Pair<Boolean, String> pair = news.getShareCoverUrl();
            shareBean = new UMengToolsInit.ShareBean(news.doc_title,
                    TextUtils.isEmpty(news.share_url) ? news.url : news.share_url,
                    pair.second,
                    news.getShare_desc());
            if (pair.first) shareBean.type = 2;
        }
        return news;
    }

    /**
     * Failure half of the detail request, paired with getNewsDetailSuccess through netRequestCode
     * 1; clearing isLoadData allows loadNewsDetail to retry later.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void getNewsDetailFail(String errorMsg, int code) {
        isLoadData = false;
        NewsDetailPresenter.getNewsDetailFail(null,
                lv_loading,
                code,
                errorMsg,
                newsBean.news_id,
                this,
                true);
    }

    @MvpNetResult(netRequestCode = 1)
    public void getNewsDetailSuccess(@Nullable NewsDetailResponse response) {
        isLoadData = false;
        // A null response or article shows the 404 error layout and leaves article null, so the
        // next onTabResume or visibility change requests the detail again.
        if (response == null || response.article == null) {
            Utils.showLoadingError(lv_loading, 404);
            return;
        }
        if (lv_loading != null) lv_loading.stopLoading();
        article = response.article;
        if (article != null) {
            // Sends the "comeIn" event to both analytics channels each time detail loads
            // successfully.
            AnalyticsProxy.track("comeIn", article.news_id, article.mlf_id, article.url, null, null);
            KafkaProperties kafkaProperties = new KafkaProperties();
            kafkaProperties.setContentId(article.news_id);
            kafkaProperties.setChannelId(article.channel_id);
            XSBCoreApplication.getInstance()
                    .reportKafka(new KafkaReportBean(KafkaReportAction.COMEIN.getValue(), kafkaProperties));

            liked = article.liked;
            // Shows or hides the share button of whichever bottom bar is active, following the
            // article's support_share flag.
            Utils.setVisibility(isShowVideoBottomComment == 2 ? civVideoBottomShare : civ_share, article.support_share
                    ? View.VISIBLE : View.GONE);
            tv_title.setText(article.doc_title);
            Pair<Boolean, String> pair = article.getShareCoverUrl();
            shareBean = new UMengToolsInit.ShareBean(article.doc_title,
                    TextUtils.isEmpty(article.share_url) ? article.url : article.share_url,
                    pair.second,
                    article.getShare_desc());
            if (pair.first) shareBean.type = 2;
            // Sends the play events that onTabResume deferred because the detail was not yet
            // loaded, then clears the flag so they go out only once.
            if (reportPlayAfterLoad) {
                KafkaProperties kafkaProperties2 = new KafkaProperties();
                kafkaProperties2.setContentId(article.news_id);
                kafkaProperties2.setChannelId(article.channel_id);
                kafkaProperties2.setUrl(article.video_url);
                XSBCoreApplication.getInstance()
                        .reportKafka(new KafkaReportBean(KafkaReportAction.PLAYVIDEO.getValue(), kafkaProperties2));

                AnalyticsProxy.track("playVideo", article.news_id, article.mlf_id, article.video_url, null, null);
                reportPlayAfterLoad = false;
            }
        }
        // Fills the active bar's comment and like views from the article; the two lines after it
        // make only that bar visible.
        NewsDetailPresenter.initBottomLayout(null,
                isShowVideoBottomComment == 2 ? itlVideoBottomComment : itl_comment,
                isShowVideoBottomComment == 2 ? itlVideoBottomZan : itl_bottom_zan,
                null,
                null,
                isShowVideoBottomComment == 2 ? rtvVideoComment : null,
                article,
                false);
        Utils.setVisibility(newsVideoBottom, isShowVideoBottomComment == 2 ? View.VISIBLE : View.GONE);
        Utils.setVisibility(ll_zanPingLunShare, isShowVideoBottomComment == 2 ? View.GONE : View.VISIBLE);
    }

    /**
     * 初始化当前点击的data时的控件
     */
    public void initCurrentView() {
        if (newsBean != null) {
            tv_title.setText(article.doc_title);
        }
    }

    /**
     * Asks whichever player isVrVideo selects; for VR it is false until play() has created the
     * PlayerFragment.
     */
    public boolean isPlaying() {
        if (isVrVideo == -1) {
            return vp_video.isPlaying();
        } else {
            return playerFragment != null && playerFragment.isPlaying();
        }
    }

    /**
     * 加载该页面
     */
    public void loadNewsDetail() {
        // isLoadData is set before the request and reset by both result callbacks.
        if (isLoadData) return;
        isLoadData = true;
        presenter.getNewsDetail(this, mRequest, false);
    }

    /**
     * Repeats the like flow after a login. newsZan receives the previous liked value; then, if not
     * yet liked, the count is incremented locally (for example 12 becomes 13 on the active bar)
     * and analytics are sent only when the full article is loaded.
     */
    public void loginForLikeCallback() {
        NewsDetailBean newsDetailBean = article == null ? getNewsDetail() : article;
        NewsDetailPresenter.newsZan(newsDetailBean, this, mRequest.id, liked);
        if (!liked) {
            // Without a loaded article the increment applies to a freshly built bean, so only the
            // on-screen number reflects it.
            if (article == null) newsDetailBean = getNewsDetail();
            newsDetailBean.liked = true;
            long zan = ++newsDetailBean.like_count;
            ImgTextLayout bottomView = isShowVideoBottomComment == 2 ? itlVideoBottomZan : itl_bottom_zan;
            liked = true;
            NewsDetailPresenter.setZanNum(bottomView, true, zan);
            if (article != null) {
                //数据分析:点赞
                Analytics.create(getContext(), "A0021", "新闻详情页", false)
                        .eventDetail("点击点赞")
                        .objectId(article.mlf_id)
                        .contentId(article.news_id)
                        .channelId(article.channel_id)
                        .channelName(article.channel_name)
                        .objectName(article.doc_title)
                        .url(article.url)
                        .objectType("C01")
                        .build()
                        .send();
                AnalyticsProxy.track("praise", article.news_id, article.mlf_id, article.url, null, null);
                KafkaProperties kafkaProperties = new KafkaProperties();
                kafkaProperties.setContentId(article.news_id);
                kafkaProperties.setChannelId(article.channel_id);
                XSBCoreApplication.getInstance()
                        .reportKafka(new KafkaReportBean(KafkaReportAction.PRAISE.getValue(), kafkaProperties));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10090 is the login request code that the like click passes to checkLogin; after a
        // successful login the same like flow runs here.
        if (requestCode == 10090 && XSBCoreApplication.getInstance()
                .isLogin()) {
            NewsDetailBean newsDetailBean = article == null ? getNewsDetail() : article;
            NewsDetailPresenter.newsZan(newsDetailBean, this, mRequest.id, liked);
            if (!liked) {
                if (article == null) newsDetailBean = getNewsDetail();
                newsDetailBean.liked = true;
                long zan = ++newsDetailBean.like_count;
                ImgTextLayout bottomView = isShowVideoBottomComment == 2 ? itlVideoBottomZan : itl_bottom_zan;
                liked = true;
                NewsDetailPresenter.setZanNum(bottomView, true, zan);
                if (article != null) {
                    //数据分析:点赞
                    Analytics.create(getContext(), "A0021", "新闻详情页", false)
                            .eventDetail("点击点赞")
                            .objectId(article.mlf_id)
                            .contentId(article.news_id)
                            .channelId(article.channel_id)
                            .channelName(article.channel_name)
                            .objectName(article.doc_title)
                            .url(article.url)
                            .objectType("C01")
                            .build()
                            .send();
                    AnalyticsProxy.track("praise", article.news_id, article.mlf_id, article.url, null, null);
                    KafkaProperties kafkaProperties = new KafkaProperties();
                    kafkaProperties.setContentId(article.news_id);
                    kafkaProperties.setChannelId(article.channel_id);
                    XSBCoreApplication.getInstance()
                            .reportKafka(new KafkaReportBean(KafkaReportAction.PRAISE.getValue(), kafkaProperties));
                }
            }
        }

        // 3001 comes from the comment-input click; after login the click is simply repeated.
        if (requestCode == 3001 && XSBCoreApplication.getInstance()
                .isLogin()) {
            rtvVideoComment.performClick();
        }

        //评论回调直接在此处理
        if (resultCode == Activity.RESULT_OK
                && requestCode == 60012) {
            showSuccess("评论成功");
        }
    }

    @Override
    public void initView(View view, NewsDetailPresenter presenter) {
        Object showCommentTag = XSBCoreApplication.getInstance()
                .getTag(R.id.news_isShowVideoBottomComment, false);
        if (showCommentTag instanceof Integer) {
            isShowVideoBottomComment = (Integer) showCommentTag;
        }
        fragment = (NewsDetailVerticalVideoViewPagerFragment) getParentFragment();
        if (fragment != null && fragment.getArguments() != null) {
            isMainActivity = fragment.getArguments().getBoolean("isMainActivity", false);
        }
        getNewsBean();
        if (newsBean.vr && !TextUtils.isEmpty(newsBean.video_url)) {
            isVrVideo = getIsVrVideo(newsBean.video_url);
        }
        mRequest = new GetNewsDetailRequest(newsBean.news_id, newsBean.channel_id);

        // Returning true keeps the loading view from sending its own retry request.
        lv_loading.setReloadListener(v -> {
            //跳过发送重试请求
            return true;
        });
        vr_layout.setOnClickListener(v -> {
            // Taps on the VR overlay toggle play and pause on whichever player is active; for VR
            // this assumes playerFragment already exists.
            playPause(isVrVideo == -1 ? !vp_video.isPlaying() : !playerFragment.isPlaying());
        });
        //配置横竖屏的界面的声音按钮

        if (vp_video != null) {
            vp_video.setShowVoiceButton(false);
        }
        LogUtils.debug("-------NewsDetailVerticalVideoFragment---initView---->" + newsBean.video_cover);
        ClickTracker.setComment_short_word(rtvVideoComment);
        // Prepares the player first, then adds the countdown overlay on top of fl_Video.
        preLoad();
        tryAddReadCountdown();

        fullscreen_btn.setOnClickListener(v -> {
            //切换全屏
            if (vp_video != null) {
                vp_video.changeFullScreenOrExit();
                changeFullScreenOrExit();
            }
        });

        // Registering with the view lifecycle owner removes the callback automatically when the
        // view is destroyed.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(),
                        backCallback);
    }

    /**
     * 预加载视频
     */
    public void preLoad() {
        // Hides the cover and play icons. For a non-VR video it configures vp_video and calls
        // initializePlayerNoPlay, so the video is prepared but does not start until play(). The VR
        // branch does nothing here because its PlayerFragment is only created in play().
        LogUtils.debug("-------------preLoad---preLoad------->");
        if (newsBean == null) {
            getNewsBean();
        }
        if (newsBean == null) {
            return;
        }
        Utils.setVisibility(img_thumb, View.GONE);
        img_play.animate()
                .alpha(0.f)
                .start();
        vp_video.getCiv_play()
                .animate()
                .alpha(0.f)
                .start();
        if (isVrVideo == -1) {
            if (isMainActivity) {
                vp_video.setLineProgressMarginBottom(getResources().getDimensionPixelOffset(R.dimen.DIMEN_15DP));
            }

            vp_video.setTitle(newsBean.list_title);
            vp_video.setLoop(true);
            // Full screen is offered only for landscape sources: 1920x1080 shows the button, while
            // 720x1280 or a square video hides it.
            Utils.setVisibility(fullscreen_btn, newsBean.video_width > newsBean.video_height ? View.VISIBLE : View.GONE);
            //全屏时点击切换播放暂停
            View view = vp_video.findViewById(R.id.exo_overlay);
            if (view != null) {
                // Tapping the overlay toggles playback only in full screen; in portrait the
                // fragment's own views handle taps.
                view.setOnClickListener(v -> {
                    if (vp_video.isFullScreen()) {
                        playPause(!vp_video.isPlaying());
                    }
                });
            }

            vp_video.isShowFl_lineProgress(true);
            vp_video.setBottomControlHeight(getResources().getDimensionPixelOffset(R.dimen.DIMEN_30DP));
            // Controls never show; the line progress and the bottom time bar set up below replace
            // them.
            vp_video.setNeverShowControl(true);
            vp_video.setShowVoiceButton(false);
            vp_video.getPlayerControlView().setBottomProgressEnable(true);
            initBottomProgress(vp_video.getExo_bottom_progress());
            vp_video.initializePlayerNoPlay(newsBean.video_url);
            vp_video.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
                @Override
                public void onRenderedFirstFrame(VideoPlayerView palyer) {
                    hideOther();
                    isVideoError = false;
                }

                @Override
                public void onPlayerError(ExoPlaybackException error, VideoPlayerView player) {
                    // An error is recorded only if the player is not playing, so a failure
                    // mid-playback leaves the current frame in place.
                    if (!player.isPlaying()) {
                        isVideoError = true;
                        onPlayerErrorLayout(player);
                        error.printStackTrace();
                    }
                }

                @Override
                public void onPlayStateChange(int state, VideoPlayerView player) {
                    if (state == VideoPlayerView.STATE_PLAY) {
                        hideOther();
                    }

                    int pos = getCurrentPosition();

                    if (!isVideoError && pos != -1) {
                        int currentPosition =
                                fragment.vvp_video.getCurrentItem();
                    }
                    // Any state other than 1 clears the error flag, so a later play attempt can go
                    // through playVideo again.
                    if (state != 1) {
                        isVideoError = false;
                    }
                    // At the end of the video the play icon reappears; with auto-play-next
                    // enabled, true is posted on the bus key that the pager listens to.
                    if (state == VideoPlayerView.STATE_END) {
                        img_play.animate()
                                .alpha(1.f)
                                .start();
                        if (SettingConfigUtils.isAutoPlayNext()) {
                            EventBusUtils.INSTANCE.get("VERTICA_VIDEO_PLAY_END").post(true);
                        }
                    }
                }
            }).setOnUpDateProgressListener(new PlayerControlView.onUpDateProgressListener() {
                @Override
                public void upDateProgress(VideoPlayerView vp, long duration, long currentPositon) {
                    // Skips the 0/0 update sent before the duration is known, which would
                    // otherwise delete the cached position.
                    if (currentPositon == duration && currentPositon == 0) {
                        return;
                    }
                    // Reaching the end drops the cached position so the next play starts at 0;
                    // otherwise the position is cached under the player's path and playVideo seeks
                    // back to it.
                    if (currentPositon >= duration) {
                        VideoPlayerViewManager.getInstance().getPositionCache().remove(vp.getPath());
                    } else {
                        VideoPlayerViewManager.getInstance()
                                .getPositionCache()
                                .put(vp.getPath(), currentPositon);
                    }
                }

                @Override
                public void onScrubStop(VideoPlayerView vp, long pos) {
                    // Playback resumes after a scrub if it had been paused.
                    if (vp != null && !vp.isPlaying()) {
                        vp.play();
                    }
                }
            });
        }
    }

    /**
     * 初始化底部播放进度条
     *
     * @param videoTimeBar 播放进度条
     */
    public void initBottomProgress(VideoTimeBar videoTimeBar) {
        // Used for both the embedded player's bar and the VR bar; a null bar (for example a layout
        // without one) is ignored.
        if (videoTimeBar == null) return;
        videoTimeBar.setEnabled(true);
        videoTimeBar.setClickable(true);
        if (newsBean != null && newsBean.video_duration > 0) {
            // video_duration is in seconds and the style check takes milliseconds: 25 seconds
            // becomes 25000, which is under 31000 and gets the short-video style.
            initBottomProgressHeight(videoTimeBar, newsBean.video_duration * 1000);
        }
        videoTimeBar.addListener(new TimeBar.OnScrubListener() {
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {
                onTimeBarMove(0, position);
            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {
                onTimeBarMove(1, position);
            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // Only the VR player is sought from here.
                if (playerFragment != null) playerFragment.seekTo(position);
                onTimeBarMove(2, position);
            }
        });
    }

    /**
     * Durations from 1 to 30999 ms always get one fixed style; longer ones depend on
     * isMainActivity; a zero or negative duration leaves the bar unchanged.
     */
    public void initBottomProgressHeight(VideoTimeBar bar, long duration) {
        if (duration > 0) {
            if (duration < 31000L) {
                VideoManager.setTimeBarStyle(bar, true, getResources(), true);
            } else {
                VideoManager.setTimeBarStyle(bar, !isMainActivity, getResources(), false);
            }
        }
    }

    /**
     * mode is 0 on scrub start, 1 while moving and 2 on stop. All modes update the time text;
     * start fades out the title block and toolbar and fades in the time, stop reverses this, and
     * move only updates the text.
     */
    public void onTimeBarMove(int mode, long position) {
        String positionStr;
        String durationStr;
        if (playerFragment != null) {
            positionStr = com.pribevan.xsb_vr.Utils.formatTime(position);
            durationStr = com.pribevan.xsb_vr.Utils.formatTime(playerFragment.getDuration());
        } else {
            // For the embedded player the shown position is read from its position view rather
            // than the scrub position, and the duration falls back to the duration view's text
            // when the player has none yet.
            positionStr = vp_video.getPositionView().getText().toString();
            if (vp_video.getPlayer() != null && vp_video.getPlayer().getDuration() > 0) {
                durationStr = com.pribevan.xsb_vr.Utils.formatTime(vp_video.getPlayer()
                        .getDuration());
            } else {
                durationStr = vp_video.getDurationView().getText().toString();
            }
        }

        VideoManager.setTimeText(tv_Time, positionStr, durationStr);

        if (mode == 0) {
            if (ll_videoTextContent.getAlpha() > 0) {
                ll_videoTextContent.animate().alpha(0).start();
            }

            if (ll_zanPingLunShare.getAlpha() > 0) {
                ll_zanPingLunShare.animate().alpha(0).start();
            }
            if (tv_Time.getAlpha() == 0) {
                tv_Time.animate().alpha(1).start();
            }
        } else if (mode == 2) {
            ll_videoTextContent.animate().alpha(1).start();
            ll_zanPingLunShare.animate().alpha(1).start();
            tv_Time.animate().alpha(0).start();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.debug("-------NewsDetailVerticalVideoFragment---onViewCreated---->" + (getArguments() != null && getArguments().getBoolean(
                "FirstPosNewsBeanKey", false)));
    }

    /**
     * Called by setUserVisibleHint with the negated visibility: showing the page builds a new
     * dwell-time event, and hiding it sends the pending one with its duration.
     */
    public void onCreateAnalytics(boolean start) {
        if (start) {
            if (analytics != null) {
                analytics.sendWithDuration();
            }
            analytics = null;
        } else {
            // The local variable hides the field; getNewsDetail also replaces shareBean as a side
            // effect.
            NewsBean newsBean = getNewsDetail();
            if (newsBean != null) {
                //数据分析：页面停留时长
                analytics = Analytics.create(getContext(), "APS0010", "新闻详情页", true)
                        .eventDetail("页面停留时长")
                        .objectId(newsBean.mlf_id)
                        .contentId(newsBean.news_id)
                        .channelId(newsBean.channel_id)
                        .channelName(newsBean.channel_name)
                        .objectName(newsBean.doc_title)
                        .url(newsBean.url)
                        .objectType("C01")
                        .build();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back button lives on the activity's decor view and would outlive this fragment's
        // view, so it is removed here.
        removeFullScreenBack();
        // The leave event is sent only if the detail had loaded.
        if (article != null) {
            AnalyticsProxy.track("leave", article.news_id, article.mlf_id, article.url, null, null);
            KafkaProperties kafkaProperties = new KafkaProperties();
            kafkaProperties.setContentId(article.news_id);
            kafkaProperties.setChannelId(article.channel_id);
            XSBCoreApplication.getInstance()
                    .reportKafka(new KafkaReportBean(KafkaReportAction.LEAVE.getValue(), kafkaProperties));
        }
        NewsApplication.onDetailPageDestroy();
        // Drops the saved position and pauses or tears down the player.
        onRelease(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Cancels the pending delayed video-read report; hasUploadReadTime is already true at
            // that point, so upLoadReadTime does not schedule it again.
            handler.removeCallbacksAndMessages(null);
        }
        if (newsBean != null) {
            // Reports the elapsed read time up to the pause and stops the countdown.
            upLoadReadTime();

            if (mReadCountdownView != null) mReadCountdownView.stopCountdown();
        }
    }

    /**
     * Turns the shared extra overlay into the error view with a try-again button. Because
     * playPause returns while this overlay is visible, playback stays blocked until the button is
     * tapped. null is allowed for the VR path, which has no embedded play icon.
     */
    public void onPlayerErrorLayout(VideoPlayerView player) {
        rtv_messageTitle.setText(R.string.news_commnuityVideo_playError);
        Utils.setVisibility(rtv_message, View.GONE);
        rtv_VideoContinue.setText(R.string.news_video_play_tryAgain);
        ll_videoExtra.animate()
                .alpha(1.f)
                .start();
        if (player != null) Utils.setVisibility(player.getCiv_play(), View.GONE);
        img_play.animate()
                .alpha(0.f)
                .start();
    }

    public void onRelease(boolean change) {
        if (newsBean != null) {
            // The saved position is forgotten so a new page for the same url starts from the
            // beginning.
            VideoPlayerViewManager.getInstance().removeSavedPosition(newsBean.video_url);
        }
        if (isVrVideo == -1) {
            if (vp_video != null) {
                vp_video.pause();
            }
        } else {
            onReleaseVr();
        }
    }

    /**
     * Releases the VR player and detaches the child fragment; allowing state loss lets this run
     * after the activity has saved its state.
     */
    public void onReleaseVr() {
        if (playerFragment != null) {
            playerFragment.releasePlayer();
            if (playerFragment.isAdded()) {
                getChildFragmentManager().beginTransaction()
                        .remove(playerFragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are passed to the share dialog only while it is showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 阅读时长计时起点
    long startReadTime = System.currentTimeMillis();

    @Override
    public void onResume() {
        super.onResume();
        // Restarts timing on every resume, so the interval just uploaded in onPause is not counted
        // again.
        startReadTime = System.currentTimeMillis();
    }

    @Override
    public void onTabPause() {
        super.onTabPause();
        // isPause is set before playPause so that a playVideo call arriving meanwhile will not
        // start playback.
        isPause = true;
        playPause(false);
        isPlaying = isPlaying();

        upLoadReadTime();
        if (mReadCountdownView != null) mReadCountdownView.stopCountdown();

        // The page-end event is sent only when the article had loaded, because it needs the title,
        // author and publish time.
        if (article != null) {
            QtAnalytics analytics = com.qttraking.QtAnalytics.builder(TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventCode(),
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventName())
                    .pageName(TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventName())
                    .pageCode(TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventCode())
                    .eventCode(TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventCode())
                    .eventType("pageview")
                    .title(article.doc_title)
                    .contentId(!TextUtils.isEmpty(article.mlf_id) ? article.mlf_id : article.news_id)
                    .author(article.author)
                    .contentType("新闻稿件")
                    .isOriginal(article.is_original == 1 ? "是" : "否")
                    .publishTime(article.published_at + "")
                    .build();
            analytics.pageEnd();
            analytics.send();
        }
    }

    @Override
    public void onTabResume() {

        // Timing starts before the detail load so that the time spent loading counts as reading
        // time.
        startReadTime = System.currentTimeMillis();
        super.onTabResume();

        // A page that was only preloaded has no detail yet; this triggers the request and leaves
        // article null until it returns.
        if (article == null) { //预加载时未加载数据
            if (newsBean == null) getNewsBean();
            loadNewsDetail();
        }
        if (article != null) {
            KafkaProperties kafkaProperties = new KafkaProperties();
            kafkaProperties.setContentId(article.news_id);
            kafkaProperties.setChannelId(article.channel_id);
            kafkaProperties.setUrl(article.video_url);
            XSBCoreApplication.getInstance()
                    .reportKafka(new KafkaReportBean(KafkaReportAction.PLAYVIDEO.getValue(), kafkaProperties));

            AnalyticsProxy.track("playVideo", article.news_id, article.mlf_id, article.video_url, null, null);

            com.qttraking.QtAnalytics.builder(TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventCode(),
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.getEventName()).build().pageStart();
        } else {
            reportPlayAfterLoad = true;
        }
        isPause = false;
        if (isPlaying) {
            return;
        }
        // No player yet (no ExoPlayer for the embedded view, or no PlayerFragment for VR) means
        // play() must create one; otherwise the existing player just resumes.
        if (isVrVideo == -1 ? vp_video.getPlayer() == null : playerFragment == null) {
            play();
        } else {
            playPause(true);
        }
        // Zeroing startReadTime makes upLoadReadTime skip the duration upload but still run its
        // one-time delayed video-read report; the saved start is then restored so timing
        // continues.
        long readStart = startReadTime;
        startReadTime = 0;
        upLoadReadTime();
        startReadTime = readStart;
    }

    public void play() {
        // The countdown starts before the newsBean checks, so it runs even if nothing ends up
        // playing.
        if (mReadCountdownView != null) mReadCountdownView.startCountdown();

        if (newsBean == null) {
            getNewsBean();
        }
        if (newsBean == null) return;
        LogUtils.debug("--------play---->" + newsBean.list_title);
        if (isVrVideo == -1) {
            // Non-VR pages go through playVideo with its network gate and position restore; VR
            // pages build a new PlayerFragment.
            playVideo(newsBean.video_url);
        } else {
            playVr();
        }
    }

    public void playPause(boolean play) {
        // While the warning or error overlay is visible, play and pause requests are ignored until
        // the continue button dismisses it.
        if (ll_videoExtra.getAlpha() > 0) { //正在显示 播放警告或错误布局
            return;
        }
        this.fullscreen_btn.setVisibility(newsBean.video_width > newsBean.video_height
                ? View.VISIBLE : View.GONE);
        findViewById(R.id.fullscreen_btn)
                .setVisibility(newsBean.video_width > newsBean.video_height
                        ? View.VISIBLE : View.GONE);
        // For VR with no PlayerFragment yet, neither branch does anything, including the play
        // icon.
        if (play) {
            if (isVrVideo == -1) {
                img_play.animate()
                        .alpha(0.f)
                        .start();
                vp_video.play();
            } else if (playerFragment != null) {

                img_play.animate()
                        .alpha(0.f)
                        .start();
                playerFragment.play();
            }
        } else {
            if (isVrVideo == -1) {
                vp_video.pause();
                img_play.animate()
                        .alpha(1.f)
                        .start();
            } else if (playerFragment != null) {
                img_play.animate()
                        .alpha(1.f)
                        .start();
                playerFragment.pause();
            }
        }
    }

    public void playVideo(String url) {
        // Nothing happens after an unrecovered error; the continue button clears isVideoError
        // before calling this again.
        if (vp_video != null && !isVideoError) {
            vp_video.setPath(url);
            // The path is set before the empty check, so an empty url still records a path and
            // then shows the error overlay.
            if (TextUtils.isEmpty(url)) {
                onPlayerErrorLayout(vp_video);
                return;
            }

            // The continue flag lives on the parent pager, so one tap on continue skips this check
            // for every page that shares the parent.
            if (!fragment.isContinuePlayWidthNet) {
                int netState = NetUtils.getNetType(getActivity());
                // For network types 2 and 3 with the mobile-data reminder on, playback stops and
                // the overlay shows the warning with a continue button.
                if ((netState == 3 || netState == 2) && NetUtils.isMobileNetRemindEnabled()) {
                    img_play.animate()
                            .alpha(0)
                            .start();

                    ll_videoExtra.animate()
                            .alpha(1)
                            .start();

                    rtv_VideoContinue.setText(R.string.news_video_play_continue);
                    rtv_messageTitle.setText("");
                    Utils.setVisibility(rtv_message, View.VISIBLE);
                    rtv_message.setText(R.string.video_net_warning);
                    vp_video.stop();
                    return;
                }
            }
            // While the tab is paused the player is not started, but the saved position is still
            // applied below.
            if (!isPause) {
                vp_video.play(url);
            }
            // -1 means no position is cached; otherwise the position cached by the progress
            // listener is sought so playback resumes where it stopped.
            long position = VideoPlayerViewManager.getInstance()
                    .getSavedPosition(url);
            if (position != -1) {
                if (vp_video.getPlayer() != null) {
                    vp_video.getPlayer()
                            .seekTo(position);
                }
            }
        }
    }

    public void playVr() {
        img_play.animate()
                .alpha(0.f)
                .start();
        // A new PlayerFragment is created on each call, with the url, the type from getIsVrVideo
        // and its own controller turned off.
        playerFragment = PlayerFragment.create();
        Bundle bundle = new Bundle();
        bundle.putString(PlayerFragment.videoPathArgKey, newsBean.video_url);
        bundle.putInt(PlayerFragment.videoTypeArgKey, isVrVideo);
        bundle.putBoolean(PlayerFragment.showControllerArgKey, false);
        playerFragment.setArguments(bundle);
        playerFragment.setEventListener(new VRPlayerEventListener() {
            @Override
            public boolean isPlayAllowed(UVMediaPlayer mediaPlayer) {
                // Without an activity, playback is allowed; otherwise the decision is left to
                // NetUtils.
                return getActivity() == null || NetUtils.isPlayAllowed(getActivity());
            }

            @Override
            public void onStateChanged(int state) {

            }

            @Override
            public void updateProgress(long pos) {
                // Copies the VR player's duration, buffer and position into the bar found in
                // onRootViewCreated, which is only set once the child view exists.
                vr_bottom_progress.setDuration(playerFragment.getDuration());
                vr_bottom_progress.setBufferedPosition(playerFragment.getBufferedPosition());
                vr_bottom_progress.setPosition(playerFragment.getCurrentPosition());
            }

            @Override
            public void onPlayerEvent(Exception e,
                                      int what,
                                      int extra,
                                      int videoFromLoginState,
                                      int purchaseState,
                                      int startTime,
                                      UVMediaPlayer uvMediaPlayer) {
                // startTime 1 shows the error overlay; startTime 0 together with extra 4 hides the
                // play icon.
                if (startTime == 1) {
                    onPlayerErrorLayout(null);
                }
                if (startTime == 0 && extra == 4) {
                    img_play.animate()
                            .alpha(0.f)
                            .start();
                }
            }
        });
        playerFragment.setViewCreateListener(new PlayerFragment.OnViewCrateListener() {
            @Override
            public void onRootViewCreated(View view) {
                // The bar is looked up only once the child fragment has built its view, and the
                // shared scrub handling is then attached to it.
                vr_bottom_progress = view.findViewById(R.id.vr_bottom_time_bar);
                initBottomProgress(vr_bottom_progress);
            }
        });

        // Allowing state loss lets the commit go through even if the activity state has already
        // been saved.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_VrVideo, playerFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can run before the view or presenter exists, so newsBean is loaded here directly from
        // the arguments.
        if (newsBean == null) {
            getNewsBean();
        }
        // The argument is inverted because onCreateAnalytics treats true as the end of the visible
        // period.
        onCreateAnalytics(!isVisibleToUser);
        if (isVisibleToUser && article == null) {
            startReadTime = System.currentTimeMillis();
            // Before the presenter is attached, the load is retried once after 200 ms and skipped
            // if the presenter is still missing.
            if (presenter == null) {
                new Handler().postDelayed(() -> {
                    if (presenter == null) return;
                    loadNewsDetail();
                }, 200);
            } else {
                loadNewsDetail();
            }
        } else {
            // A hide, or a visible call after detail has loaded, uploads the pending read time and
            // stops the countdown.
            upLoadReadTime();
            if (mReadCountdownView != null) mReadCountdownView.stopCountdown();
        }
    }

    /**
     * Called on the first rendered frame and on play, so the cover, play icon and any warning
     * overlay give way to the video.
     */
    public void hideOther() {
        Utils.setVisibility(img_thumb, View.GONE);
        img_play.animate()
                .alpha(0.f)
                .start();
        ll_videoExtra.animate()
                .alpha(0.f)
                .start();
    }

    @OnClick({
            R2.id.civ_share,
            R2.id.rtv_detail,
            R2.id.itl_comment,
            R2.id.rtv_VideoContinue,
            R2.id.itl_bottom_zan,
            R2.id.itlVideoBottomZan,
            R2.id.civVideoBottomShare,
            R2.id.itlVideoBottomComment,
            R2.id.rtvVideoComment
    })
    public void onClick(final View v) {
        // Handles every bound view; each branch picks its action by view id, and the two
        // bottom-bar variants share branches.
        int viewId = v.getId();
        if (viewId == R.id.civ_share || viewId == R.id.civVideoBottomShare) {
            // Sharing works before detail loads by using the list-based bean; the report and extra
            // share items are added only once article exists.
            final NewsDetailBean newsDetailBean = article == null ? getNewsDetail() : article;
            shareDialog = ShareUtils
                    .showShareDialog(getActivity(),
                            shareBean,
                            newsDetailBean,
                            null,
                            null,
                            article == null ? null : ShareUtils.createShareItem(this, article.news_id, 3),
                            article == null ? null : XSBBottomGridDialog.createItem(R.mipmap.app_share_icon_report_dialog,
                                    ShareDialog.SHARE_REPORT_TITLE));
        } else if (viewId == R.id.rtv_detail) {
            toDetail(0);
        } else if (viewId == R.id.itlVideoBottomComment) {
            toDetail(1);
        } else if (viewId == R.id.itl_comment) {
            toDetail(1);
        } else if (viewId == R.id.rtvVideoComment) {
            // When checkLogin returns false the click stops here; onActivityResult repeats it with
            // request code 3001 once the user is logged in.
            if (!Utils.checkLogin(this, 3001)) return;
            NewsDetailPresenter.jump(null, this, article, v.getId(), 60012);
        } else if (viewId == R.id.itl_bottom_zan || viewId == R.id.itlVideoBottomZan) {
            // Liking from a click requires the loaded article; a login started here comes back
            // through onActivityResult with 10090.
            if (article == null || !Utils.checkLogin(this, 10090)) return;
            final NewsDetailBean newsDetailBean = article == null ? getNewsDetail() : article;
            NewsDetailPresenter.newsZan(newsDetailBean, this, mRequest.id, liked);
            // Already-liked pages still send newsZan but do not change the count; a first like
            // raises it by one and updates the active bar.
            if (!liked) {
                newsDetailBean.liked = true;
                long zan = ++newsDetailBean.like_count;
                ImgTextLayout bottomView = isShowVideoBottomComment == 2 ? itlVideoBottomZan : itl_bottom_zan;
                liked = true;
                NewsDetailPresenter.setZanNum(bottomView, true, zan);
                if (article != null) {
                    //数据分析:点赞
                    Analytics.create(getContext(), "A0021", "新闻详情页", false)
                            .eventDetail("点击点赞")
                            .objectId(article.mlf_id)
                            .contentId(article.news_id)
                            .channelId(article.channel_id)
                            .channelName(article.channel_name)
                            .objectName(article.doc_title)
                            .url(article.url)
                            .objectType("C01")
                            .build()
                            .send();
                    AnalyticsProxy.track("praise", article.news_id, article.mlf_id, article.url, null, null);
                    KafkaProperties kafkaProperties = new KafkaProperties();
                    kafkaProperties.setContentId(article.news_id);
                    kafkaProperties.setChannelId(article.channel_id);
                    XSBCoreApplication.getInstance()
                            .reportKafka(new KafkaReportBean(KafkaReportAction.PRAISE.getValue(), kafkaProperties));
                }
            }
        } else if (viewId == R.id.rtv_VideoContinue) {
            // A network warning (no error flag) records that the user accepted mobile data; an
            // error only clears the flag so a retry can run.
            if (!isVideoError) {
                fragment.isContinuePlayWidthNet = true;
            }
            isVideoError = false;
            if (isVrVideo != -1) {
                // A retry happens only when the overlay is fully shown (alpha 1); the overlay is
                // faded out in either case.
                if (playerFragment != null && ll_videoExtra.getAlpha() == 1.f) {
                    playerFragment.retry();
                }
            } else {
                if (ll_videoExtra.getAlpha() == 1.f) playVideo(newsBean.video_url);
            }
            ll_videoExtra.animate()
                    .alpha(0.f)
                    .start();
        }
    }

    /**
     * First uploads the elapsed read time, then schedules a one-time video-read report. The same
     * elapsed value goes out twice: in milliseconds to uploadReadTime and in whole seconds to
     * reportVideoReadTime, so 65400 ms is sent as 65400 and as 65.
     */
    public void upLoadReadTime() {
        if (newsBean != null && startReadTime != 0) {
            long time = System.currentTimeMillis() - startReadTime;
            ReadTimeRequest request = new ReadTimeRequest(newsBean.news_id, time);
            CreateTaskFactory.createTask(XSBCoreApplication.getInstance(), NewsApplication.getNewsApi()
                    .uploadReadTime(request), 100);
            // A news_id that is not a plain integer makes parseInt throw; the exception is only
            // logged and the first upload has already been sent.
            try {
                CreateTaskFactory.createService(Api.class)
                        .reportVideoReadTime(new VideoReadTimeRequest(Integer.parseInt(newsBean.news_id),
                                time / 1000,
                                newsBean.channel_id))
                        .exe();
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
            // Clearing the start stops the same interval from being uploaded twice; onResume,
            // onTabResume or setUserVisibleHint start a new one.
            startReadTime = 0;
        }

        // Only for a logged-in account and only once per fragment; the report runs 5000 ms later
        // on the handler that onPause clears.
        if (newsBean != null && !hasUploadReadTime && null != XSBCoreApplication.getInstance().getAccount()) {
            hasUploadReadTime = true;
            handler.postDelayed(() -> {
                NewsDetailVideoReadRequest request = new NewsDetailVideoReadRequest(XSBCoreApplication.getInstance()
                        .getAccount()
                        .id,
                        XSBCoreApplication.getInstance().getTENANT_ID(),
                        "44",
                        "1",
                        newsBean.news_id,
                        XSBCoreApplication.getInstance().getSessionId().id,
                        MyDeviceInfo.getDeviceId());
                BaseTask<RT<CommunityVideoListResponse>> task = CreateTaskFactory.createService(Api.class)
                        .reportVideoRead(request);
                task.setCallback(new ApiCallback<RT<CommunityVideoListResponse>>() {
                    @Override
                    public void onSuccess(RT<CommunityVideoListResponse> data) {
                        // A non-empty notify list shows a task toast built from the first entry's
                        // experience and integral values, provided the fragment still has a
                        // context.
                        if (data.data.notify_list.size() > 0 && getMyContext() != null) {
                            ToastUtils.showTaskToast(getMyContext(),
                                    "完成看视频",
                                    "经验+" + data.data.notify_list.get(0).experience + " 积分+" + data.data.notify_list.get(0).integral);
                        }
                    }

                    @Override
                    public void onError(String errorMsg, int errorCode) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                task.exe();
            }, 5000);
        }
    }
}
