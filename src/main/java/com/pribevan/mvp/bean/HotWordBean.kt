/*
 * Parcelable so that NewsTitleSearchView can put the word on screen into the search page's Bundle.
 */
package com.pribevan.mvp.bean

import android.os.Parcel
import android.os.Parcelable

/** A hot search word: its text and the article it opens (equal when both match). */
data class HotWordBean(var title: String? = null, var article_pub_url: String? = null) : Parcelable {
    /**
     * Writes title, then article_pub_url. createFromParcel reads them in the same order, so
     * reordering either side swaps the two fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(article_pub_url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HotWordBean> {
            override fun createFromParcel(source: Parcel) = HotWordBean(source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<HotWordBean>(size)
        }
    }
}
