/*
 * Shows advert topics as title-only cells whose width is half the screen width less a margin.
 * addData replaces the list and refreshes the RecyclerView. Binding sets the title, that width and
 * a position tag on the root. onClick reads the tag and passes the matching entry's type and param
 * to AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class AdvertTopicListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Created once in the constructor; addData clears and refills it in place.
     */
    private List<AdvertListBean> mData;
    private Context mContext;

    public AdvertTopicListAdapter(Context mContext) {
        mData = new ArrayList<>();
        this.mContext = mContext;
    }


    /**
     * A null list is ignored; an empty list clears every row.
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
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // The cast holds because onCreateViewHolder only returns topicGroupHolder instances.
        onBindViewHolder((topicGroupHolder) holder, position);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Unlike the sibling adapters, this has no null check on the tag. The listener must only
        // be attached to views tagged with an Integer, as onBindViewHolder does, or the unboxing
        // fails.
        int index = (int) v.getTag();
        AppconfigBase.AdvertgoChannel(mData.get(index).getType(), mData.get(index).getParam(), mContext);
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public void onBindViewHolder(@NonNull @NotNull topicGroupHolder holder, int position) {
        holder.getTitle3().setText(mData.get(position).getTitle());
        // For example, a 1080-pixel screen with space_18 at 54 pixels gives 540 - 54 = 486.
        holder.getRoot().getLayoutParams().width = AppconfigBase.getScreenWidthHeight()[0] / 2 - XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_18);
        holder.getRoot().setTag(position);
        holder.getRoot().setOnClickListener(this);
    }

    @NonNull
    @NotNull
    @Override
    public topicGroupHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new topicGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.freely_news_list_topic_item_layout, parent, false));
    }

    /**
     * Holds the views found once per inflated topic row.
     */
    public static class topicGroupHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;
        private LinearLayout root;

        public topicGroupHolder(View item) {
            super(item);
            img = item.findViewById(R.id.face_id);
            title = item.findViewById(R.id.title_id);
            root = item.findViewById(R.id.root_id);
        }

        public LinearLayout getRoot() {
            return root;
        }

        public TextView getTitle3() {
            return title;
        }
    }
}
