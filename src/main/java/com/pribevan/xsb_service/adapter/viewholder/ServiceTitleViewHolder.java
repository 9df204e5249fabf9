/*
 * Adds nothing to ServiceViewHolder: a category title row binds its name and icon the same way.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

/**
 * 分类标题
 */
public class ServiceTitleViewHolder extends ServiceViewHolder {
    public ServiceTitleViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
