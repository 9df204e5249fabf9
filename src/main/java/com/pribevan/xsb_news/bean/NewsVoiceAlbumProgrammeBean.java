/*
 * Serves both as the row data of the album list and as the item the player takes through
 * IPlayerBean, whose getters map onto the programme fields. equals and hashCode use audio_video_id
 * alone, so two beans for one programme count as the same in lists and sets even when their other
 * fields differ. Fields are parcelled one by one, so the Parcel constructor must read them in
 * exactly the order writeToParcel writes them.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.torvavel.news.listen.IPlayerBean;

/**
 * 音频专辑的一个节目（article_audio_rels 的元素），也是音频播放条目：id 为节目（素材）的 audio_video_id，
 * order 为它在专辑中的序号（翻页从最后一条的 order 之后取），routerUrl 为节目对应稿件的链接。
 */
public class NewsVoiceAlbumProgrammeBean implements IPlayerBean, Parcelable {
    public String audio_video_id;
    public String list_title;
    public String audio_url;
    public String cover_url;
    public long duration;
    public String order;
    public String routerUrl;

    public NewsVoiceAlbumProgrammeBean() {
    }

    /**
     * Builds a bean that holds only the id, which is enough for equals to match a full bean of the
     * same programme, for example in List.indexOf.
     */
    public NewsVoiceAlbumProgrammeBean(String audio_video_id) {
        this.audio_video_id = audio_video_id;
    }

    @Override
    public String getId() {
        return audio_video_id;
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
     * Returns the programme's own cover, which may be null or empty; the album list adapter falls
     * back to the album cover in that case.
     */
    @Override
    public String urlByIndex() {
        return cover_url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NewsVoiceAlbumProgrammeBean && TextUtils.equals(audio_video_id, ((NewsVoiceAlbumProgrammeBean) o).audio_video_id);
    }

    @Override
    public int hashCode() {
        // Two null ids hash to 0 and are also equal under TextUtils.equals, which keeps hashCode
        // consistent with equals.
        return audio_video_id == null ? 0 : audio_video_id.hashCode();
    }

    protected NewsVoiceAlbumProgrammeBean(Parcel in) {
        audio_video_id = in.readString();
        list_title = in.readString();
        audio_url = in.readString();
        cover_url = in.readString();
        duration = in.readLong();
        order = in.readString();
        // order is read as a string here because it is written as one, keeping the read order
        // identical to writeToParcel.
        routerUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(audio_video_id);
        dest.writeString(list_title);
        dest.writeString(audio_url);
        dest.writeString(cover_url);
        dest.writeLong(duration);
        dest.writeString(order);
        dest.writeString(routerUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsVoiceAlbumProgrammeBean> CREATOR = new Creator<NewsVoiceAlbumProgrammeBean>() {
        @Override
        public NewsVoiceAlbumProgrammeBean createFromParcel(Parcel in) {
            return new NewsVoiceAlbumProgrammeBean(in);
        }

        @Override
        public NewsVoiceAlbumProgrammeBean[] newArray(int size) {
            return new NewsVoiceAlbumProgrammeBean[size];
        }
    };
}
