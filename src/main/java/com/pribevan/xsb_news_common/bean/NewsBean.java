/*
 * The single model that news cards, banners, forum posts, videos and audio entries are bound from;
 * Gson fills it from the server JSON, and many fields matter only to certain card kinds. A few
 * getters choose between two fields: imagePic before the first list picture, list_tag before
 * listTag, and summary before title. The IPlayerBean methods give the audio player its id, title,
 * audio address and cover. Across screens it is parcelled as one JSON string, and the protected
 * Parcel constructor copies that JSON into an existing instance for subclasses.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

import cn.torvavel.news.listen.IPlayerBean;

/**
 * 新闻列表条目（article/list 等接口返回的 article_list 元素），也是音频播放条目。
 * 字段名与服务端 JSON 一致；跨页面传递时整体按 JSON 写入 Parcel。
 */
public class NewsBean implements IPlayerBean, Parcelable {
    /**
     * Shared by writeToParcel, CREATOR and the Parcel constructor, so all three use the same JSON
     * names.
     */
    private static final Gson GSON = new Gson();

    public String id;
    public String mlf_id;
    /** 稿件 id（详情、上报用） */
    public String id_2;
    public String news_id;
    public int is_original;
    public String channel_id;
    public String channel_name;
    public String channel_code;
    public String channel_url;
    public int doc_type;
    public int list_type;
    public String doc_title;
    public String list_title;
    public String summary;
    public String content;
    /**
     * Ordered pictures; urlByIndex and the picture holders read them by index from 0.
     */
    public List<String> list_pics;
    public String list_tag;
    public String author;
    public String account_id;
    public long published_at;
    public int read_count;
    public int like_count;
    public long comment_count;
    public boolean liked;
    public boolean collected;
    public boolean followed;
    public boolean like_enabled;
    /** Title of a header/section item (list items use list_title). */
    public String title;
    /** Above 0: a custom content item whose vertical_view picture is its cover. */
    public int custom_content_type;
    public String vertical_view;
    public String url;
    /** 轮播条目（banner_list）左侧的图标及其链接 */
    public String banner_icon;
    public String banner_url;
    /** 论坛区块：滚动显示的帖子和“更多”的链接 */
    public List<NewsBean> form_list_beans;
    public String form_more_link;
    /** 论坛帖子的信息，论坛内容才有 */
    public NewsForumBean news_forum_bean;
    public String share_url;
    public String video_url;
    /** The community videos a horizontal video card holds, and the one it shows (video_pos). */
    public List<CommunityVideoBean> video_news_list;
    public int video_pos;
    public long video_duration;
    /** a VR video (played in the VR player), its cover, and its size (a landscape video gets the full-screen button) */
    public boolean vr;
    public String video_cover;
    public int video_width;
    public int video_height;
    public String audio_url;
    public String icon_url;
    /** 直播状态 0 回顾 1 直播中 2 预告 3 结束 */
    public int live_status;
    public String live_notice;
    public String live_start_str;
    /** 当前用户是否设置开播提醒：1 未设置 2 已设置 */
    public String live_reminder_set;
    /** 自定义参数：屏蔽列表图片和点赞栏 */
    public boolean isGoneImg;
    /** 发布的地方号（非空即地方号发布的条目） */
    public NewsLocalNumberBean place_number;
    /** 嵌套在推荐卡片中时使用自身的频道 id */
    public boolean isUseSelfChannelId;
    /** 卡片类条目包含的新闻 */
    public List<NewsBean> column_news_list;
    /** mine page rows: a points-mall good's price in points. */
    public int integral;
    /** 专题卡片：各标签的头图、链接和其下的新闻 */
    public List<NewsBeanLabelBean> label_list;

    /** 来源、播放量文案、副标题、分享图（详情接口也返回） */
    public String source;
    public String play_count_general;
    public String subtitle;
    public String share_img;

