/*
 * Feeds a RecyclerView with one ImageView per drawable resource id in an EmojiGroupDesc. The item
 * count is the length of the group's imageResIds array, and each bound position shows the resource
 * at that same index. Each ViewHolder installs its click handler once when created. On a click it
 * reads the holder's current adapter position and passes the view, that position and the matching
 * resource id to the listener from setOnItemClickListener, then reports the click to the tracking
 * helpers.
 */
package com.tormenix.xsb_richEditText.emojipanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_richEditTex.R;

@NBSInstrumented
public class EmojiGridViewAdapter extends RecyclerView.Adapter {


    private EmojiGroupDesc groupDesc;

    public EmojiGridViewAdapter(EmojiGroupDesc groupDesc){
        this.groupDesc = groupDesc;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tags the row for the tracking helper before the image is bound.
        NBSActionInstrumentation.setRowTagForList(holder,position);
        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        bindImage((ViewHolder)holder,position);
    }

    public void bindImage(@NonNull ViewHolder viewHolder, int position){
        // Position indexes imageResIds directly; RecyclerView keeps it within 0 to length-1
        // because getItemCount returns that length.
        viewHolder.imageView.setImageResource(this.groupDesc.imageResIds[position]);
    }

    @Override
    public int getItemCount() {
        return groupDesc.imageResIds.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.are_emoji_item,parent,false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView  = (ImageView) itemView.findViewById(R.id.rteEmojiItemImageView);

            // Attached once per holder rather than on every bind; it reads itemClickListener and
            // the position at click time, so a listener set after holders exist is still used.
            itemView.setOnClickListener(new View.OnClickListener() {
                @QtDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    ViewHolder localViewHolder = ViewHolder.this;
                    if(itemClickListener!=null){
                        // For the third emoji this gives 2, and the listener receives
                        // imageResIds[2].
                        int position = localViewHolder.getBindingAdapterPosition();
                        itemClickListener.onItemClicked(v,position,groupDesc.imageResIds[position]);
                    }
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Shared by all holders through the enclosing adapter; while it is null, clicks are only
     * tracked.
     */
    OnItemClickListener itemClickListener;

    public interface  OnItemClickListener{
        void onItemClicked(View view,int position,int imageResId);
    }


}
