/*
 * Renders a recommended-forum card: a title, a nested non-scrolling list of at most three forum
 * entries, and a title row that opens a "more" link. The constructor builds the inner
 * NewsBeanListAdapter, whose items get a transparent border and nesting flags. bindData refills
 * that adapter with the capped list each time the card is bound. setItemClickListener passes item
 * clicks through to the inner adapter, and getItemBackground gives the card its own colour.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

@NBSInstrumented
public class NewsRecommendForumViewHolder extends NewsBeanViewHolder {
    RecyclerView recommendRecyclerView;
    TextView titleTextView;
    TextView moreView;
    NewsBeanListAdapter forumAdapter;

    public NewsRecommendForumViewHolder(View itemView, int currentBackgroundSource) {
        super(itemView, currentBackgroundSource);
        titleTextView = itemView.findViewById(R.id.rtv_title);
        recommendRecyclerView = itemView.findViewById(R.id.rlv_recommend_forum);
        // Vertical scrolling is turned off so the inner list lays out its rows inside the outer
        // list instead of scrolling on its own.
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滑动
                return false;
            }
        });

        forumAdapter = new NewsBeanListAdapter(itemView.getContext()) {
            //嵌套列表使用透明边框背景
            @Override
            public int getItemBorderBackground(@Nullable NewsBean item, NewsBeanViewHolder viewHolder, int viewType) {
                return R.drawable.bg_list_item_transparent_border;
            }

            // This untyped overload casts each holder and forwards it to the typed overload below,
            // so the nesting flags are applied on every bind path.
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
                onBindViewHolder((NewsBeanViewHolder) viewHolder,position);
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                // Both flags are set before the base binding runs, so they are already in place
                // while it binds the row.
                holder.forumLeftRightSpace(true);
                holder.setNestingInside(true);
                super.onBindViewHolder(holder, position);
            }
        };
        recommendRecyclerView.setAdapter(forumAdapter);
        moreView = itemView.findViewById(R.id.tv_more);
    }

    @QtDataInstrumented
    private static void jumpToMore(NewsBean rootData, View view) {
        JumpUtils.activityJump(view.getContext(), rootData.form_more_link);
    }

    @Override
    public void bindData(int position, NewsBean data) {
        super.bindData(position, data);
        titleTextView.setText(data.list_title);
        // The list is capped at three entries. For example, 5 beans become a subList view of the
        // first 3, 2 beans pass through unchanged, and null is handed to setData as null.
        List<NewsBean> beans = data.form_list_beans != null && data.form_list_beans.size() > 3 ? data.form_list_beans.subList(0, 3) : data.form_list_beans;
        forumAdapter.setData(beans);
        // The listener is replaced on every bind, so the lambda captures the bean currently shown
        // in this recycled holder.
        itemView.findViewById(R.id.ll_TitleMore).setOnClickListener((view) -> {
            jumpToMore(data, view);
        });
    }

    /**
     * Works only after the constructor has created forumAdapter. It returns this so the call can
     * be chained at creation time.
     */
    public NewsRecommendForumViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        forumAdapter.setOnItemClickListener(itemClickListener);
        return this;
    }

    @Override
    public int getItemBackground(@Nullable NewsBean item, int viewType) {
        return R.color.news_item_news_recommend_forum_more;
    }

}
