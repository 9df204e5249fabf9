/*
 * A static helper binds one horizontal cell. It loads the news picture with Glide, rounded by the
 * given corners, with the topic default picture shown while loading and on error. It then sets the
 * list title and installs a click listener, so each card holder only needs to pass in its cell and
 * bean.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.selrovel.core.common.glide.GlideApp;

/** The horizontal picture-and-title cells that the card holders share. */
public class NewsHorizontalViewPagerViewHolder {

    /**
     * Binds a cell (civ_horizontal, tv_horizontalTitle) to its news; a tap reports it to the listener with its place
     * in the card.
     */
    public static void bindHorizontalItem(NewsNoPicViewHolder holder, View cell, NewsBean item, OnItemClickListener<NewsBean> listener,
                                          RoundedCorners corners, int cardPosition, int position) {
        // Sets the flag on the bean object itself, so every other holder of the same bean sees the
        // change.
        item.isUseSelfChannelId = true;
        ImageView image = cell.findViewById(R.id.civ_horizontal);
        GlideApp.with(image.getContext()).load(item.getImagePic())
                .error(R.mipmap.topic_defalut_pic)
                .placeholder(R.mipmap.topic_defalut_pic)
                .apply(RequestOptions.bitmapTransform(corners))
                .into(image);
        ((TextView) cell.findViewById(R.id.tv_horizontalTitle)).setText(item.list_title);
        cell.setOnClickListener(v -> {
            // With a null listener the cell still takes taps but reports nothing. The index
            // reported is position, not cardPosition.
            if (listener != null) {
                listener.onItemClick(v, item, position);
            }
        });
    }
}
