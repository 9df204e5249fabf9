/*
 * Shows a recommended channel as a card: the first child news item becomes a top image with its
 * title, time and like data, and the rest are listed below in a list that does not scroll
 * vertically. bindData splits column_news_list. With zero items the parent bean itself is the top
 * item, with one item that item is the top item, and with two or more the remaining items go to
 * the nested NewsBeanListAdapter while the separator line and the list are shown. The top image
 * width comes from getWidth and its height from the item's aspect ratio or a configured fallback.
 * Clicks on the top image and on nested items reach the same itemClickListener when it is set
 * through setItemClickListener, and the more link opens the channel url.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.selrovel.core.common.glide.GlideApp;

import transformations.CornerTransformation;

@NBSInstrumented
public class NewsRecommendNewsVerticalCardViewHolder extends NewsNoPicViewHolder {
    public TextView moreView;
    RecyclerView recyclerView;
    NewsBeanListAdapter adapter;
    /**
     * Twice the item space dimension; every nested holder receives it as
     * needSubtractionLeftAnRightSpace when it is bound.
     */
    int imageSpace;
    View topLine;
    RoundTextView tagView;       // 标签
    ImageView topImage;
    View placeholderView;
    OnItemClickListener itemClickListener;

    // 裁剪图片
    int cornerRadius;
    /**
     * Built once per holder and reused for every top image load, so the rounding setup is not
     * repeated on each bind.
     */
    CornerTransformation cornerTransform;

    NewsRecommendNewsVerticalCardViewHolder(View view, int adapterType) {
        super(view, adapterType);

        imageSpace = view.getResources().getDimensionPixelOffset(R.dimen.new_news_img_item_space) * 2;

        cornerRadius = view.getResources().getDimensionPixelOffset(R.dimen.news_label_img_radius);
        cornerTransform = new CornerTransformation(view.getContext(), cornerRadius);
        cornerTransform.setCorners(true, true, false, false);

        topImage = (ImageView) view.findViewById(R.id.imgTop);
        tagView = (RoundTextView) view.findViewById(R.id.compose_tag_tv);
        // The tag background takes the app theme color once, at construction.
        tagView.setRoundBg(AppBaseConfigUtils.getInstance().getAppThemeColor());
        topLine = view.findViewById(R.id.viewLineTop);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv_recommendCard);


        // Vertical list with vertical scrolling off, so it grows with its items inside the card.
        recyclerView.setLayoutManager(
                new LinearLayoutManager(view.getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                }
        );
        adapter = new NewsBeanListAdapter(view.getContext()) {

            @Override
            public int getItemBackgroundResource(@Nullable NewsBean itembean, NewsBeanViewHolder newsViewHolder, int type) {
                // Every nested item gets the same transparent bordered background, whatever its
                // type.
                return R.drawable.bg_list_item_transparent_border;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                NBSActionInstrumentation.setRowTagForList(holder, position);
                onBindViewHolder((NewsBeanViewHolder) holder, position);
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                // Set before the super bind so the nested holder already has the value while it
                // binds.
                holder.needSubtractionLeftAnRightSpace = imageSpace;
                super.onBindViewHolder(holder, position);
                Object tag = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (tag instanceof NewsBean) {
                    //增加个标记,回传 channel id 时使用
                    ((NewsBean) tag).isUseSelfChannelId = true;
                }
            }
        };
        recyclerView.setAdapter(adapter);
        moreView = (TextView) view.findViewById(R.id.rtv_more);
    }

    @Override
    public void bindData(int adapterPosition, NewsBean itemBean) {
        shuffle(itemBean);
        itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        // The more link shows only when channel_url is non-empty.
        NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(itemBean.channel_url) ? View.GONE : View.VISIBLE);
        // The bean is changed in place; jumpToNews reads url at click time, so the visible more
        // link always opens channel_url.
        itemBean.url = TextUtils.isEmpty(itemBean.channel_url) ? itemBean.url : itemBean.channel_url;
        moreView.setOnClickListener(view -> jumpToNews(itemBean, view));
        // A null list counts as empty.
        int size = itemBean.column_news_list == null ? 0 : itemBean.column_news_list.size();

        NewsBean topNews; // 顶部图片新闻摘要 Bean
        // Zero or one item: the nested list is hidden and cleared, and the lone item, or the
        // parent bean when there is none, becomes the top item.
        if (size <= 1) {
            NewsCommonUtils.setVisibility(topLine, View.GONE);
            NewsCommonUtils.setVisibility(recyclerView, View.GONE);
            adapter.setData(null);
            topNews = size == 0 ? itemBean : itemBean.column_news_list.get(0);
        } else {
            topNews = itemBean.column_news_list.get(0);
            NewsCommonUtils.setVisibility(topLine, View.VISIBLE);
            NewsCommonUtils.setVisibility(recyclerView, View.VISIBLE);
            // The first item is shown on top and the rest are shown below, e.g. 4 items put
            // indices 1 to 3 in the nested list.
            adapter.setData(itemBean.column_news_list.subList(1, size));
        }

        //顶部图片
        topImage.setTag(topNews);
        // onTopImageClick reads the top bean back from the tag set on the image just above.
        topImage.setOnClickListener(this::onTopImageClick);
        ViewGroup.LayoutParams params = topImage.getLayoutParams();
        // The width is fixed first because the height is derived from it.
        params.width = getWidth(NewsBeanListAdapter.ITEM_WIDTH_TYPE);
        float aspect = topNews == null ? -1.0F : getAspect(topNews);
        // -1 and 1 both count as no usable ratio; e.g. with a configured ratio of 0.5625 and width
        // 1000, the height becomes 562 because the cast truncates 562.5.
        if (aspect == -1.0F || aspect == 1.0F) {
            //无有效比例时使用配置的大图比例
            aspect = AppBaseConfigUtils.getInstance().getNewsListOneBigVideoPicRatio();
        }
        params.height = (int) (params.width * aspect);
        topImage.setLayoutParams(params);


        //置顶标签
        String tag = itemBean.list_tag;
        // The tag text comes from the parent bean, not from the top item.
        if (TextUtils.isEmpty(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
        }
        // A failed load shows the default top image; every load goes through the shared corner
        // transformation.
        GlideApp.with(topImage)
                .load(topNews != null ? topNews.getImagePic() : null)
                .error(R.mipmap.news_recommend_news_card_top_img_default)
                .apply(RequestOptions.bitmapTransform(cornerTransform))
                .into(topImage);


        // Title, likes, time and channel all come from the top item, and an empty NewsBean is used
        // when it is null.
        tv_title.setText(topNews == null ? "" : topNews.list_title);
        setRtv_zanNum(topNews == null ? new NewsBean() : topNews);
        setTimeText(topNews == null ? new NewsBean() : topNews);
        set_ll_zanShow(topNews == null ? new NewsBean() : topNews);
        // rtv_channel is present only in some layouts.
        if (rtv_channel != null) {
            setChannelText(topNews == null ? new NewsBean() : topNews);
        }
    }

    @QtDataInstrumented
    private void onTopImageClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        NewsBean newsItem = (NewsBean) view.getTag();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(tv_title, newsItem, 0);
        }
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the item listener on the nested adapter only; the top image is not affected.
     */
    public NewsRecommendNewsVerticalCardViewHolder setAdapterItemListener(OnItemClickListener listener) {
        adapter.setItemListener(listener);
        return this;
    }


    /**
     * Stores the listener for the top image as well as passing it to the nested adapter, so both
     * report to the same listener.
     */
    public NewsRecommendNewsVerticalCardViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        adapter.setOnItemClickListener(itemClickListener);
        return this;
    }

    @QtDataInstrumented
    private static void jumpToNews(NewsBean newsBean, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        Context context = view.getContext();
        JumpUtils.activityJump(context, newsBean.url);
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
