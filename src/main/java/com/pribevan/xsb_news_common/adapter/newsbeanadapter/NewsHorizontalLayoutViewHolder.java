/*
 * Shows one news card whose body is a list of child news items, laid out either as a wrapping grid
 * or as a horizontal strip that can loop. bindData picks the layout manager and spacing decoration
 * from the bean and binds the header and the more link through the parent holder. It then computes
 * one child width, which getWidth returns. The inner adapter reads the column bean passed through
 * setBean for its item count, image sizing and title placement, so bindData gives it the bean
 * before the item list.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.MarqueeRecyclerView;
import com.pribevan.xsb_news_common.widget.NewsHeadView;

public class NewsHorizontalLayoutViewHolder extends NewsNoPicViewHolder {
    public MarqueeRecyclerView recyclerView;
    private NewsHeadView headView;
    public TextView moreView;
    /**
     * Created once per holder and attached in the constructor; each bind only replaces its column
     * bean and item list.
     */
    private NewsHorizontalLayoutAdapter adapter = new NewsHorizontalLayoutAdapter(R.layout.news_layout_news_list_horizontal_img);
    /**
     * Child width in pixels, recomputed on each bind; zero when the column has no items or, in the
     * peeking case, no show count.
     */
    private int itemWidth;
    /**
     * The one decoration currently attached, kept so a mode switch can remove the old spacing
     * before adding the new and gaps never pile up.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Fraction of an item added to the divisor when the strip holds more items than it shows, so
     * part of the next item stays visible at the edge.
     */
    public float ratio = 1 / 2.0f;

    NewsHorizontalLayoutViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        recyclerView = itemView.findViewById(R.id.xrv_item_news);
        recyclerView.setAdapter(adapter);
        headView = itemView.findViewById(R.id.head_view);
        moreView = itemView.findViewById(R.id.rtv_more);
    }

    public NewsHorizontalLayoutViewHolder setItemClickListener(OnItemClickListener<NewsBean> onItemClickListener) {
        if (onItemClickListener != null) {
            adapter.setOnItemClickListener(onItemClickListener);
        }
        return this;
    }

    @Override
    public void bindData(int position, final NewsBean bean) {

        // The manager left by a previous bind is checked so a recycled holder only builds a new
        // manager and decoration when the mode actually changes.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (bean.is_line_feed == 1) {
            if (!(manager instanceof GridLayoutManager)) {
                // custom_show_num becomes the span count; a holder that is already a grid only has
                // that count updated in the else branch.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), bean.custom_show_num);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.invalidateItemDecorations();
                final int verticalSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_vertical_pic_space);
                if (itemDecoration != null) {
                    recyclerView.removeItemDecoration(itemDecoration);
                }
                recyclerView.addItemDecoration(itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // Only children at or past the span count, meaning every row but the
                        // first, get a top gap: with 3 spans, positions 0 to 2 get none and 3
                        // onward get the vertical space.
                        if (parent.getChildAdapterPosition(view) >= ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
                            outRect.top = verticalSpace;
                        }
                    }
                });
            } else {
                GridLayoutManager layoutManager = (GridLayoutManager) manager;
                if (layoutManager.getSpanCount() != bean.custom_show_num) {
                    layoutManager.setSpanCount(bean.custom_show_num);
                }
            }
        } else {
            // GridLayoutManager is itself a LinearLayoutManager, so the second test is what
            // switches a holder last used as a grid back to a horizontal strip.
            if (!(manager instanceof LinearLayoutManager) || manager instanceof GridLayoutManager) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.invalidateItemDecorations();
                final int horizontalSpace = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
                if (itemDecoration != null) {
                    recyclerView.removeItemDecoration(itemDecoration);
                }
                recyclerView.addItemDecoration(itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.right = horizontalSpace;
                    }
                });
            }
        }
        //该类型新闻的右上方点击链接直接取栏目链接
        bean.url = bean.channel_url;
        //横滑支持循环
        recyclerView.setCanLoop(bean.cycle_carousel);
        // The more link is shown only when the column has its own URL.
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(bean.channel_url) ? View.GONE : View.VISIBLE);
        // Runs after url is overwritten, so the bean the parent binds already carries the column
        // link.
        super.bindData(position, bean);
        if (listIndentMode == 1){
            ((LinearLayout.LayoutParams) headView.getLayoutParams()).bottomMargin = 0;
        }
        headView.setData(bean,viewHolderViewType);
        int columnSize = bean.column_news_list == null ? 0 : bean.column_news_list.size();
        int itemWidth, screenWidth = this.screenWidth;
        // Any indent mode other than 0 also subtracts the list's left and right indent from the
        // available width.
        if (listIndentMode!=0){
            // Reads the manager installed above, so it must stay after the mode switch. All items
            // fit when there are fewer than two, no more than custom_show_num, or a grid: the
            // width left after the gaps and padding on both sides is split over custom_show_num
            // columns for a grid or the item count for a strip.
            if ((columnSize < 2 || columnSize <= bean.custom_show_num || recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                itemWidth = columnSize == 0 ? 0 : (int) (screenWidth - news_item_Horizontal_pic_space * (recyclerView.getLayoutManager() instanceof GridLayoutManager ? (bean.custom_show_num - 1) : (columnSize - 1)) - itemPadding * 2 - XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.xsb_news_list_ident_left_right) * 2) / (recyclerView.getLayoutManager() instanceof GridLayoutManager ? bean.custom_show_num : columnSize);
            } else {
                // Too many items for the strip: one padding and a gap per shown item are
                // subtracted, plus the indent on both sides, and the rest is split over
                // custom_show_num plus ratio items.
                itemWidth = bean.custom_show_num == 0 ? 0 : (int) ((screenWidth - news_item_Horizontal_pic_space * bean.custom_show_num - itemPadding - XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.xsb_news_list_ident_left_right) * 2) / (bean.custom_show_num + ratio));
            }
        }else {
            if ((columnSize < 2 || columnSize <= bean.custom_show_num || recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                // Example: 3 strip items, screen 1080, gap 20, padding 30 give (1080 - 2 * 20 - 2
                // * 30) / 3 = 980 / 3 = 326 with integer division.
                itemWidth = columnSize == 0 ? 0 : (int) (screenWidth - news_item_Horizontal_pic_space * (recyclerView.getLayoutManager() instanceof GridLayoutManager ? (bean.custom_show_num - 1) : (columnSize - 1)) - itemPadding * 2) / (recyclerView.getLayoutManager() instanceof GridLayoutManager ? bean.custom_show_num : columnSize);
            } else {
                // Example: 3 shown, screen 1080, gap 20, padding 30 give (1080 - 3 * 20 - 30) /
                // 3.5 = 282 after truncation, leaving room for half a fourth item.
                itemWidth = bean.custom_show_num == 0 ? 0 : (int) ((screenWidth - news_item_Horizontal_pic_space * bean.custom_show_num - itemPadding) / (bean.custom_show_num + ratio));
            }
        }
        // The local itemWidth shadows the field, so getWidth sees nothing new until this
        // assignment.
        this.itemWidth = itemWidth;
        // setBean must come before setData: getItemCount dereferences this bean, and every item
        // view sizes itself from it.
        adapter.setBean(bean);
        adapter.setData(bean.column_news_list);
        if (itemView.findViewById(R.id.ninlhl_zan_layout)!=null){
            itemView.findViewById(R.id.ninlhl_zan_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getWidth(int originWidth) {
        // Ignores originWidth and returns the width from the last bindData, which is zero before
        // the first bind.
        return itemWidth;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean bean) {
        // Returns false for every bean; this card hides its like layout directly in bindData
        // instead.
        return false;
    }

    public class NewsHorizontalLayoutAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {
        NewsBean bean;

        NewsHorizontalLayoutAdapter(int layoutId) {
            super(layoutId);
        }
        public void setBean(NewsBean bean){
            this.bean = bean;
        }

        /**
         * Puts the same text in the overlay and the bottom title, or hides both when it is empty;
         * setViewData then hides one of them by title position.
         */
        public void bindTitle(TextView horizontalTitle, TextView horizontalTitleBottom, NewsBean bean) {
            if (TextUtils.isEmpty(bean.list_title)) {
                NewsCommonUtils.setVisibility(horizontalTitle, View.GONE);
                NewsCommonUtils.setVisibility(horizontalTitleBottom, View.GONE);
            } else {
                NewsCommonUtils.setVisibility(horizontalTitle, View.VISIBLE).setText(bean.list_title);
                NewsCommonUtils.setVisibility(horizontalTitleBottom, View.VISIBLE).setText(bean.list_title);
            }
        }

        @Override
        public int getItemCount() {
            // With cycle_carousel the count is multiplied by 100000 so the strip can keep
            // scrolling one way; requires setBean to have been called.
            return bean.cycle_carousel ? super.getItemCount() * 100000 : super.getItemCount();
        }

        //循环时取模得到真实位置
        @Override
        public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
            // Maps the inflated position back to a real item: with 4 items, position 9 binds item
            // 1.
            super.onBindViewHolder(holder, position % super.getItemCount());
        }

        @Override
        protected void setViewData(final BaseRecycleViewHolder holder, final NewsBean bean, int position) {
            // The flag is set on the item bean itself, so it stays on the object held in the
            // column list.
            bean.isUseSelfChannelId = true;
            ImageView civ_horizontal_img = holder.getView(R.id.civ_horizontal);
            // The first list picture is used, or vertical_view when custom_content_type is
            // positive and vertical_view is not empty; with neither, null is passed along with the
            // default picture.
            String imgUrl = NewsCommonUtils.isListEmpty(bean.list_pics) ? null : bean.list_pics.get(0);
            if (bean.custom_content_type > 0 && !TextUtils.isEmpty(bean.vertical_view)) {
                imgUrl = bean.vertical_view;
            }
            View ivtvTag = holder.getView(R.id.civ_video_tag);
            ivtvTag.setVisibility(bean.video_url == null || bean.video_url.isEmpty() || bean.video_size <= 0 ? View.GONE : View.VISIBLE);
            if (civ_horizontal_img != null) {
                civ_horizontal_img.setScaleType(AppBaseConfigUtils.getInstance().getHorizontalViewholderScaleType());
            }
            // Image and its parent are sized from the column bean, not from the item.
            setWidth(civ_horizontal_img, this.bean);
            setWidth((View) civ_horizontal_img.getParent(), this.bean);
            GlideAppUtils.disPlay(civ_horizontal_img.getContext(), imgUrl, civ_horizontal_img, R.mipmap.topic_defalut_pic);
            TextView horizontalTitle = holder.getView(R.id.tv_horizontalTitle);
            TextView horizontalTitleBottom = holder.getView(R.id.tv_horizontalTitle_bottom);
            bindTitle(horizontalTitle, horizontalTitleBottom, bean);
            // custom_title_position 0 shows the title overlay frame; any other value hides it.
            NewsCommonUtils.setVisibility(holder.getView(R.id.fl_title), this.bean.custom_title_position == 0 ? View.VISIBLE : View.GONE);
            // Overrides bindTitle: the bottom title stays only for position 1 with a non-empty
            // title.
            NewsCommonUtils.setVisibility(horizontalTitleBottom, this.bean.custom_title_position == 1 && !TextUtils.isEmpty(bean.list_title) ? View.VISIBLE : View.GONE);

            //卡片高度大于宽度时使用黑色背景，否则透明
            if (TextUtils.isEmpty(this.bean.video_links) && TextUtils.isEmpty(this.bean.video_url)) {
                // The test uses the column bean's video fields, so it applies to every item of a
                // column with no video link or URL.
                View cv = holder.getView(R.id.nlnlhi_container_cv);
                if (cv != null) {
                    // Posted so the card has been laid out and its height and width are measured
                    // before they are compared.
                    cv.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cv.getHeight() > cv.getWidth()) {
                                ((CardView) holder.getView(R.id.nlnlhi_container_cv)).setCardBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.color_000000));
                            } else {
                                ((CardView) holder.getView(R.id.nlnlhi_container_cv)).setCardBackgroundColor(holder.itemView.getContext().getResources().getColor(R.color.transparent));
                            }
                        }
                    });
                }
                // With the bottom title in use, the overlay title is centred as well.
                if (horizontalTitleBottom != null && this.bean.custom_title_position == 1)
                    horizontalTitle.setGravity(Gravity.CENTER);

            }

        }

    }

}
