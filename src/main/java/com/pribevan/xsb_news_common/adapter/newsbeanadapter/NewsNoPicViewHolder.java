/*
 * Binds plain news rows and is the base the picture rows and cards build on. setData fills the
 * title, source, time and read count and switches the vs_zan stub. The like-bar setters
 * (setRtv_zanNum, setTimeText, setChannelText, initDiFangHaoLayout) are called separately by
 * subclasses. Every view is looked up once in the constructor and is null when a layout lacks it,
 * which is why most setters check first. isShowLl_zanGone returns true here, so the like bar stays
 * hidden unless a subclass overrides it. The displayImg chain adds scale and width handling before
 * the Glide load.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 无图新闻条目：标题，底部一行来源、时间、阅读数；也是单图/多图条目的基类
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {
    public TextView titleView;
    public TextView sourceView;
    public TextView timeView;
    public TextView readCountView;
    public View bottomLineView;
    /** 直播条目是否显示直播图标 */
    public boolean isShowLiveButton = true;
    /** 为 true 时地方号条目也按普通条目处理 */
    public boolean forceNoShowDiFangHao;
    /** 条目左右内边距 */
    protected float itemPadding;

    /** The title view under the name the card holders use. */
    public TextView tv_title;

    /** Length of a title as the holders compare it with their character limits (null counts 0). */
    public static int stringLength(String text) {
        return text == null ? 0 : text.length();
    }

    // the like bar and its counts, the title block of the cards
    public ViewGroup ll_zan;
    public TextView rtv_time, rtv_readNum, rtv_commentNum, rtv_zanNum, rtv_channel;
    public View viewStub;

    public NewsNoPicViewHolder(View itemView, int listIndentMode) {
        super(itemView, listIndentMode);
        titleView = itemView.findViewById(R.id.tv_title);
        // tv_title and titleView hold the same view, so subclasses can use either name.
        tv_title = titleView;
        sourceView = itemView.findViewById(R.id.tv_source);
        timeView = itemView.findViewById(R.id.tv_time);
        readCountView = itemView.findViewById(R.id.tv_readCount);
        bottomLineView = itemView.findViewById(R.id.view_line);
        itemPadding = resources.getDimension(R.dimen.news_item_padding);
        ll_zan = itemView.findViewById(R.id.ll_zan);
        rtv_time = itemView.findViewById(R.id.rtv_time);
        rtv_readNum = itemView.findViewById(R.id.rtv_readNum);
        rtv_commentNum = itemView.findViewById(R.id.rtv_commentNum);
        rtv_zanNum = itemView.findViewById(R.id.rtv_zanNum);
        rtv_channel = itemView.findViewById(R.id.rtv_channel);
        viewStub = itemView.findViewById(R.id.vs_title);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // The given position is dropped; setData asks the holder for its adapter position itself.
        setData(bean);
    }

    /**
     * 绑定标题和底部信息栏；没有列表标题时用文章标题，没有来源时用作者
     */
    public void setData(NewsBean bean) {
        // Stores the bean in the base class. getAdapterPosition is RecyclerView.NO_POSITION (-1)
        // when the holder is not yet bound, and the base class ignores the position anyway. A null
        // bean throws on the field reads that follow.
        super.bindData(getAdapterPosition(), bean);
        setTv_title(bean);
        if (sourceView != null) {
            // channel_name wins, and an empty channel falls back to author. When both are empty
            // the source view is hidden.
            String source = TextUtils.isEmpty(bean.channel_name) ? bean.author : bean.channel_name;
            NewsCommonUtils.setVisibility(sourceView, TextUtils.isEmpty(source) ? View.GONE : View.VISIBLE).setText(source);
        }
        if (timeView != null) {
            timeView.setText(NewsCommonUtils.displayTimeByMS(bean.published_at));
        }
        if (readCountView != null) {
            // Counts of 0 or below hide the view, but the formatted text is set either way.
            NewsCommonUtils.setVisibility(readCountView, bean.read_count > 0 ? View.VISIBLE : View.GONE)
                    .setText(resources.getString(R.string.news_item_read_count, NewsCommonUtils.parserLongNum(bean.read_count)));
        }
        // Follows isShowLl_zanGone, which is true in this class, so vs_zan is hidden unless a
        // subclass overrides it.
        NewsCommonUtils.setVisibility(itemView.findViewById(R.id.vs_zan), isShowLl_zanGone(bean) ? View.GONE : View.VISIBLE);
    }

    /** 标题：没有列表标题时用文章标题，最多 getMaxLine 行 */
    public NewsNoPicViewHolder setTv_title(NewsBean bean) {
        if (titleView != null) {
            // getMaxLine is a hook: it returns 2 here whatever the mode, and subclasses can return
            // other counts.
            titleView.setMaxLines(getMaxLine(listIndentMode));
            titleView.setText(TextUtils.isEmpty(bean.list_title) ? bean.doc_title : bean.list_title);
        }
        return this;
    }

    public int getMaxLine(int listIndentMode) {
        return 2;
    }

    /** 点赞栏：点赞数 */
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {
        if (rtv_zanNum != null) {
            NewsCommonUtils.setVisibility(rtv_zanNum, bean.like_count > 0 ? View.VISIBLE : View.GONE)
                    .setText(resources.getString(R.string.news_item_like_count, NewsCommonUtils.parserLongNum(bean.like_count)));
        }
        return this;
    }

    /** 点赞栏：发布时间 */
    public void setTimeText(NewsBean bean) {
        if (rtv_time != null) {
            // A published_at of 0 shows as empty text rather than a formatted time.
            rtv_time.setText(bean.published_at == 0 ? "" : NewsCommonUtils.displayTimeByMS(bean.published_at));
        }
    }

    /** 点赞栏：频道名 */
    public void setChannelText(NewsBean bean) {
        // A null or empty channel name hides the view.
        NewsCommonUtils.setVisibility(rtv_channel, TextUtils.isEmpty(bean.channel_name) ? View.GONE : View.VISIBLE).setText(bean.channel_name);
    }

    /** 点赞栏显示与否 */
    public void set_ll_zanShow(NewsBean bean) {
        NewsCommonUtils.setVisibility(ll_zan, isShowLl_zanGone(bean) ? View.GONE : View.VISIBLE);
    }

    /** 卡片绑定前整理点赞栏；不显示点赞栏的卡片把它藏起 */
    protected void shuffle(NewsBean bean) {
        // The base version only applies the like-bar visibility; subclasses can do more before
        // binding.
        set_ll_zanShow(bean);
    }

    /** 地方号发布的条目，点赞栏的频道处写地方号名 */
    public void initDiFangHaoLayout(NewsBean bean) {
        // Runs only when place_number is present and forceNoShowDiFangHao is false. Called after
        // setChannelText, it replaces the channel name with the place-number name.
        if (rtv_channel != null && bean.place_number != null && !forceNoShowDiFangHao) {
            NewsCommonUtils.setVisibility(rtv_channel, View.VISIBLE).setText(bean.place_number.name);
        }
    }

    /** 卡片图的宽高比（高/宽）：服务端给的图片宽高，没有时 -1 */
    protected float getAspect(NewsBean bean) {
        return NewsBean.getHeightWidthProportion(bean.carousel_img_width, bean.carousel_img_height);
    }

    /** 卡片里的图按卡片的宽度类型定宽，有宽高比时定高 */
    protected void setWidth(View view, NewsBean bean) {
        // Views without layout params are skipped, since there is nothing to size yet.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = getWidth(NewsBeanListAdapter.ITEM_WIDTH_TYPE);
        float aspect = getAspect(bean);
        if (aspect > 0) {
            // Height follows width only for a positive aspect. Width 333 with aspect 0.75 gives
            // 249, because the cast truncates 249.75. An aspect of -1 keeps the layout's own
            // height.
            params.height = (int) (params.width * aspect);
        }
        view.setLayoutParams(params);
    }

    /**
     * 点赞栏默认隐藏，子类按类型决定
     */
    public boolean isShowLl_zanGone(NewsBean data) {
        return true;
    }

    public void displayImg(NewsBean bean, ImageView imageView, String url) {
        // Overrides the base loader, so the base displayImg(ImageView, String) lands here with
        // centerCrop and reduceIndent both true.
        displayImg(bean, imageView, url, true);
    }

    public void displayImg(NewsBean bean, ImageView imageView, String url, boolean centerCrop) {
        displayImg(bean, imageView, url, centerCrop, true);
    }

    /**
     * 加载列表图；reduceIndent 为 false 时图片宽度按扣除老板式直播缩进后的宽度
     */
    public void displayImg(NewsBean bean, ImageView imageView, String url, boolean centerCrop, boolean reduceIndent) {
        if (imageView == null) {
            return;
        }
        if (!reduceIndent && needSubtractionLeftAnRightSpace > 0 && imageView.getLayoutParams() != null) {
            // Applies only when reduceIndent is false and the side space is positive. The width
            // becomes the current screen width minus that space, e.g. 1080 - 40 = 1040.
            imageView.getLayoutParams().width = itemView.getResources().getDisplayMetrics().widthPixels - needSubtractionLeftAnRightSpace;
        }
        if (centerCrop) {
            // With false, the scale type set by the layout is kept.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.news_list_pic_placeholder)
                .error(R.drawable.news_list_pic_placeholder)
                .into(imageView);
    }
}
