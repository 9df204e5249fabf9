/*
 * Holds one row of the search list: the tab text view and the clear-history button, each looked up
 * by id and null when the inflated layout lacks it. It also registers the title view with
 * FontSwitcher when that view is present. bindClickListeners routes both kinds of tap to one
 * OnClearHistoryListener, which tells them apart by the isClearAll flag.
 */
package com.pribevan.xsb_news.adapter.hotSearch;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsHotSearchBean;

public class NewsHotSearchViewHolder extends BaseRecycleViewHolder {
    TextView tabView;
    public TextView clearView;

    NewsHotSearchViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        tabView = itemView.findViewById(R.id.tv_tab);
        clearView = itemView.findViewById(R.id.img_clear_History);
        RoundTextView tile_tv = itemView.findViewById(R.id.tv_title);
        if (null != tile_tv) FontSwitcher.getInstance(XSBCoreApplication.getInstance()).register(tile_tv);
    }

    void bindClickListeners(final OnClearHistoryListener clickListener) {
        if (clearView != null && clickListener != null) {
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClearHistory(true, null, itemView.findViewById(R.id.img_clear_History), 0);
                }
            });
        }

        if (tabView != null && clickListener != null) {
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the adapter's bindSearchItem sets the bean tag, and it sets the type
                    // tag at the same time, so this check skips tabs never bound with data and
                    // lets the Integer unboxing below find a value.
                    if (v.getTag() instanceof NewsHotSearchBean)
                        clickListener.onClearHistory(false, (NewsHotSearchBean) v.getTag(), v, (Integer) v.getTag(R.id.tag_news_topicGroup_adapter));
                }
            });
        }
    }

    public interface OnClearHistoryListener {
        /**
         * isClearAll is true for the clear button, with a null bean and Type 0; for a tab it is
         * false, with the tapped bean, its view and its row type.
         */
        void onClearHistory(boolean isClearAll, NewsHotSearchBean searchBean, View clearView, int Type);
    }

}