    /** 列表分页：下一页从最后一条的 sort_number 之后取 */
    public String sort_number;
    /** 列表请求的 historyId（智能推荐翻页用），由列表写入每一条 */
    public String historyId;
    /** 转载稿的原稿 id */
    public String original_id;
    /** 作者是否记者：空或 "1" 为记者 */
    public String isReporter;
    /** 频道头部滚动条目：banner_list；banner_style 非 0 时用 net_work_list 替换 */
    public List<NewsBean> banner_list;
    public List<NewsBean> net_work_list;
    public int banner_style;
    /** "-1"：频道头部以滚动条显示 banner_list */
    public String display;
    /** 列表中插入的“看你还爱看”地方号、下级地方号与地方号分类 */
    public List<NewsLocalNumberBean> recommend_list;
    public List<NewsLocalNumberBean> channel_children;
    /** local accounts of a recommended-accounts strip with follow buttons */
    public List<NewsLocalNumberBean> localNumberChildren;
    public List<NewsMoreLocalNumberBean> local_number_classifications;
    // news tab pages: a banner entry's picture and tag; the local-number sub-tab header row and its chosen tab
    public String imagePic;
    public String listTag;
    public boolean isNewLocalNumber;
    public String currentLocalNumTabChoose;
    // list item kinds: the card kinds' settings and their news' fields
    /** 轮播卡片：1 铺满屏宽；carousel_style 2 带缩略图条；图片宽高；背景图及其链接 */
    public int exist_margin;
    public boolean cycle_carousel;
    public int carousel_style;
    public int carousel_img_width;
    public int carousel_img_height;
    public String background_img_url;
    public String background_img_link;
    /** 可在列表里播放的视频：video_status 1 且有 video_links */
    public int video_status;
    public String video_links;
    public long video_size;
    /** 横向卡片：style_type 2 带边距背景；is_line_feed 1 折行为网格；每行个数；标题位置 0 图上 1 图下 */
    public int style_type;
    public int is_line_feed;
    public int custom_show_num;
    public int custom_title_position;
    /** 四图卡片：show_type 1 最多显示两行；标题颜色；背景色 */
    public int show_type;
    public String list_title_color;
    public String background_color;
    /** 1：卡片显示标题行 */
    public int is_show_list_title;
    /** 热榜首图的宽高 */
    public String img_width;
    public String img_height;
    /** 活动：状态 0 未开始 1 进行中 2 已结束 3 名单公布；起止时间；报名人数；阅读数 */
    public int activity_status;
    public long activity_start;
    public long activity_end;
    public String activity_register_count;
    public long real_read_count;
    /** 网页卡片：地址，点击是否打开新页面，“更多”的链接 */
    public String web_view_url;
    public boolean is_jump_new_page;
    public String more_url;
    /** 热榜是否展开（本地状态，不随 JSON） */
    private transient boolean hotExpand;

    /** 高宽比；宽或高无效时为 -1 */
    public static float getHeightWidthProportion(int width, int height) {
        // Height over width as a float. For example, 1080 wide and 608 high gives 608 / 1080 ≈
        // 0.563. A zero or negative side gives -1, so callers can test for a value below 0.
        return width <= 0 || height <= 0 ? -1 : height / (float) width;
    }

    /** 条目的图：imagePic，没有时第一张列表图 */
    public String getImagePic() {
        // An empty imagePic counts as absent; if there are no list pictures either, the result is
        // null.
        return imagePic != null && !imagePic.isEmpty() ? imagePic : urlByIndex();
    }

    /** 轮播缩略图条的图 */
    public String getBannerImagePic() {
        return getImagePic();
    }

    public String getListTag() {
        // list_tag from the server wins. listTag is used only when list_tag is null or empty, and
        // it may itself be null.
        return list_tag != null && !list_tag.isEmpty() ? list_tag : listTag;
    }

    public String getListTitle() {
        return list_title;
    }

    public boolean hotExpand() {
        return hotExpand;
    }

    /**
     * Sets the state rather than flipping it, so the caller passes the new state.
     */
    public void toggleStatus(boolean expand) {
        hotExpand = expand;
    }

    /**
     * Used by Gson and by plain creation; every field keeps its Java default until filled.
     */
    public NewsBean() {
    }

    /** 子类先读出本类写入的 JSON，再读自己的字段。 */
    protected NewsBean(Parcel in) {
        // Reads one JSON string in the form writeToParcel writes. A null result leaves every field
        // at its default.
        NewsBean bean = GSON.fromJson(in.readString(), NewsBean.class);
        if (bean == null) {
            return;
        }
        // Copies each instance field declared by NewsBean, not by subclasses, from the parsed bean
        // into this one. Statics such as GSON and CREATOR are skipped. A subclass reads its own
        // data after this constructor returns.
        for (java.lang.reflect.Field field : NewsBean.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                // A field that cannot be accessed keeps its default, and the copy goes on with the
                // rest.
                field.set(this, field.get(bean));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /** 上报用的频道 id */
    public String getChannel_id() {
        return channel_id;
    }

    /** the share text of a list item: its summary, else its title (the detail bean has its own). */
    public String getShare_desc() {
        // TextUtils.isEmpty treats a null summary and an empty one alike; list_title may itself be
        // null.
        return android.text.TextUtils.isEmpty(summary) ? list_title : summary;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getAudio_url() {
        return audio_url;
    }

    @Override
    public String getList_title() {
        return list_title;
    }

    /**
     * 悬浮窗封面：第一张列表图
     */
    @Override
    public String urlByIndex() {
        // Null for both a null and an empty list, so callers never index into an empty list.
        return list_pics == null || list_pics.isEmpty() ? null : list_pics.get(0);
    }

    /** 论坛内容：带论坛帖子信息 */
    public boolean isForum() {
        return news_forum_bean != null;
    }

    public NewsForumBean getNews_forum_bean() {
        return news_forum_bean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written with NewsBean.class as the declared type, the same form the Parcel constructor
        // and CREATOR parse back.
        dest.writeString(GSON.toJson(this, NewsBean.class));
    }

    public static final Creator<NewsBean> CREATOR = new Creator<NewsBean>() {
        @Override
        public NewsBean createFromParcel(Parcel source) {
            // Always returns a plain NewsBean, never a subclass.
            return GSON.fromJson(source.readString(), NewsBean.class);
        }

        @Override
        public NewsBean[] newArray(int size) {
            return new NewsBean[size];
        }
    };
}
