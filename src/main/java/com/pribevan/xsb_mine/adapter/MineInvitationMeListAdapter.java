/*
 * Fills each invited-me row from an Inviter: the name text from nick_name, and the portrait loaded
 * from image_url through ImageUtil, with the default avatar resource passed in.
 */
package com.pribevan.xsb_mine.adapter;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse.Inviter;
import com.pribevan.xsb_mine.utils.ImageUtil;

/**
 * Rows of the invited-me list: portrait and nickname.
 */
public class MineInvitationMeListAdapter extends BaseRecyclerAdapter<Inviter, BaseRecycleViewHolder> {

    public MineInvitationMeListAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Inviter inviter, int position) {
        holder.setText(R.id.tv_name, inviter.nick_name);
        // The mipmap passed to ImageUtil.disPlay is the default avatar for this row.
        ImageUtil.disPlay(holder.itemView.getContext(), inviter.image_url, holder.getView(R.id.iv_portrait), R.mipmap.xsb_mine_default_avatar);
    }
}
