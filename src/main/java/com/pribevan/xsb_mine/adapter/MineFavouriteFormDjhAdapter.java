/*
 * Lists saved form entries in the same row layout as the location favourites. An empty title is
 * replaced by 无标题, and the audit-pass time is shown unformatted. Row taps go to an optional
 * listener.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.bean.FormDataList;
import com.pribevan.xsb_mine.R;

public class MineFavouriteFormDjhAdapter extends BaseRecyclerAdapter<FormDataList, BaseRecycleViewHolder> {
    public MineFavouriteFormDjhAdapter() {
        super(R.layout.user_like_item_layout);
    }

    /**
     * May be null, in which case a tap does nothing beyond the analytics calls.
     */
    OnItemlListener itemListener;

    public void setOnItemListener(OnItemlListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemlListener {
        void onItemClick(int position, FormDataList itemdate);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, FormDataList itemData, int position) {
        String title = itemData.getTitle();
        title = TextUtils.isEmpty(title) ? "无标题" : title;
        viewHolder.setText(R.id.column_item_top_id, title);
        // getAuditPassTime is shown as returned, with no parsing or reformatting.
        viewHolder.setText(R.id.column_item_noimg_time_id, itemData.getAuditPassTime());
        // The listener is set again on each bind, so a tap reports the position and item of the
        // row the holder now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (itemListener != null)
                    itemListener.onItemClick(position, itemData);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
