/*
 * Shows a column's child news as swipeable pages. bindData splits the item list into pages of
 * itemSize with Guava and hands them to a ViewPager2 adapter, where each page holds a grid
 * RecyclerView. It also builds one radio-button indicator per page, and the page callback keeps
 * the indicator in step. A click on a grid item goes to the listener from setItemClickListener,
 * then to reportClick for analytics, while applyMargins gives the banner style its own spacing and
 * background.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.torvavel.news.analytics.Analytics;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.collect.Lists;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.utils.DensityUtil;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

import java.util.List;

public class NewsHorizontalViewPager2ViewHolder extends NewsNoPicViewHolder {
    /**
     * Container whose margins, padding and background applyMargins sets.
     */
    private final View parentView;
    /**
     * Items per page, and also the grid column count, read from an integer resource.
     */
    public int itemSize;
    /**
     * Shared by every page's image loads.
     */
    RoundedCorners roundedCorners;

    private ViewPager2 viewPager;
    private RadioGroup pointGroup;
    /**
     * Nonzero selects one of the two indicator point layouts in bindData, zero the other.
     */
    private int pointStyle;
    /**
     * Read at click time, so a listener set after the pages were bound still applies.
     */
    private OnItemClickListener itemClickListener;
    ViewPagerAdapter pagerAdapter;

    NewsHorizontalViewPager2ViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        viewPager = itemView.findViewById(R.id.mvp_horizontal);
        pointGroup = itemView.findViewById(R.id.ll_point);
        parentView = itemView.findViewById(R.id.ll_parent);
        pointStyle = resources.getInteger(R.integer.news_NewsHorizontalViewPager2ViewHolder_point_style);
        //影响每行个数
        itemSize = resources.getInteger(R.integer.NewsHorizontalViewPagerViewHolder_ItemSize);

        int newsListImgRadios = (int) itemView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        // Kept at least 1 because Glide's RoundedCorners rejects a radius that is not positive.
        if (newsListImgRadios <= 0) {
            newsListImgRadios = 1;
        }
        roundedCorners = new RoundedCorners(newsListImgRadios);
        viewPager.setAdapter(pagerAdapter = new ViewPagerAdapter());
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // 页面切换完成时调用，position为切换到的页面position
                if (pointGroup.getChildCount() > 0) {
                    // Skips a page with no matching point, as before bindData has built them;
                    // checking a button inside the RadioGroup unchecks the previous one.
                    if (position < pointGroup.getChildCount()) {
                        View childAt = pointGroup.getChildAt(position);
                        if (childAt instanceof RadioButton) {
                            ((RadioButton) childAt).setChecked(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends an analytics event for a clicked NewsBean and does nothing for other data; the page
     * name comes from the nearest BaseTitleFragment's tab.
     */
    public static void reportClick(Object data, View view) {
        if (data instanceof NewsBean) {
            NewsBean item = (NewsBean) data;
            Fragment fragment = BaseFragment.findAttachFragmentByView(view);
            MainTabBean tabBean = null;
            if (fragment instanceof BaseTitleFragment) {
                tabBean = ((BaseTitleFragment) fragment).getMainTabBean();
            }
            // Falls back to the parent, then the grandparent fragment, stopping at the first tab
            // bean found; with none, a fixed default name is sent.
            if (tabBean == null && fragment != null && fragment.getParentFragment() instanceof BaseTitleFragment) {
                tabBean = ((BaseTitleFragment) fragment.getParentFragment()).getMainTabBean();
            }
            if (tabBean == null && fragment != null && fragment.getParentFragment() != null && fragment.getParentFragment().getParentFragment() instanceof BaseTitleFragment) {
                tabBean = ((BaseTitleFragment) fragment.getParentFragment().getParentFragment()).getMainTabBean();
            }
            Analytics.create(view.getContext(), "C0001", tabBean == null ? "首页" : tabBean.tabName, false)
                    .setEventName("推荐位点击")
                    .setObjectId(item.mlf_id)
                    .setChannelId(item.channel_id)
                    .setChannelName(item.channel_name)
                    .setTitle(item.list_title)
                    .setUrl(item.url)
                    .build()
                    .send();
        }

    }

    /**
     * Both branches set margin, padding and background, so a recycled holder loses the banner look
     * when bound to another style.
     */
    private void applyMargins(NewsBean newsBean) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) parentView.getLayoutParams();
        int margin = 0;
        int padding = 0;
        /**
         * 此处只做banner的margin样式
         */
        if (newsBean.style_type == 2) {
            // Banner style 2 gets 14dp side margins, the same top and bottom padding, and its own
            // background.
            margin = resources.getDimensionPixelSize(R.dimen.DIMEN_14DP);
            padding = resources.getDimensionPixelSize(R.dimen.DIMEN_14DP);
            parentView.setBackgroundResource(R.drawable.icon_news_item_banner_bg);
        } else {
            parentView.setBackground(null);
        }

        marginLayoutParams.setMarginStart(margin);
        marginLayoutParams.setMarginEnd(margin);
        parentView.setPadding(0, padding, 0, padding);
        parentView.setLayoutParams(marginLayoutParams);
    }


    @Override
    public void bindData(int position, final NewsBean bean) {
        super.bindData(position, bean);
        applyMargins(bean);
        // Example: 7 items with itemSize 4 give pages of 4 and 3; a null list gives no pages.
        List<List<NewsBean>> data = bean.column_news_list == null ? null : Lists.partition(bean.column_news_list, itemSize);
        pagerAdapter.setPages(data);
        // Old points are removed first so their count matches the new page count.
        pointGroup.removeAllViews();
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View point = LayoutInflater.from(itemView.getContext()).inflate(pointStyle != 0 ? R.layout.news_item_viewpager_item_point_line_point : R.layout.news_item_viewpager_item_point_line_no_radius, pointGroup, false);
                pointGroup.addView(point);
            }
            // If the current page is past the new page count, getChildAt returns null and no point
            // is checked.
            View childAt = pointGroup.getChildAt(viewPager.getCurrentItem());
            if (childAt instanceof RadioButton) {
                ((RadioButton) childAt).setChecked(true);
            }
        }
        // A single page shows no indicator.
        NewsCommonUtils.setVisibility(pointGroup, pointGroup.getChildCount() > 1 ? View.VISIBLE : View.GONE);

    }

    void loadImage(ViewGroup container, ImageView mImg, String imgs) {
        if (mImg == null) {
            return;
        }
        GlideAppUtils.disPlay(mImg.getContext(), imgs, mImg);
    }

    public NewsHorizontalViewPager2ViewHolder setItemClickListener(OnItemClickListener<NewsBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean bean) {
        return false;
    }


    public class ViewPagerAdapter extends RecyclerView.Adapter {
        /**
         * Each inner list is one page; null means no pages.
         */
        List<List<NewsBean>> pages;

        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView recyclerView;
            GridLayoutAdapter gridAdapter;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                recyclerView = itemView.findViewById(R.id.rlvContent);
                ViewHolder self = this;
                // Each page holder keeps one grid adapter, reused whenever that page is rebound.
                gridAdapter = new GridLayoutAdapter();
                gridAdapter.setOnItemClickListener((view, o, position) -> {
                    self.onItemClick(view, (NewsBean) o, position);
                });
            }

            private void onItemClick(View view, NewsBean o, int position) {
                if (itemClickListener != null) {
                    // A click is dropped when there is no listener or when ClickTracker reports a
                    // double click; otherwise the listener runs before the analytics report.
                    if (ClickTracker.isDoubleClick()) {
                        return;
                    }
                    itemClickListener.onItemClick(view, o, position);
                    reportClick(o, view);
                }
            }
        }

        public void bindPage(@NonNull ViewHolder holder, int position) {
            // Pages come from Guava's partition, so none of them is empty.
            List<NewsBean> items = pages.get(position);
            holder.gridAdapter.setData(items);
            // A single page uses only as many columns as it has items, so 3 items with itemSize 4
            // fill 3 columns; with more pages every page keeps itemSize columns so a short last
            // page lines up with the rest.
            int col = getItemCount() <= 1 ? Math.min(items.size(), itemSize) : itemSize;
            if (col >= 1) {
                // Images are sized by the first page's length, which equals itemSize whenever
                // there is more than one page.
                if (pages.size() > 0) {
                    holder.gridAdapter.columnCount = pages.get(0).size();
                } else {
                    holder.gridAdapter.columnCount = -1;
                }
            } else {
                holder.gridAdapter.columnCount = -1;
            }
            // A new layout manager is set on each bind so the span count follows col.
            GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), col);
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setAdapter(holder.gridAdapter);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_news_list_horizontal_layout_viewpager2_item_recyclerview, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return pages == null ? 0 : pages.size();
        }

        public void setPages(List<List<NewsBean>> pages) {
            this.pages = pages;
            // Rebinds every page, since no finer change is reported.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            bindPage((ViewHolder) holder, position);
        }

        public class GridLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

            public GridLayoutAdapter() {
                super(R.layout.news_layout_news_list_horizontal_viewpager2_img_text);
            }

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, NewsBean data, int position) {


                ImageView horizontal = holder.getView(R.id.civ_horizontal);
                // Loads the item picture with the shared rounded corners, using the default
                // picture as placeholder and error image.
                GlideApp.with(horizontal.getContext())
                        .load(data.getImagePic())
                        .error(R.mipmap.topic_defalut_pic)
                        .placeholder(R.mipmap.topic_defalut_pic)
                        .apply(RequestOptions.bitmapTransform(roundedCorners)) //圆角
                        .into(horizontal);
                String title = data.list_title;
                if (title != null) {
                    // Turns the two-character backslash-n sequence in the title into a real line
                    // break.
                    if (title.contains("\\n")) {
                        title = title.replace("\\n", "\n");
                    }
                }
                ((RoundTextView) holder.getView(R.id.tv_horizontalTitle)).setText(title);
                data.isUseSelfChannelId = true;
                View imageView = holder.getView(R.id.civ_horizontal);
                if (getData() != null && imageView != null) {
                    if (getData().size() >= 1) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                        // The square image side is 90dp minus 10dp per column: 4 columns give 50dp
                        // and 3 give 60dp; without a column count, this page's item count is used.
                        if (columnCount > 0) {
                            layoutParams.height = layoutParams.width = DensityUtil.dip2px(itemView.getContext(), 90 - columnCount * (10));
                        } else {
                            layoutParams.height = layoutParams.width = DensityUtil.dip2px(itemView.getContext(), 90 - getData().size() * (10));
                        }

                        imageView.setLayoutParams(layoutParams);
                    }
                }
            }

            /**
             * Set by bindPage before the adapter is attached; -1 means the page size is used
             * instead.
             */
            public int columnCount = -1;
        }
    }
}
