/*
 * RecyclerView adapter for illustration items. Each row loads the item's image_url with Glide and
 * shows a logo only for type 10023456. On tap it passes such an item's adsId to the
 * AdsClickListener, or otherwise opens its relation_data through JumpUtils. It also defines the
 * AdsClickListener interface that NewsDetailAdsTabBannerAdapter reuses.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.List;

/**
 * 新闻详情图解适配器
 */
@NBSInstrumented
public class NewsDetailIllustrationAdapter extends BaseRecyclerAdapter<NewsDetailBean.IllustrationBean, BaseRecycleViewHolder> {
    private NewsDetailIllustrationAdapter.AdsClickListener adsClickListener;

    /**
     * The listener can be given here, or set later through setAdsClickListener.
     */
    public NewsDetailIllustrationAdapter(int layoutId, NewsDetailIllustrationAdapter.AdsClickListener adsClickListener) {
        super(layoutId);
        this.adsClickListener = adsClickListener;
    }

    public void setAdsClickListener(NewsDetailIllustrationAdapter.AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    /**
     * This constructor leaves adsClickListener null until setAdsClickListener is called, so taps
     * on type 10023456 rows are only tracked.
     */
    public NewsDetailIllustrationAdapter(List<NewsDetailBean.IllustrationBean> data, int layoutId) {
        super(data, layoutId);
    }

    /**
     * Called on every bind before the image loads. It is empty here, so a subclass can override it
     * to adjust the ImageView first.
     */
    public void prepareImageView(ImageView imageView) {

    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsDetailBean.IllustrationBean adsItem, int postion) {
        // The row view is tagged with its item, whereas the banner adapter tags each page with its
        // position.
        holder.itemView.setTag(adsItem);
        ImageView imageView = (ImageView) holder.getView(R.id.ads_image);
        prepareImageView(imageView);
        // Glide is scoped to the ImageView, and loading into it replaces any earlier request on a
        // recycled row.
        Glide.with(imageView).load(adsItem.image_url).into(imageView);
        RoundTextView roundTextView = (RoundTextView) holder.getView(R.id.rtv_ads_logo);
        roundTextView.setVisibility(adsItem.type == 10023456 ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(v -> handleItemClick(adsItem, v));
    }

    @QtDataInstrumented
    private void handleItemClick(NewsDetailBean.IllustrationBean adsItem, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // This is the same type test as the logo check, so only rows that show the logo call the
        // listener.
        if (adsItem.type == 10023456) {
            if (adsClickListener != null) {
                adsClickListener.onAdsClick(adsItem.adsId);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDestroyVideoWhenDestroy", false);
            JumpUtils.activityJump(v.getContext(), adsItem.relation_data, bundle);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Receives the adsId of a tapped item of type 10023456.
     */
    public interface AdsClickListener {
        void onAdsClick(String adId);
    }
}
