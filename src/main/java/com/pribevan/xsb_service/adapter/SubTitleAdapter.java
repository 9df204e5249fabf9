/*
 * Shows a list of subtitle items with single selection. A tap on a row whose tag is a ServiceBean
 * marks that bean selected, clears the others, redraws the list and notifies the ClickListener.
 * setSelectedItem drives the same selection from code, and getSelectedPosition reads it back from
 * the beans' selected flags.
 */
package com.pribevan.xsb_service.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.viewholder.SubTitleHolder;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.List;

@NBSInstrumented
public class SubTitleAdapter extends BaseRecyclerAdapter<ServiceBean, SubTitleHolder> {
    private ClickListener clickListener;

    public SubTitleAdapter(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @QtDataInstrumented
    private void onItemViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The tag is expected to be the row's bean; any other tag skips selection and the
        // callback, leaving only the tracking calls.
        Object object = v.getTag();
        if (object instanceof ServiceBean) {
            ServiceBean mPostBean = (ServiceBean) object;
            // selectBean runs first, so onSyncSelectedState fires before onClick.
            selectBean(mPostBean);
            if (clickListener != null) {
                clickListener.onClick(mPostBean);
            }
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void selectBean(ServiceBean selected) {
        for (ServiceBean bean : getData()) {
            // Uses equals, so every bean equal to the selected one is flagged; getSelectedPosition
            // then reports only the first.
            if (bean.equals(selected)) {
                bean.selected = true;
            } else {
                bean.selected = false;
            }
        }
        // The whole list is refreshed because the previously selected row also changes.
        notifyDataSetChanged();
        if (clickListener != null) {
            clickListener.onSyncSelectedState(selected);
        }
    }

    public int getSelectedPosition() {
        List<ServiceBean> serviceBeans = getData();
        if (serviceBeans!=null&&!serviceBeans.isEmpty()) {
            for (int i = 0; i < serviceBeans.size(); i++) {
                if (serviceBeans.get(i).selected) {
                    return i;
                }
            }
        }
        // -1 means no bean is selected or the list is null or empty.
        return -1;
    }

    @Override
    public SubTitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SubTitleHolder subTitleHolder = new SubTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_title, parent, false), viewType);
        // One listener is set per created holder, so it survives rebinding of recycled views.
        subTitleHolder.itemView.setOnClickListener(SubTitleAdapter.this::onItemViewClick);
        return subTitleHolder;
    }

    @Override
    protected void setViewData(SubTitleHolder holder, ServiceBean bean, int position) {
        holder.bindHistoryList(bean, position);
    }

    public void setSelectedItem(int position) {
        int size = getData().size();
        // Out-of-range positions, including -1 from getSelectedPosition, leave the selection
        // unchanged.
        if (position >= 0 && position < size) {
            ServiceBean selected = getData().get(position);
            selectBean(selected);
        }
    }

    public interface ClickListener {
        void onClick(ServiceBean mBean);

        void onSyncSelectedState(ServiceBean selected);
    }
}
