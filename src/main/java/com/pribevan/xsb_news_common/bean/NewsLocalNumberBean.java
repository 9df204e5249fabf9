/*
 * A local account that works as a set member and as a string: equals and hashCode use id only, and
 * toString returns id. As a result, a collection of these prints as its ids. It is parcelled as
 * one JSON string that includes its column_news_list.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 地方号（本地的政务/媒体账号）：名称、头像、简介，当前用户是否关注、是否接收推送，以及它的新闻。
 * 跨页面传递时整体按 JSON 写入 Parcel。
 */
public class NewsLocalNumberBean implements Parcelable {
    private static final Gson GSON = new Gson();

    public String id;
    public String name;
    /** 头像 */
    public String url;
    public String synopsis;
    public String share_url;
    /** 地方号主页 */
    public String local_url;
    public String channel_name;
    public String related_channel_id;
    public boolean attention;
    public boolean push;
    public String attention_count;
    /** 1 显示关注数 */
    public int display_attention;
    public List<NewsBean> column_news_list;

    public NewsLocalNumberBean() {
    }

    /** 两个地方号的 id 相同即为同一个 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NewsLocalNumberBean)) return false;
        // The same instance is always equal, even with a null id; two distinct beans with null ids
        // are not.
        return id != null && id.equals(((NewsLocalNumberBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    /** 它的 id：一组地方号打印出来就是它们的 id（关注接口要逗号分隔的 id） */
    @Override
    public String toString() {
        // Returns null when id is null. In a List, for example, ids 3 and 7 print as [3, 7].
        return id;
    }

    public String getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is written as JSON, so the nested NewsBean items go inside this string
        // rather than through their own writeToParcel.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<NewsLocalNumberBean> CREATOR = new Creator<NewsLocalNumberBean>() {
        @Override
        public NewsLocalNumberBean createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), NewsLocalNumberBean.class);
        }

        @Override
        public NewsLocalNumberBean[] newArray(int size) {
            return new NewsLocalNumberBean[size];
        }
    };
}
