/*
 * Adapter for the study page's mixed rows. getItemViewType picks a layout id for each block,
 * getViewHolder makes the matching holder, and setViewData hands bean rows to their holder's bind.
 * Rows that are not TorsaDexBaseItemBean, or that carry no data, fall to a spacer row that is
 * never bound.
 */
package com.torsadex.widgetadapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.viewholder.BannerViewHolder;
import com.torsadex.widgetadapter.viewholder.NormalRecyclerViewViewHolder;

/**
 * The study page: one row per block (TorsaDexBaseItemBean); a block's view type is its layout.
 */
public class TorsaDexBaseAdapter extends BaseRecyclerAdapter<Object, BaseRecycleViewHolder> {
    /** A course section. */
    public static final int VIEW_TYPE_NORMAL = R.layout.widget_adapter_item_normal;
    /** A course section that also links to completing the user's data. */
    public static final int VIEW_TYPE_COMPLETE_DATA = R.layout.widget_adapter_item_complete_data;
    /** A looping banner of pictures (type "banner", bannerData). */
    public static final int VIEW_TYPE_BANNER = R.layout.widget_adapter_item_banner;
    /** A row that only takes room (chapters, unknown blocks). */
    public static final int HeaderFooterLayout = R.layout.widget_adapter_item_header_footer;
    /** Course items: two columns, a list, the search grid. */
    public static final int GRID_ITEM_LAYOUT = R.layout.widget_adapter_item_course_grid;
    public static final int LIST_ITEM_LAYOUT = R.layout.widget_adapter_item_course_list;
    public static final int GRID_LAYOUT = R.layout.widget_adapter_item_course_search;

    @Override
    public int getItemViewType(int position) {
        // Banner is tested first because the next test turns any block without data, banners
        // included, into a spacer; a "banner" lacking bannerData is then treated like any other
        // block.
        Object item = getData().get(position);
        if (item instanceof TorsaDexBaseItemBean && TextUtils.equals("banner", ((TorsaDexBaseItemBean) item).type)
                && ((TorsaDexBaseItemBean) item).bannerData != null) {
            return VIEW_TYPE_BANNER;
        }
        if (!(item instanceof TorsaDexBaseItemBean) || ((TorsaDexBaseItemBean) item).data == null) {
            return HeaderFooterLayout;
        }
        // Any type other than "completeData", "poster" included, gets the normal section layout
        // once data is set.
        return TextUtils.equals("completeData", ((TorsaDexBaseItemBean) item).type) ? VIEW_TYPE_COMPLETE_DATA : VIEW_TYPE_NORMAL;
    }

    @Override
    protected BaseRecycleViewHolder getViewHolder(@NonNull View view, int viewType) {
        // The view type is the layout id, so comparing it picks the holder; spacer rows get the
        // plain holder.
        if (viewType == VIEW_TYPE_BANNER) {
            return new BannerViewHolder(view, viewType);
        }
        if (viewType == VIEW_TYPE_NORMAL || viewType == VIEW_TYPE_COMPLETE_DATA) {
            return new NormalRecyclerViewViewHolder(view, viewType);
        }
        return new BaseRecycleViewHolder(view, viewType);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, Object data, int position) {
        // The plain spacer holder fails this test, so non-bean items never reach the cast; only
        // block layouts, which come from beans, are bound.
        if (holder instanceof TorsaDexBaseViewHolder) {
            ((TorsaDexBaseViewHolder) holder).bind((TorsaDexBaseItemBean) data, position);
        }
    }
}
