/*
 * Carries one community video between screens. Equality and hash use only id, so a video that
 * comes back in another list matches the copy already held even if its counts differ.
 * writeToParcel stores the whole object as one JSON string, and CREATOR parses it back.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 社区短视频（community_video/list 的 forum_thread_list 元素）。跨页面传递时整体按 JSON 写入 Parcel。
 */
public class CommunityVideoBean implements Parcelable {
    /**
     * One static Gson for writing and reading. Being static, it is not part of the JSON itself.
     */
    private static final Gson GSON = new Gson();

    public String id;
    public String thread_title;
    public String thread_content;
    public String video_url;
    public String cover;
    /** 分享用图片 */
    public String pic;
    public String account_id;
    public String account_name;
    public String portrait;
    public String location_name;
    public long created_at;
    public int like_count;
    public int comment_count;
    public boolean is_like;
    public String share_url;
    /** 0 时不显示点赞；服务端未给出时允许 */
    public int like_option = 1;
    /** 0 时不显示评论；服务端未给出时允许 */
    public int comment_option = 1;

    // video grid: the paging cursor, and one video is one id (lists of liked/blocked videos come back as copies)
    public String sort_rank;

    @Override
    public boolean equals(Object o) {
        // Only id counts, so a copy with other like or comment counts still equals the original.
        return o instanceof CommunityVideoBean && id != null && id.equals(((CommunityVideoBean) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with comparing ids only.
        return id == null ? 0 : id.hashCode();
    }

    public CommunityVideoBean() {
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
        // flags is not used. The string holds every non-static, non-transient field under its
        // field name.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<CommunityVideoBean> CREATOR = new Creator<CommunityVideoBean>() {
        @Override
        public CommunityVideoBean createFromParcel(Parcel source) {
            // Parses the single string written by writeToParcel, so reads and writes must stay one
            // writeString and one readString.
            return GSON.fromJson(source.readString(), CommunityVideoBean.class);
        }

        @Override
        public CommunityVideoBean[] newArray(int size) {
            return new CommunityVideoBean[size];
        }
    };
}
