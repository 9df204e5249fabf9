/*
 * A parcelable value for one album: bucket id, cover path, name and media count. The count is the
 * only mutable field, and AlbumCollection raises it with addCount as it scans rows. The "all"
 * album is recognised by its id and always shows ALBUM_NAME_ALL, whatever name it was built with.
 */
package com.selrovel.xsb.imagepicker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册（MediaStore 的一个目录），id 为 ALBUM_ID_ALL 时是全部图片/视频
 */
public class Album implements Parcelable {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "全部";

    private final String id;
    private final String coverPath;
    private final String displayName;
    private long count;

    public Album(String id, String coverPath, String displayName, long count) {
        this.id = id;
        this.coverPath = coverPath;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other scrambles albums passed between screens.
     */
    protected Album(Parcel in) {
        id = in.readString();
        coverPath = in.readString();
        displayName = in.readString();
        count = in.readLong();
    }

    public String getId() {
        return id;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public long getCount() {
        return count;
    }

    /**
     * Not synchronized; in AlbumCollection it is only called on the single loader thread.
     */
    public void addCount() {
        count++;
    }

    public String getDisplayName() {
        return isAll() ? ALBUM_NAME_ALL : displayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(coverPath);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
