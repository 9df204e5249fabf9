/*
 * Binds a news item whose column_news_list is shown as a grid of image-and-title cells inside a
 * nested RecyclerView. On each bind, bindData picks the column count from the list size and
 * custom_show_num, trims the list through getDisplayedNews, then builds a new GridLayoutManager
 * and adapter. The item decoration made in the constructor reads showType, spanCount and newsCount
 * at layout time, so bindData must set those fields before the grid lays out. Each cell is drawn
 * by NewsHorizontalViewPagerViewHolder.bindHorizontalItem with the listener given through
 * setItemClickListener.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * <p>
 * Title:四图
 * </p>
 */
public class NewsFourItemViewHolder extends NewsNoPicViewHolder {


    /**
     * Number of rows kept when show_type is 1: the list is cut to custom_show_num * showMultiplier
     * items, for example 3 per row times 2 gives 6.
     */
    public int showMultiplier = 2;

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RoundedCorners roundedCorners;
    OnItemClickListener<NewsBean> itemClickListener;
    /**
     * 每行的图片个数
     */
    int spanCount;
    /**
     * 栏目新闻数量
     */
    int newsCount;
    int spacing;
    int showType = 1;
    private final View rootView;

    /**
     * @param viewHolderViewType 控制样式
     */
    NewsFourItemViewHolder(View itemView, int viewHolderViewType) {
        super(itemView, viewHolderViewType);

        recyclerView = itemView.findViewById(R.id.rcv_item);
        recyclerView.setNestedScrollingEnabled(false);
        int radius = (int) (itemView.getResources().getDimension(R.dimen.new_news_list_img_radios));
        // Glide's RoundedCorners rejects a radius of zero or less, so a non-positive dimension
        // falls back to 1 pixel.
        roundedCorners = new RoundedCorners(radius > 0 ? radius : 1);
        spacing = DensityUtil.dip2px(itemView.getContext(), 10.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // show_type 1：只有第一行下方留间距；show_type 2：每项下方都留间距
                if (showType == 1) {
                    // Example with show_type 1, spanCount 3 and newsCount 7: positions 0 to 2 get
                    // spacing below and position 3 onward gets none, so only the first row is
                    // separated; with newsCount 3 or less no cell gets spacing.
                    if (newsCount <= spanCount) {
                        outRect.bottom = 0;
                    } else {
                        if (childAdapterPosition >= spanCount) {
                            outRect.bottom = 0;
                        } else {
                            outRect.bottom = spacing;
                        }
                    }
                } else if (showType == 2) {
                    outRect.bottom = spacing;
                }
            }
        });
        rootView = itemView.findViewById(R.id.root_view);
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean item) {
        return false;
    }

    /**
     * Returns the items the grid shows and, as a side effect, stores the full list size in
     * newsCount for the decoration. With show_type 1 a longer list is cut to custom_show_num *
     * showMultiplier items, and a negative product is clamped to 0. Other show types, or a list no
     * longer than the cap, return the list itself, which may be null.
     */
    public List<NewsBean> getDisplayedNews(NewsBean item) {
        List<NewsBean> column_news_list = item.column_news_list;
        newsCount = column_news_list == null ? 0 : column_news_list.size();
        if (item.show_type == 1) {
            int showCount = Math.max(0, item.custom_show_num * showMultiplier);
            if (newsCount > showCount && newsCount != 0) {
                return item.column_news_list.subList(0, showCount);
            }
        }
        return item.column_news_list;
    }

    @Override
    public void bindData(int pos, NewsBean item) {
        super.bindData(pos, item);
        showType = item.show_type;
        // 卡片样式
        if (viewHolderViewType == 1) {
            int pd = resources.getDimensionPixelSize(R.dimen.DIMEN_30DP);
            int pxh = resources.getDimensionPixelSize(R.dimen.DIMEN_15DP);
            rootView.setPadding(0, 0, 0, 0);
            recyclerView.setPadding(pxh, pd, pxh, pd);
            recyclerView.setBackgroundResource(R.drawable.news_bg_card_style);
        } else {
            int padding = resources.getDimensionPixelSize(R.dimen.new_news_img_item_space);
            recyclerView.setPadding(padding, 0, padding, 0);
            rootView.setPadding(0, padding, 0, 0);
            recyclerView.setBackground(null);
        }

        // Columns are the list size capped at custom_show_num. For example, 5 items with
        // custom_show_num 3 give 3 columns and 2 items give 2. An empty or null list, or a
        // non-positive custom_show_num, ends at 1 column through the check below.
        spanCount = item.column_news_list == null || item.column_news_list.size() == 0 ? 1 : Math.min(item.column_news_list.size(), item.custom_show_num);

        if (spanCount <= 0) {
            spanCount = 1;
        }

        layoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        final BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(getDisplayedNews(item), R.layout.news_layout_news_list_horizontal_img_text) {
            @Override
            protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, NewsBean item, int position) {
                ViewGroup.LayoutParams layoutParams = baseRecycleViewHolder.itemView.getLayoutParams();
                // Each cell takes an equal share of the width left after the inherited itemPadding
                // on both sides, for example (1080 - 2 * 30) / 3 = 340 pixels for 3 columns.
                layoutParams.width = ((int) (screenWidth - itemPadding * 2)) / spanCount;
                baseRecycleViewHolder.itemView.setLayoutParams(layoutParams);
                NewsHorizontalViewPagerViewHolder.bindHorizontalItem(NewsFourItemViewHolder.this, baseRecycleViewHolder.itemView, item, itemClickListener, roundedCorners, pos, position);
                // A custom title colour applies only when list_title_color is non-empty.
                // Color.parseColor throws on a malformed value, which is logged and leaves the
                // colour unchanged.
                if (!TextUtils.isEmpty(item.list_title_color)) {
                    try {
                        TextView tvHorizontalTitle = baseRecycleViewHolder.itemView.findViewById(R.id.tv_horizontalTitle);
                        tvHorizontalTitle.setTextColor(Color.parseColor(item.list_title_color));
                    } catch (Exception e) {
                        LogUtils.logError(e.getMessage());
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public NewsFourItemViewHolder setItemClickListener(OnItemClickListener<NewsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }


    @Override
    public int getItemBackground(@Nullable NewsBean object, int viewType) {
        // Returns 0 instead of the superclass's background when the item carries its own
        // background_color.
        if (object != null && !TextUtils.isEmpty(object.background_color)) {
            return 0;
        }
        return super.getItemBackground(object, viewType);
    }

}
