/*
 * Lists live news items and splits them into groups by live-status label, with a label header at
 * the start of each group. Items with list_type 107 use the live single-picture layout, and other
 * items take the shared list's view type. All items are bound through LiveTabViewHolder.
 * setViewData compares each item's label with the previous item's and tags the row with a STICKY_*
 * value under FIRST_STICKY_VIEW, marking the first row, group starts and rows that continue a
 * group.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsSinglePicViewHolder;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsLiveTabFragmentAdapter extends BaseRecyclerAdapter<NewsBean, NewsLiveTabFragmentAdapter.LiveTabViewHolder> {
    public static final int LAYOUT_LIVE = R.layout.news_item_news_tab_list_single_live;
    /**
     * Tag values: the first row of the list, a row whose label differs from the one above, and a
     * row that continues the current group.
     */
    public static final int STICKY_FIRST=1;
    public static final int STICKY_CHANGED=2;
    public static final int STICKY_SAME=3;



    @Override
    protected LiveTabViewHolder getViewHolder(View itemView, int viewType) {
        return new LiveTabViewHolder(itemView, viewType);
    }

    @Override
    protected void setViewData(LiveTabViewHolder holder, NewsBean data, int pos) {
        holder.bindData(pos, data);
        // The secondary view is hidden on every row.
        Utils.setVisibility(holder.secondaryView, View.GONE);

        // The label is the first element of the pair returned for the item's live status; it
        // decides where groups start.
        String text= NewsSinglePicViewHolder.getLiveStatusPair(data.live_status,holder.itemView.getContext()).first;
        if (pos==0){
            Utils.setVisibility(holder.getView(R.id.line),View.GONE);
            Utils.setVisibility(holder.getView(R.id.tv_Sticky),View.VISIBLE);
            holder.setText(R.id.tv_Sticky,text);
            holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, STICKY_FIRST);
        }else {
            // Compares with the item above. Example: labels Live, Live, Ended give FIRST with a
            // header, SAME with no header, then CHANGED with a divider line and header.
            NewsBean oldData=getData().get(pos-1);
            String oldText= NewsSinglePicViewHolder.getLiveStatusPair(oldData.live_status,holder.itemView.getContext()).first;
            if (!TextUtils.equals(text,oldText)){
                Utils.setVisibility(holder.getView(R.id.line),View.VISIBLE);
                Utils.setVisibility(holder.getView(R.id.tv_Sticky),View.VISIBLE);
                holder.setText(R.id.tv_Sticky,text);
                holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, STICKY_CHANGED);
            }else {
                Utils.setVisibility(holder.getView(R.id.line),View.GONE);
                Utils.setVisibility(holder.getView(R.id.tv_Sticky),View.GONE);
                holder.itemView.setTag(R.id.FIRST_STICKY_VIEW, STICKY_SAME);
            }
        }
        // The label also becomes the row's content description, so each row is announced with its
        // group label.
        holder.itemView.setContentDescription(text);
    }

    @Override
    public int getItemViewType(int position) {
        NewsBean bean = getData().get(position);

        // List type 107 marks a live item.
        if (bean.list_type == 107) {//直播
            return LAYOUT_LIVE;
        } else {
            return NewsBeanListAdapter.getViewType(bean);
        }
    }

    public class LiveTabViewHolder extends NewsSinglePicViewHolder {
        public LiveTabViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public int getAspectType(int viewType) {
            // The live layout is mapped to the single-picture view type, so the parent holder
            // picks that type's aspect ratio and width.
            return super.getAspectType(viewType == LAYOUT_LIVE ? NewsBeanListAdapter.SINGLE_PIC_VIEW_TYPE : viewType);
        }

        @Override
        protected int getWidth(int viewType) {
            return super.getWidth(viewType==LAYOUT_LIVE? NewsBeanListAdapter.SINGLE_PIC_VIEW_TYPE:viewType);
        }
    }
}
