package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.view.xrecyclerview.XRecyclerView;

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
    /** 竖向轮播：条目带 banner_list，左侧图标，右侧标题逐条轮播 */
    public static final int LOOPER_VERTICAL_VIEW_TYPE = 6;
    /** 论坛区块：条目带 form_list_beans，两行滚动显示帖子标题 */
    public static final int MARQUEE_FORUM_VIEW_TYPE = 7;
    /** 推荐关注地方号：条目带 recommend_list，一页 8 个，可换一换、一键关注 */
    public static final int RECOMMEND_LOCAL_NUMBER_VIEW_TYPE = 8;
    /** 专题卡片：条目带 label_list，头图下横向排列各标签及其新闻 */
    public static final int SPECIAL_CARD_VIEW_TYPE = 9;
    /** 直播 */
    public static final int LIST_TYPE_LIVE = 107;
    /** 信息流广告：横幅（list_type 96279528）、图文（list_type 95279529） */
    public static final int ADS_FEED_BANNER_VIEW_TYPE = 96279528;
    // P05 (local-number tab, H-KT): its sub-tab row (list_type 1220) and the row's tap listener
    public static final int LOCAL_NUMBER_CLASSIFICATIONS_VIEW_TYPE = 1220;
    private NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener localNumberTabItemClickListener;

    public void setOnLocalNumberTabItemClickListener(NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener listener) {
        this.localNumberTabItemClickListener = listener;
    }
    public static final int ADS_FEED_ARTICLE_VIEW_TYPE = 95279529;
    /** 图文广告的版式：2 左图右文，其余右图左文 */
    public static int adsLayoutStyle = 1;

    public static int getAdsLayoutStyle() {
        return adsLayoutStyle;
    }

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
     * 带 banner_list 的为竖向轮播，带 form_list_beans 的为论坛区块，带 recommend_list 的为推荐关注地方号；带 column_news_list 的为标题卡片；三图：list_type 3 且至少 3 张图；两图：list_type 2 且至少 2 张图；其余有图为单图，没有图为无图
     */
    public static int getViewType(NewsBean bean) {
        if (bean.isNewLocalNumber) {
            return LOCAL_NUMBER_CLASSIFICATIONS_VIEW_TYPE;
        }
        if (bean.list_type == ADS_FEED_BANNER_VIEW_TYPE || bean.list_type == ADS_FEED_ARTICLE_VIEW_TYPE) {
            return bean.list_type;
        }
        if (bean.banner_list != null && !bean.banner_list.isEmpty()) {
            return LOOPER_VERTICAL_VIEW_TYPE;
        }
        if (bean.form_list_beans != null && !bean.form_list_beans.isEmpty()) {
            return MARQUEE_FORUM_VIEW_TYPE;
        }
        if (bean.recommend_list != null && !bean.recommend_list.isEmpty()) {
            return RECOMMEND_LOCAL_NUMBER_VIEW_TYPE;
        }
        if (bean.column_news_list != null && !bean.column_news_list.isEmpty()) {
            return TITLE_CARD_VIEW_TYPE;
        }
        if (bean.label_list != null && !bean.label_list.isEmpty()) {
            return SPECIAL_CARD_VIEW_TYPE;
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

    /** 条目背景（边框）：默认由条目自己决定；嵌套列表可换成自己的边框 */
    public int getItemBorderBackground(@Nullable NewsBean item, NewsBeanViewHolder viewHolder, int viewType) {
        return viewHolder.getItemBackground(item, viewType);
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
            case LOCAL_NUMBER_CLASSIFICATIONS_VIEW_TYPE:
                return new NewsLocalNumberMoreClassificationsViewHolder(inflater.inflate(R.layout.news_item_local_number_classifications, parent, false), listIndentMode, localNumberTabItemClickListener);
            case ADS_FEED_BANNER_VIEW_TYPE:
                // 横幅广告点的是图片，条目自己把点击交给列表的监听
                NewsAdsFeedBannerHolder bannerHolder = new NewsAdsFeedBannerHolder(inflater.inflate(R.layout.news_item_ads_feed_banner, parent, false), listIndentMode);
                return onItemClickListener == null ? bannerHolder : bannerHolder.setItemClickListener(onItemClickListener);
            case ADS_FEED_ARTICLE_VIEW_TYPE:
                return new NewsAdsFeedArticleHolder(inflater.inflate(R.layout.news_item_ads_feed_article, parent, false), listIndentMode);
            case LOOPER_VERTICAL_VIEW_TYPE:
                return new NewsLooperVerticalViewHolder(inflater.inflate(R.layout.news_item_looper_vertical, parent, false), listIndentMode);
            case MARQUEE_FORUM_VIEW_TYPE:
                return new NewsLooperVerticalMarqueeForumViewHolder(inflater.inflate(R.layout.news_item_looper_vertical_marquee_forum, parent, false), listIndentMode)
                        .setItemClickListener(onItemClickListener);
            case RECOMMEND_LOCAL_NUMBER_VIEW_TYPE:
                return new NewsRecommendLocalNumberViewHolder(inflater.inflate(R.layout.news_item_news_recommend_localnumber, parent, false), listIndentMode)
                        .setAttentionClickListener(attentionClickListener);
            case TITLE_CARD_VIEW_TYPE:
                return new NewsRecommendNewsTitleCardViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_title_card, parent, false), listIndentMode)
                        .setOnItemClickListener(onItemClickListener);
            case SPECIAL_CARD_VIEW_TYPE:
                return new NewsSpecialCardViewHolder(inflater.inflate(R.layout.news_item_special_card, parent, false), listIndentMode);
            case THREE_PIC_VIEW_TYPE:
                return getViewHolder(inflater.inflate(R.layout.news_item_three_pic, parent, false), viewType);
            case TWO_PIC_VIEW_TYPE:
                return getViewHolder(inflater.inflate(R.layout.news_item_two_pic, parent, false), viewType);
            case SINGLE_PIC_VIEW_TYPE:
            case TYPE_SHOW_ZAN:
                return getViewHolder(inflater.inflate(R.layout.news_item_single_pic, parent, false), viewType);
            default:
                return getViewHolder(inflater.inflate(R.layout.news_item_no_pic, parent, false), viewType);
        }
    }

    /** P07: the holder of a plain news item (no, one, two or three pictures) on its view; subclasses add to it. */
    protected NewsBeanViewHolder getViewHolder(View itemView, int viewType) {
        switch (viewType) {
            case THREE_PIC_VIEW_TYPE:
                return new NewsThreePicViewHolder(itemView, listIndentMode);
            case TWO_PIC_VIEW_TYPE:
                return new NewsTwoPicViewHolder(itemView, listIndentMode);
            case SINGLE_PIC_VIEW_TYPE:
            case TYPE_SHOW_ZAN:
                return new NewsSinglePicViewHolder(itemView, listIndentMode);
            default:
                return new NewsNoPicViewHolder(itemView, listIndentMode);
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
        if (itemBackgroundEnable) holder.itemView.setBackgroundResource(getItemBackgroundColor(bean, holder, position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id.xsb_view_tag_item_position));
                } else if (onNewsItemClickListener != null) {
                    onNewsItemClickListener.onItemClick(v, (NewsBean) v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id.xsb_view_tag_item_position));
                }
            }
        });
    }

    public int getChildItemBackground(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
        return getItemBorderBackground(bean, holder, holder.getItemViewType());
    }

    // ---- used by the channel lists (NewsTabFragment) ----

    /** A tap on an item's follow button (local-account items). */
    public interface OnAttentionClickListener {
        void onClick(View view);
    }

    /** Where the exposure reports say the list is: 0 a channel, 1 the "wenji" pages. */
    public int sourceType;
    /** The page name the reports carry, e.g. "首页". */
    public String pageName;
    /** P07: the module a list sits in (the mine page's rows say "我的"). */
    public String moduleName;
    protected OnAttentionClickListener attentionClickListener;
    protected boolean firstRadios;
    protected boolean marginLeftRight;
    protected boolean itemBackgroundEnable = true;
    protected int listIndentStyle;
    protected NewsTab newsTab;
    protected Fragment fragment;

    public void setOnAttentionClickListener(OnAttentionClickListener listener) {
        this.attentionClickListener = listener;
    }

    /** The first item has rounded corners. */
    public NewsBeanListAdapter setFirstRadios(boolean firstRadios) {
        this.firstRadios = firstRadios;
        return this;
    }

    /** The fragment that shows the list (items open pages from it). */
    public NewsBeanListAdapter setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /** Items keep a margin on the left and right. */
    public void setMarginLeftRight(boolean marginLeftRight) {
        this.marginLeftRight = marginLeftRight;
    }

    /** The channel the list belongs to. */
    public void setNewsTab(NewsTab newsTab) {
        this.newsTab = newsTab;
    }

    /** How indented child items are marked (0 text, 1 a divider). */
    public void setListIndentStyle(int listIndentStyle) {
        this.listIndentStyle = listIndentStyle;
    }

    /** False: items draw no background of their own (the list's shows through). */
    public void setItemBackgroundEnable(boolean enable) {
        this.itemBackgroundEnable = enable;
    }

    /** The background of an item; lists with their own look override it. */
    public int getItemBackgroundColor(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
        return getChildItemBackground(bean, holder, position);
    }

    /** The title colour of items; 0 keeps the item's own. */
    public int getTitleTextColor() {
        return 0;
    }

    // P05a (search results): enable, init, the news item listener
    private OnItemClickListener<NewsBean> onNewsItemClickListener;

    /** False: items draw no background of their own. */
    public NewsBeanListAdapter setEnable(boolean enable) {
        setItemBackgroundEnable(enable);
        return this;
    }

    /** Starts the list empty. */
    public void init() {
        setData(null);
    }

    /** Taps on news items when the list has no general item listener. */
    public void setOnNewsItemClickListener(OnItemClickListener<NewsBean> listener) {
        this.onNewsItemClickListener = listener;
    }

    public NewsBean getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** The list's scroll state changed (items playing video react to it). */
    public void onScrollStateChanged(XRecyclerView recyclerView, int newState) {
    }

    public void onScrolled(XRecyclerView recyclerView, int dx, int dy) {
    }
}
