/*
 * Passes itemView and viewType to ServiceViewHolder, which supplies all its behaviour.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * 单列服务
 */
public class ServiceItemViewHolder extends ServiceViewHolder {
    public ServiceItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
