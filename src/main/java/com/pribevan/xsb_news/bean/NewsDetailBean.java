/*
 * Models an article detail page as a NewsBean subclass carrying body text, illustrations, related
 * news and subjects, video and picture lists, attachments and share settings. Several getters
 * return fixed share-page links only when a matching field is non-empty, and getShareCoverUrl and
 * getShare_desc pick share content with fallbacks. Every constructor sets card_url_link from the
 * current environment. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order after the superclass part; fields outside that sequence are lost when the bean
 * crosses a parcel. shareSuccess raises share_count and refreshes the share view stored by
 * setItl_bottom_share, and both steps depend on one config flag.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailBean extends NewsBean {
    public boolean liked;

    public String article_pic;
    public String author;
    public String content;


    public IllustrationBean illustration;
    public long read_count_config;
    public long like_count_config;
    public String lead_title;

    public List<NewsBean> related_news;
    public List<NewsBean> related_subjects;
    public List<NewsTopicGroup> subject_groups;
    public String subject_focus_description;
    public String subject_focus_image;
    public String subject_pic;
    public String subject_focusl_url;
    public String live_url;
    public int pageType;//文章页面类型
    public List<String> content_js_list;
    public List<String> content_css_list;
    public boolean support_share = true; // 是否展示分享按钮

    public List<NewsDetailBeanVideoAlbum> article_video_rels;
    public List<String> article_video_album;//视频列表
    public List<String> tag_list;//tag列表

    public long play_count;
    public String other_type;
    public String conabstract;
    public String type_play_conabstract;
    public List<IllustrationBean> head_illustration;    //文章头部补充插图
    public List<IllustrationBean> down_illustration;    //文章尾部补充插图
    public List<IllustrationBean> title_up_illustration;    //标题上插图
    public List<IllustrationBean> share_down_illustration;  //分享部下方插图
    public List<Appendix> documents;//附件列表
    public String subject_focus_url;    //跳转链接
    public String card_url;
    /**
     * Each of the three constructors reassigns this from the environment, so this initial value
     * never survives construction.
     */
    public String card_url_link = "https://public-mc.example/file/app/assets/oss-static/app/client_article_template.html";

    public String big_card_url;

    public String big_new_cover;
    /**
     * big_new_cover is only tested for emptiness and its own value is never returned. Example: ""
     * or null gives null, and any other text gives the fixed page link.
     */
    public String getBig_news_cover() {
        return TextUtils.isEmpty(big_new_cover) ? null :
                "https://public-mc.example/file/app/assets/oss-static/app/share-h5-dj3/index.html";
    }

    public int channel_category_id;
    public String parent_channel_id;
    public String parent_channel_name;
    /**
     * Kept across a parcel as the last int written.
     */
    public int share_count = 0;
    /** The link a link article (doc_type 3) opens; these three are not written to the parcel. */
    public String web_link;
    /** 0: comments are closed. */
    public int comment_level = 1;
    public boolean support_image_comment;
    /** photo page: the channel the article first ran in, and its page (not written to the parcel). */
    public String original_channel_name;
    public String original_channel_url;

    /** The share picture: (true, the big card picture) for a picture-card share, else (false, share_img or the first list picture). */
    public Pair<Boolean, String> getShareCoverUrl() {
        if (!TextUtils.isEmpty(big_card_img_origin_url)) {
            return new Pair<>(true, big_card_img_origin_url);
        }
        return new Pair<>(false, TextUtils.isEmpty(share_img) ? urlByIndex() : share_img);
    }

    /** The share text: the summary, else the title. */
    public String getShare_desc() {
        return TextUtils.isEmpty(summary) ? doc_title : summary;
    }
    public List<NewsCommentBean> hot_comments;
    /**
     * Written with writeMap; the Parcel constructor always builds a new HashMap to read into, so
     * after a round trip this is never null.
     */
    public Map<Integer, Integer> illustration_style_config;
    public int show_relate_news;
    public int show_relate_spec;


    public String small_cover;
    /**
     * Same rule as getBig_news_cover, keyed on small_cover.
     */
    public String getSmall_Cover() {
        return TextUtils.isEmpty(small_cover) ? null :
                "https://public-mc.example/file/app/assets/oss-static/app/share-h5-dj2/index.html";
    }


    public String big_card_img_origin_url;
    /**
     * big_card_img_origin_url also decides which branch getShareCoverUrl takes. writeToParcel does
     * not write it, so a bean rebuilt from a parcel returns null here and a false share-cover
     * flag.
     */
    public String getBig_card_url_link() {
        return TextUtils.isEmpty(big_card_img_origin_url) ? null :
                "https://public-mc.example/file/app/assets/oss-static/app/share-h5-dj/index.html";
    }
    public void setBig_card_img_origin_url(String big_card_img_origin_url) {
        this.big_card_img_origin_url = big_card_img_origin_url;
    }


    /**
     * Not parcelled; it stays null unless the config flag was true when setItl_bottom_share ran.
     */
    private ImgTextLayout itl_bottom_share;
    public void setItl_bottom_share(ImgTextLayout itl_bottom_share) {
        // Boolean.TRUE.equals treats a null flag as false, so a missing config value leaves the
        // view unset.
        if(Boolean.TRUE.equals(AppBaseConfigUtils.getInstance().getNews_detail_bottom_showShare())) {
            LogUtils.log("--------------setItl_bottom_share--------->"+itl_bottom_share);
            this.itl_bottom_share = itl_bottom_share;
        }
    }

    public int switchRecommendNews;
    public String sub_heading;
    public boolean book_live;
    public List<NewsPhoto> album_image_list;//图集列表
    public boolean short_play_like;
    public int advertising;

    /**
     * 分享成功后回调
     * */
    public void shareSuccess(){
        // When the flag is off the count is left unchanged, so share_count only tracks shares made
        // while the flag is on. The presenter then redraws the stored view, which is still null if
        // the setter ran while the flag was off.
        if(Boolean.TRUE.equals(AppBaseConfigUtils.getInstance().getNews_detail_bottom_showShare())) {
            share_count = share_count+1; //更新分享次数
            NewsDetailPresenter.setShareNum(itl_bottom_share,this);
        }
    }

    public static final Creator<NewsDetailBean> CREATOR = new Creator<NewsDetailBean>() {
        public NewsDetailBean createFromParcel(Parcel parcel) {
            return new NewsDetailBean(parcel);
        }

        public NewsDetailBean[] newArray(int size) {
            return new NewsDetailBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the flattened data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (this.liked ? 1 : 0));
        dest.writeString(this.article_pic);
        dest.writeString(this.source);
        dest.writeString(this.author);
        dest.writeString(this.content);
        // writeParcelable records the class along with the value, and the reader passes
        // IllustrationBean's class loader to restore it; a null illustration is allowed.
        dest.writeParcelable(this.illustration, flags);
        dest.writeLong(this.read_count_config);
        dest.writeLong(this.like_count_config);
        dest.writeString(this.lead_title);
        // A null list is written as a -1 count and createTypedArrayList turns it back into null,
        // so null and empty lists stay distinct across a parcel.
        dest.writeTypedList(this.related_news);
        dest.writeTypedList(this.related_subjects);
        dest.writeTypedList(this.subject_groups);
        dest.writeString(this.subject_focus_description);
        dest.writeString(this.subject_focus_image);
        dest.writeString(this.subject_pic);
        dest.writeString(this.subject_focusl_url);
        dest.writeString(this.live_url);
        dest.writeInt(this.pageType);
        dest.writeStringList(this.content_js_list);
        dest.writeStringList(this.content_css_list);
        dest.writeByte((byte) (this.support_share ? 1 : 0));
        dest.writeTypedList(this.article_video_rels);
        dest.writeStringList(this.article_video_album);
        dest.writeStringList(this.tag_list);
        dest.writeLong(this.play_count);
        dest.writeString(this.play_count_general);
        dest.writeString(this.other_type);
        dest.writeString(this.conabstract);
        dest.writeString(this.subtitle);
        dest.writeString(this.type_play_conabstract);
        dest.writeTypedList(this.head_illustration);
        dest.writeTypedList(this.down_illustration);
        dest.writeTypedList(this.title_up_illustration);
        dest.writeTypedList(this.share_down_illustration);
        dest.writeTypedList(this.documents);
        dest.writeString(this.subject_focus_url);
        dest.writeString(this.card_url);
        dest.writeInt(this.channel_category_id);
        dest.writeString(this.parent_channel_id);
        dest.writeString(this.parent_channel_name);
        dest.writeString(this.share_img);
        dest.writeMap(this.illustration_style_config);
        dest.writeInt(this.book_live ? 1 : 0);
        dest.writeInt(this.share_count);
    }

    /**
     * Copies only these eleven news fields. list_pics is assigned by reference, so both beans
     * share one list. A null argument still yields a bean with defaults and card_url_link set.
     */
    public NewsDetailBean(NewsBean newsBean) {
        if(newsBean != null) {
            id_2 = newsBean.id_2;
            url = newsBean.url;
            like_count = newsBean.like_count;
            share_url = newsBean.share_url;
            summary = newsBean.summary;
            doc_title = newsBean.doc_title;
            comment_count = newsBean.comment_count;
            mlf_id = newsBean.mlf_id;
            channel_id = newsBean.channel_id;
            channel_name = newsBean.channel_name;
            list_pics = newsBean.list_pics;
        }

        // Environment 10 selects the first template host and any other value selects the second;
        // the same branch is repeated in every constructor.
        if(XSBCoreApplication.getInstance().getCurrentEnvironment() == 10) {
            card_url_link = "https://public-mc.example/file/app/assets/oss-static/app/client_article_template.html";
        } else {
            card_url_link = "https://preimg.example/oss-static/app/client_article_template.html";
        }
    }

    protected NewsDetailBean(Parcel in) {
        super(in);
        // card_url_link is chosen here rather than read from the parcel, because writeToParcel
        // does not write it.
        if(XSBCoreApplication.getInstance().getCurrentEnvironment() == 10) {
            card_url_link = "https://public-mc.example/file/app/assets/oss-static/app/client_article_template.html";
        } else {
            card_url_link = "https://preimg.example/oss-static/app/client_article_template.html";
        }
        this.liked = in.readByte() != 0;
        this.article_pic = in.readString();
        this.source = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.illustration = in.readParcelable(IllustrationBean.class.getClassLoader());
        this.read_count_config = in.readLong();
        this.like_count_config = in.readLong();
        this.lead_title = in.readString();
        this.related_news = in.createTypedArrayList(NewsBean.CREATOR);
        this.related_subjects = in.createTypedArrayList(NewsBean.CREATOR);
        this.subject_groups = in.createTypedArrayList(NewsTopicGroup.CREATOR);
        this.subject_focus_description = in.readString();
        this.subject_focus_image = in.readString();
        this.subject_pic = in.readString();
        this.subject_focusl_url = in.readString();
        this.live_url = in.readString();
        this.pageType = in.readInt();
        this.content_js_list = in.createStringArrayList();
        this.content_css_list = in.createStringArrayList();
        this.support_share = in.readByte() != 0;
        this.article_video_rels = in.createTypedArrayList(NewsDetailBeanVideoAlbum.CREATOR);
        this.article_video_album = in.createStringArrayList();
        this.tag_list = in.createStringArrayList();
        this.play_count = in.readLong();
        this.play_count_general = in.readString();
        this.other_type = in.readString();
        this.conabstract = in.readString();
        this.subtitle = in.readString();
        this.type_play_conabstract = in.readString();
        this.head_illustration = in.createTypedArrayList(IllustrationBean.CREATOR);
        this.down_illustration = in.createTypedArrayList(IllustrationBean.CREATOR);
        this.title_up_illustration = in.createTypedArrayList(IllustrationBean.CREATOR);
        this.share_down_illustration = in.createTypedArrayList(IllustrationBean.CREATOR);
        this.documents = in.createTypedArrayList(Appendix.CREATOR);
        this.subject_focus_url = in.readString();
        this.card_url = in.readString();
        this.channel_category_id = in.readInt();
        this.parent_channel_id = in.readString();
        this.parent_channel_name = in.readString();
        this.share_img = in.readString();
        this.illustration_style_config = new HashMap<>();
        // readMap fills the map just created above, using Integer's class loader for keys and
        // values.
        in.readMap(illustration_style_config, Integer.class.getClassLoader());
        // Matches the writeInt for book_live; any non-zero int reads as true.
        this.book_live = in.readInt() == 0 ? false : true;
        this.share_count = in.readInt();
    }

    public NewsDetailBean() {
        if(XSBCoreApplication.getInstance().getCurrentEnvironment() == 10) {
            card_url_link = "https://public-mc.example/file/app/assets/oss-static/app/client_article_template.html";
        } else {
            card_url_link = "https://preimg.example/oss-static/app/client_article_template.html";
        }
    }

    /**
     * A single illustration record, parcelled field by field. adsId is written between updated_by
     * and updated_at, out of declaration order, and the constructor reads it at the same place.
     */
    public static class IllustrationBean implements Parcelable {

        public int id;
        public String name;
        public String image_url;
        public int type;
        public String relation_data;
        public int status;
        public int tenant_id;
        public String created_by;
        public long created_at;
        public String updated_by;
        public long updated_at;
        public boolean deleted;
        public String adsId;

        /**
         * Lets the outer bean rebuild illustration lists with createTypedArrayList.
         */
        public static final Creator<IllustrationBean> CREATOR = new Creator<IllustrationBean>() {
            public IllustrationBean createFromParcel(Parcel parcel) {
                return new IllustrationBean(parcel);
            }

            public IllustrationBean[] newArray(int size) {
                return new IllustrationBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.image_url);
            dest.writeInt(this.type);
            dest.writeString(this.relation_data);
            dest.writeInt(this.status);
            dest.writeInt(this.tenant_id);
            dest.writeString(this.created_by);
            dest.writeLong(this.created_at);
            dest.writeString(this.updated_by);
            dest.writeString(this.adsId);
            dest.writeLong(this.updated_at);
            dest.writeByte((byte) (this.deleted ? 1 : 0));
        }

        protected IllustrationBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.image_url = in.readString();
            this.type = in.readInt();
            this.relation_data = in.readString();
            this.status = in.readInt();
            this.tenant_id = in.readInt();
            this.created_by = in.readString();
            this.created_at = in.readLong();
            this.updated_by = in.readString();
            this.adsId = in.readString();
            this.updated_at = in.readLong();
            this.deleted = in.readByte() != 0;
        }

        public IllustrationBean() {
        }
    }

    /**
     * One video in an article's video list. hot_comments is not parcelled, so it comes back null
     * after a round trip. comment_level starts at 1, but a parcelled copy takes whatever value was
     * written.
     */
    public static class NewsDetailBeanVideoAlbum implements Parcelable {
        public String id;
        public String channel_article_id;
        public String video_url;
        public String video_title;
        public String audio_video_id;
        public long duration;
        public long comment_count;
        public String comment_count_general;
        public int comment_level = 1;
        public long video_size;
        public List<NewsCommentBean> hot_comments;

        public static final Creator<NewsDetailBeanVideoAlbum> CREATOR = new Creator<NewsDetailBeanVideoAlbum>() {
            public NewsDetailBeanVideoAlbum createFromParcel(Parcel parcel) {
                return new NewsDetailBeanVideoAlbum(parcel);
            }

            public NewsDetailBeanVideoAlbum[] newArray(int size) {
                return new NewsDetailBeanVideoAlbum[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            NewsDetailBeanVideoAlbum that = (NewsDetailBeanVideoAlbum) o;
            // Equality and hash use id only, so two albums with the same id match whatever their
            // other fields hold, and two albums with null ids are equal.
            return id != null ? id.equals(that.id) : that.id == null;
        }

        @Override
        public int hashCode() {
            return id != null ? id.hashCode() : 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.channel_article_id);
            dest.writeString(this.video_url);
            dest.writeString(this.video_title);
            dest.writeString(this.audio_video_id);
            dest.writeLong(this.duration);
            dest.writeLong(this.comment_count);
            dest.writeString(this.comment_count_general);
            dest.writeInt(this.comment_level);
            dest.writeLong(this.video_size);
        }

        public NewsDetailBeanVideoAlbum() {
        }

        protected NewsDetailBeanVideoAlbum(Parcel in) {
            this.id = in.readString();
            this.channel_article_id = in.readString();
            this.video_url = in.readString();
            this.video_title = in.readString();
            this.audio_video_id = in.readString();
            this.duration = in.readLong();
            this.comment_count = in.readLong();
            this.comment_count_general = in.readString();
            this.comment_level = in.readInt();
            this.video_size = in.readLong();
        }
    }
}
