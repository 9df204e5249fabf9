/*
 * Pager adapter that shows illustration items as banner images and marks items of type 10023456
 * with a logo view. On tap it either hands such an item's adsId to an AdsClickListener or opens
 * the item's relation_data through JumpUtils. It reuses the item type and listener interface of
 * NewsDetailIllustrationAdapter.
 */
package com.pribevan.xsb_news.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

/**
 * --------新闻详情tab广告banner适配器-------------
 */
@NBSInstrumented
public class NewsDetailAdsTabBannerAdapter extends BasePagerAdapter<NewsDetailBean.IllustrationBean> {
    /**
     * Optional; while it is null, taps on type 10023456 items are only tracked.
     */
    private NewsDetailIllustrationAdapter.AdsClickListener adsClickListener;

    public NewsDetailAdsTabBannerAdapter(List<NewsDetailBean.IllustrationBean> data, int layoutRes) {
        super(data, layoutRes);
    }

    public void setAdsClickListener(NewsDetailIllustrationAdapter.AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    @Override
    protected void initViewData(View view, NewsDetailBean.IllustrationBean adsItem, int position) {
        // Each page view is tagged with its position.
        view.setTag(position);
        ImageView imageView = view.findViewById(R.id.img_banner);
        RoundTextView roundTextView = view.findViewById(R.id.rtv_ads_logo);
        GlideAppUtils.disPlay(view.getContext(), adsItem.image_url, imageView);
        // The logo shows only for type 10023456 and is GONE for every other type.
        roundTextView.setVisibility(adsItem.type == 10023456 ? View.VISIBLE : View.GONE);
        imageView.setOnClickListener(v -> handleItemClick(adsItem, v));
    }

    @Override
    public int getCount() {
        int size = data == null ? 0 : data.size();
        // Null or empty data gives 0 pages, a single item gives 1, and two or more give a fixed
        // 1000000; for example, three banners still report 1000000 pages.
        return size == 0 ? 0 : size == 1 ? 1 : 1000000;
    }

    @QtDataInstrumented
    private void handleItemClick(NewsDetailBean.IllustrationBean adsItem, View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (adsItem.type == 10023456) {
            if (adsClickListener != null) {
                adsClickListener.onAdsClick(adsItem.adsId);
            }
        } else {
            Bundle bundle = new Bundle();
            // The opened screen gets isDestroyVideoWhenDestroy set to false.
            bundle.putBoolean("isDestroyVideoWhenDestroy", false);
            JumpUtils.activityJump(v.getContext(), adsItem.relation_data, bundle);
        }
        // Tracking runs after either branch, inside the enter/exit pair.
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }
}
