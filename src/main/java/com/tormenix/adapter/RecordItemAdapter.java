/*
 * Fills one list row per invite record with the friend's name, the invite date and the points.
 */
package com.tormenix.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.tormenix.bean.RecordBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import pribevan.com.xsb_vip.R;

/** One invited (or recalled) friend: name, when, and the points it brought. */
public class RecordItemAdapter extends BaseRecyclerAdapter<RecordBean.InviteesBean, BaseRecycleViewHolder> {
    public RecordItemAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, RecordBean.InviteesBean bean, int position) {
        // invite_time is taken as epoch milliseconds, as Date expects, and shown as a date. Points
        // show only when positive, so 20 becomes +20, while 0 leaves the text empty.
        holder.setText(R.id.tv_name, bean.nick_name)
                .setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(bean.invite_time)))
                .setText(R.id.tv_integral, bean.integral > 0 ? "+" + bean.integral : "");
    }
}
