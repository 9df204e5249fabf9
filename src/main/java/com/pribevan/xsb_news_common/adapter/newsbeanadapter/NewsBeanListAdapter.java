/*
 * Feeds the news lists. It keeps a list of NewsBean and picks each row's layout from the bean's
 * list_type and contents in getViewType, then builds the matching holder in onCreateViewHolder and
 * binds it in onBindViewHolder. Binding tags each row with its bean and position, routes taps to
 * the general listener or the news listener, and gives the holder the adapter, so holders can read
 * its settings. onScrollStateChanged chooses the video row and the banner to play once scrolling
 * stops, and the static track methods send click reports.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.torvavel.news.analytics.Analytics;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news_common.adapter.AdapterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表适配器：按条目的 list_type 和图片数选择版式（无图、单图、两图、三图）
 */
public class NewsBeanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 to 3 match the picture counts getViewType requires: a bean with 3 pictures and list_type 3
     * gets 3, but with list_type 1 it falls back to 1.
     */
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
    /** 地方号卡片：条目带 place_number 与 column_news_list，地方号（点开其主页）下列出其新闻 */
    public static final int LOCAL_NUMBER_CARD_VIEW_TYPE = 10;
    /** 直播 */
    public static final int LIST_TYPE_LIVE = 107;
    /** 信息流广告：横幅（list_type 96279528）、图文（list_type 95279529） */
    public static final int ADS_FEED_BANNER_VIEW_TYPE = 96279528;
    // local-number tab: its sub-tab row (list_type 1220) and the row's tap listener
    public static final int LOCAL_NUMBER_CLASSIFICATIONS_VIEW_TYPE = 1220;
    /**
     * Passed to each tab-row holder's constructor, so it must be set before the list creates that
     * row; a later change reaches only holders created afterwards.
     */
    private NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener localNumberTabItemClickListener;

    public void setOnLocalNumberTabItemClickListener(NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener listener) {
        this.localNumberTabItemClickListener = listener;
    }
    /**
     * Checked together with the banner kind in getViewType, which returns the list_type itself for
     * both ad kinds.
     */
    public static final int ADS_FEED_ARTICLE_VIEW_TYPE = 95279529;
    // DJH account card: the accounts to follow and their articles (list_type 110)
    public static final int DJHAO_VIEW_TYPE = 110;
    // the card kinds. Each is the list_type the server gives the item; the card's news are in
    // column_news_list (the forum strip's posts in form_list_beans).
    /** 轮播图（可播视频），可带缩略图条 */
    public static final int BANNER_VIEW_TYPE = 1301;
    /** 横向分页的图标网格，一页 itemSize 个 */
    public static final int HORIZONTAL_PAGER_VIEW_TYPE = 1302;
    /** 横向滑动（is_line_feed 1 时为网格）的图片卡片，可循环 */
    public static final int HORIZONTAL_LAYOUT_VIEW_TYPE = 1303;
    /** 横向滑动的图文，全部显示 */
    public static final int HORIZONTAL_MORE_VIEW_TYPE = 1304;
    /** 横向推荐位，最多五个一屏，可循环 */
    public static final int HORIZONTAL_RECOMMEND_VIEW_TYPE = 1305;
    /** 本地圈子：横向滑动的帖子卡片，带关注 */
    public static final int FORUM_HORIZONTAL_VIEW_TYPE = 1306;
    /** 四图：每行 custom_show_num 个图文 */
    public static final int FOUR_ITEM_VIEW_TYPE = 1307;
    /** 两列新闻网格 */
    public static final int GRID_VIEW_TYPE = 1308;
    /** 竖向新闻列表卡片 */
    public static final int VERTICAL_VIEW_TYPE = 1309;
    /** 竖向卡片：首条大图，其余列在下面 */
    public static final int VERTICAL_CARD_VIEW_TYPE = 1310;
    /** 热榜：首条大图，排名列表可展开 */
    public static final int HOT_RECOMMEND_VIEW_TYPE = 1311;
    /** 活动（报名、倒计时） */
    public static final int ACTIVITY_VIEW_TYPE = 1312;
    /** 便民服务：左一大图右两小图，其余三列 */
    public static final int SERVICE_MODULE_TWO_VIEW_TYPE = 1313;
    /** 便民服务：两列图文 */
    public static final int SERVICE_MODULE_THREE_VIEW_TYPE = 1314;
    /** 视频（列表里播放）：list_type 108 且有 video_url */
    public static final int VIDEO_VIEW_TYPE = 108;
    /** 网页卡片：条目带 web_view_url */
    public static final int WEB_VIEW_TYPE = 1315;
    /** getWidth 的宽度类型：一张图占条目宽度，三张并排 */
    public static final int ITEM_WIDTH_TYPE = 1;
    public static final int THREE_ITEM_WIDTH_TYPE = 3;
    /** 图文广告的版式：2 左图右文，其余右图左文 */
    public static int adsLayoutStyle = 1;

    /**
     * Static, so one value serves every list at once; it starts at 1, the layout with the picture
     * on the right.
     */
    public static int getAdsLayoutStyle() {
        return adsLayoutStyle;
    }

    /**
     * The context the adapter was built with; onCreateViewHolder inflates from the parent's
     * context instead.
     */
    protected final Context context;
    /**
     * Owned by the adapter: setData copies the given list's items in, so later changes to the
     * caller's list are not seen, while getData hands out this list itself.
     */
    private final List<NewsBean> data = new ArrayList<>();
    /**
     * Stored as OnItemClickListener<Object> whatever type the caller gave. Plain rows read it when
     * tapped, and card holders get it once, when they are created.
     */
    private OnItemClickListener<Object> onItemClickListener;
    /** 列表缩进模式，传给创建的条目 */
    private int listIndentMode;
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener saySomethingClickListener;

    /**
     * Only the context is required; every listener and option starts unset or at its default and
     * is added through the setters.
     */
    public NewsBeanListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 带 banner_list 的为竖向轮播，带 form_list_beans 的为论坛区块，带 recommend_list 的为推荐关注地方号；带 column_news_list 的为标题卡片；三图：list_type 3 且至少 3 张图；两图：list_type 2 且至少 2 张图；其余有图为单图，没有图为无图
     */
    public static int getViewType(NewsBean bean) {
        // Order matters here because the first matching rule wins, so a bean flagged
        // isNewLocalNumber is a tab row whatever its list_type or lists.
        if (bean.isNewLocalNumber) {
            return LOCAL_NUMBER_CLASSIFICATIONS_VIEW_TYPE;
        }
        // DJH rows are matched on list_type alone; no list contents are required.
        if (bean.list_type == DJHAO_VIEW_TYPE) {
            return DJHAO_VIEW_TYPE;
        }
        // Ad rows return their own list_type as the view type, so the ad constants must equal
        // those list_type values; ads then skip every rule below.
        if (bean.list_type == ADS_FEED_BANNER_VIEW_TYPE || bean.list_type == ADS_FEED_ARTICLE_VIEW_TYPE) {
            return bean.list_type;
        }
        // one rule per card kind
        if (!TextUtils.isEmpty(bean.web_view_url)) return WEB_VIEW_TYPE;
        // Activity rows match on list_type alone, with no news list; only a web_view_url, checked
        // first, outranks them.
        if (bean.list_type == ACTIVITY_VIEW_TYPE) return ACTIVITY_VIEW_TYPE;
        // A list_type 108 bean without a video_url is not a video row and falls through the rules
        // below, for example to SINGLE_PIC_VIEW_TYPE when it has one picture and no lists.
        if (bean.list_type == VIDEO_VIEW_TYPE && !TextUtils.isEmpty(bean.video_url)) return VIDEO_VIEW_TYPE;
        // The forum strip needs posts in form_list_beans rather than column_news_list, so isCard
        // cannot test it.
        if (bean.list_type == FORUM_HORIZONTAL_VIEW_TYPE && bean.form_list_beans != null && !bean.form_list_beans.isEmpty()) return FORUM_HORIZONTAL_VIEW_TYPE;
        // Each card kind needs its own list_type and a non-empty column_news_list. A card bean
        // with an empty list falls through: list_type 1308 with no news ends as a picture or
        // no-picture row unless another list matches.
        if (isCard(bean, BANNER_VIEW_TYPE)) return BANNER_VIEW_TYPE;
        if (isCard(bean, HORIZONTAL_PAGER_VIEW_TYPE)) return HORIZONTAL_PAGER_VIEW_TYPE;
        if (isCard(bean, HORIZONTAL_LAYOUT_VIEW_TYPE)) return HORIZONTAL_LAYOUT_VIEW_TYPE;
        if (isCard(bean, HORIZONTAL_MORE_VIEW_TYPE)) return HORIZONTAL_MORE_VIEW_TYPE;
        if (isCard(bean, HORIZONTAL_RECOMMEND_VIEW_TYPE)) return HORIZONTAL_RECOMMEND_VIEW_TYPE;
        if (isCard(bean, FOUR_ITEM_VIEW_TYPE)) return FOUR_ITEM_VIEW_TYPE;
        if (isCard(bean, GRID_VIEW_TYPE)) return GRID_VIEW_TYPE;
        if (isCard(bean, VERTICAL_VIEW_TYPE)) return VERTICAL_VIEW_TYPE;
        if (isCard(bean, VERTICAL_CARD_VIEW_TYPE)) return VERTICAL_CARD_VIEW_TYPE;
        if (isCard(bean, HOT_RECOMMEND_VIEW_TYPE)) return HOT_RECOMMEND_VIEW_TYPE;
        if (isCard(bean, SERVICE_MODULE_TWO_VIEW_TYPE)) return SERVICE_MODULE_TWO_VIEW_TYPE;
        if (isCard(bean, SERVICE_MODULE_THREE_VIEW_TYPE)) return SERVICE_MODULE_THREE_VIEW_TYPE;
        // From here the list contents decide, not list_type; banner_list comes before
        // form_list_beans and recommend_list, so a bean holding several lists takes the first.
        if (bean.banner_list != null && !bean.banner_list.isEmpty()) {
            return LOOPER_VERTICAL_VIEW_TYPE;
        }
        if (bean.form_list_beans != null && !bean.form_list_beans.isEmpty()) {
            return MARQUEE_FORUM_VIEW_TYPE;
        }
        if (bean.recommend_list != null && !bean.recommend_list.isEmpty()) {
            return RECOMMEND_LOCAL_NUMBER_VIEW_TYPE;
        }
        // Only null is tested, so a local account with an empty column_news_list still gets the
        // local-account card. This check comes before the title card, which would otherwise take
        // any bean with news.
        if (bean.place_number != null && bean.column_news_list != null) {
            return LOCAL_NUMBER_CARD_VIEW_TYPE;
        }
        if (bean.column_news_list != null && !bean.column_news_list.isEmpty()) {
            return TITLE_CARD_VIEW_TYPE;
        }
        // label_list is checked after column_news_list, so a bean with both becomes a title card,
        // not a special card.
        if (bean.label_list != null && !bean.label_list.isEmpty()) {
            return SPECIAL_CARD_VIEW_TYPE;
        }
        // Plain rows by picture count: 3 pictures with list_type 3 give THREE_PIC, 3 pictures with
        // list_type 2 give TWO_PIC, 2 pictures with list_type 3 fall to SINGLE_PIC, and a bean
        // without pictures is NO_PIC.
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

    /** A card of the kind: its list_type, and news to show. */
    private static boolean isCard(NewsBean bean, int kind) {
        // Shared test for the card kinds in getViewType, whose constants equal the list_type the
        // item carries.
        return bean.list_type == kind && bean.column_news_list != null && !bean.column_news_list.isEmpty();
    }

    /** 条目背景（边框）：默认由条目自己决定；嵌套列表可换成自己的边框 */
    public int getItemBorderBackground(@Nullable NewsBean item, NewsBeanViewHolder viewHolder, int viewType) {
        // The default passes straight to getItemBackgroundResource and so to the holder. A
        // subclass overriding either changes every path that ends here, including
        // getChildItemBackground and getItemBackgroundColor.
        return getItemBackgroundResource(item, viewHolder, viewType);
    }

    /** 条目背景：条目自己的；卡片里的嵌套列表换成卡片的 */
    public int getItemBackgroundResource(@Nullable NewsBean item, NewsBeanViewHolder viewHolder, int viewType) {
        // The end of the background chain: the holder chooses from the item and the view type, and
        // the item may be null.
        return viewHolder.getItemBackground(item, viewType);
    }

    /**
     * Returns the live list, not a copy; changing it directly skips the notify calls, so the view
     * is not told.
     */
    public List<NewsBean> getData() {
        return data;
    }

    @SuppressWarnings("unchecked")
    public NewsBeanListAdapter setData(List<?> list) {
        // Clears first, so setData(null), which init() uses, leaves an empty list and still
        // refreshes the view.
        data.clear();
        if (list != null) {
            // The list must hold only NewsBean items; the cast is unchecked, so another type
            // surfaces only when a row reads the item.
            data.addAll((List<NewsBean>) list);
        }
        // A full refresh: every row rebinds and its view type is computed again.
        notifyDataSetChanged();
        return this;
    }

    public NewsBeanListAdapter addData(List<NewsBean> list) {
        if (list != null && !list.isEmpty()) {
            // start is taken before adding, so with 20 rows and 10 new ones the insert is reported
            // at 20 for 10 items; a null or empty list changes nothing and sends no notice.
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

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(OnItemClickListener<?> onItemClickListener) {
        // The unchecked cast lets a typed listener be stored; for rows bound here, the item it
        // receives is the NewsBean tagged in onBindViewHolder.
        this.onItemClickListener = (OnItemClickListener<Object>) onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Computed from the bean each time, so changing a bean's list_type or lists and notifying
        // that row can change its layout.
        return getViewType(data.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Read once here: card holders keep the listener they get now. Setting another one later
        // reaches only plain rows, which read the field when tapped, and holders created
        // afterwards.
        OnItemClickListener listener = onItemClickListener;
        switch (viewType) {
            // the card kinds' holders, each handed the list's item listener
            case BANNER_VIEW_TYPE:
                // Unlike the other cards, the banner gets the adapter here and no item listener.
                return new NewsBannerViewPager2ViewHolder(inflater.inflate(R.layout.news_item_banner_header_newstab_viewpager2, parent, false), listIndentMode).setListAdapter(this);
            case HORIZONTAL_PAGER_VIEW_TYPE:
                return new NewsHorizontalViewPager2ViewHolder(inflater.inflate(R.layout.news_item_news_list_horizontal_viewpager2, parent, false), listIndentMode).setItemClickListener(listener);
            case HORIZONTAL_LAYOUT_VIEW_TYPE:
                return new NewsHorizontalLayoutViewHolder(inflater.inflate(R.layout.news_item_news_list_horizontal_layout, parent, false), listIndentMode).setItemClickListener(listener);
            case HORIZONTAL_MORE_VIEW_TYPE:
                return new NewsHorizontalLayoutMoreItemViewHolder(inflater.inflate(R.layout.news_item_news_list_horizontal_more, parent, false), listIndentMode).setItemClickListener(listener);
            case HORIZONTAL_RECOMMEND_VIEW_TYPE:
                return new NewsHorizontalLayoutRecommendViewHolder(inflater.inflate(R.layout.news_item_news_list_horizontal_recommend, parent, false), listIndentMode).setItemClickListener(listener);
            case FORUM_HORIZONTAL_VIEW_TYPE:
                return new NewsRecommendForumHorizontalViewHolder(inflater.inflate(R.layout.news_item_news_recommend_forum_horizontal, parent, false), listIndentMode).setOnItemClickListener(listener);
            case FOUR_ITEM_VIEW_TYPE:
                return new NewsFourItemViewHolder(inflater.inflate(R.layout.news_item_news_list_four_item, parent, false), listIndentMode).setItemClickListener(listener);
            case GRID_VIEW_TYPE:
                return new NewsRecommendNewsGridViewholder(inflater.inflate(R.layout.news_item_news_recommend_news_grid, parent, false), listIndentMode).setItemClickListener(listener);
            case VERTICAL_VIEW_TYPE:
                return new NewsRecommendNewsVerticalViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_vertical, parent, false), listIndentMode).setOnItemClickListener(listener);
            case VERTICAL_CARD_VIEW_TYPE:
                return new NewsRecommendNewsVerticalCardViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_vertical_card, parent, false), listIndentMode).setItemClickListener(listener);
            case HOT_RECOMMEND_VIEW_TYPE:
                NewsHotRecommendHolder hot = new NewsHotRecommendHolder(inflater.inflate(R.layout.news_item_hot_recommend, parent, false), listIndentMode);
                // The listener is attached only when one is set; with none, the holder is returned
                // untouched.
                return listener == null ? hot : hot.setItemClickListener(listener);
            case ACTIVITY_VIEW_TYPE:
                // Activity, web, video, DJH, ad-article, looper and special rows get no listener
                // when created; the row click set in onBindViewHolder covers them unless their own
                // bind replaces it.
                return new NewsActivitySinglePicViewHolder(inflater.inflate(R.layout.news_item_activity_single_pic, parent, false), listIndentMode);
            case SERVICE_MODULE_TWO_VIEW_TYPE:
                return new NewsHomeServiceModuleVerticalCardViewHolder2(inflater.inflate(R.layout.news_item_news_list_service_module_two, parent, false), listIndentMode).setOnItemClickListener(listener);
            case SERVICE_MODULE_THREE_VIEW_TYPE:
                return new NewsHomeServiceModuleVerticalCardViewHolder3(inflater.inflate(R.layout.news_item_news_list_service_module_three, parent, false), listIndentMode).setOnItemClickListener(listener);
            case WEB_VIEW_TYPE:
                return new NewsRecommendWebViewViewHolder(inflater.inflate(R.layout.news_item_news_recommend_webview, parent, false), listIndentMode);
            case VIDEO_VIEW_TYPE:
                return new NewsVideoSinglePicViewHolder(inflater.inflate(R.layout.news_item_video_single_pic, parent, false), listIndentMode);
            case LOCAL_NUMBER_CLASSIFICATIONS_VIEW_TYPE:
                // The tab row gets the tab listener through its constructor, not the item
                // listener.
                return new NewsLocalNumberMoreClassificationsViewHolder(inflater.inflate(R.layout.news_item_local_number_classifications, parent, false), listIndentMode, localNumberTabItemClickListener);
            case ADS_FEED_BANNER_VIEW_TYPE:
                // 横幅广告点的是图片，条目自己把点击交给列表的监听
                NewsAdsFeedBannerHolder bannerHolder = new NewsAdsFeedBannerHolder(inflater.inflate(R.layout.news_item_ads_feed_banner, parent, false), listIndentMode);
                // Same rule as the hot list: the listener is attached only when one is set.
                return onItemClickListener == null ? bannerHolder : bannerHolder.setItemClickListener(onItemClickListener);
            case DJHAO_VIEW_TYPE:
                return new NewsDJHaoViewHolder(inflater.inflate(R.layout.news_djhao_list, parent, false), listIndentMode);
            case ADS_FEED_ARTICLE_VIEW_TYPE:
                return new NewsAdsFeedArticleHolder(inflater.inflate(R.layout.news_item_ads_feed_article, parent, false), listIndentMode);
            case LOOPER_VERTICAL_VIEW_TYPE:
                return new NewsLooperVerticalViewHolder(inflater.inflate(R.layout.news_item_looper_vertical, parent, false), listIndentMode);
            case MARQUEE_FORUM_VIEW_TYPE:
                return new NewsLooperVerticalMarqueeForumViewHolder(inflater.inflate(R.layout.news_item_looper_vertical_marquee_forum, parent, false), listIndentMode)
                        .setItemClickListener(onItemClickListener);
            case RECOMMEND_LOCAL_NUMBER_VIEW_TYPE:
                // Takes the follow listener, which setOnAttentionClickListener must have set
                // before this row is created.
                return new NewsRecommendLocalNumberViewHolder(inflater.inflate(R.layout.news_item_news_recommend_localnumber, parent, false), listIndentMode)
                        .setAttentionClickListener(attentionClickListener);
            case TITLE_CARD_VIEW_TYPE:
                return new NewsRecommendNewsTitleCardViewHolder(inflater.inflate(R.layout.news_item_news_recommend_news_title_card, parent, false), listIndentMode)
                        .setOnItemClickListener(onItemClickListener);
            case LOCAL_NUMBER_CARD_VIEW_TYPE:
                return new NewsRecommendLocalNumberItemViewHolder(inflater.inflate(R.layout.news_item_news_recommend_localnumber_item, parent, false), listIndentMode)
                        .setItemClickListener(onItemClickListener);
            case SPECIAL_CARD_VIEW_TYPE:
                return new NewsSpecialCardViewHolder(inflater.inflate(R.layout.news_item_special_card, parent, false), listIndentMode);
            case THREE_PIC_VIEW_TYPE:
                // Plain rows go through getViewHolder, so a subclass can change their holders
                // while keeping these layouts.
                return getViewHolder(inflater.inflate(R.layout.news_item_three_pic, parent, false), viewType);
            case TWO_PIC_VIEW_TYPE:
                return getViewHolder(inflater.inflate(R.layout.news_item_two_pic, parent, false), viewType);
            case SINGLE_PIC_VIEW_TYPE:
            // TYPE_SHOW_ZAN shares the single-picture layout and holder.
            case TYPE_SHOW_ZAN:
                return getViewHolder(inflater.inflate(R.layout.news_item_single_pic, parent, false), viewType);
            default:
                // Any other value, NO_PIC_VIEW_TYPE included, gets the no-picture layout.
                return getViewHolder(inflater.inflate(R.layout.news_item_no_pic, parent, false), viewType);
        }
    }

    /** the holder of a plain news item (no, one, two or three pictures) on its view; subclasses add to it. */
    protected NewsBeanViewHolder getViewHolder(View itemView, int viewType) {
        // viewType must match the layout the caller inflated; this switch mirrors
        // onCreateViewHolder's plain cases.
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
        // Every holder onCreateViewHolder builds must be a NewsBeanViewHolder, since this cast is
        // unconditional.
        onBindViewHolder((NewsBeanViewHolder) holder, position);
    }

    /**
     * 条目挂上数据（xsb_view_tag_item）、绑定、设置背景和点击
     */
    public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
        NewsBean bean = data.get(position);
        // The bean and position are stored on the view as tags, so the click listener below reads
        // them when tapped instead of capturing them; the position is the one from bind time.
        holder.itemView.setTag(R.id.xsb_view_tag_item, bean);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        // Set before bindData, so the holder can read the adapter's settings while binding.
        holder.newsBeanListAdapter = this;
        // set before the bind: a holder that takes the item's taps itself (the web card) sets its own
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The general listener wins; the news listener is used only when no general
                    // one is set, and with neither the tap does nothing.
                    onItemClickListener.onItemClick(v, v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id.xsb_view_tag_item_position));
                } else if (onNewsItemClickListener != null) {
                    // The tag set in this method is always the row's NewsBean, so the cast holds
                    // for taps on this row.
                    onNewsItemClickListener.onItemClick(v, (NewsBean) v.getTag(R.id.xsb_view_tag_item), (int) v.getTag(R.id.xsb_view_tag_item_position));
                }
            }
        });
        holder.bindData(position, bean);
        // Hides the line when lines are off, or on the last row when only the last is off: with 5
        // rows, visible true and lastVisible false, only row 4 hides it. Nothing here switches the
        // line back on.
        if (!bottomLineVisible || (!lastBottomLineVisible && position == data.size() - 1)) {
            holder.isShowViewLine(false);
        }
        // The background comes from the getItemBackgroundColor chain; with itemBackgroundEnable
        // false, the row keeps whatever background it already has.
        if (itemBackgroundEnable) holder.itemView.setBackgroundResource(getItemBackgroundColor(bean, holder, position));
    }

    // enquiry cards: rows are told when they show on or leave the screen
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Only NewsBeanViewHolder rows are told; other holder kinds are ignored.
        if (holder instanceof NewsBeanViewHolder) ((NewsBeanViewHolder) holder).onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof NewsBeanViewHolder) ((NewsBeanViewHolder) holder).onViewDetachedFromWindow();
    }

    public int getChildItemBackground(@Nullable NewsBean bean, NewsBeanViewHolder holder, int position) {
        // Ignores position and uses the holder's own view type, then enters the border chain at
        // getItemBorderBackground.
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
    protected OnAttentionClickListener attentionClickListener;
    protected boolean firstRadios;
    protected boolean marginLeftRight;
    /**
     * Starts true, so rows draw their background unless a list turns it off.
     */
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
        // The default chain does not use position; subclasses receive it to style rows by
        // position.
        return getChildItemBackground(bean, holder, position);
    }

    /** The title colour of items; 0 keeps the item's own. */
    public int getTitleTextColor() {
        return 0;
    }

    // search results: enable, init, the news item listener
    private OnItemClickListener<NewsBean> onNewsItemClickListener;

    /** False: items draw no background of their own. */
    public NewsBeanListAdapter setEnable(boolean enable) {
        setItemBackgroundEnable(enable);
        return this;
    }

    /** Starts the list empty. */
    public void init() {
        // Clears any rows shown before and refreshes the view, through setData(null).
        setData(null);
    }

    /** Taps on news items when the list has no general item listener. */
    public void setOnNewsItemClickListener(OnItemClickListener<NewsBean> listener) {
        this.onNewsItemClickListener = listener;
    }

    public NewsBean getItem(int position) {
        // Out-of-range positions, negative ones included, give null instead of an exception,
        // unlike getData().get.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * The list's scroll state changed: when it rests, the video item and the banner shown the most play (a video on
     * the network that allows it), and the ones scrolled out stop.
     */
    public void onScrollStateChanged(XRecyclerView recyclerView, int newState) {
        // Acts only when scrolling stops and only with a LinearLayoutManager; other managers and a
        // moving list leave playback as it is.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        NewsVideoSinglePicViewHolder video = AdapterUtils.findVideoItem(layoutManager, recyclerView, this);
        // The chosen video row starts only when it differs from the current one, so resting on the
        // same row does not restart it.
        if (video != currentVideoHolder) {
            currentVideoHolder = video;
            // currentVideoHolder is updated even to null, so a later return to the same row counts
            // as new and plays again.
            if (video != null) video.play();
        }
        NewsBannerViewPager2ViewHolder banner = AdapterUtils.findBannerItem(layoutManager, recyclerView, this);
        // The previous banner releases its video only when another banner, or none, takes its
        // place; a banner that stays current keeps playing.
        if (banner != currentBannerHolder && currentBannerHolder != null) {
            currentBannerHolder.releaseCurrentVideo();
        }
        // currentBannerHolder always follows the latest find, while playingBannerHolder keeps the
        // last non-null banner even after it leaves the screen.
        currentBannerHolder = banner;
        if (banner != null) {
            playingBannerHolder = banner;
            // Shows the banner's current page again through getShowCurrentPage, with that page's
            // title taken from the banner adapter's data.
            int page = banner.mBinding.mlbBanner.getViewPager2().getCurrentItem();
            banner.getShowCurrentPage(banner.getTitle(page, banner.viewPagerAdapter.getData()), page, false);
        }
    }

    /**
     * Does nothing here; a subclass can react to movement by overriding it.
     */
    public void onScrolled(XRecyclerView recyclerView, int dx, int dy) {
    }

    // what the card holders read from their list, and the list's video and banner on scroll
    /** The recommend slot's name and id in the click reports (empty: the tab's name). */
    public String moduleName;
    public String moduleId;
    /** A name that replaces the tab's in the banner's click reports. */
    public String customTabName;
    public String pageSource;
    /** The card style of nested lists (2: the vertical card's rows). */
    public int styleType;
    /** The banner playing its video, the video item playing, the banner that plays on scroll. */
    public NewsBannerViewPager2ViewHolder playingBannerHolder;
    public NewsVideoSinglePicViewHolder currentVideoHolder;
    public NewsBannerViewPager2ViewHolder currentBannerHolder;
    protected boolean bottomLineVisible = true;
    protected boolean lastBottomLineVisible = true;

    public NewsTab getNewsTab() {
        return newsTab;
    }

    /** The item listener of a nested list (its cards' taps go to the outer list's). */
    public void setItemListener(OnItemClickListener listener) {
        // Same as setOnItemClickListener, so card holders that already exist keep the listener
        // they were created with.
        setOnItemClickListener(listener);
    }

    /** Whether rows draw their bottom line, and whether the last one does. */
    public void setBottomLineVisible(boolean visible, boolean lastVisible) {
        bottomLineVisible = visible;
        lastBottomLineVisible = lastVisible;
    }

    public void setLineVisible(boolean visible, boolean lastVisible) {
        // Another name for setBottomLineVisible.
        setBottomLineVisible(visible, lastVisible);
    }

    /** A nested list: its rows draw neither bottom lines nor their own background. */
    public void setListOptions(boolean bottomLine, boolean background) {
        // One flag sets both line options, so false hides the line on every row, the last
        // included; background false stops rows drawing their own.
        setBottomLineVisible(bottomLine, bottomLine);
        setItemBackgroundEnable(background);
    }

    /** The video item of a nested list that is shown the most. */
    public NewsVideoSinglePicViewHolder findVideoSinglePicHolder(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        // Uses the same finder as onScrollStateChanged, so a nested list picks its video by the
        // same rule.
        return AdapterUtils.findVideoItem(layoutManager, recyclerView, this);
    }

    public NewsVideoSinglePicViewHolder findVisibleVideoHolder(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        // Another name for findVideoSinglePicHolder.
        return findVideoSinglePicHolder(layoutManager, recyclerView);
    }

    /** A tap on a news of a card: reported as a news list click. */
    public static void onNewsItemClick(Object item, View view) {
        // Only NewsBean items are reported; others are ignored. The block is fixed as "卡片", and
        // place, page source and tab are null, so the page name falls back to "首页" and the channel
        // to the bean's own.
        if (item instanceof NewsBean) {
            trackNewsClick(view.getContext(), "卡片", null, null, (NewsBean) item, null);
        }
    }

    /** A tap on a recommend slot's news. */
    public static void onRecommendItemClick(Context context, String eventName, String bannerId, String moduleId, NewsBean bean, NewsTab tab) {
        // Without a tab, the page name is "首页" and the channel is the bean's own; with one, both
        // come from the tab. bannerId is sent as the object name.
        Analytics.create(context, "C0001", tab == null ? "首页" : tab.name, false)
                .setEventName(eventName).setObjectId(bean.mlf_id).setObjectName(bannerId).setTitle(bean.list_title)
                .setChannelId(tab == null ? bean.channel_id : tab.id).setUrl(bean.url).build().send();
    }

    /** A tap on a news of the list, where: its block, its place ("tab-row-index") and the page. */
    public static void trackNewsClick(Context context, String block, String place, String pageSource, NewsBean bean, NewsTab tab) {
        // An empty or null pageSource reports the page as "首页", and a null tab takes the channel
        // from the bean. mlf_id goes as the object id and id_2 as the news id; block goes as the
        // object name and place as the object type.
        Analytics.create(context, "20002", TextUtils.isEmpty(pageSource) ? "首页" : pageSource, false)
                .setEventName("新闻列表点击").setObjectId(bean.mlf_id).setNewsId(bean.id_2).setObjectName(block)
                .setObjectType(place).setTitle(bean.list_title).setUrl(bean.url)
                .setChannelId(tab == null ? bean.channel_id : tab.id).build().send();
    }
}
