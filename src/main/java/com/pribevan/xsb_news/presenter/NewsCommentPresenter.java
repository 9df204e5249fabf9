/*
 * Builds the comment page's state from the launching Intent and sends comment requests; their
 * answers come back to annotated methods by request code. A like goes through CreateTaskFactory
 * with an Object array of activity, comment and view. The framework hands that array back as call
 * to commentZanSuccess or commentZanFail under code 7. The comment's state flips only after the
 * server answers. Deletion is static and sends its answer to whatever target is passed.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.core.network.BaseTask;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.request.GetNewsCommentRequest;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment pages' presenter: the list (request code 1), a comment's deletion (code 6, the
 * comment travels with it) and likes (answered here, the liked view travels with the request).
 */
public class NewsCommentPresenter extends IBasePresenter<IBaseView> {

    public NewsCommentPresenter() {
    }

    public NewsCommentPresenter(IBaseView v) {
        super(v);
    }

    /**
     * Shows the title (STRING_KEY) and comment count (INT_KEY) that the opening page passed, and
     * returns what a comment written from here needs: the id, title, count and enableImage.
     */
    public static Bundle initNewsTitleAndCommentNun(Intent intent, TextView tag, TextView title, TextView commentCount) {
        // id, STRING_KEY, INT_KEY and enableImage are the same keys NewsDetailPresenter.jump sends
        // to the writing page.
        Bundle bundle = new Bundle();
        bundle.putString("id", JumpUtils.getString("id", intent));
        String docTitle = JumpUtils.getString("STRING_KEY", intent);
        bundle.putString("STRING_KEY", docTitle);
        // A missing count reads as 0, which selects the header_0 text below.
        long commentNum = intent.getLongExtra("INT_KEY", 0);
        bundle.putLong("INT_KEY", commentNum);
        bundle.putBoolean("enableImage", intent.getBooleanExtra("enableImage", false));
        bundle.putInt("TYPE_KEY", JumpUtils.getInt("TYPE_KEY", intent));
        if (title != null) {
            title.setText(docTitle);
        }
        if (commentCount != null) {
            // A positive count is shortened by parserLongNum and put into the header format
            // string.
            commentCount.setText(commentNum > 0 ? String.format(commentCount.getContext().getString(R.string.news_news_detail_comment_header), NewsCommonUtils.parserLongNum(commentNum))
                    : commentCount.getContext().getString(R.string.news_news_detail_comment_header_0));
        }
        return bundle;
    }

    /** The article the comments belong to: the one passed in, else one made of the id and title passed. */
    public static NewsDetailBean getNewsDetailBean(Intent intent) {
        // With no extras, or a value that is not a NewsDetailBean, a bare article is built from
        // the id and title. Its other fields keep their defaults.
        Object bean = intent.getExtras() == null ? null : intent.getExtras().get("NewsDetailBean");
        if (bean instanceof NewsDetailBean) {
            return (NewsDetailBean) bean;
        }
        NewsDetailBean detailBean = new NewsDetailBean();
        detailBean.id = JumpUtils.getString("id", intent);
        detailBean.doc_title = JumpUtils.getString("STRING_KEY", intent);
        return detailBean;
    }

    public void getCommentList(GetNewsCommentRequest request, LoadType loadType, int type) {
        // The list answer returns with request code 1.
        getHttpData(NewsApplication.getApi().getCommentList(request), 1);
    }

    /** Sends the like (or its removal); the answer turns the comment and its view over. */
    public void commentZan(Activity activity, NewsCommentBean bean, View view, BaseTask<RT<BaseResponse>> task) {
        if (bean == null) {
            return;
        }
        // The array's order matters: commentZanSuccess reads call[1] as the comment and call[2] as
        // the view, and commentZanFail reads call[0] as the Activity.
        CreateTaskFactory.createTask(this, new Object[]{activity, bean, view}, task, 7);
    }

    @MvpNetResult(netRequestCode = 7)
    public void commentZanSuccess(BaseResponse response, Object[] call) {
        NewsCommentBean bean = (NewsCommentBean) call[1];
        // The like state is toggled from what the comment held. Not liked with 3 likes becomes
        // liked with 4; liked with 0 likes becomes not liked, and Math.max keeps the count at 0.
        bean.liked = !bean.liked;
        bean.like_count = Math.max(0, bean.like_count + (bean.liked ? 1 : -1));
        // Any other kind of view gets no update, though the comment itself has already changed.
        if (call[2] instanceof ImgTextLayout) {
            ImgTextLayout zan = (ImgTextLayout) call[2];
            // No likes shows the news_comment_zan_text string instead of a number.
            zan.setChoose(bean.liked).setText(bean.like_count <= 0 ? zan.getContext().getString(R.string.news_comment_zan_text) : NewsCommonUtils.parserLongNum(bean.like_count));
        }
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 7)
    public void commentZanFail(String message, int code, Object[] call) {
        ToastUtils.showBottomText((Activity) call[0], message);
    }

    /** Deletes the user's own comment; the answer goes to the page's request code 6 with the comment. */
    public static void onLongClick(Activity activity, Object target, NewsCommentBean comment) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", comment.id);
        // target receives the code 6 answer, with comment as the object returned alongside it.
        CreateTaskFactory.createTask(target, comment, NewsApplication.getApi().deleteComment(params), 6);
    }
}
