/*
 * Feeds a RecyclerView in which each row is a BannerLayout showing one MineRecommendItemBean.
 * onCreateViewHolder inflates the row, and onBindViewHolder casts the holder and hands off to
 * bindBanner, which pushes the bean into the banner and wires two click paths. Both paths open a
 * URL through RouterUtil. A banner page click reads the url of its RelationVoListBean, while the
 * "more" click reads link_url from the MineRecommendItemBean held in the clicked view's tag.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineRecommendItemBean;
import com.pribevan.xsb_mine.bean.RelationVoListBean;
import com.pribevan.xsb_mine.utils.RouterUtil;
import com.pribevan.xsb_mine.widget.BannerLayout;
import com.pribevan.xsb_mine.widget.banner.listener.OnBannerListener;

import java.util.List;

/**
 * 跳转广告适配器
 */
public class BannerViewAdapter extends RecyclerView.Adapter {
    /**
     * The list is kept by reference; a null list gives zero rows.
     */
    private List<MineRecommendItemBean> beans;

    class MyBannerViewHolder extends RecyclerView.ViewHolder {
        public BannerLayout bannerLayout;

        public MyBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerLayout = itemView.findViewById(R.id.bannerLayout);
        }
    }

    public BannerViewAdapter(List<MineRecommendItemBean> beans) {
        this.beans = beans;
    }

    public void bindBanner(@NonNull final MyBannerViewHolder holder, int position) {
        holder.bannerLayout.setData(beans.get(position));
        holder.bannerLayout.setOnClickListener(new OnBannerListener() {
            @Override
            public void onBannerClick(Object data, int position) {
                // The listener assumes each banner page's data object is a RelationVoListBean; any
                // other type fails this cast.
                String url = ((RelationVoListBean) data).url;
                RouterUtil.startActivity(holder.bannerLayout.getContext(), url);
            }
        });
        holder.bannerLayout.setMoreClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This adapter sets no tag itself, so the more-view must already carry its
                // MineRecommendItemBean as its tag when it is clicked.
                String link_url = ((MineRecommendItemBean) v.getTag()).link_url;
                RouterUtil.startActivity(holder.bannerLayout.getContext(), link_url);
            }
        });
    }

    @NonNull
    @Override
    public MyBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyBannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_multi_banner_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyBannerViewHolder.
        bindBanner((MyBannerViewHolder) holder, position);
    }
}
