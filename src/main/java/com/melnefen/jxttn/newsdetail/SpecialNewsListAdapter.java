/*
 * Shows the news entries of one group as a list of titles. Each row's root is tagged with its
 * position and uses this adapter as its click listener. addData replaces the items and refreshes
 * the list. onClick reads the tag and reports the tap to ClickTracker between the NBS enter and
 * exit calls.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class SpecialNewsListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context mContext;

    private List<ColunmNewsListBean> mData = new ArrayList();

    public SpecialNewsListAdapter(Context context){
        mContext = context;
    }

    /**
     * A null input keeps the current titles; otherwise the list is replaced and every row rebound.
     */
    public void addData(List<ColunmNewsListBean> data){
        if(data!= null){
            clearData();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Makes no notify call, so the caller must refresh; addData does so after refilling the list.
     */
    public void clearData(){
        if(mData != null){
            mData.clear();
        }
    }

    @Override
    public int getItemCount() {
        if(mData != null){
            return mData.size();
        }else {
            return 0;
        }
    }

    /**
     * The fields are private but the enclosing adapter can read them, because this is a nested
     * class.
     */
    public static class topicGroupHolder extends RecyclerView.ViewHolder{
        private TextView title;

        private LinearLayout root;

        public topicGroupHolder(View itemView){
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_id);
            root = (LinearLayout) itemView.findViewById(R.id.title_root_id);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Holders only come from onCreateViewHolder, so the cast holds; the NBS call tags the row
        // first.
        onBindViewHolder((topicGroupHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull @NotNull topicGroupHolder holder, int position) {
        // The title comes straight from the bean; setText(null) shows an empty title.
        holder.title.setText(mData.get(position).getTitle());
        // The tag and listener are reset on each bind, so recycled rows report their current
        // position.
        holder.root.setTag(Integer.valueOf(position));
        holder.root.setOnClickListener(this);
    }

    @NonNull
    @NotNull
    @Override
    public topicGroupHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        return new topicGroupHolder(LayoutInflater.from(mContext).inflate(R.layout.melnefen_column_item_spacial_news_item_layout, parent, false));
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int position;
        // A missing tag fails on unboxing and a non-Integer tag fails on the cast. Either
        // exception is swallowed, so the tracking calls below still run.
        try {
             position  = (Integer) view.getTag();
        }catch (Exception e){

        }
        // Tracking runs for every tap, before the NBS exit call closes the click event.
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
