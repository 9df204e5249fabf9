/*
 * Binds one notice per row of a recycler list: the base adapter inflates the layout passed to the
 * constructor and calls setViewData with the notice at each position.
 */
package com.pribevan.xsb_mine.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineMessageNotifyBean;

/**
 * Rows of the notice list: title, text (a rich text's words, as the detail page shows them), time,
 * and a dot while the notice is unread.
 */
public class MineMessageNotifyAdapter extends BaseRecyclerAdapter<MineMessageNotifyBean, BaseRecycleViewHolder> {

    public MineMessageNotifyAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineMessageNotifyBean bean, int position) {
        holder.setText(R.id.tv_title, bean.title);
        holder.setGone(R.id.tv_title, TextUtils.isEmpty(bean.title));
        // Html.fromHtml drops the markup so only the words show, and trim removes the line breaks
        // that block tags leave at the ends; a null content shows as empty text.
        holder.setText(R.id.tv_content, bean.content == null ? "" : Html.fromHtml(bean.content).toString().trim());
        // DateFormat.format reads created_at as milliseconds since the epoch; 0 or a negative time
        // leaves the field empty rather than showing 1970.
        holder.setText(R.id.tv_time, bean.created_at > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", bean.created_at) : "");
        // Only readed == 1 hides the dot; 0 or any other value keeps it shown.
        holder.getView(R.id.view_point).setVisibility(bean.readed == 1 ? View.GONE : View.VISIBLE);
    }
}
