/*
 * Feeds a banner ViewPager for the live detail page: each page loads the template item's image and
 * opens its url when tapped. getCount returns 0 for no items and 1 for a single item, so those
 * cases do not scroll. For two or more items it returns a very large count so the banner can keep
 * swiping.
 */
package com.pribevan.xsb_news.adapter;

import android.view.View;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.response.NewsDetailLiveResponseTemplateItem;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;

public class NewsDetailLivePagerAdapter extends BasePagerAdapter<NewsDetailLiveResponseTemplateItem> {
    public NewsDetailLivePagerAdapter(List<NewsDetailLiveResponseTemplateItem> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    protected void initViewData(View view, NewsDetailLiveResponseTemplateItem data, int pos) {
        ImageView imgView = (ImageView) view.findViewById(R.id.civ_item);
        GlideAppUtils.disPlay(view.getContext(), data.image, imgView);

        // The tap opens data.url with the page view's context.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                JumpUtils.activityJump(view.getContext(), data.url);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public int getCount() {
        int currSize = data == null ? 0 : data.size();
        // Examples: 0 items give 0 pages, 1 item gives 1 page, and 3 items give 1,000,000 pages.
        return currSize == 0 ? 0 : currSize == 1 ? 1 : 1000000;
    }
}
