/*
 * Lays out the service list as a mix of row kinds chosen per bean, plus one extra footer row after
 * the data whenever the list is non-empty. getItemViewType picks a layout resource id that doubles
 * as the view type. onCreateViewHolder inflates that id and maps it to a holder class, and the
 * bind path drops the footer before the base bind runs. displayMode is read both when choosing the
 * type and when building the four-style holder, so it should be set before rows are created.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemFourViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemHistoryViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceItemViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceLastViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceSubTitleViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceTitleViewHolder;
import com.pribevan.xsb_service.adapter.viewholder.ServiceViewHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.List;

@NBSInstrumented
public class ServiceAdapter extends BaseRecyclerAdapter {
    /**
     * Only 2 and 3 are recognised; any other value falls back to the four-item layout.
     */
    public int displayMode;

    public void onServiceBind(ServiceBean mData){
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        /**
         * 有数据时多出的一项为最后一个item
         */
        if (count != 0) {
            // Example: 5 beans give 6 rows, and position 5 becomes the footer in getItemViewType.
            count++;
        } else {
            count = super.getItemCount();
        }
        return count;
    }

    public static final int titleLayout = R.layout.item_service_title;
    public static final int subTitleLayout = R.layout.item_service_sub_title;
    public static final int serviceLayout = R.layout.item_service;
    public static final int fourLayout = R.layout.item_service_four;
    public static final int lastLayout = R.layout.item_service_last_item;
    public static final int twoLayout = R.layout.item_service_two;
    public static final int historyLayout = R.layout.item_service_history;

    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, since getData().get(size) would be out of range.
        if (position == getData().size()) {
            return lastLayout;
        }
        ServiceBean serviceBean = (ServiceBean) getData().get(position);
        // Checks run in this order, so a header bean wins over subTitle, and both win over a
        // non-empty use history.
        if (serviceBean.isHeader) {
            return titleLayout;
        }
        if (serviceBean.isSubTitle) {
            return subTitleLayout;
        }
        List<ServiceBean> mHisotry = serviceBean.useHistory;
        if (mHisotry != null && mHisotry.size() > 0) {
            return historyLayout;
        }
        if (displayMode == 2) {
            return twoLayout;
        } else if (displayMode == 3) {
            return serviceLayout;
        }
        return fourLayout;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        setViewData((ServiceViewHolder) holder, (ServiceBean) data, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Tags the row for instrumentation, then routes the RecyclerView entry point through the
        // footer guard below.
        onBindViewHolder((ServiceViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(final BaseRecycleViewHolder holder, int position) {
        onBindViewHolder((ServiceViewHolder) holder, position);
    }

    public void onBindViewHolder(final ServiceViewHolder holder, final int position) {
        // 到最后一项的时候直接返回，不去调用父类的方法
        if (position >= getData().size()) {
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == lastLayout) {
            return new ServiceLastViewHolder(view, viewType);
        }
        if (viewType == titleLayout) {
            return new ServiceTitleViewHolder(view, viewType);
        }
        if (viewType == subTitleLayout) {
            return new ServiceSubTitleViewHolder(view, viewType);
        }
        if (viewType == serviceLayout) {
            return new ServiceItemViewHolder(view, viewType);
        }
        if (viewType == historyLayout) {
            // The history holder keeps the listener present when it is created; a listener set
            // later does not reach holders already built.
            return new ServiceItemHistoryViewHolder(view, viewType,onItemClickListener);
        }
        // Both twoLayout and fourLayout end here, told apart by the displayMode passed in.
        return new ServiceItemFourViewHolder(view, viewType, displayMode);
    }

    protected void setViewData(final ServiceViewHolder holder, final ServiceBean mData, final int position) {
        // The click handler reads the bean back from this tag, so a recycled view reports the bean
        // it was last bound to.
        holder.itemView.setTag(R.id.item_data, mData);
        // Called for every bound row regardless of its type.
        holder.bindHistoryList(mData, position);

        // Only plain service rows get this click; headers, subtitles and history rows do not, and
        // history rows forward clicks through their own nested adapter.
        if (getItemViewType(position) == serviceLayout
                || getItemViewType(position) == fourLayout
                || getItemViewType(position) == twoLayout) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (onItemClickListener != null) {
                        // position is the value captured at bind time, not re-read when the click
                        // happens.
                        onItemClickListener.onItemClick(holder.itemView,
                                holder.itemView.getTag(R.id.item_data), position);
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }
}
