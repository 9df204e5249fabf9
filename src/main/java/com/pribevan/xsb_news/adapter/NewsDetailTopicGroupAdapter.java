/*
 * Shows topic-group tabs and highlights the one whose name matches the stored selection. The
 * selected tab gets the app theme color with white text, and other tabs get the resource colors
 * plus an optional stroke. Taps are passed to the base adapter's onItemClickListener, and the
 * selection changes only through selectGroup. No refresh is triggered here, so callers must redraw
 * the list themselves after changing the selection.
 */
package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTopicGroup;

public class NewsDetailTopicGroupAdapter extends BaseRecyclerAdapter<NewsTopicGroup, BaseRecycleViewHolder> {
        Context context;
        String selectedGroup;

        private final boolean strokeEnabled;

        public NewsDetailTopicGroupAdapter(Context context, int layoutId){
            super(layoutId);
            this.context=context;
            // The stroke setting is read once from a boolean resource and applies only to
            // unselected tabs.
            strokeEnabled = context.getResources().getBoolean(R.bool.news_topic_ItemIsStroke);
        }

        public String getSelectedGroup() {
            return selectedGroup;
        }

        /**
         * Stores the name even when no group matches and returns the index of the first match, or
         * 0 when the name is null or missing. Example: for groups A, B, C, "B" returns 1, while
         * "Z" returns 0 and leaves no tab highlighted.
         */
        public int selectGroup(String groupName) {
            selectedGroup = groupName;
            if (groupName != null)
                for (int i = 0; i < getData().size(); i++)
                    if (TextUtils.equals(getData().get(i).group_name, groupName))
                        return i;
            return 0;
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, NewsTopicGroup data, int pos) {
            RoundTextView textView = (RoundTextView) holder.getView(R.id.tv_tab);
            textView.setText(data.group_name);

            // Matching is by name, so groups that share a name are all drawn as selected.
            boolean isSelect = TextUtils.equals(data.group_name, selectedGroup);
            textView.setRoundBg(isSelect ? AppBaseConfigUtils.getInstance().getAppThemeColor() : context.getResources().getColor(R.color.news_topicGroupItemTextRoundBg), strokeEnabled && !isSelect);
            textView.setTextColor(isSelect ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.news_topicGroupItemTextColor));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    // With no listener set, the tap is only recorded by the analytics calls.
                    if (onItemClickListener != null) onItemClickListener.onItemClick(textView, data, pos);
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

        }
    }
