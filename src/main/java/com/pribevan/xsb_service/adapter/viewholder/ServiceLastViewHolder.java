/*
 * Passes itemView and viewType on; every behaviour comes from ServiceViewHolder.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * 列表末尾
 */
public class ServiceLastViewHolder extends ServiceViewHolder {
    public ServiceLastViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
