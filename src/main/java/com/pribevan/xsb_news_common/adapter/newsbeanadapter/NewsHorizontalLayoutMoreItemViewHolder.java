/*
 * Binds a news item whose column_news_list is shown as one horizontally scrolling row of
 * image-and-title cells. The constructor builds the RecyclerView, its single
 * NewsHorizontalLayoutAdapter and a spacing decoration once, and each bindData only swaps the
 * adapter's data. Clicks on a cell go to the listener given through setItemClickListener. When the
 * owning list adapter is a NewsBeanListAdapter, the adapter's onItemClick also reports them as a
 * recommend-slot click.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * <p>
 * Title:横向排列，全部滚动显示
 * </p>
 */
public class NewsHorizontalLayoutMoreItemViewHolder extends NewsNoPicViewHolder {

    private NewsHorizontalLayoutAdapter adapter;

    NewsHorizontalLayoutMoreItemViewHolder(View itemView, int viewHolderViewType) {
        super(itemView, viewHolderViewType);
        //取viewPager的截断的最大字数
        titleLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        int itemSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        RecyclerView recyclerView = itemView.findViewById(R.id.xrv_item_news);

        adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img_text);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell, the last one included, gets itemSpace to its right, so the row ends
                // with a trailing gap.
                outRect.right = itemSpace;
            }
        });
    }

    /**
     * Title length limit read from an integer resource in the constructor; setViewData cuts longer
     * titles to it.
     */
    int titleLength;

    /**
     * Does nothing for a null ImageView. Otherwise it hands loading to GlideAppUtils.disPlay,
     * which also receives a null URL when the item has no pictures.
     */
    void loadImage(ViewGroup parent, ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }

        GlideAppUtils.disPlay(imgView.getContext(),url,imgView);
    }

    @Override
    public void bindData(int pos, NewsBean item) {
        super.bindData(pos, item);

        LogUtils.logMessage("-------------NewsHorizontalLayoutMoreItemViewHolder----------->");
        // Only the data changes per bind; the adapter and layout manager are reused from the
        // constructor.
        adapter.setData(item.column_news_list);
    }

    public NewsHorizontalLayoutMoreItemViewHolder setItemClickListener(OnItemClickListener<NewsBean> itemClickListener) {

        // A null listener is ignored, so one set earlier stays on the adapter.
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }
        return this;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
        NewsHorizontalLayoutAdapter(int itemLayoutId) {
            super(itemLayoutId);
        }

        /**
         * 可以获取到点击的 View，可以通过 setTag 拿到想要的数据做相应的处理
         *
         * @param v 被点击的View
         */
        @Override
        public void onItemClick(View v) {
            super.onItemClick(v);
            // After the generic news click handling, a NewsBean tap is also reported as a
            // recommend click. The position tag defaults to -1 when missing or not an Integer, and
            // the banner name is moduleName, else the tab name, else empty. Example: empty
            // moduleName, tab "Local", holder position 4 and item position 2 give bannerId
            // "Local-4-2".
            if (v != null) {
                Object item = v.getTag(R.id.xsb_view_tag_item);
                NewsBeanListAdapter.onNewsItemClick(item, v);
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
        protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, NewsBean entity, int position) {
            ImageView imgView = baseRecycleViewHolder.getView(R.id.civ_horizontal);
            // Only the first picture is used; an empty list passes null to loadImage.
            String url = NewsCommonUtils.isListEmpty(entity.list_pics) ? null : entity.list_pics.get(0);
            RoundTextView textView = baseRecycleViewHolder.getView(R.id.tv_horizontalTitle);
            loadImage((ViewGroup) imgView.getParent(), imgView, url);

            // stringLength is inherited; titles over titleLength go through the two-argument
            // setText, which takes the limit.
            if (stringLength(entity.list_title) > titleLength)
                textView.setText(entity.list_title, titleLength);
            else
                textView.setText(entity.list_title);

        }
    }
}
