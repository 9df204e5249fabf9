/*
 * Only passes itemView and viewType to ServiceViewHolder; all behaviour comes from that
 * superclass.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * 四列（或两列）服务
 */
public class ServiceItemFourViewHolder extends ServiceViewHolder {
    public ServiceItemFourViewHolder(View itemView, int viewType, int displayMode) {
        super(itemView, viewType);
    }
}
