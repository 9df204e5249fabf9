/*
 * A RecyclerView row holder that makes the binding's root its item view and keeps the binding, so
 * rows use its typed views.
 */
package com.pribevan.xsb_mine.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A row holder that keeps its view binding.
 */
public class BaseBindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
    public final VB binding;

    public BaseBindingViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
