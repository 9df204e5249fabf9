/*
 * Renders each reply under a comment as a single line of text; the base adapter inflates
 * xsb_mine_item_message_notify_reply and calls setViewData for each reply in its list.
 */
package com.pribevan.xsb_mine.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineMessageNotifyDetailComment;

/** The replies under a notice comment, "writer：text"; it keeps the list's click listener of the comment it is under. */
public class MineMessageNotifyDetailReplayAdapter extends BaseRecyclerAdapter<MineMessageNotifyDetailComment, BaseRecycleViewHolder> {
    private MineMessageNotifyDetailAdapter.OnItemViewClickListener itemClickListener;

    public MineMessageNotifyDetailReplayAdapter() {
        super(R.layout.xsb_mine_item_message_notify_reply);
    }

    public void setItemClickListener(MineMessageNotifyDetailAdapter.OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, MineMessageNotifyDetailComment reply, int position) {
        // Writer and text are joined by a full-width colon, so nickname A with content ok reads
        // A：ok.
        holder.setText(R.id.rtv_reply, reply.nickname + "：" + reply.content);
    }
}
