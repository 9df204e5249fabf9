/*
 * Shows a block of nested news items as a vertical list inside one outer list row. The constructor
 * builds an inner NewsBeanListAdapter. That adapter picks each child's background from this
 * holder's indent mode and nesting flag, and marks each bound item to use its own channel id.
 * bindData feeds the bean's column_news_list into the adapter and toggles the title image, title
 * and more button. For view type 1 it also switches to a card-style header with extra padding.
 * changeBottomLineVisible stores the two line flags and pushes them to the inner adapter; the
 * constructor calls it once with the defaults after the adapter is set.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.NewsHeadView;

public class NewsRecommendNewsVerticalViewHolder extends NewsNoPicViewHolder {
    View.OnClickListener clickListener;
    RecyclerView recyclerView;
    NewsBeanListAdapter adapter;
    /**
     * Last value passed to changeBottomLineVisible as bottomLine; it is forwarded as the first
     * flag of the inner adapter's setBottomLineVisible unless listIndentMode is 1.
     */
    public Boolean bottomLineVisible=true;
    /**
     * 当前item区域是否显示bottomView
     */
    public Boolean showBottomLine = true;
    /**
     * 更多按钮
     */
    public TextView moreView;
    NewsRecommendNewsVerticalViewHolder(View itemView, int viewHolderViewType) {
        super(itemView, viewHolderViewType);
        recyclerView=itemView.findViewById(R.id.rcv_recommend);
        // Vertical scrolling is turned off so the nested list does not scroll on its own inside
        // the outer row.
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter=new NewsBeanListAdapter(itemView.getContext()){
            @Override
            public int getChildItemBackground(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
                // Any other combination, such as indent mode 1 or a holder nested inside another
                // list, gets the plain white color resource instead.
                int resId;
                // 非缩进模式且未嵌套时，子项使用透明背景
                if (NewsRecommendNewsVerticalViewHolder.this.listIndentMode==0&&!NewsRecommendNewsVerticalViewHolder.this.isNestingInside){
                    resId=R.drawable.bg_list_item_transparent;
                }else {
                    resId= R.color.white;
                }
                return resId;
            }



            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Records the row for the instrumentation SDK, then casts and delegates to the
                // typed overload, so every holder this adapter creates must be a
                // NewsBeanViewHolder.
                NBSActionInstrumentation.setRowTagForList(holder,position);
                onBindViewHolder((NewsBeanViewHolder) holder, position);
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The NewsBean is read back from the item view's tag and gets isUseSelfChannelId
                // switched on; a missing or non-NewsBean tag is skipped.
                Object item=holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (item instanceof NewsBean) {
                    ((NewsBean) item).isUseSelfChannelId=true;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        if (tv_title!=null)  tv_title.getPaint().setFakeBoldText(true);
        moreView=itemView.findViewById(R.id.rtv_more);
        // Applies the default flags (both true) now that the adapter exists, so the inner rows get
        // their line settings before the first bind.
        changeBottomLineVisible(bottomLineVisible,showBottomLine);
    }

    /**
     * Asks the inner adapter to find a video single-picture holder among the nested rows; returns
     * null when the layout manager is not a LinearLayoutManager.
     */
    public NewsVideoSinglePicViewHolder getVideoSinglePicHolder(){
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager){
            return adapter.findVideoSinglePicHolder((LinearLayoutManager) recyclerView.getLayoutManager(),recyclerView);

        }
        return null;
    }

    @Override
    public void bindData(int position, final NewsBean bean) {
        super.bindData(position,bean);
        if (isNestingInside){
            itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        }
        // The more button shows only when channel_url is non-empty.
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(bean.channel_url)? View.GONE :View.VISIBLE);

        // The bean's url is overwritten with channel_url when one is given; otherwise url is kept,
        // so from here on the bean carries the channel link in url.
        bean.url=TextUtils.isEmpty(bean.channel_url)?bean.url:bean.channel_url;
        adapter.setData(bean.column_news_list);
        // A non-empty first list picture replaces the text header. The image is loaded and shown
        // only when is_show_list_title is 1. The more button and title are hidden even if
        // channel_url made the more button visible above.
        if(bean.list_pics != null && !bean.list_pics.isEmpty() && !TextUtils.isEmpty(bean.list_pics.get(0))){
            Glide.with(itemView.getContext()).load(bean.list_pics.get(0)).into((ImageView) itemView.findViewById(R.id.nlnlht_title_iv));
            itemView.findViewById(R.id.nlnlht_title_iv).setVisibility(bean.is_show_list_title == 1? View.VISIBLE:View.GONE);
            itemView.findViewById(R.id.rtv_more).setVisibility(View.GONE);
            itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);

        }else {
            // Without a picture, a shown and non-empty list_title keeps the text header and only
            // hides the image; otherwise the stub and image are hidden, but only when viewStub
            // exists.
            if(bean.is_show_list_title != 0 && !TextUtils.isEmpty(bean.list_title)){
                itemView.findViewById(R.id.nlnlht_title_iv).setVisibility(View.GONE);

            }else {
                if (viewStub!=null) {
                    viewStub.setVisibility(View.GONE);
                    itemView.findViewById(R.id.nlnlht_title_iv).setVisibility(View.GONE);
                }
            }
        }
        // View type 1 switches to the card style: inner style 2, item lines on but the end line
        // off, the normal title, stub and bottom line hidden, and the NewsHeadView header shown
        // with the bean's data.
        if (viewHolderViewType==1){
            adapter.styleType =2;
            adapter.setBottomLineVisible(true,false);

            if (tv_title!=null) tv_title.setVisibility(View.GONE);
            if (viewStub!=null) viewStub.setVisibility(View.GONE);
            if (itemView.findViewById(R.id.ninrnvm_bottom_line)!=null) itemView.findViewById(R.id.ninrnvm_bottom_line).setVisibility(View.GONE);

            if (itemView.findViewById(R.id.ninrnvm_title_wenji_nhv)!=null){
                itemView.findViewById(R.id.ninrnvm_title_wenji_nhv).setVisibility(View.VISIBLE);

                ((NewsHeadView)itemView.findViewById(R.id.ninrnvm_title_wenji_nhv)).setData(bean,true);
                ((NewsHeadView)itemView.findViewById(R.id.ninrnvm_title_wenji_nhv)).setTitleTextColor(R.color.mvp_item_title_tab_textColor_black);

            }
            recyclerView.setBackgroundResource(R.drawable.icon_bg_news_card3);
            // Padding is given in dp and converted to pixels for this screen: 10 left and right,
            // 20 top, 35 bottom; at density 2.0 that is 20, 40, 20 and 70 px.
            recyclerView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, itemView.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, itemView.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, itemView.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, itemView.getContext().getResources().getDisplayMetrics()));
           }
        }

    /**
     * Fixed false for every bean; setRtv_zanNum below returns this holder without touching the
     * like number, and shuffle hides ll_zan.
     */
    @Override
    public boolean isShowLl_zanGone(NewsBean testBean) {
        return false;
    }

    @Override
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {
        return NewsRecommendNewsVerticalViewHolder.this;
    }

    @Override
    protected void shuffle(NewsBean bean) {
        NewsCommonUtils.setVisibility(ll_zan, View.GONE);

    }

    /**
     * Sets the listener for news items inside the nested list through setOnNewsItemClickListener;
     * setOnItemClickListener at the end sets the adapter's generic item listener instead.
     */
    public NewsRecommendNewsVerticalViewHolder setItemClickListener(OnItemClickListener onClickListener) {
        adapter.setOnNewsItemClickListener(onClickListener);
        return this;
    }

    /**
     * 修改下划线 样式
     */
    public void changeBottomLineVisible(boolean bottomLine,boolean noMoreLine) {
        // Both flags are stored before the adapter null check, so the fields hold the latest
        // request even when nothing can be applied yet.
        this.showBottomLine=noMoreLine;

        bottomLineVisible=bottomLine;
        if (adapter==null) return;
        // Indent mode 1 turns off both inner flags whatever the arguments and, below, also hides
        // this row's own bottom line; for example, changeBottomLineVisible(true, true) in mode 1
        // leaves no lines.
        if (listIndentMode==1){
            adapter.setBottomLineVisible(false,false);
        }else {
            adapter.setBottomLineVisible(bottomLineVisible,showBottomLine);
        }

        if (!showBottomLine||listIndentMode==1) {
            if (itemView.findViewById(R.id.ninrnvm_bottom_line)!=null)itemView.findViewById(R.id.ninrnvm_bottom_line).setVisibility(View.GONE);
        }

        // A full refresh makes the already bound inner rows redraw with the new line flags.
        adapter.notifyDataSetChanged();

    }

    public NewsRecommendNewsVerticalViewHolder setOnItemClickListener(OnItemClickListener onItemClickListener){
        adapter.setOnItemClickListener(onItemClickListener);
        return NewsRecommendNewsVerticalViewHolder.this;
    }
}
