/*
 * Rebuilds the sub-tab row on every bind. Each classification in the bean becomes a TextView in
 * ll_classifications, coloured by whether its name matches currentLocalNumTabChoose, tagged with
 * its item and wired to the listener given at construction. onClassificationClick is a separate
 * static handler that reads that tag back and opens the local-number list for it. It works only on
 * views built here.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

/**
 * The sub-tab row of the local-number tab (list_type 1220): one entry per classification, the
 * chosen one (currentLocalNumTabChoose) in the accent colour; a tap goes to the listener.
 */
public class NewsLocalNumberMoreClassificationsViewHolder extends NewsBeanViewHolder {
    public interface OnLocalNumberTabItemClickListener {
        void onLocalNumberTabItemClick(int position, NewsMoreLocalNumberBean item, String view_name, View view);
    }

    private final LinearLayout tabs;
    private final OnLocalNumberTabItemClickListener listener;

    /**
     * Package-private, so only this package can build it; the listener may be null, in which case
     * taps do nothing.
     */
    NewsLocalNumberMoreClassificationsViewHolder(View itemView, int listIndentMode, OnLocalNumberTabItemClickListener listener) {
        super(itemView, listIndentMode);
        tabs = itemView.findViewById(R.id.ll_classifications);
        this.listener = listener;
    }

    @Override
    public void bindData(int position, @Nullable NewsBean bean) {
        // Cleared first so a recycled row never keeps tabs from an earlier bean; a null bean or
        // null list leaves the row empty.
        tabs.removeAllViews();
        if (bean == null || bean.local_number_classifications == null) {
            return;
        }
        for (int i = 0; i < bean.local_number_classifications.size(); i++) {
            NewsMoreLocalNumberBean item = bean.local_number_classifications.get(i);
            TextView tab = new TextView(itemView.getContext());
            tab.setText(item.name);
            tab.setPadding(24, 16, 24, 16);
            // TextUtils.equals treats two nulls as equal, so an item with a null name is
            // highlighted when no tab is chosen.
            tab.setTextColor(Color.parseColor(TextUtils.equals(item.name, bean.currentLocalNumTabChoose) ? "#E5352D" : "#333333"));
            tab.setTag(item);
            // An effectively-final copy of i for the lambda; the listener receives this list
            // index, the item and its name.
            int index = i;
            tab.setOnClickListener(v -> {
                if (listener != null) listener.onLocalNumberTabItemClick(index, item, item.name, v);
            });
            tabs.addView(tab);
        }
    }

    /** A classification entry: the local-number list of that classification. */
    public static void onClassificationClick(View view) {
        // Relies on the tag set in bindData; a view without a NewsMoreLocalNumberBean tag fails at
        // this cast or at item.name.
        NewsMoreLocalNumberBean item = (NewsMoreLocalNumberBean) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("NewsLocalNumberChannelActivityKey", item.name);
        bundle.putParcelable("NewsLocalNumberChannelPositionActivityKey", item);
        JumpUtils.activityJump(view.getContext(), R.string.NewsLocalNumberListActivity, bundle);
    }
}
