/*
 * Carries one topic group between screens. The shared Gson turns the group name and its whole
 * article list into one JSON string, and CREATOR reads that string back into a new object.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** 专题文章的一个分组（subject_groups 元素）：分组名。 跨页面传递时整体按 JSON 写入 Parcel。 */
public class NewsTopicGroup implements Parcelable {
    private static final Gson GSON = new Gson();

    public String group_name;
    /** the group's articles (a page of the topic page). */
    public java.util.List<com.pribevan.xsb_news_common.bean.NewsBean> article_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every NewsBean in article_list is serialised as well, so a group with many articles
        // makes a correspondingly large parcel.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<NewsTopicGroup> CREATOR = new Creator<NewsTopicGroup>() {
        @Override
        public NewsTopicGroup createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), NewsTopicGroup.class);
        }

        @Override
        public NewsTopicGroup[] newArray(int size) {
            return new NewsTopicGroup[size];
        }
    };
}
