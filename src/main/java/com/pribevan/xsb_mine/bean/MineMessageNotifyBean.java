/*
 * Plain data for one notice, made Parcelable so it can be put into an Intent or Bundle and rebuilt
 * on the other side through CREATOR.
 */
package com.pribevan.xsb_mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notice of the message centre. link_type: 4 rich-text detail, 1 and 2 a custom link;
 * readed: 1 when read.
 */
public class MineMessageNotifyBean implements Parcelable {
    public String id;
    public String title;
    public String content;
    public long created_at;
    public String link;
    public int link_type;
    public int readed;

    public MineMessageNotifyBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: three strings, a long, a string, then two
     * ints; adding or moving a field on only one side shifts every later value.
     */
    protected MineMessageNotifyBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        created_at = in.readLong();
        link = in.readString();
        link_type = in.readInt();
        readed = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(created_at);
        dest.writeString(link);
        dest.writeInt(link_type);
        dest.writeInt(readed);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The Parcelable contract requires this public static CREATOR; newArray lets the platform
     * build typed arrays.
     */
    public static final Creator<MineMessageNotifyBean> CREATOR = new Creator<MineMessageNotifyBean>() {
        @Override
        public MineMessageNotifyBean createFromParcel(Parcel in) {
            return new MineMessageNotifyBean(in);
        }

        @Override
        public MineMessageNotifyBean[] newArray(int size) {
            return new MineMessageNotifyBean[size];
        }
    };
}
