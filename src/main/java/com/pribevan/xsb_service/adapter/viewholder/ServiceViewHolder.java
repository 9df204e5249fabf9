/*
 * Fills one row of the service grid from a ServiceBean. Subclasses for title rows and tabs extend
 * bindHistoryList rather than replacing it, so name and icon binding stays in one place.
 */
package com.pribevan.xsb_service.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.utils.ImageUtils;

/**
 * A row of the service page: shows the bean's name and icon where its layout has them.
 */
public class ServiceViewHolder extends BaseRecycleViewHolder {
    public ServiceViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    /**
     * position is not read. Views are looked up by id on every bind instead of being cached, so
     * any layout given to the constructor works.
     */
    public void bindHistoryList(ServiceBean mData, int position) {
        TextView title = itemView.findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(mData.name);
        }
        ImageView icon = itemView.findViewById(R.id.civ_img);
        if (icon != null) {
            // The image goes through ImageUtils, which passes it to the app's Glide helper with
            // the row's own context.
            ImageUtils.loadImage(itemView.getContext(), mData.pic_url, icon);
        }
    }
}
