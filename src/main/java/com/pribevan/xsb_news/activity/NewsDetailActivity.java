/*
 * Drives the article detail page through a presenter whose answers arrive in the callback methods,
 * matched by request code. initView wires the bottom bar, reads the article id and requests the
 * detail. getNewsDetailSuccess stores the article, builds the share data and the bottom bar, and
 * on video pages also builds the comment header and asks for the comments. Nearly every bar action
 * needs the stored article, so taps before it loads are ignored. Subclasses override the empty
 * hooks (video card, share button, read time) and annotate the callbacks with their request codes.
 */
package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsCommentResponse;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.utils.ShareUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.adapter.NewsCommentAdapter;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.mvp.utils.UMengToolsInit;

/**
 * The base of the article detail pages (photo, video, audio details). A session that ends while one
 * is open sends the user to login with code 1001 (MainActivityPresenter.loginOut).
 * it asks the server for the article of the route's "id" (answer: netRequestCode 1), fills
 * the bottom bar from it, and its bottom bar opens the comments, writes a comment, likes (3) and
 * collects (2).
 */
public abstract class NewsDetailActivity<P extends IBasePresenter> extends BaseActivity<P> implements View.OnClickListener {
    /**
     * All the bar views are optional, because each layout binds only the ones it has; initView
     * attaches the click listener only to those present.
     */
    @Nullable
    @BindView(R2.id.itl_collection)
    public ImgTextLayout itl_collection;
    @Nullable
    @BindView(R2.id.itl_bottom_zan)
    public ImgTextLayout itl_bottom_zan;
    @Nullable
    @BindView(R2.id.itl_bottom_share)
    public ImgTextLayout itl_bottom_share;
    @Nullable
    @BindView(R2.id.itl_comment)
    public ImgTextLayout itl_comment;
    @Nullable
    @BindView(R2.id.rtv_bottom_comment)
    public RoundTextView rtv_bottom_comment;

    public NewsDetailBean article;
    public String articleId;
    public GetNewsDetailRequest mRequest;
    /** Whether the title and bottom bars show (the photo pages hide them on a tap). */
    public boolean isShow = true;
    protected boolean hasShowCountdown;

    /** The newer page style; the photo pages keep the old one. */
    protected boolean useNewStyle() {
        // Passed to initBottomLayout to choose the bar's style.
        return true;
    }

    @Override
    public void initView(P presenter) {
        setShareTitleRight();
        // One listener serves every bar button; onClick tells them apart by view id.
        for (View v : new View[]{itl_collection, itl_bottom_zan, itl_bottom_share, itl_comment, rtv_bottom_comment}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        // Without an id or a presenter the page stays empty: no request is sent and no progress
        // dialog appears.
        articleId = JumpUtils.getString("id", getIntent());
        if (TextUtils.isEmpty(articleId) || presenter == null) {
            return;
        }
        mRequest = new GetNewsDetailRequest(articleId);
        showProgressDialog("正在加载...");
        // Code 1 sends the answer to the callbacks annotated with netRequestCode 1,
        // getNewsDetailSuccess or getNewsDetailFail.
        presenter.getHttpData(NewsApplication.getApi().getNewsDetail(mRequest), 1);
    }

    public void getNewsDetailSuccess(NewsDetailResponse detailResponse) {
        // A null article stops here, and article stays null, so later bar taps are ignored.
        article = detailResponse.article;
        if (article == null) return;
        // share_url is used when it is non-empty, otherwise the article url; the cover is the
        // second field of getShareCoverUrl's result.
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url,
                article.getShareCoverUrl().second, article.getShare_desc());
        NewsDetailPresenter.initBottomLayout(null, itl_comment, itl_bottom_zan, itl_bottom_share, itl_collection,
                rtv_bottom_comment, article, useNewStyle(), false);
        // Only video pages build the header and comments here, and only that path closes the
        // progress dialog in this class; other subclasses, such as the live page, close it
        // themselves.
        if (isVideoDetail()) initVideoDetail(detailResponse);
        addReadCountdown();
    }

    public void getNewsDetailFail(String errorMsg, int responseCode) {
        disMissProgress();
        // A fixed "content does not exist" text is shown when the server sends no message.
        ToastUtils.showBottomText(this, TextUtils.isEmpty(errorMsg) ? "内容不存在" : errorMsg);
    }

