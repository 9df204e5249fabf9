/*
 * Shows service search results in a RecyclerView where the first row uses a title layout and every
 * later row uses a plain service layout, all bound through ServiceViewHolder. setData swaps in the
 * result list and refreshes every row, and getItemCount, bindServiceItem and the click handler
 * read that same items list by position. Tapping a row with a non-empty service_url flags the
 * application as used from search, records the service in user history as a ServiceBean, then
 * opens the URL.
 */
package com.pribevan.xsb_news.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;

import java.util.List;

@NBSInstrumented
public class NewsSearchResultServiceAdapter extends RecyclerView.Adapter {
    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        ImageView cover;
        TextView titleText;


        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.civ_img);
            titleText = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a data change the holder may have no valid position; NO_POSITION means
                    // there is no item to open, so the click is dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    NewsSearchServiceItemBean value = items.get(adapterPosition);
                    // Rows without a service_url do nothing on tap.
                    if (!TextUtils.isEmpty(value.service_url)) {
                        //标记为搜索使用
                        XSBCoreApplication.getInstance().setTag(R.id.item_data_search_use,true);
                        // Only these fields are copied into the ServiceBean, and history is
                        // written before the jump is made.
                        ServiceBean serviceBean = new ServiceBean();
                        serviceBean.id = value.id;
                        serviceBean.pic_url = value.pic_url;
                        serviceBean.name = value.name;
                        serviceBean.service_url = value.service_url;
                        serviceBean.sort_number = value.sort_number;
                        serviceBean.created_at = value.created_at;
                        ServicePresenter.putUserHistory(serviceBean);
                        JumpUtils.activityJump(v.getContext(), value.service_url);
                    }
                }
            });
        }
    }

    public void bindServiceItem(NewsSearchResultServiceAdapter.ServiceViewHolder viewHolder, int position) {
        NewsSearchServiceItemBean value = items.get(position);
        // A non-empty highlight_name is parsed as HTML so its markup renders as styled text;
        // otherwise the plain name is shown.
        if (!TextUtils.isEmpty(value.highlight_name)) {
            viewHolder.titleText.setText(Html.fromHtml(value.highlight_name));
        } else {
            viewHolder.titleText.setText(value.name);
        }
        GlideAppUtils.disPlay(viewHolder.titleText.getContext(), value.pic_url, viewHolder.cover);
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is itself a layout resource id returned by getItemViewType, so it is inflated
        // directly with no mapping step.
        return new ServiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public int getItemCount() {
        return Utils.getSize(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets the title layout: with 4 results, rows 0 to 3 use title, service,
        // service, service, and row 0 is still bound from items.get(0).
        if (position == 0) {
            return R.layout.news_item_search_result_service_title;
        } else {
            return R.layout.news_item_search_result_service;
        }
    }

    /**
     * Kept by reference from setData; every position lookup in this adapter reads this list.
     */
    List<NewsSearchServiceItemBean> items;
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the holder with its row for the instrumentation agent before the normal binding
        // runs.
        NBSActionInstrumentation.setRowTagForList(holder,position);
        bindServiceItem((ServiceViewHolder) holder, position);
    }

    public void setData(List<NewsSearchServiceItemBean> data) {
        items = data;
        // Every row is refreshed because the whole list is replaced at once.
        notifyDataSetChanged();
    }

}
