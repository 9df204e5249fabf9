/*
 * Binds one sub-tag, a ChildrenBean of TagsAndChannelsResponse, to a row of the multitype list;
 * createItemView inflates the row layout, and bindItemView writes the sub-tag's tagName into
 * tv_name.
 */
package com.pribevan.xsb_mine.viewbinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pribevan.multitype.BaseViewHolder;
import com.pribevan.multitype.ItemBinder;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;

/** A category row of the tip form's category list: its name. */
public class TextItemBinder extends ItemBinder<TagsAndChannelsResponse.TagsBean.ChildrenBean> {
    @Override
    public void bindItemView(@NonNull BaseViewHolder holder, @NonNull TagsAndChannelsResponse.TagsBean.ChildrenBean item) {
        ((TextView) holder.getView(R.id.tv_name)).setText(item.tagName);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent) {
        // Passing false for attachToRoot lets the list attach the row itself while the row still
        // takes its layout params from parent.
        return inflater.inflate(R.layout.xsb_mine_item_submit_category, parent, false);
    }
}
