/*
 * Carries one attachment between screens. writeToParcel and CREATOR both go through the shared
 * Gson, so the string read back has the same fields that were written.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** 一篇文章的附件（documents 元素）：文件名、类型（后缀）、下载地址和大小（字节）。 跨页面传递时整体按 JSON 写入 Parcel。 */
public class Appendix implements Parcelable {
    private static final Gson GSON = new Gson();

    public String name;
    public String file_type;
    public String file_url;
    public long size;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<Appendix> CREATOR = new Creator<Appendix>() {
        @Override
        public Appendix createFromParcel(Parcel source) {
            // The whole object is the only string in the parcel, so any new public field travels
            // with no change here.
            return GSON.fromJson(source.readString(), Appendix.class);
        }

        @Override
        public Appendix[] newArray(int size) {
            return new Appendix[size];
        }
    };
}
