/*
 * Holds the detail pages' article requests, plus static helpers that fill the bottom bar, open the
 * comment writing page and send statistics. Instance requests answer the presenter's view by
 * request code: 1 for the article, 2 for collection, 3 for a like. The Fragment overloads near the
 * end take the Fragment's Activity, or use the Fragment as the page starter and answer target.
 * They then do what the Activity versions do. initBottomLayout combines setZanNum,
 * setBottomCollectionText and setShareNum, and each can also be called alone to refresh one
 * button.
 */
package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import cn.torvavel.news.analytics.Analytics;

/**
 * The news detail pages' presenter. onSHWAnalyticsEvent sends one statistics event about an
 * article: the caller's action type (e.g. 0 page shown, 1 page left), the article's mlf_id and
 * url, and any extra text. A null article sends nothing. setShareNum shows an article's share count
 * on its share button ("分享" while there is none).
 */
public class NewsDetailPresenter extends IBasePresenter<IBaseView> {
    /**
     * The event code that onSHWAnalyticsEvent sends under the page name 新闻详情页.
     */
    static final String SHW_EVENT = "SHW";

    public NewsDetailPresenter() {
    }

    public NewsDetailPresenter(IBaseView view) {
        super(view);
    }

    /** Collects (isKeep false) or un-collects the article; the answer goes to netRequestCode 2. */
    public void newsCollection(String id, boolean isKeep) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // isKeep true sends action "0"; false sends "1".
        params.put("action", isKeep ? "0" : "1");
        getHttpData(NewsApplication.getApi().newsCollection(params), 2);
    }

    /** Likes the article once: a liked article sends nothing. */
    public void newsZan(String id, boolean liked) {
        // Returning early means no request is sent and no code 3 answer comes.
        if (liked) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("action", "1");
        getHttpData(NewsApplication.getApi().newsZan(params), 3);
    }

    /** Statistics of a like on the article, from the page and action named. */
    public void onCommentZanEvent(Context context, NewsDetailBean bean, String pageName, String actionName) {
        if (bean == null) {
            return;
        }
        // mlf_id goes through String.valueOf, so it is sent as text.
        Analytics.create(context, "A0021", pageName, false).setActionName(actionName)
                .setMlfId(String.valueOf(bean.mlf_id)).setUrl(bean.url).build().send();
    }

    /**
     * The article could not be had: the bottom bar hides and the loading view shows the error
     * state of errorStatus (the server's message as a toast when showToast). Nothing is scheduled,
     * so no timer is returned.
     */
    public static Timer getNewsDetailFail(View bottom, LoadingView loadingView, int errorStatus, String message,
                                          String newsId, Activity activity, boolean showToast) {
        Utils.setVisibility(bottom, View.GONE);
        if (loadingView != null) {
            // An empty or null message shows 内容不存在 with the 404 picture.
            loadingView.stopLoadingError(R.mipmap.default_page_404, TextUtils.isEmpty(message) ? "内容不存在" : message, true);
        }
        // The toast needs showToast, a non-empty message and an Activity. A fragment whose
        // getActivity returns null gets no toast.
        if (showToast && !TextUtils.isEmpty(message) && activity != null) {
            ToastUtils.showBottomText(activity, message);
        }
        // Callers always get null and must not use the result.
        return null;
    }

    /**
     * Fills the bottom bar from the article: comment count (hidden when comments are off), likes
     * (hidden when likes are off), collection state and share count.
     */
    public static void initBottomLayout(View bottom, ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout share,
                                        ImgTextLayout collection, View sayView, NewsDetailBean bean,
                                        boolean useNewStyle, boolean showShareNum) {
        // A null article leaves the bar and its buttons as they were, hidden or not.
        if (bean == null) {
            return;
        }
        Utils.setVisibility(bottom, View.VISIBLE);
        if (comment != null) {
            // A comment_count of 0 shows 评论; 5 shows "5".
            comment.setText(bean.comment_count > 0 ? String.valueOf(bean.comment_count) : "评论");
        }
        // A comment_level of 0 hides both the comment button and the say view.
        Utils.setVisibility(comment, bean.comment_level == 0 ? View.GONE : View.VISIBLE);
        Utils.setVisibility(sayView, bean.comment_level == 0 ? View.GONE : View.VISIBLE);
        setZanNum(zan, bean.liked, bean.like_count);
        // The like text is set before the visibility, so a hidden button still holds the current
        // count.
        Utils.setVisibility(zan, bean.like_enabled ? View.VISIBLE : View.GONE);
        setBottomCollectionText(collection, bean.followed);
        // Without showShareNum, the share button keeps whatever text it had.
        if (showShareNum) {
            setShareNum(share, bean);
        }
    }

    public static void setBottomCollectionText(ImgTextLayout collection, boolean collected) {
        if (collection != null) {
            // setChoose returns the layout, so the text is set on the same view in one chain.
            collection.setChoose(collected).setText(collected ? "已收藏" : "收藏");
        }
    }

    public static void setZanNum(ImgTextLayout zan, boolean liked, long likeCount) {
        if (zan != null) {
            // A liked article with 0 likes is shown as chosen but with the 点赞 text.
            zan.setChoose(liked).setText(likeCount > 0 ? String.valueOf(likeCount) : "点赞");
        }
    }

    /** Opens the comment writing page of the article (from the say box or the bottom comment). */
    public static void jump(Object from, Activity activity, NewsDetailBean bean, int viewId, int requestCode) {
        if (bean == null) {
            return;
        }
        // These are the keys NewsCommentPresenter.initNewsTitleAndCommentNun reads back from the
        // Intent.
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.id);
        bundle.putString("STRING_KEY", bean.doc_title);
        bundle.putLong("INT_KEY", bean.comment_count);
        bundle.putBoolean("enableImage", bean.support_image_comment);
        // When from is given, it starts the page and receives the result under requestCode;
        // otherwise the Activity does.
        JumpUtils.activityJump(from != null ? from : activity, R.string.NewsReplyNewsDetailActivity, bundle, requestCode);
    }

    /**
     * How far the reader got: the deepest scroll plus one screen over the page height, between 0
     * and 1 ("1" when the page is gone or fits; as a fraction text when asFraction).
     */
    public static String readPercent(WebView webView, int scrollHeight, boolean asFraction) {
        if (webView == null) {
            return "1";
        }
        // getContentHeight is in the page's own units. Multiplying by getScale puts it in view
        // pixels, so it can be compared with getHeight.
        float contentHeight = webView.getContentHeight() * webView.getScale();
        // A zero height (not laid out yet), or a page that fits in the view, counts as fully read.
        if (contentHeight <= 0 || contentHeight <= webView.getHeight()) {
            return "1";
        }
        // Example: content 2000, view 800 and scrollHeight 600 give (600 + 800) / 2000 = 0.7,
        // returned as "0.7" or "70". Scrolling past the end is clamped to 1.
        float percent = Math.min(1f, (scrollHeight + webView.getHeight()) / contentHeight);
        return asFraction ? String.valueOf(percent) : String.valueOf(Math.round(percent * 100));
    }

    public static void onSHWAnalyticsEvent(NewsDetailBean bean, int type, String extra) {
        if (bean == null) {
            return;
        }
        Analytics.AnalyticsBuilder builder = Analytics.create(XSBCoreApplication.getInstance(),
                        SHW_EVENT, "新闻详情页", false)
                .setActionName(String.valueOf(type))
                .setMlfId(String.valueOf(bean.mlf_id))
                .setUrl(bean.url);
        // extra is sent in the search text field and left out when empty.
        if (!TextUtils.isEmpty(extra)) {
            builder.setSearchText(extra);
        }
        builder.build().send();
    }

    public static void setShareNum(ImgTextLayout shareView, NewsDetailBean bean) {
        if (shareView == null || bean == null) {
            return;
        }
        // A share_count of 0 shows 分享; 12 shows "12".
        shareView.setText(bean.share_count > 0 ? String.valueOf(bean.share_count) : "分享");
    }

    /** a statistics event of the article's page: name, code, action and page, with the article's ids. */
    public com.pribevan.xsb_statistics.SWBuilder getSWBuilder(String eventName, String eventCode, String actionName, String pageName, NewsDetailBean bean) {
        // Without an article, the builder carries only the four names.
        com.pribevan.xsb_statistics.SWBuilder builder = Utils.createSWBuilder(eventName, eventCode, actionName, pageName);
        if (bean != null) {
            builder.addParam("news_id", bean.id).addParam("title", bean.doc_title);
        }
        return builder;
    }

    /**
     * opens the comment writing page (a reply to a comment when isReply) with the bundle; its
     * result comes back with requestCode.
     */
    public static void showNewsReplyNewsDetailDialog(Activity activity, Bundle bundle, int requestCode, boolean isReply) {
        // Unlike jump, the caller builds the whole bundle, and the Activity is always the one that
        // starts the page.
        JumpUtils.activityJump(activity, R.string.NewsReplyNewsDetailActivity, bundle, requestCode);
    }

    /**
     * photo page: the article's time and read count, its source and its author; a null
     * article (any picture but the first) clears them.
     */
    public void setTimeAnReadCount(android.widget.TextView timeAndReadCount, android.widget.TextView sources,
                                   android.widget.TextView author, NewsDetailBean bean) {
        if (timeAndReadCount != null) {
            // The text is the published time from displayTimeByMS, two spaces, the shortened read
            // count, then 阅读.
            timeAndReadCount.setText(bean == null ? "" : com.pribevan.xsb_news_common.utils.NewsCommonUtils.displayTimeByMS(bean.published_at)
                    + "  " + com.pribevan.xsb_news_common.utils.NewsCommonUtils.parserLongNum(bean.read_count) + "阅读");
        }
        if (sources != null) {
            // An empty source or author clears its view, just as a null article does.
            sources.setText(bean == null || TextUtils.isEmpty(bean.source) ? "" : bean.source);
        }
        if (author != null) {
            author.setText(bean == null || TextUtils.isEmpty(bean.author) ? "" : bean.author);
        }
    }

    /** photo page: a statistics event of an action on the article's page. */
    public void onEvent(String eventName, String eventCode, String eventType, String pageName, NewsDetailBean bean,
                        String channelId, String channelName, String actionName, String objectType, String extra) {
        if (bean == null) {
            return;
        }
        // eventType is sent as the page type; the article's mlf_id, id and url are attached.
        Analytics.create(XSBCoreApplication.getInstance(), eventCode, pageName, false)
                .setEventName(eventName).setActionName(actionName).setPageType(eventType)
                .setMlfId(String.valueOf(bean.mlf_id)).setNewsId(bean.id).setUrl(bean.url).build().send();
    }

    /** video album: the comment count on the bottom bar's comment button ("评论" while there is none). */
    public static void setCommentNum(ImgTextLayout comment, NewsDetailBean bean, boolean showZero) {
        if (comment != null && bean != null) {
            // showZero makes a zero count show "0" instead of 评论.
            comment.setText(bean.comment_count > 0 || showZero ? String.valueOf(bean.comment_count) : "评论");
        }
    }
    // the vertical video page (a fragment) loads, likes and comments through these
    /** The article, its answer to the view's netRequestCode 1 (cache: not kept here). */
    public void getNewsDetail(Object view, com.pribevan.xsb_news.request.GetNewsDetailRequest request, boolean cache) {
        // The answer returns to the view with request code 1.
        getHttpData(NewsApplication.getApi().getNewsDetail(request), 1);
    }

    public static Timer getNewsDetailFail(View bottom, LoadingView loadingView, int errorStatus, String message,
                                          String newsId, androidx.fragment.app.Fragment fragment, boolean showToast) {
        // The Fragment's Activity may be null, which only drops the toast.
        return getNewsDetailFail(bottom, loadingView, errorStatus, message, newsId, fragment.getActivity(), showToast);
    }

    /** The bottom bar without a share count. */
    public static void initBottomLayout(View bottom, ImgTextLayout comment, ImgTextLayout zan, ImgTextLayout share,
                                        ImgTextLayout collection, View sayView, NewsDetailBean bean, boolean useNewStyle) {
        // Passes showShareNum as false, so the share button's text is not touched.
        initBottomLayout(bottom, comment, zan, share, collection, sayView, bean, useNewStyle, false);
    }

    /** Likes the article (id) once for the fragment's page: a liked article sends nothing. */
    public static void newsZan(NewsDetailBean bean, androidx.fragment.app.Fragment fragment, String id, boolean liked) {
        // A null article also sends nothing, even though the id sent comes from the id argument.
        if (liked || bean == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("action", "1");
        // The Fragment itself receives the code 3 answer.
        com.pribevan.xsb_core_net.factory.CreateTaskFactory.createTask(fragment, NewsApplication.getApi().newsZan(params), 3);
    }

    public static void jump(Object from, androidx.fragment.app.Fragment fragment, NewsDetailBean bean, int viewId, int requestCode) {
        // When from is null, the Fragment starts the page and so receives the result.
        jump(from != null ? from : fragment, fragment.getActivity(), bean, viewId, requestCode);
    }
}
