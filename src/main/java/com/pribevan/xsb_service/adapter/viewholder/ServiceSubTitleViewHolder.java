/*
 * Hands itemView and viewType to ServiceViewHolder, which supplies all behaviour.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * 子分类标题
 */
public class ServiceSubTitleViewHolder extends ServiceViewHolder {
    public ServiceSubTitleViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
