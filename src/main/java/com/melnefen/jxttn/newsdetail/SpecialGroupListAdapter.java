/*
 * Binds a list of AdvertListBean items, each shown as a banner image above a nested vertical list
 * of that item's news. addData replaces the whole list and refreshes the view. Each bind loads the
 * banner into the image, rebuilds the nested RecyclerView with a SpecialNewsListAdapter, and tags
 * the image with its position. Tapping an image calls this adapter's onClick, which uses the tag
 * to pass the item's type and param to AppconfigBase.AdvertgoChannel.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.melnefen.jxttn.view.SkinImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public class SpecialGroupListAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context mContext;

    int viewW;

    private List<AdvertListBean> mData = new ArrayList();

    public  SpecialGroupListAdapter(Context context){
        mContext = context;
        // Set to 80% of the first value from getScreenWidthHeight(); the bind step computes the
        // same value again locally.
        viewW = (int)(AppconfigBase.getScreenWidthHeight()[0] *0.8);
    }

    /**
     * A null list is ignored and the current items are kept; otherwise the old items are replaced,
     * not appended.
     */
    public void addData(List<AdvertListBean> data){
        if(data!= null){
            clearData();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the RecyclerView, so callers other than addData must refresh it themselves.
     */
    public void clearData(){
        if(mData != null){
            mData.clear();
        }
    }

    @Override
    public int getItemCount() {
        // mData is initialised at declaration and never reassigned, so this returns its size.
        if(mData != null){
            return mData.size();
        }else {
            return 0;
        }
    }

    public static class topicGroupHolder extends RecyclerView.ViewHolder{
        public ConstraintLayout root;
        public SkinImageView image;
        public FrameLayout recycleRoot;

        public topicGroupHolder(View itemView){
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.group_root);
            image = (SkinImageView) itemView.findViewById(R.id.netimg_night_img_id);
            recycleRoot = (FrameLayout) itemView.findViewById(R.id.spacial_recy_id);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Every holder comes from onCreateViewHolder, so the cast to topicGroupHolder holds; the
        // NBS call tags the row before binding.
        onBindViewHolder((topicGroupHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull @NotNull topicGroupHolder holder, int position) {
        int maxviewW = (int)(AppconfigBase.getScreenWidthHeight()[0] *0.8);
        // Sizes the banner before loading it, passing 250, 600 and the 80% width to AppConfig.
        AppConfig.setViewLayoutViewHeight(holder.image, 250, 600, maxviewW);
        final int space = XSBCoreApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_6);
        // The space_6 offset is passed for all four float arguments of display, with
        // default_loading as the placeholder.
        KtUtilsKt.display(holder.image, mData.get(position).getBanner(), R.drawable.default_loading, (float) space,(float) space,(float) space,(float) space, false);
        if (mData.get(position).getNews() != null && !mData.get(position).getNews().isEmpty()){
            // A new RecyclerView and adapter are built on every bind, replacing the ones left by
            // the item this holder showed before.
            holder.recycleRoot.removeAllViews();
            RecyclerView recyclerView = new RecyclerView(mContext);
            SpecialNewsListAdapter adapter = new SpecialNewsListAdapter(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.clearData();
            adapter.addData(mData.get(position).getNews());
            holder.recycleRoot.addView(recyclerView);
        }else {
            // Clearing here keeps a recycled holder from showing the previous item's news.
            holder.recycleRoot.removeAllViews();
        }
        // onClick reads this boxed position back; it is refreshed on every bind.
        holder.image.setTag(Integer.valueOf(position));
        // This one adapter instance is the listener for every banner image.
        holder.image.setOnClickListener(this);
    }

    @NonNull
    @NotNull
    @Override
    public topicGroupHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.jxttn_column_item_special_group_layout, parent, false);
        return new topicGroupHolder(itemView);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // The position comes from the tag set during bind, so it indexes the item whose image was
        // tapped.
        int position = (Integer) view.getTag();
        AppconfigBase.AdvertgoChannel(mData.get(position).getType(),  mData.get(position).getParam(), mContext);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
