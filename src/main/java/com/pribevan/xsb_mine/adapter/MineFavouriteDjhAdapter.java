/*
 * Lists saved location-collection entries in the shared user_like_item_layout rows, showing each
 * entry's title and release time. Row taps go to an optional listener set through
 * setOnItemListener.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.melnefen.jxttn.djh.collection.LocationCollection;
import com.melnefen.jxttn.newsdetail.AppConfig;
import com.melnefen.jxttn.newsdetail.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;

public class MineFavouriteDjhAdapter extends BaseRecyclerAdapter<LocationCollection, BaseRecycleViewHolder> {
    public MineFavouriteDjhAdapter() {
        super(R.layout.user_like_item_layout);
    }

    /**
     * Package-private and may stay null, in which case taps are only recorded by the analytics
     * calls.
     */
    OnItemlListener itemListener;

    public void setOnItemListener(OnItemlListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnItemlListener {
        void onItemClick(int position, LocationCollection locationCollection);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, LocationCollection itemData, int position) {
        viewHolder.setText(R.id.column_item_top_id, itemData.getTitle());
        // A purely numeric release time is taken as seconds and multiplied by 1000 into
        // milliseconds before formatting as yyyy-MM-dd HH:mm. For example, "120" becomes 120000.
        if (StringUtil.isNumeric(itemData.getReleaseTime())) {//秒级时间戳
            viewHolder.setText(R.id.column_item_noimg_time_id, AppConfig.getLongTime(Long.valueOf(itemData.getReleaseTime()) * 1000l, "yyyy-MM-dd HH:mm"));
        } else if (!StringUtil.isEmptyString(itemData.getReleaseTime())) {
            if (!itemData.getReleaseTime().contains("T")) {
                viewHolder.setText(R.id.column_item_noimg_time_id, itemData.getReleaseTime());
            } else {
                String time = AppConfig.getFormatTime(itemData.getReleaseTime(), "yyyy-MM-dd HH:mm");
                viewHolder.setText(R.id.column_item_noimg_time_id, time);
            }
        }
        // A new listener is set on each bind, capturing this row's position and item.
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
