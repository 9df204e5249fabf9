/*
 * Shows a fixed icon beside a vertically looping list of headline titles. The constructor creates
 * the inner adapter, attaches it to the looper view and gives the icon a listener that opens
 * banner_url from the bean tagged by bindData. bindData hands banner_list to the adapter.
 * setHeaderBannerMode switches the background and title colours between mode 1 and any other mode.
 * It recolours title views that already exist and also stores the mode in the adapter, so views
 * bound later get the same colour.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.view.LooperVerticalView.LooperVerticalViewAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class NewsLooperVerticalViewHolder extends NewsBeanViewHolder {
    private LooperVerticalView looperView;
    MyLooperVerticalViewAdapter adapter;
    ImageView iconView;
    View verticalView;

    NewsLooperVerticalViewHolder(View itemView, int type) {
        super(itemView, type);
        looperView = itemView.findViewById(R.id.looperVertical);
        verticalView = itemView.findViewById(R.id.viewVertical);
        adapter = new MyLooperVerticalViewAdapter(R.layout.news_layout_looper_vertical_item);
        looperView.setAdapter(adapter);
        iconView = itemView.findViewById(R.id.civ_icon);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Object o = v.getTag(R.id.newsLooperVerticalBean);
                // The instanceof test also covers a click before the first bind, when the tag is
                // still null and no jump happens.
                if (o instanceof NewsBean) {
                    NewsBean newsBean = (NewsBean) o;
                    JumpUtils.activityJump(v.getContext(), newsBean.banner_url, 10101);
                }
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        iconView.setTag(R.id.newsLooperVerticalBean, bean);
        adapter.setDataWithLooper(bean.banner_list);
        GlideAppUtils.disPlay(iconView.getContext(), bean.banner_icon, iconView);
    }

    @Override
    public void setHeaderBannerMode(int mode) {
        if (verticalView != null) {
            verticalView.setBackgroundResource(mode == 1 ? R.color.news_viewVertical : R.color.white);
        }
        if (adapter != null) {
            // Title views that already exist keep their old colour until they are rebound, so they
            // are recoloured here directly. adapter.setMode only affects views bound afterwards.
            int cnt = looperView.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View child = looperView.getChildAt(i);
                TextView textView = child.findViewById(R.id.tv_title);
                textView.setTextColor(textView.getResources().getColor(mode == 1 ? R.color.news_listTitleTextColor : R.color.white));
            }
            adapter.setMode(mode);
        }
    }

    public class MyLooperVerticalViewAdapter extends LooperVerticalViewAdapter<NewsBean> {

        /**
         * Starts at 1, so titles use news_listTitleTextColor until setMode changes the mode.
         */
        public int mode = 1;

        public MyLooperVerticalViewAdapter(int resource) {
            super(resource);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setViewData(final NewsBean bean, View view, int index) {
            TextView titleView = view.findViewById(R.id.tv_title);
            titleView.setText(bean.title);
            // Mode 1 gives news_listTitleTextColor, and any other value, for example 2, gives
            // white. This matches the rule setHeaderBannerMode applies to existing children.
            titleView.setTextColor(titleView.getResources().getColor(mode == 1 ? R.color.news_listTitleTextColor : R.color.white));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // A title with an empty url still records the click but opens nothing.
                    if (!TextUtils.isEmpty(bean.url)) {
                        JumpUtils.activityJump(v.getContext(), bean.url, 10101);
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        @Override
        public int getANIM_DURATION() {
            return 450;
        }

        @Override
        public int getANIM_DELAYED_MILLIONS() {
            return 1700;
        }
    }
}
