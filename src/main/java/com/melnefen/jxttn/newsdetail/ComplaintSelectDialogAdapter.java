/*
 * Binds each complaint reason to one row of the complaint dialog. The row layout is handed to the
 * base adapter, and convert writes the reason's name into complaint_name_id for each position.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;

import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;

/** The rows of ComplaintSelectDialog: one complaint reason each. */
public class ComplaintSelectDialogAdapter extends SuperBaseAdapter<ComplaintParameterBean> {
    public ComplaintSelectDialogAdapter(Context context) {
        super(R.layout.complaint_select_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder holder, ComplaintParameterBean item, int position) {
        holder.setText(R.id.complaint_name_id, item.getName());
    }
}
