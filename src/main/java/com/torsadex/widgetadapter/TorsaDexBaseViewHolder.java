/*
 * Base for study-page block holders: it records a width at construction and leaves bind to each
 * block type.
 */
package com.torsadex.widgetadapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;

/**
 * A block of the study page; itemWidth is the width the block gets (the list's width).
 */
public abstract class TorsaDexBaseViewHolder extends BaseRecycleViewHolder {
    public int itemWidth;

    public TorsaDexBaseViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // This runs inside the constructor, so an override runs before the subclass's own field
        // initialisers.
        initItemView(itemView, viewType);
    }

    public void initItemView(View itemView, int viewType) {
        // Uses the display's full width in pixels.
        itemWidth = itemView.getResources().getDisplayMetrics().widthPixels;
    }

    /** Loads a picture of the block. */
    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public abstract void bind(TorsaDexBaseItemBean bean, int position);
}
