/*
 * Binds a three-picture item by reusing the two-picture binding and then filling a third picture
 * view.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsThreePicViewHolder extends NewsTwoPicViewHolder {

    private CircleImageView threePicView;

    NewsThreePicViewHolder(View itemView, int listIndentMode) {
        super(itemView, listIndentMode);
        threePicView = itemView.findViewById(R.id.civ_pic_three);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        // With index 2, picView gets list_pics[2] and twoPicView gets list_pics[1]. The line below
        // puts list_pics[0] into threePicView.
        bindPicByIndex(bean, 2);
        displayImg(bean, threePicView, bean.list_pics.get(0));
    }

}
