/*
 * One year's credit account, made Parcelable so a list of them can go into fragment arguments
 * ("creditList").
 */
package com.torsadex.familyeducation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One year's credit account.
 */
public class CreditListBean implements Parcelable {
    public String id;
    public String year;

    public CreditListBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, id then year; a change to one order
     * must be made to the other.
     */
    protected CreditListBean(Parcel in) {
        id = in.readString();
        year = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(year);
    }

    @Override
    public int describeContents() {
        // Zero: the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Rebuilds beans and arrays when the list is read back from a Bundle.
     */
    public static final Creator<CreditListBean> CREATOR = new Creator<CreditListBean>() {
        @Override
        public CreditListBean createFromParcel(Parcel in) {
            return new CreditListBean(in);
        }

        @Override
        public CreditListBean[] newArray(int size) {
            return new CreditListBean[size];
        }
    };
}
