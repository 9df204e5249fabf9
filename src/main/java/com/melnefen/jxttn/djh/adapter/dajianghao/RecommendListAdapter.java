/*
 * Binds recommended-article rows from ColunmNewsListBean items, using the channel item layout.
 */
package com.melnefen.jxttn.djh.adapter.dajianghao;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.melnefen.jxttn.newsdetail.AppconfigBase;

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter;
import me.jingbin.library.adapter.BaseByViewHolder;

/**
 * Rows of the recommended original articles: title and cover.
 */
public class RecommendListAdapter extends BaseByRecyclerViewAdapter<ColunmNewsListBean, BaseByViewHolder<ColunmNewsListBean>> {
    @NonNull
    @Override
    public BaseByViewHolder<ColunmNewsListBean> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder is an anonymous BaseByViewHolder that inflates the row layout itself, and
        // its onBaseBindView fills the title and cover from the bean.
        return new BaseByViewHolder<ColunmNewsListBean>(parent, R.layout.djh_channel_item_layout) {
            @Override
            protected void onBaseBindView(BaseByViewHolder<ColunmNewsListBean> holder, ColunmNewsListBean bean, int position) {
                holder.setText(R.id.channel_item_title, bean.getTitle());
                // The cover goes through AppconfigBase.ImageUrl before Glide loads it. The request
                // is bound to the item view, so it follows that row.
                Glide.with(holder.itemView).load(AppconfigBase.ImageUrl(bean.getFace())).into((ImageView) holder.getView(R.id.channel_item_image));
            }
        };
    }
}
