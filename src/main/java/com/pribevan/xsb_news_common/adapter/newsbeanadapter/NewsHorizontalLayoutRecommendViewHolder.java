/*
 * Binds a news item whose column_news_list is shown as a horizontal marquee row, with up to five
 * cells sharing the screen width. bindData points item.url at channel_url, sets looping from
 * cycle_carousel, then hands the item and its list to the adapter. getItemCount and
 * onBindViewHolder read newsBean, so setNewsBean must run before the adapter is asked for its
 * count. When looping, the adapter reports a far larger count and maps each position back onto the
 * real list with a modulo.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;
import com.selrovel.core.common.glide.GlideApp;

/**
 * <p>
 * Title:横向排列，全部滚动显示
 * </p>
 */
public class NewsHorizontalLayoutRecommendViewHolder extends NewsNoPicViewHolder {

    /**
     * Number of cells that fill the screen width; itemWidth is the width of one such cell.
     */
    int columnCount = 5;
    private NewsHorizontalLayoutAdapter adapter;
    int itemWidth;
    RoundedCorners roundedCorners;
    public MarqueeRecyclerView marqueeRecyclerView;

    NewsHorizontalLayoutRecommendViewHolder(View itemView, int viewHolderViewType) {
        super(itemView, viewHolderViewType);
        //取viewPager的截断的最大字数
        titleLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);

        marqueeRecyclerView = itemView.findViewById(R.id.marqueeRecyclerView_horizontal);
        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        marqueeRecyclerView.setAdapter(adapter);
        marqueeRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Example: a 1080-pixel screen with new_news_img_item_space of 30 gives (1080 - 60) / 5 =
        // 204 pixels.
        itemWidth = ((int) (screenWidth - itemView.getResources().getDimension(R.dimen.new_news_img_item_space) * 2)) / columnCount;
        int radius = (int) (itemView.getResources().getDimension(R.dimen.new_news_list_img_radios));
        // Glide's RoundedCorners rejects a radius of zero or less, so 1 pixel is the floor.
        roundedCorners = new RoundedCorners(radius > 0 ? radius : 1);
    }

    int titleLength;

    public NewsHorizontalLayoutRecommendViewHolder setItemClickListener(OnItemClickListener<NewsBean> itemClickListener) {

        // A null listener is ignored, keeping any earlier one.
        if (itemClickListener != null)
            adapter.setOnItemClickListener(itemClickListener);
        return this;
    }

    @Override
    public void bindData(int pos, NewsBean item) {
        LogUtils.logMessage("-------------NewsHorizontalLayoutRecommendViewHolder----------->");
        // Set before super.bindData so whatever the superclass does with url already sees
        // channel_url.
        item.url = item.channel_url;
        marqueeRecyclerView.setCanLoop(item.cycle_carousel);
        super.bindData(pos, item);
        // Must come before setData, because getItemCount reads newsBean.cycle_carousel.
        adapter.setNewsBean(item);
        adapter.setData(item.column_news_list);
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }

    @Override
    public void setItemMargin(boolean hasMargin) {
        super.setItemMargin(hasMargin);
        //适配间距变化
        itemWidth = ((int) (screenWidth - itemView.getResources().getDimension(R.dimen.new_news_img_item_space) * 2)) / columnCount;
        itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);

    }

    @NBSInstrumented
    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter {
        NewsBean newsBean;

        public void setNewsBean(NewsBean newsBean) {
            this.newsBean = newsBean;
        }

        NewsHorizontalLayoutAdapter(int itemLayoutId) {
            super(itemLayoutId);
        }

        /**
         * With cycle_carousel the real count is multiplied by 100000, so 4 items report 400000;
         * onBindViewHolder maps positions back with position % real count.
         */
        @Override
        public int getItemCount() {
            // 循环轮播时放大条目数
            return newsBean.cycle_carousel ? super.getItemCount() * 10000 * 10 : super.getItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Tags the row for the NBS instrumentation, then forwards to the typed overload below,
            // which sizes the cell and binds the real position.
            NBSActionInstrumentation.setRowTagForList(holder, position);
            onBindViewHolder((BaseRecycleViewHolder) holder, position);
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
            // The adapter is raw-typed, so this generic hook casts the data to NewsBean and calls
            // the typed setViewData.
            setViewData(holder, (NewsBean) data, position);
        }

        /**
         * 可以获取到点击的 View，可以通过 setTag 拿到想要的数据做相应的处理
         *
         * @param v 被点击的View
         */
        @Override
        public void onItemClick(View v) {
            super.onItemClick(v);
            if (v != null) {
                Object item = v.getTag(R.id.xsb_view_tag_item);
                NewsBeanListAdapter.onNewsItemClick(item, v);
                // Besides the generic handling, a NewsBean tap is reported as a recommend click.
                // Its bannerId joins the module or tab name, the adapter position and the item
                // position tag (-1 when absent), for example "Local-4-2".
                if (newsBeanListAdapter instanceof NewsBeanListAdapter && item instanceof NewsBean) {
                    NewsBean newsBean = (NewsBean) item;
                    Object pos = v.getTag(R.id.xsb_view_tag_item_position);
                    int position = -1;
                    if (pos instanceof Integer) {
                        position = ((Integer) pos).intValue();
                    }
                    NewsBeanListAdapter listAdapter = (NewsBeanListAdapter) newsBeanListAdapter;
                    NewsTab newsTab = listAdapter.getNewsTab();
                    String bannerName = TextUtils.isEmpty(listAdapter.moduleName) ? (newsTab == null ? "" : newsTab.name) : listAdapter.moduleName;
                    String bannerId = bannerName + "-" + getAdapterPosition() + "-" + position;
                    NewsBeanListAdapter.onRecommendItemClick(v.getContext(), "普通推荐位", bannerId, listAdapter.moduleId, newsBean, listAdapter.getNewsTab());
                }
            }
        }


        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            //初始数量
            int dataCount = newsBean.column_news_list == null ? 0 : newsBean.column_news_list.size();
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Spreads the width of five cells over the item count, capped at five. With itemWidth
            // 204, 3 items give 204 * 5 / 3 = 340 each, and 8 items give 204, so the cells beyond
            // five scroll.
            layoutParams.width = itemWidth * columnCount / Math.min(dataCount, 5);
            holder.itemView.setLayoutParams(layoutParams);
            // The position is reduced modulo the real list size, so a looping position such as
            // 400005 with 4 items binds item 1.
            super.onBindViewHolder(holder, position % super.getItemCount());
        }

        protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, NewsBean entity, int position) {
            // Each bound entity is flagged isUseSelfChannelId, which changes the shared NewsBean
            // itself.
            entity.isUseSelfChannelId = true;
            ImageView imgView = baseRecycleViewHolder.getView(R.id.civ_horizontal);
            String url = NewsCommonUtils.isListEmpty(entity.list_pics) ? null : entity.list_pics.get(0);
            // Missing or failing images show topic_defalut_pic, and each image is cropped with the
            // shared roundedCorners.
            GlideApp.with(imgView.getContext()).load(url)
                    .error(R.mipmap.topic_defalut_pic)
                    .placeholder(R.mipmap.topic_defalut_pic)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(imgView);
            RoundTextView textView = baseRecycleViewHolder.getView(R.id.tv_horizontalTitle);
            // stringLength is inherited; titles over titleLength use the two-argument setText with
            // that limit.
            if (stringLength(entity.list_title) > titleLength)
                textView.setText(entity.list_title, titleLength);
            else
                textView.setText(entity.list_title);

        }
    }
}
