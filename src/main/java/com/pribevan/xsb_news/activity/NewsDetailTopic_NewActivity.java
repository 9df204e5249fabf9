/*
 * Fills a topic page's header and bottom bar from a NewsDetailBean and prepares what a share
 * sends. initShareBean and displayHeaderData both read the same article. initSameData makes the
 * activity itself the click listener of the bottom-bar views, so the subclass's onClick handles
 * every tap. Header views are nullable and skipped when the layout lacks them, while ll_bottom is
 * handed to the presenter as it is.
 */
package com.pribevan.xsb_news.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * the base of the topic pages: the topic's header (its picture, title and focus text), its share
 * and its bottom bar; the article comes in parcelled or is asked for by the subclass.
 */
public abstract class NewsDetailTopic_NewActivity<P extends IBasePresenter> extends NewsDetailActivity<P> {
    @Nullable
    @BindView(R2.id.ll_bottom)
    public View ll_bottom;
    @Nullable
    @BindView(R2.id.iv_topicPic)
    public ImageView iv_topicPic;
    @Nullable
    @BindView(R2.id.tv_topicTitle)
    public TextView tv_topicTitle;
    @Nullable
    @BindView(R2.id.tv_topicSummary)
    public TextView tv_topicSummary;

    /**
     * Null until initShareBean has run with an article.
     */
    public UMengToolsInit.ShareBean shareBean;

    /** What a share of the topic sends: its title, link, cover and summary. */
    public void initShareBean(NewsDetailBean article) {
        // Each blank share field falls back. A blank share_url uses url, and a blank subject_pic
        // uses the article's urlByIndex(), so a topic without its own picture still sends an image
        // address.
        shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url,
                TextUtils.isEmpty(article.subject_pic) ? article.urlByIndex() : article.subject_pic, article.getShare_desc());
    }

    /** The header and the bottom bar, from the article. */
    public void displayHeaderData(NewsDetailBean article) {
        if (tv_topicTitle != null) tv_topicTitle.setText(article.doc_title);
        if (tv_topicSummary != null) {
            // The summary line prefers subject_focus_description and shows summary only when that
            // is empty.
            tv_topicSummary.setText(TextUtils.isEmpty(article.subject_focus_description) ? article.summary : article.subject_focus_description);
        }
        if (iv_topicPic != null) {
            GlideAppUtils.disPlay(this, TextUtils.isEmpty(article.subject_pic) ? article.urlByIndex() : article.subject_pic, iv_topicPic);
        }
        // The bottom-bar views come from the base class. The final false is passed through
        // unchanged to the presenter.
        NewsDetailPresenter.initBottomLayout(ll_bottom, itl_comment, itl_bottom_zan, itl_bottom_share, itl_collection,
                rtv_bottom_comment, article, useNewStyle(), false);
    }

    /** What every topic page does whichever way its article came: the title bar's share and the bottom bar's taps. */
    public void initSameData() {
        setShareTitleRight();
        for (View v : new View[]{itl_collection, itl_bottom_zan, itl_bottom_share, itl_comment, rtv_bottom_comment}) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }
}
