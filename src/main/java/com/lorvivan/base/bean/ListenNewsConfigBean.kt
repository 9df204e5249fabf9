/*
 * Carries one channel between screens as a Parcelable, with empty strings and false as its
 * defaults.
 */
package com.lorvivan.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A listen-to-news broadcast channel of the tenant's configuration.
 */
class ListenNewsConfigBean() : Parcelable {
    var channelId: String = ""
    var channelName: String = ""
    var defaultSelected: Boolean = false

    /**
     * Reads in the same order writeToParcel writes: two strings, then a byte. A null string comes
     * back as "", and any non-zero byte comes back as true.
     */
    constructor(parcel: Parcel) : this() {
        channelId = parcel.readString() ?: ""
        channelName = parcel.readString() ?: ""
        defaultSelected = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelId)
        parcel.writeString(channelName)
        parcel.writeByte(if (defaultSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Named CREATOR so that the companion is exposed as the static CREATOR field Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ListenNewsConfigBean> {
        override fun createFromParcel(parcel: Parcel): ListenNewsConfigBean = ListenNewsConfigBean(parcel)
        override fun newArray(size: Int): Array<ListenNewsConfigBean?> = arrayOfNulls(size)
    }
}
