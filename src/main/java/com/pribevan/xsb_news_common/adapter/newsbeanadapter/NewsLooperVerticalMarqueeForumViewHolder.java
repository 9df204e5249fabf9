/*
 * Shows a titled vertical marquee of forum entries with a "more" link. The constructor hides the
 * marquee's point text. bindData sets the title, the row position and the entry list.
 * setItemClickListener forwards an item listener to the marquee and returns the holder so calls
 * can be chained, and setHeaderBannerMode passes the display mode straight through.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout;

@NBSInstrumented
public class NewsLooperVerticalMarqueeForumViewHolder extends NewsBeanViewHolder {
    private MarqueeLayout marqueeLayout;
    TextView moreView;
    TextView titleView;

    NewsLooperVerticalMarqueeForumViewHolder(View itemView, int type) {
        super(itemView, type);
        titleView = itemView.findViewById(R.id.rtv_title);
        marqueeLayout = itemView.findViewById(R.id.ml_looper);
        marqueeLayout.setPointTextGone();
        moreView = itemView.findViewById(R.id.tv_more);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        titleView.setText(bean.list_title);
        marqueeLayout.setPosition(position);
        marqueeLayout.setList(bean.form_list_beans);
        // The listener is created on every bind so that a recycled holder jumps to the current
        // bean's form_more_link and not to an earlier one.
        itemView.findViewById(R.id.ll_TitleMore).setOnClickListener(view -> onMoreClick(bean,view));
    }

    @QtDataInstrumented
    private static void onMoreClick(NewsBean bean,View view) {
        // Brackets the jump with the same instrumentation enter and exit calls that the anonymous
        // listeners use, so this lambda click is reported the same way.
        NBSActionInstrumentation.onClickEventEnter(view);
        JumpUtils.activityJump(view.getContext(), bean.form_more_link);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    public NewsLooperVerticalMarqueeForumViewHolder setItemClickListener(OnItemClickListener onItemClickListener) {
        marqueeLayout.setOnItemClickListener(onItemClickListener);
        return this;
    }

    @Override
    public void setHeaderBannerMode(int mode) {
        if (marqueeLayout != null) {
            marqueeLayout.setShowMode(mode);
        }
    }
}
