/*
 * A category tab in the navigation strip: it binds name and icon like a service row, then mirrors
 * the bean's selected flag onto the view and keeps the bean as the view's tag.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;

import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * 分类导航，选中的分类高亮
 */
public class SubTitleHolder extends ServiceViewHolder {
    public SubTitleHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindHistoryList(ServiceBean mData, int position) {
        super.bindHistoryList(mData, position);
        itemView.setSelected(mData.selected);
        itemView.setTag(mData);
    }
}
