/*
 * Binds a two-picture item. It runs the single-picture binding for one list index and puts the
 * previous picture into a second view.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsTwoPicViewHolder extends NewsSinglePicViewHolder {
    private CircleImageView twoPicView;

    NewsTwoPicViewHolder(View itemView, int listIndentMode) {
        super(itemView, listIndentMode);
        twoPicView = itemView.findViewById(R.id.civ_pic_two);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        bindPicByIndex(bean, 1);
    }

    public void bindPicByIndex(NewsBean bean, int index) {
        setData(bean);
        bindPicAndTag(bean, index);
        // With index 1, picView gets list_pics[1] and twoPicView gets list_pics[0]. The index must
        // be at least 1, and the list must hold that many items, or get throws.
        displayImg(bean, twoPicView, bean.list_pics.get(index - 1));
    }
}
