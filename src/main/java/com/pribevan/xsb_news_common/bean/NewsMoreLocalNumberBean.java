/*
 * A local-account classification parcelled as one JSON string. Equality by id lets collections
 * match a tab no matter which copy of it they hold.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** A classification of local accounts (a tab of the local-account list): its id and name. */
public class NewsMoreLocalNumberBean implements Parcelable {
    private static final Gson GSON = new Gson();
    public String id;
    public String name;
    /** the picture behind its tab (any one set gives the list its picture tabs). */
    public String background_url;

    /** the same classification (by id), so the list can find the tab it was opened for. */
    @Override
    public boolean equals(Object o) {
        // Any two beans with the same non-null id are equal, whatever their names or backgrounds.
        return o instanceof NewsMoreLocalNumberBean && id != null && id.equals(((NewsMoreLocalNumberBean) o).id);
    }

    @Override
    public int hashCode() {
        // A null id gives 0, consistent with comparing ids only.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as JSON and read back by CREATOR below with the same Gson.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<NewsMoreLocalNumberBean> CREATOR = new Creator<NewsMoreLocalNumberBean>() {
        @Override
        public NewsMoreLocalNumberBean createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), NewsMoreLocalNumberBean.class);
        }

        @Override
        public NewsMoreLocalNumberBean[] newArray(int size) {
            return new NewsMoreLocalNumberBean[size];
        }
    };
}
