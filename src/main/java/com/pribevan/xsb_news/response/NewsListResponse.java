/*
 * Holds one page of a news channel response: the channel and its navigation tabs, a banner,
 * local-number children, the article list, paging flags, and recommendation, focus, topic and link
 * lists. It is Parcelable, but writeToParcel writes only some of the fields, and the Parcel
 * constructor must read them back in exactly that order. After a round trip the other fields hold
 * their declared defaults.
 */
package com.pribevan.xsb_news.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news.bean.NewsBeanBanner;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsTab;

import java.util.List;

public class NewsListResponse extends BaseResponse implements Parcelable {

    public NewsTab channel;
    public NewsBean channel_banner;
    public List<NewsLocalNumberBean> channel_children;
    public List<NewsMoreLocalNumberBean> local_number_classfication_names;
    public NewsTab c_app_nav;
    public List<NewsBean> article_list;
    public List<NewsTab> app_nav;
    /** the news page's under-floor pictures (sent with the channel list; not written to the parcel). */
    public com.pribevan.widget.underFloor.NewsUnderFloorConfig under_floor;
    public String historyId;
    public String time_stamp;
    /**
     * Both style levels start at 1. Neither is written to the parcel, so a copy rebuilt from a
     * parcel always holds 1, whatever was received.
     */
    public int level_two_style = 1;
    public int level_one_style = 1;
    public boolean end;
    public boolean has_more = true;
    public List<NewsLocalNumberBean> recommend_list;//看你还爱看
    public List<NewsBeanBanner> focus_list;//app焦点图
    public List<NewsSearchServiceItemBean> forum_topic;
    public List<NewsSearchServiceItemBean> web_link_list;

    /**
     * Sets both flags together so end stays the negation of has_more. For example,
     * setHas_more(false) leaves has_more false and end true. Writing either field directly skips
     * this.
     */
    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
        this.end = !has_more;
    }

    public NewsListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout: channel, banner, four typed lists,
        // time_stamp, the two flag bytes, then recommend_list. The Parcel constructor reads them
        // in the same order, so any new field must be added at the same position in both.
        dest.writeParcelable(this.channel, flags);
        dest.writeParcelable(this.channel_banner, flags);
        dest.writeTypedList(this.channel_children);
        dest.writeTypedList(this.local_number_classfication_names);
        dest.writeTypedList(this.article_list);
        dest.writeTypedList(this.app_nav);
        dest.writeString(this.time_stamp);
        // Each boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.end ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_more ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.recommend_list);
    }

    protected NewsListResponse(Parcel in) {
        this.channel = in.readParcelable(NewsTab.class.getClassLoader());
        // The banner is a NewsBean, so it is read with that class's loader rather than NewsTab's.
        this.channel_banner = in.readParcelable(NewsBean.class.getClassLoader());
        this.channel_children = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
        this.local_number_classfication_names = in.createTypedArrayList(NewsMoreLocalNumberBean.CREATOR);
        this.article_list = in.createTypedArrayList(NewsBean.CREATOR);
        this.app_nav = in.createTypedArrayList(NewsTab.CREATOR);
        this.time_stamp = in.readString();
        this.end = in.readByte() != 0;
        this.has_more = in.readByte() != 0;
        this.recommend_list = in.createTypedArrayList(NewsLocalNumberBean.CREATOR);
    }

    /**
     * Android uses this CREATOR to rebuild instances through the protected Parcel constructor.
     */
    public static final Creator<NewsListResponse> CREATOR = new Creator<NewsListResponse>() {
        @Override
        public NewsListResponse createFromParcel(Parcel source) {
            return new NewsListResponse(source);
        }

        @Override
        public NewsListResponse[] newArray(int size) {
            return new NewsListResponse[size];
        }
    };
}
