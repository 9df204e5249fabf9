/*
 * Parcelable section of course items that nests each GridItemData as a typed parcel, so a whole
 * section can be passed in a Bundle.
 */
package com.torsadex.widgetadapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled section of courses: "distichous" shows them in two columns, else as a list; the title
 * opens title_router_url (or the section's course list) for categoryId.
 */
public class TorsaDexBaseGridData implements Parcelable {
    public String title;
    public String displayStyle;
    public String categoryId;
    public String title_router_url;
    public List<GridItemData> items;

    public TorsaDexBaseGridData() {
    }

    /**
     * Uses the same field order as writeToParcel: the four strings first, then the item list.
     */
    protected TorsaDexBaseGridData(Parcel in) {
        title = in.readString();
        displayStyle = in.readString();
        categoryId = in.readString();
        title_router_url = in.readString();
        // items is created fresh before it is filled, so after unparcelling it is never null.
        items = new ArrayList<>();
        in.readTypedList(items, GridItemData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(displayStyle);
        dest.writeString(categoryId);
        dest.writeString(title_router_url);
        // Each item is written by its own writeToParcel and read back through
        // GridItemData.CREATOR.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds sections from a Parcel.
     */
    public static final Creator<TorsaDexBaseGridData> CREATOR = new Creator<TorsaDexBaseGridData>() {
        @Override
        public TorsaDexBaseGridData createFromParcel(Parcel in) {
            return new TorsaDexBaseGridData(in);
        }

        @Override
        public TorsaDexBaseGridData[] newArray(int size) {
            return new TorsaDexBaseGridData[size];
        }
    };
}
