/*
 * Carries one album picture between screens as a single JSON string. writeToParcel and CREATOR use
 * the same Gson, so both fields come back as written.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** 图集文章的一张图（album_image_list 元素）：图片地址和说明文字。 跨页面传递时整体按 JSON 写入 Parcel。 */
public class NewsPhoto implements Parcelable {
    private static final Gson GSON = new Gson();

    public String image_url;
    public String description;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; the parcel holds only this string, so it must be read back through
        // CREATOR.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<NewsPhoto> CREATOR = new Creator<NewsPhoto>() {
        @Override
        public NewsPhoto createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), NewsPhoto.class);
        }

        @Override
        public NewsPhoto[] newArray(int size) {
            return new NewsPhoto[size];
        }
    };
}
