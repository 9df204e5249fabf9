/*
 * Binds a list of comment beans to a RecyclerView with two kinds of row: a bean flagged
 * isRecommend becomes a nested recommend row, and every other bean uses the layout id passed to
 * the constructor. getViewHolder copies the say-something listener, the recommend flag, the
 * like-count flag and the play listener into each new holder. Values set afterwards therefore
 * reach only holders created later. All recommend rows share one NewsBeanListAdapter, whose item
 * clicks are passed on to this adapter's own item click listener.
 */
package com.pribevan.xsb_news_common.adapter;

import android.app.Activity;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.widget.NestedRecyclerView;

public class NewsCommentAdapter extends BaseRecyclerAdapter<NewsCommentBean, NewsCommentViewHolder> {
    public View headerView;
    public View footerView;
    boolean enableRecommend;
    NewsBeanListAdapter recommendAdapter;
    public String headerTitle;
    public String headerSubtitle;
    NewsCommentViewHolder.OnPlayListener playListener;
    int itemLayoutId;

    public NewsCommentAdapter(int itemLayoutId) {
        // The base layout argument is 0. Here the view types are layout resource ids, chosen per
        // row by getItemViewType.
        super(0);
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is a layout resource id: news_item_news_recommend for recommend beans,
        // itemLayoutId for all others.
        return getData().get(position).isRecommend
                ? R.layout.news_item_news_recommend : itemLayoutId;
    }

    private Activity activity;
    private boolean showLikeFlag = false; // 是否显示点赞数的标志


    @Override
    protected NewsCommentViewHolder getViewHolder(View itemView, int viewType) {
        // The flags are copied only at creation, so later calls to setShowLikeFlag or
        // setEnableRecommend affect only holders built afterwards.
        NewsCommentViewHolder holder = new NewsCommentViewHolder(itemView, viewType)
                .setSaySomethingClickListener(saySomethingClickListener)
                .setEnableRecommend(enableRecommend)
                .setShowLikeFlag(showLikeFlag);
        holder.setOnPlayListener(playListener);
        holder.adapter = this;
        return holder;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置显示点赞数
     *
     * @param showLikeFlag 是否显示
     */
    public void setShowLikeFlag(boolean showLikeFlag) {
        this.showLikeFlag = showLikeFlag;
    }

    protected NewsCommentHeaderViewHolder.OnSaySomethingClickListener saySomethingClickListener;

    public NewsCommentAdapter setSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.saySomethingClickListener = listener;
        return this;
    }


    public void setEnableRecommend(boolean enableRecommend) {
        this.enableRecommend = enableRecommend;
    }

    public void setOnPlayListener(NewsCommentViewHolder.OnPlayListener playListener) {
        this.playListener = playListener;
    }

    @Override
    protected void setViewData(NewsCommentViewHolder holder, NewsCommentBean dataBean, int position) {
        holder.adapter = this;

        // Recommend rows skip holder.bindData and host the shared nested list instead.
        if (holder.getItemViewType() == R.layout.news_item_news_recommend) {
            NestedRecyclerView rcv_recommend = holder.getView(R.id.rcv_recommend);
            // The nested list caches up to 5 item views and is told its size is fixed. Nested
            // scrolling is turned off.
            rcv_recommend.setItemViewCacheSize(5);
            rcv_recommend.setHasFixedSize(true);
            rcv_recommend.setNestedScrollingEnabled(false);

            // Only one recommend adapter is ever made. Each bind gives it the bean's current
            // newsBeanList and attaches it to the holder's recycler.
            if (recommendAdapter == null) {
                recommendAdapter = new NewsBeanListAdapter(holder.itemView.getContext());
                recommendAdapter.setSaySomethingClickListener(saySomethingClickListener)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, Object object, int position) {
                                // The listener is read when the click happens, so one set after
                                // the recommend adapter was built still receives clicks.
                                if (onItemClickListener != null) {
                                    onItemClickListener.onItemClick(view, object, position);
                                }
                            }
                        });
            }
            recommendAdapter.setData(dataBean.newsBeanList);
            // setAdapter is skipped when this recycler already holds the shared adapter, because
            // setData above has already supplied the new list.
            if (rcv_recommend.getAdapter() != recommendAdapter) {
                rcv_recommend.setAdapter(recommendAdapter);
            }
        } else {
            holder.bindData(position, dataBean);
        }
    }
}
