/*
 * Feeds a RecyclerView with square cells, each showing one emoji image that Glide loads from a
 * path derived from the group's emoji map. The constructor reads the screen width once. bindItem
 * divides that width by the column count to size each cell, then sizes the image from a fixed
 * dimension for base emoji or from the width left after spacing for other emoji. The item count is
 * the map's size, or 0 when the group or its map is null. Each bind sets a click handler that
 * passes the view, current position, group and image path to the listener from
 * setOnItemClickListener, then reports the click to the tracking helpers.
 */
package com.tormenix.xsb_richEditText.emojipanel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.ConstantsKtKt;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.EmojiJsonGroup;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

@NBSInstrumented
public class EmojiJsonGridViewAdapter extends RecyclerView.Adapter {


    private EmojiJsonGroup emojiGroup;
    /**
     * The screen width is read once, when the adapter is built, and used as the grid's total width
     * for every later bind.
     */
    int itemSize;

    public EmojiJsonGridViewAdapter(EmojiJsonGroup emojiGroup) {
        this.emojiGroup = emojiGroup;
        itemSize = DensityUtil.getScreenWidth(XSBCoreApplication.getInstance());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(@NonNull ViewHolder viewHolder, int position) {
        // This is integer division, so a width of 1080 with 7 columns gives 154 per cell and drops
        // the remainder of 2.
        int w = itemSize / emojiGroup.getNumColumns();
        // Relies on the item view already having layout params, which inflating with the parent in
        // onCreateViewHolder provides.
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        layoutParams.height = w;
        layoutParams.width = w;
        viewHolder.itemView.setLayoutParams(layoutParams);

        // The image path is looked up from the position and the group's emoji map.
        String imagePath = ConstantsKtKt.getImagePath(position, emojiGroup.getEmojiMap());
        LogUtils.log("---------EmojiJsonGridViewAdapter----onBindViewHolder--------->" + imagePath);
        // Both calls return the image view's same LayoutParams object, so the width and height set
        // below land on one object and make the image square.
        ViewGroup.LayoutParams layoutParams1 = viewHolder.imageView.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = viewHolder.imageView.getLayoutParams();
        int wh;
        // Base emoji get the fixed R.dimen.emoji_size; other emoji fill their share of the width
        // after spacing.
        if (emojiGroup.getBaseEmoji()) {
            wh = viewHolder.imageView.getResources().getDimensionPixelSize(R.dimen.emoji_size);
        } else {
            // This leaves columns+1 gaps, one before each column and one after the last. With a
            // width of 1080, 4 columns and a 12 px gap, the result is (1080 - 5*12)/4 = 255.
            wh = (itemSize - ((emojiGroup.getNumColumns() + 1)
                    * viewHolder.itemView.getResources().getDimensionPixelSize(R.dimen.emoji_size_other_space))) / emojiGroup.getNumColumns();
        }
        layoutParams2.width = wh;
        layoutParams1.height = wh;
        // Glide ties the request to the image view, so binding a recycled holder replaces its
        // earlier load.
        Glide.with(viewHolder.imageView).load(imagePath).into(viewHolder.imageView);

        // The handler is replaced on every bind so that it captures this position's imagePath.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(viewHolder, imagePath,v));
    }


    @QtDataInstrumented
    private void onItemClick(ViewHolder viewHolder, String imagePath,View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (itemClickListener != null) {
            // The position is read at click time, while imagePath is the value captured when the
            // holder was last bound.
            int position = viewHolder.getBindingAdapterPosition();
            itemClickListener.onItemClicked(v, position, emojiGroup, imagePath);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public int getItemCount() {
        // A null group or a null map yields 0 items, so bindItem is never called for it.
        return emojiGroup != null && emojiGroup.getEmojiMap() != null ? emojiGroup.getEmojiMap().size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.are_emoji_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.rteEmojiItemImageView);
        }
    }

    /**
     * Read at click time by onItemClick; while it is null, clicks are only tracked.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(View view, int position, EmojiJsonGroup emojiGroup, String imagePath);
    }


}
