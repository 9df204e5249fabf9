/*
 * Binds one benefit row per MineVipGradeItemBean: an image, a title, a message and a status button
 * whose text, color and background follow status, and whose tap opens item.url through JumpUtils.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineVipGradeItemBean;
import com.pribevan.xsb_mine.utils.NewsUtil;

public class MineVipGradeItemAdapter extends BaseRecyclerAdapter<MineVipGradeItemBean, BaseRecycleViewHolder> {
    public MineVipGradeItemAdapter(int xsb_mine_vip_grade_item) {
        super(xsb_mine_vip_grade_item);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder viewHolder, MineVipGradeItemBean item, int position) {
        // INVISIBLE rather than GONE hides the first row's divider while keeping its space.
        NewsUtil.setVisibility(viewHolder.getView(R.id.viewLine), position == 0 ? View.INVISIBLE : View.VISIBLE);
        ImageView imgImg = viewHolder.getView(R.id.imgImg);
        Glide.with(imgImg).load(item.img).into(imgImg);
        viewHolder.setText(R.id.rtvTitle, item.title);
        viewHolder.setText(R.id.rtvMgs, item.msg);
        int status = item.status;
        TextView rtvStatus = viewHolder.getView(R.id.rtvStatus);
        // The defaults match status 0, so any status outside 0 to 2 shows as ready to use.
        int color = R.color.white;
        int bg = R.drawable.xsb_mine_vip_grade_item_status_go_use;
        String txt = "去使用";
        switch (status) {
            case 0:
                bg = R.drawable.xsb_mine_vip_grade_item_status_go_use;
                txt = "去使用";
                break;
            case 1:
                color = R.color.mine_vip_grade_item_status_hasUse;
                // Only the used state changes the text color; expired keeps white on its own
                // background.
                bg = R.drawable.xsb_mine_vip_grade_item_status_has_use;
                txt = "已使用";
                break;
            case 2:
                bg = R.drawable.xsb_mine_vip_grade_item_status_timeout;
                txt = "已过期";
                break;
        }
        // getColor turns the resource id into a color int; setTextColor expects the color itself,
        // not the id.
        rtvStatus.setTextColor(rtvStatus.getResources().getColor(color));
        rtvStatus.setText(txt);
        rtvStatus.setBackgroundResource(bg);
        rtvStatus.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The jump runs for every status, including used and expired.
                JumpUtils.activityJump(v.getContext(), item.url);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
