/*
 * Parcelable teacher record with a portrait chosen by size; every public field may be null.
 */
package com.torsadex.widgetadapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A teacher: name, title line, introduction (html) and portrait.
 */
public class TeachersBean implements Parcelable {
    public String id;
    public String truename;
    public String title;
    public String about;
    public Cover avatar;

    public TeachersBean() {
    }

    /**
     * Returns null without a portrait; otherwise Cover.get picks a size, with fallback.
     */
    public String getCover(int size) {
        return avatar == null ? null : avatar.get(size);
    }

    /**
     * Must mirror writeToParcel's field order: id, truename, title, about, avatar.
     */
    protected TeachersBean(Parcel in) {
        id = in.readString();
        truename = in.readString();
        title = in.readString();
        about = in.readString();
        // avatar is a Cover, which travels as a Serializable.
        avatar = (Cover) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(truename);
        dest.writeString(title);
        dest.writeString(about);
        dest.writeSerializable(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild teachers and arrays of them.
     */
    public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
        @Override
        public TeachersBean createFromParcel(Parcel in) {
            return new TeachersBean(in);
        }

        @Override
        public TeachersBean[] newArray(int size) {
            return new TeachersBean[size];
        }
    };
}
