/*
 * Shows a recommended channel block whose child news items are laid out two per row in a grid that
 * does not scroll inside the list row. bindData runs the base binding and sets every child bean's
 * doc_type and list_type to fixed values so the nested NewsBeanListAdapter renders them all the
 * same way. It then chooses between a header image, the title text and a "more" link based on
 * is_show_list_title, list_pics and channel_url. The nested adapter flags each bound child bean
 * with isUseSelfChannelId and picks its background from this holder's listIndentMode and
 * isNestingInside. The two setters pass click listeners through to the nested adapter.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * Main：推荐内容为新闻或则视频, 里面是个 GridView 布局
 */
public class NewsRecommendNewsGridViewholder extends NewsNoPicViewHolder {
    NewsBeanListAdapter adapter;
    public TextView moreView;
    RecyclerView recyclerView;
    View.OnClickListener clickListener;

    NewsRecommendNewsGridViewholder(final View itemView, int type) {
        super(itemView, type);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rcv_recommend);
        // Two columns; scrolling is turned off in both directions so the grid never scrolls on its
        // own inside the row.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        adapter = new NewsBeanListAdapter(itemView.getContext()) {

            @Override
            public int getItemBackgroundResource(@Nullable NewsBean itembean, NewsBeanViewHolder newsViewHolder, int type) {
                // Transparent background only when listIndentMode is 0 and the holder is not
                // nested; otherwise white.
                if (NewsRecommendNewsGridViewholder.this.listIndentMode == 0 && !NewsRecommendNewsGridViewholder.this.isNestingInside) {
                    return R.drawable.bg_list_item_transparent;
                } else {
                    return R.color.white;
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The generic overload records the row tag and then hands off to the typed
                // overload below.
                NBSActionInstrumentation.setRowTagForList(holder, position);
                onBindViewHolder((NewsBeanViewHolder) holder, position);
            }

            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The super bind leaves the child bean in the xsb_view_tag_item tag; only a
                // NewsBean tag gets the flag.
                Object tag = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (tag instanceof NewsBean) {
                    //增加个标记,回传 channel id 时使用
                    ((NewsBean) tag).isUseSelfChannelId = true;
                }
            }
        };
        adapter.setListOptions(false, false);
        recyclerView.setAdapter(adapter);
        // tv_title can be null depending on the inflated layout; when present it gets bold 18sp
        // text.
        if (tv_title != null) {
            tv_title.getPaint().setFakeBoldText(true);
            tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
        moreView = (TextView) itemView.findViewById(R.id.rtv_more);
    }

    @Override
    public void bindData(int adapterPosition, NewsBean itemBean) {
        super.bindData(adapterPosition, itemBean);
        if (isNestingInside) {
            itemView.setBackgroundResource(R.color.news_item_news_recommend_news_vertical_more);
        }
        // The bean is changed in place, so after binding url holds channel_url whenever
        // channel_url is non-empty.
        itemBean.url = TextUtils.isEmpty(itemBean.channel_url) ? itemBean.url : itemBean.channel_url;
        // column_news_list must be non-null here, because size is called on it without a check.
        for (int i = 0; i < itemBean.column_news_list.size(); i++) {
            //doc_type 统一传恒定值
            itemBean.column_news_list.get(i).doc_type = -1;
            //子项使用固定的布局类型
            itemBean.column_news_list.get(i).list_type = 5688945;
        }
        adapter.setData(itemBean.column_news_list);
        // is_show_list_title equal to 1 shows the header area; any other value hides the title,
        // more link and header image.
        if (itemBean.is_show_list_title == 1) {
            // The more link is visible only when channel_url is set, but the image branch just
            // below can hide it again.
            NewsCommonUtils.setVisibility(moreView, TextUtils.isEmpty(itemBean.channel_url) ? View.GONE : View.VISIBLE);
            // A non-empty first picture replaces both the title text and the more link with the
            // header image.
            if (null != itemBean.list_pics && !itemBean.list_pics.isEmpty() && !TextUtils.isEmpty(itemBean.list_pics.get(0))) {
                Glide.with(itemView.getContext()).load(itemBean.list_pics.get(0)).into(((ImageView) itemView.findViewById(R.id.nlnlht_title_iv)));
                NewsCommonUtils.setVisibility(itemView.findViewById(R.id.nlnlht_title_iv), View.VISIBLE);
                // rtv_more is the same view as moreView, so this overrides the visibility set
                // above.
                itemView.findViewById(R.id.rtv_more).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                NewsCommonUtils.setVisibility(itemView.findViewById(R.id.nlnlht_title_iv), View.GONE);
                // Without a usable picture, the title shows and moreView keeps the visibility
                // chosen from channel_url.
                itemView.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
            }
        } else {
            NewsCommonUtils.setVisibility(tv_title, View.GONE);
            NewsCommonUtils.setVisibility(moreView, View.GONE);
            NewsCommonUtils.setVisibility(itemView.findViewById(R.id.nlnlht_title_iv), View.GONE);
        }
    }

    public NewsRecommendNewsGridViewholder setAdapterItemListener(OnItemClickListener listener) {
        adapter.setItemListener(listener);
        return this;
    }

    public NewsRecommendNewsGridViewholder setItemClickListener(OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
        return this;
    }

    @Override
    protected void shuffle(NewsBean itemBean) {
        NewsCommonUtils.setVisibility(ll_zan, View.GONE);
    }

    /**
     * Main:
     * 寻找嵌套里面是否有竖向的被显示到视图中
     *
     * @return 返回竖向的被显示到视图的 {@link NewsVideoSinglePicViewHolder}
     */
    public NewsVideoSinglePicViewHolder findLinearHolder() {
        // GridLayoutManager is a LinearLayoutManager subclass, so this branch is taken for the
        // grid set up in the constructor; any other manager gives null.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return adapter.findVisibleVideoHolder((LinearLayoutManager) recyclerView.getLayoutManager(), recyclerView);
        }
        return null;
    }

    @Override
    public NewsNoPicViewHolder setRtv_zanNum(NewsBean itemBean) {
        return this;
    }

    @Override
    public boolean isShowLl_zanGone(NewsBean itemBean) {
        // Always false, so the base holder never takes the path that hides the like area through
        // this check.
        return false;
    }

    @Override
    public int getItemBackground(@Nullable NewsBean itemBean, int adapterPosition) {
        // The shadow background is used only when nested; 0 means no background resource is set.
        if(isNestingInside){
            return R.drawable.news_item_news_localnumber_recommend_shadow_bg;
        }
        return 0;
    }
}
