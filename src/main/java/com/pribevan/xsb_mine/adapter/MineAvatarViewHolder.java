/*
 * A plain holder for a portrait grid cell; it adds nothing to the item view it is given.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A cell of the portrait grid.
 */
public class MineAvatarViewHolder extends RecyclerView.ViewHolder {
    public MineAvatarViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
