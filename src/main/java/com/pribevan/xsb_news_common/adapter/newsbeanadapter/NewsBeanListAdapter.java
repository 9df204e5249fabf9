package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表适配器：按条目的 list_type 和图片数选择版式（无图、单图、两图、三图）
 */
public class NewsBeanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int NO_PIC_VIEW_TYPE = 0;
    public static final int SINGLE_PIC_VIEW_TYPE = 1;
    public static final int TWO_PIC_VIEW_TYPE = 2;
    public static final int THREE_PIC_VIEW_TYPE = 3;
    /** 显示点赞栏的单图条目 */
    public static final int TYPE_SHOW_ZAN = 4;
    /** 标题卡片：条目带 column_news_list，逐条列出其中新闻的标题 */
    public static final int TITLE_CARD_VIEW_TYPE = 5;
    /** 直播 */
    public static final int LIST_TYPE_LIVE = 107;

    protected final Context context;
    private final List<NewsBean> data = new ArrayList<>();
    private OnItemClickListener<Object> onItemClickListener;
    /** 列表缩进模式，传给创建的条目 */
    private int listIndentMode;
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener saySomethingClickListener;

    public NewsBeanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 带 column_news_list 的为标题卡片；三图：list_type 3 且至少 3 张图；两图：list_type 2 且至少 2 张图；其余有图为单图，没有图为无图
     */
    public static int getViewType(NewsBean bean) {
        if (bean.column_news_list != null && !bean.column_news_list.isEmpty()) {
            return TITLE_CARD_VIEW_TYPE;
        }
        int pics = bean.list_pics == null ? 0 : bean.list_pics.size();
        if (pics == 0) {
            return NO_PIC_VIEW_TYPE;
        } else if (bean.list_type == 3 && pics >= 3) {
            return THREE_PIC_VIEW_TYPE;
        } else if (bean.list_type == 2 && pics >= 2) {
            return TWO_PIC_VIEW_TYPE;
        }
        return SINGLE_PIC_VIEW_TYPE;
    }

    public List<NewsBean> getData() {
        return data;
    }

    public NewsBeanListAdapter setData(List<NewsBean> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        return this;
    }

    public NewsBeanListAdapter addData(List<NewsBean> list) {
        if (list != null && !list.isEmpty()) {
            int start = data.size();
            data.addAll(list);
            notifyItemRangeInserted(start, list.size());
        }
        return this;
    }

    public NewsBeanListAdapter setListIndentMode(int listIndentMode) {
        this.listIndentMode = listIndentMode;
        return this;
    }

    /** 列表里评论头部条目的“说两句”点击 */
    public NewsBeanListAdapter setSaySomethingClickListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener listener) {
        this.saySomethingClickListener = listener;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener<Object> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TITLE_CARD_VIEW_TYPE:
                return new NewsRecommendNewsTitleCardViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_title_card, parent, false), listIndentMode)
                        .setOnItemClickListener(onItemClickListener);
            case THREE_PIC_VIEW_TYPE:
                return new NewsThreePicViewHolder(inflater.inflate(R.layout.news_item_three_pic, parent, false), listIndentMode);
            case TWO_PIC_VIEW_TYPE:
                return new NewsTwoPicViewHolder(inflater.inflate(R.layout.news_item_two_pic, parent, false), listIndentMode);
            case SINGLE_PIC_VIEW_TYPE:
            case TYPE_SHOW_ZAN:
                return new NewsSinglePicViewHolder(inflater.inflate(R.layout.news_item_single_pic, parent, false), listIndentMode);
            default:
                return new NewsNoPicViewHolder(inflater.inflate(R.layout.news_item_no_pic, parent, false), listIndentMode);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((NewsBeanViewHolder) holder, position);
    }

    /**
     * 条目挂上数据（xsb_view_tag_item）、绑定、设置背景和点击
     */
    public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
        NewsBean bean = data.get(position);
        holder.itemView.setTag(R.id.xsb_view_tag_item, bean);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        holder.bindData(position, bean);
        holder.itemView.setBackgroundResource(getChildItemBackground(bean, holder, position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id.xsb_view_tag_item_position));
                }
            }
        });
    }

    public int getChildItemBackground(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
        return holder.getItemBackground(bean, position);
    }
}
