/*
 * Binds horizontal-list items on the base recycler adapter. The layout id comes from the
 * constructor, setViewData fills each row's title and picture, and type is stored so callers can
 * read it back.
 */
package com.pribevan.xsb_news_common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsHorizontalListBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

/**
 * The items of a horizontal list: a picture (hidden when the item has none) over its title. The
 * type is the list's kind, as the page was opened with.
 */
public class NewsHorizontalListAdapter extends BaseRecyclerAdapter<NewsHorizontalListBean, BaseRecycleViewHolder> {
    private int type;

    public NewsHorizontalListAdapter(int layoutId) {
        super(layoutId);
    }

    /**
     * Returns the adapter, so the type can be set in the same expression as the constructor.
     */
    public NewsHorizontalListAdapter setType(int type) {
        this.type = type;
        return this;
    }

    public int getType() {
        return type;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsHorizontalListBean data, int position) {
        holder.setText(R.id.tv_horizontal_title, data.title);
        ImageView pic = holder.getView(R.id.img_horizontal_pic);
        // Visibility and loading use the same empty check: an item without pic_url hides the view
        // and skips the load, so a reused row does not show the previous item's picture.
        Utils.setVisibility(pic, TextUtils.isEmpty(data.pic_url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(data.pic_url)) {
            GlideAppUtils.disPlay(holder.itemView.getContext(), data.pic_url, pic);
        }
    }
}
