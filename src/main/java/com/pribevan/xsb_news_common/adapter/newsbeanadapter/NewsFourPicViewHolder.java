/*
 * Extends the single-picture layout with three more CircleImageViews, filled from list_pics
 * entries 1, 2 and 3 after the superclass has bound the item.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * <p>
 * Title:三图（标题+图片（1+3））
 * </p>
 */
public class NewsFourPicViewHolder extends NewsSinglePicViewHolder {
    private CircleImageView picTwo;
    private CircleImageView picThree;
    private CircleImageView picFour;

    NewsFourPicViewHolder(View itemView, int viewHolderViewType) {
        super(itemView, viewHolderViewType);
        picFour = itemView.findViewById(R.id.civ_pic_four);
        picThree = itemView.findViewById(R.id.civ_pic_three);
        picTwo = itemView.findViewById(R.id.civ_pic_two);
    }


    @Override
    public void bindData(int pos, NewsBean item) {
        super.bindData(pos, item);
        displayImg(item, picTwo, getPicUrl(item, 1));
        displayImg(item, picThree, getPicUrl(item, 2));
        displayImg(item, picFour, getPicUrl(item, 3));
    }

    /**
     * Returns the URL at index pos of list_pics, or an empty string when isListEmpty reports the
     * list empty or it is too short; a two-picture list gives "" for indices 2 and 3.
     */
    public String getPicUrl(NewsBean item, int pos) {
        return NewsCommonUtils.isListEmpty(item.list_pics) || pos >= item.list_pics.size() ? "" : item.list_pics.get(pos);
    }
}
