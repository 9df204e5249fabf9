/*
 * Shows an icon beside a ViewFlipper whose pages each carry two titles from banner_list. bindData
 * clears the flipper and builds one page for every pair of entries. Each title gets its own
 * listener that opens its entry's url, and the icon opens the row's banner_url.
 * setHeaderBannerMode recolours only when bannerView and the adapter are non-null.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.LooperVerticalView.LooperVerticalView;
import com.pribevan.view.LooperVerticalView.LooperVerticalViewAdapter;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsLooperVerticalWenJiViewHolder extends NewsBeanViewHolder {
    private ViewFlipper viewFlipper;
    private CircleImageView iconView;
    private LooperVerticalView looperView;
    MyLooperVerticalViewAdapter adapter;
    View bannerView;


    NewsLooperVerticalWenJiViewHolder(View itemView, int type) {
        super(itemView, type);
        viewFlipper = (ViewFlipper) itemView.findViewById(R.id.viewFlipper);
        iconView = (CircleImageView) itemView.findViewById(R.id.civ_icon_wj);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // The holder is recycled, so old pages are removed first. Otherwise pages from earlier
        // binds would pile up in the flipper.
        viewFlipper.removeAllViews();
        if (bean.banner_list != null) {
            // Each flipper page shows two titles
            for (int i = 0; i < bean.banner_list.size(); i += 2) {
                // itemView is passed only so the inflated page gets layout params, and
                // attachToRoot is false because addView attaches the page to the flipper below.
                // For example, five entries give i = 0, 2 and 4, so three pages.
                View view = LayoutInflater.from(itemView.getContext()).inflate(R.layout.news_item_viewfipper, (ViewGroup) itemView, false);
                TextView txt1 = (TextView) view.findViewById(R.id.title_one);
                TextView txt2 = (TextView) view.findViewById(R.id.title_two);

                // Each listener captures its own final entry, so a tap opens that title's url even
                // after the loop has moved on.
                final NewsBean item = bean.banner_list.get(i);
                // trim requires a non-null title on every entry.
                txt1.setText(item.title.trim());
                txt1.setOnClickListener(new View.OnClickListener() {
                    @QtDataInstrumented
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        JumpUtils.activityJump(view.getContext(), item.url, 10101);
                        ClickTracker.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });


                // With an odd count the last page has no second entry. For a size of 5 and i = 4,
                // 5 < 5 is false, so title_two keeps its layout text and gets no listener.
                if (i + 1 < bean.banner_list.size()) {

                    final NewsBean nextItem = bean.banner_list.get(i + 1);
                    txt2.setText(nextItem.title.trim());
                    txt2.setOnClickListener(new View.OnClickListener() {
                        @QtDataInstrumented
                        @Override
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v);
                            JumpUtils.activityJump(v.getContext(), nextItem.url, 10101);
                            ClickTracker.trackViewOnClick(v);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }

                viewFlipper.addView(view);
            }
        }

        // Set again on every bind so that the captured bean is the current one. It jumps through
        // viewFlipper's context.
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                JumpUtils.activityJump(viewFlipper.getContext(), bean.banner_url);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    @Override
    public void setHeaderBannerMode(int mode) {

        // Skipped while bannerView is null.
        if (bannerView != null) {
            bannerView.setBackgroundResource(mode == 1 ? R.color.news_viewVertical : R.color.white);
        }
        // Skipped while adapter is null.
        if (adapter != null) {
            int cnt = looperView.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View child = looperView.getChildAt(i);
                TextView textView = child.findViewById(R.id.tv_title);
                textView.setTextColor(textView.getResources().getColor(mode == 1 ? R.color.news_listTitleTextColor : R.color.white));
            }
            adapter.setMode(mode);
        }
    }

    /**
     * Holds only a colour mode; its setViewData writes nothing into item views.
     */
    public class MyLooperVerticalViewAdapter extends LooperVerticalViewAdapter<NewsBean> {

        public int mode = 1;

        public MyLooperVerticalViewAdapter(int resource) {
            super(resource);
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        @Override
        public void setViewData(final NewsBean bean, View view, int index) {
        }
    }
}
