/*
 * Hosts a nested RecyclerView inside one service row that lists the bean's useHistory entries with
 * the four-item layout. The constructor builds the inner adapter once and hands it the outer item
 * click listener, and each bind swaps in the new history list. Taps on inner items go straight to
 * that listener with the tapped history bean.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 使用历史ViewHolder
 */
public class ServiceItemHistoryViewHolder extends ServiceViewHolder {
    RecyclerView historyList;
    ServiceHistoryAdapter historyAdapter;

    public ServiceItemHistoryViewHolder(View itemView, int viewType, OnItemClickListener mOnItemClickListener) {
        super(itemView, viewType);
        historyList = (RecyclerView) itemView.findViewById(R.id.rcv_history);
        // Turned off so the inner list does not dispatch nested scroll events to its scrolling
        // parent.
        historyList.setNestedScrollingEnabled(false);
        historyAdapter = new ServiceHistoryAdapter(R.layout.item_service_four);
        historyAdapter.setOnItemClickListener(mOnItemClickListener);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    public void bindHistoryList(ServiceBean mData, int position) {
        // ServiceAdapter picks this holder only when useHistory is non-empty, so the list handed
        // over here holds at least one bean.
        historyAdapter.setData(mData.useHistory);
    }

    public class ServiceHistoryAdapter extends BaseRecyclerAdapter<ServiceBean, ServiceItemFourViewHolder> {

        public ServiceHistoryAdapter(int mResource) {
            super(mResource);
        }

        @Override
        protected ServiceItemFourViewHolder getViewHolder(View itemView, int viewType) {
            // Mode 4 is a fixed value, independent of the outer adapter's displayMode.
            return new ServiceItemFourViewHolder(itemView, viewType, 4);
        }


        @Override
        protected void setViewData(final ServiceItemFourViewHolder holder, final ServiceBean mData, final int position) {
            holder.bindHistoryList(mData, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (onItemClickListener != null) {
                        // Passes the bound history bean and its inner position directly, not the
                        // outer row's bean.
                        onItemClickListener.onItemClick(holder.itemView, mData, position);
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
