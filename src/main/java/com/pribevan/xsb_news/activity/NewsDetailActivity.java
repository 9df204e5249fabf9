package com.pribevan.xsb_news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;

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

/**
 * The base of the article detail pages (photo, video, audio details). A session that ends while one
 * is open sends the user to login with code 1001 (MainActivityPresenter.loginOut).
 * s5p05p: it asks the server for the article of the route's "id" (answer: netRequestCode 1), fills
 * the bottom bar from it, and its bottom bar opens the comments, writes a comment, likes (3) and
 * collects (2).
 */
public abstract class NewsDetailActivity<P extends IBasePresenter> extends BaseActivity<P> implements View.OnClickListener {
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
    /** s6voice: what the page's share offers (the voice page fills it from its article). */
    public UMengToolsInit.ShareBean shareBean;
    /** Whether the title and bottom bars show (the photo pages hide them on a tap). */
    public boolean isShow = true;
    protected boolean hasShowCountdown;

    /** The newer page style; the photo pages keep the old one. */
    protected boolean useNewStyle() {
        return true;
    }

    @Override
    public void initView(P presenter) {
        setShareTitleRight();
        for (View v : new View[]{itl_collection, itl_bottom_zan, itl_bottom_share, itl_comment, rtv_bottom_comment}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
        articleId = JumpUtils.getString("id", getIntent());
        if (TextUtils.isEmpty(articleId) || presenter == null) {
            return;
        }
        mRequest = new GetNewsDetailRequest(articleId);
        showProgressDialog("正在加载...");
        presenter.getHttpData(NewsApplication.getApi().getNewsDetail(mRequest), 1);
    }

    public void getNewsDetailSuccess(NewsDetailResponse detailResponse) {
        article = detailResponse.article;
        NewsDetailPresenter.initBottomLayout(null, itl_comment, itl_bottom_zan, itl_bottom_share, itl_collection,
                rtv_bottom_comment, article, useNewStyle(), false);
        addReadCountdown();
    }

    public void getNewsDetailFail(String errorMsg, int responseCode) {
        disMissProgress();
        ToastUtils.showBottomText(this, TextUtils.isEmpty(errorMsg) ? "内容不存在" : errorMsg);
    }

    public void getCommentListSuccess(NewsCommentResponse commentResponse) {
    }

    public void getCommentListFail(String errorMsg, int responseCode) {
    }

    public void newsCollectionSuccess(BaseResponse response) {
        if (article != null) {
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
        if (article == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.itl_comment) {
            Bundle bundle = new Bundle();
            bundle.putString("id", article.id);
            bundle.putString("STRING_KEY", article.doc_title);
            bundle.putLong("INT_KEY", article.comment_count);
            bundle.putBoolean("enableImage", article.support_image_comment);
            JumpUtils.activityJump(this, R.string.NewsDetailCommentActivity, bundle);
        } else if (id == R.id.rtv_bottom_comment) {
            if (Utils.checkLogin(this, 3001)) {
                NewsDetailPresenter.jump(null, this, article, id, -1);
            }
        } else if (id == R.id.itl_collection) {
            if (Utils.checkLogin(this, 1001)) {
                ((NewsDetailPresenter) presenter).newsCollection(article.id, article.followed);
            }
        } else if (id == R.id.itl_bottom_zan) {
            if (Utils.checkLogin(this, 10090) && !article.liked) {
                ((NewsDetailPresenter) presenter).newsZan(article.id, false);
                article.liked = true;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, ++article.like_count);
            }
        } else if (id == R.id.itl_bottom_share) {
            onRightClick(view, 4);
        }
    }

    /** s6voice: the title bar's listen button; the voice page has none. */
    public void showTitleVoice() {
    }

    /** s6voice: where a page that plays watches the network (the voice page does not). */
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

    public boolean needUploadReadTime() {
        return isUploadReadTime();
    }

    /** How much of the article was read, "0.00" to "1.00". */
    public String readPercent() {
        return "1.00";
    }

    /** The read countdown over the page, when the route asks for one. */
    protected void addReadCountdown() {
    }

    public TitleView getTitleView() {
        return titleView;
    }
}
