/*
 * Shows advert entries as text-only cards with a title and a description line. addData swaps in a
 * whole new list and refreshes the RecyclerView. onBindViewHolder sizes the root from the screen
 * width, fills both texts and tags the root with its position. Clicks come back to this adapter,
 * which uses that tag to look up the entry and hands its type and param to
 * AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AdvertScrollTextItemGroupAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * The same list object serves the adapter's whole life; addData empties and refills it rather
     * than replacing it.
     */
    private List<AdvertListBean> mData;
    private Context mContext;

    public AdvertScrollTextItemGroupAdapter(Context mContext) {
        mData = new ArrayList<AdvertListBean>();
        this.mContext = mContext;
    }


    /**
     * Null input leaves the current rows untouched; an empty list clears them.
     */
    public void addData(List<AdvertListBean> itemList) {
        if (null != itemList) {
            clearData();
            mData.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (null != mData) {
            mData.clear();
        }
    }

    @Override
    public int getItemCount() {
        if (null != mData) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only returns groupHolder instances.
        onBindViewHolder((groupHolder) holder, position);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getTag() != null) {
            // The tag is the bound position, so it indexes mData directly.
            int index = (int) v.getTag();
            AppconfigBase.AdvertgoChannel(mData.get(index).getType(), mData.get(index).getParam(), mContext);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onBindViewHolder(groupHolder holder, int position) {
        // The width passed along is the screen width scaled by 110/267, minus twice the space_8
        // dimension. For example, a 1080-pixel screen with space_8 at 24 pixels gives (int)444.9 =
        // 444, then 444 - 48 = 396. The fixed 136 and 272 go to AppConfig.setViewLayoutViewHeight
        // together with that width.
        AppConfig.setViewLayoutViewHeight(holder.getRoot(), 136, 272, (int) (AppConfig.getScreenWidth() * 110 / 267d) - XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8) * 2);
        holder.getTitle2().setText(mData.get(position).getTitle());
        holder.getRemark().setText(mData.get(position).getDescription());
        // onClick relies on this tag to find the entry.
        holder.getRoot().setTag(position);
        holder.getRoot().setOnClickListener(this);
    }

    @Override
    public groupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new groupHolder(LayoutInflater.from(mContext).inflate(R.layout.advert_list_scrolltext_item_layout, parent, false));
    }

    /**
     * Keeps the title, description and root views found once per inflated card.
     */
    public static class groupHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView remark;
        private RelativeLayout root;

        public groupHolder(View item) {
            super(item);
            title = item.findViewById(R.id.advert_scrolltext_item_title_id);
            remark = item.findViewById(R.id.advert_scrolltext_item_remark_id);
            root = item.findViewById(R.id.advert_scrolltext_item_root_id);
        }

        public TextView getTitle2() {
            return title;
        }

        public TextView getRemark() {
            return remark;
        }

        public RelativeLayout getRoot() {
            return root;
        }

    }
}
