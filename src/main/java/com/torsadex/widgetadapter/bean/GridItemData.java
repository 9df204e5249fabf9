/*
 * Parcelable course item, so it can travel in a Bundle; CourseGridAdapter passes it as "bean".
 */
package com.torsadex.widgetadapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course or class as a grid/list item.
 */
public class GridItemData implements Parcelable {
    public String id;
    public String title;
    public String type;
    public String studentNum;
    public String price;
    public Cover cover;

    public GridItemData() {
    }

    /**
     * Returns null when no cover is set; otherwise it returns Cover.get's fallback choice.
     */
    public String getCover(int size) {
        return cover == null ? null : cover.get(size);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other scrambles the fields.
     */
    protected GridItemData(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        studentNum = in.readString();
        price = in.readString();
        // Cover is not Parcelable, so it travels as a Serializable.
        cover = (Cover) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(studentNum);
        dest.writeString(price);
        dest.writeSerializable(cover);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable readers find this static CREATOR field to rebuild items and arrays of them.
     */
    public static final Creator<GridItemData> CREATOR = new Creator<GridItemData>() {
        @Override
        public GridItemData createFromParcel(Parcel in) {
            return new GridItemData(in);
        }

        @Override
        public GridItemData[] newArray(int size) {
            return new GridItemData[size];
        }
    };
}