    public void getCommentListSuccess(NewsCommentResponse commentResponse) {
        // The answer replaces the whole list. A response that comes before initVideoDetail has
        // created the adapter is dropped.
        if (adapter != null && commentResponse != null) adapter.setData(commentResponse.comment_list);
    }

    /**
     * A failure leaves the current list as it was and shows nothing.
     */
    public void getCommentListFail(String errorMsg, int responseCode) {
    }

    public void newsCollectionSuccess(BaseResponse response) {
        if (article != null) {
            // The request carried the old state, so success means the state was toggled. The flag
            // is flipped locally, and the toast and the bar label follow the new value.
            article.followed = !article.followed;
            ToastUtils.showBottomText(this, article.followed ? "收藏成功" : "取消收藏成功");
            NewsDetailPresenter.setBottomCollectionText(itl_collection, article.followed);
        }
    }

    public void newsCollectionFail(String errorMsg, int responseCode) {
        ToastUtils.showBottomText(this, errorMsg);
    }

    @Override
    public void onClick(View view) {
        // Every action needs the loaded article; taps before the detail arrives do nothing.
        if (article == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.itl_comment) {
            // The comment page receives the id, the title, the comment count and whether image
            // comments are allowed, under these keys.
            Bundle bundle = new Bundle();
            bundle.putString("id", article.id);
            bundle.putString("STRING_KEY", article.doc_title);
            bundle.putLong("INT_KEY", article.comment_count);
            bundle.putBoolean("enableImage", article.support_image_comment);
            JumpUtils.activityJump(this, R.string.NewsDetailCommentActivity, bundle);
        } else if (id == R.id.rtv_bottom_comment) {
            // Writing a comment needs a login; the article and the tapped view's id go to
            // NewsDetailPresenter.jump, with -1 as its last argument.
            if (Utils.checkLogin(this, 3001)) {
                NewsDetailPresenter.jump(null, this, article, id, -1);
            }
        } else if (id == R.id.itl_collection) {
            // The current followed value is sent, and newsCollectionSuccess then flips it.
            if (Utils.checkLogin(this, 1001)) {
                ((NewsDetailPresenter) presenter).newsCollection(article.id, article.followed);
            }
        } else if (id == R.id.itl_bottom_zan) {
            // A like counts only once: after it, liked stays true and later taps are ignored. The
            // bar updates at once, without waiting for the server; for example, a count of 41
            // shows 42.
            if (Utils.checkLogin(this, 10090) && !article.liked) {
                ((NewsDetailPresenter) presenter).newsZan(article.id, false);
                article.liked = true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, ++article.like_count);
            }
        } else if (id == R.id.itl_bottom_share) {
            // Goes through the base activity's right-button handling as position 4.
            onRightClick(view, 4);
        } else if (id == R.id.nil_share_tv) {
            // The separate share view, nil_share_tv, opens the share dialog directly.
            showShare();
        }
    }

    /** the title bar's listen button; the voice page has none. */
    public void showTitleVoice() {
    }

    /** where a page that plays watches the network (the voice page does not). */
    public void registerNetReceiver() {
    }

    /** A tap on the content: the photo pages show or hide their bars. */
    public void disMissTitle() {
    }

    public void onAnimationEnd(Animation animation) {
    }

    /** The share button of the title bar. */
    public void setShareTitleRight() {
    }

    /** Whether the page reports how long the article was read. */
    public boolean isUploadReadTime() {
        return false;
    }

    /**
     * Callers ask this method, which defers to isUploadReadTime; subclasses override that one.
     */
    public boolean needUploadReadTime() {
        return isUploadReadTime();
    }

    /** How much of the article was read, "0.00" to "1.00". */
    public String readPercent() {
        // The base reports the whole article as read.
        return "1.00";
    }

    /** The read countdown over the page, when the route asks for one. */
    protected void addReadCountdown() {
    }

    public TitleView getTitleView() {
        // Gives outside helpers access to the base activity's title bar.
        return titleView;
    }

    // the video pages' hooks (the views NewsDetailActivity_ViewBinding binds, the video card, the comments)
    @Nullable
    @BindView(R2.id.ll_bottom)
    public LinearLayout ll_bottom;
    @Nullable
    @BindView(R2.id.xrv_data)
    public XRecyclerView xrv_newsDetail;
    @Nullable
    @BindView(R2.id.lv_loading)
    public LoadingView lv_loading;
    @Nullable
    @BindView(R2.id.fl_content)
    public FrameLayout fl_content;
    @Nullable
    @BindView(R2.id.nil_share_tv)
    public ImgTextLayout nil_share_tv;
    /**
     * Set when the detail loads; until then showShare does nothing.
     */
    public UMengToolsInit.ShareBean shareBean;
    /** The article's comments under the video page's header. */
    public NewsCommentAdapter adapter;
    /**
     * Rebuilt on every call to updateVideoComment.
     */
    public GetNewsCommentRequest commentRequest;

    /** Whether the page plays the article's video in a card (the video pages). */
    protected boolean isVideoDetail() {
        return false;
    }

    /** The header over the comments: the video card's place, the title and the article's time and reads. */
    public View getHeaderView() {
        // Inflated without attaching, because initVideoDetail adds it to the list as a header.
        return LayoutInflater.from(this).inflate(R.layout.news_header_newsdetail_video, xrv_newsDetail, false);
    }

    /** The view holding the video card's stub (vs_video): the header's, unless the page keeps it elsewhere. */
    public View getVideoView(View video_panel) {
        return video_panel;
    }

    /** The album video whose comments are shown; null for the article's own. */
    public String getVideo_rel_id() {
        return null;
    }

    /** Inflates the video card from the stub and binds the article's video to it. */
    public void initVideoView(ViewStub viewStub, NewsDetailResponse response) {
    }

    /** The video page: header with the video card, and the comment list. */
    protected void initVideoDetail(NewsDetailResponse response) {
        // The video path closes the progress dialog here, since getNewsDetailSuccess does not.
        disMissProgress();
        View header = getHeaderView();
        TextView title = header.findViewById(R.id.tv_title);
        // A layout may leave out the title or the time view, so each is filled only if it is
        // found.
        if (title != null) title.setText(article.doc_title);
        TextView time = header.findViewById(R.id.tv_timeAndReadCount);
        // The text is the formatted time, two spaces, the read count shortened by parserLongNum,
        // then the reads suffix.
        if (time != null) time.setText(NewsCommonUtils.displayTimeByMS(article.published_at) + "  "
                + NewsCommonUtils.parserLongNum(article.read_count) + "阅读");
        // Each load makes a new adapter, replacing any earlier one; getCommentListSuccess fills
        // it.
        adapter = new NewsCommentAdapter(R.layout.news_item_news_comment);
        adapter.setActivity(this);
        if (xrv_newsDetail != null) {
            xrv_newsDetail.addHeaderView(header);
            xrv_newsDetail.setAdapter(adapter);
        }
        View panel = getVideoView(header);
        // The stub is looked up in whatever getVideoView returns. A null panel or a missing stub
        // skips the video card, but the comments still load.
        ViewStub stub = panel == null ? null : panel.findViewById(R.id.vs_video);
        if (stub != null) initVideoView(stub, response);
        updateVideoComment();
    }

    /** Asks for the comments of the article (of its album video when there is one): netRequestCode 7. */
    public void updateVideoComment() {
        // Both the article, for its id, and the presenter are needed; otherwise nothing is sent.
        if (article == null || presenter == null) return;
        commentRequest = new GetNewsCommentRequest(article.id, null);
        commentRequest.video_rel_id = getVideo_rel_id();
        // Code 7 sends the answer to the comment-list callbacks annotated with that code.
        presenter.getHttpData(NewsApplication.getApi().getCommentList(commentRequest), 7);
    }

    public void commentDelSuccess(BaseResponse response, NewsCommentBean commentBean) {
        // remove uses NewsCommentBean's equals and returns false when no such comment is in the
        // list; in that case nothing is redrawn.
        if (adapter != null && adapter.getData() != null && adapter.getData().remove(commentBean)) {
            adapter.notifyDataSetChanged();
        }
    }

    public void commentDelSuccess(String errorMsg, int responseCode, NewsCommentBean commentBean) {
        // This overload carries the server's message and only shows it.
        ToastUtils.showBottomText(this, errorMsg);
    }

    /** The title bar's share button, and the bottom bar's share (position 4). */
    @Override
    protected void onRightOneClick(View v) {
        showShare();
    }

    /** The share dialog of the article. */
    public void showShare() {
        // Without shareBean (the detail has not loaded, or its article was null) a tap does
        // nothing.
        if (shareBean != null) ShareUtils.share(this, shareBean, article, null);
    }
}
