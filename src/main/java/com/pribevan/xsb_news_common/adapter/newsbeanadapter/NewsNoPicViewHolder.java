package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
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
    /** 老板式直播图片需扣除的左右缩进 */
    protected int needSubtractionLeftAnRightSpace;

    /** The title view under the name the card holders use. */
    public TextView tv_title;

    /** Length of a title as the holders compare it with their character limits (null counts 0). */
    public static int stringLength(String text) {
        return text == null ? 0 : text.length();
    }

    public NewsNoPicViewHolder(View itemView, int listIndentMode) {
        super(itemView, listIndentMode);
        titleView = itemView.findViewById(R.id.tv_title);
        tv_title = titleView;
        sourceView = itemView.findViewById(R.id.tv_source);
        timeView = itemView.findViewById(R.id.tv_time);
        readCountView = itemView.findViewById(R.id.tv_readCount);
        bottomLineView = itemView.findViewById(R.id.view_line);
        itemPadding = resources.getDimension(R.dimen.news_item_padding);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        setData(bean);
    }

    /**
     * 绑定标题和底部信息栏；没有列表标题时用文章标题，没有来源时用作者
     */
    public void setData(NewsBean bean) {
        super.bindData(getAdapterPosition(), bean);
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(bean.list_title) ? bean.doc_title : bean.list_title);
        }
        if (sourceView != null) {
            String source = TextUtils.isEmpty(bean.channel_name) ? bean.author : bean.channel_name;
            NewsCommonUtils.setVisibility(sourceView, TextUtils.isEmpty(source) ? View.GONE : View.VISIBLE).setText(source);
        }
        if (timeView != null) {
            timeView.setText(NewsCommonUtils.displayTimeByMS(bean.published_at));
        }
        if (readCountView != null) {
            NewsCommonUtils.setVisibility(readCountView, bean.read_count > 0 ? View.VISIBLE : View.GONE)
                    .setText(resources.getString(R.string.news_item_read_count, NewsCommonUtils.parserLongNum(bean.read_count)));
        }
        NewsCommonUtils.setVisibility(itemView.findViewById(R.id.vs_zan), isShowLl_zanGone(bean) ? View.GONE : View.VISIBLE);
    }

    /**
     * 点赞栏默认隐藏，子类按类型决定
     */
    public boolean isShowLl_zanGone(NewsBean data) {
        return true;
    }

    public void displayImg(NewsBean bean, ImageView imageView, String url) {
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
            imageView.getLayoutParams().width = itemView.getResources().getDisplayMetrics().widthPixels - needSubtractionLeftAnRightSpace;
        }
        if (centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(imageView).load(url)
                .placeholder(R.drawable.news_list_pic_placeholder)
                .error(R.drawable.news_list_pic_placeholder)
                .into(imageView);
    }
}
