/*
 * Binds one grid cell: it sizes the cover from the screen width and the gap, then loads the cover
 * image and fills in the title and like count. The gap passed in must match the grid's item
 * decoration, or the covers will not fit their columns.
 */
package com.pribevan.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/** A cell of the two-column community video grid: cover (half the width less the gaps), title, likes. */
public class CommunityVideoGridAdapter extends BaseRecyclerAdapter<CommunityVideoBean, BaseRecycleViewHolder> {
    private final int space;

    public CommunityVideoGridAdapter(int layout, int space) {
        super(layout);
        this.space = space;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, CommunityVideoBean data, int position) {
        ImageView cover = holder.itemView.findViewById(R.id.iv_cover);
        // Three gaps are taken off the screen width: two outer ones and two halves in the middle.
        // With 1080 px and space 20: (1080 - 60) / 2 = 510.
        int width = (holder.itemView.getResources().getDisplayMetrics().widthPixels - space * 3) / 2;
        // Height is 4/3 of the width, so 510 gives 680, a 3:4 portrait cover; the params are
        // changed in place before the image loads.
        cover.getLayoutParams().height = width * 4 / 3;
        GlideAppUtils.disPlay(cover.getContext(), data.pic, cover);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(data.thread_title);
        ((TextView) holder.itemView.findViewById(R.id.tv_like_count)).setText(String.valueOf(data.like_count));
    }
}
