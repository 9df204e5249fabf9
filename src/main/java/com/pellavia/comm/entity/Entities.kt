/*
 * Holds the data classes that the shared code reads from server answers through Gson, plus a
 * Parcelable scheme built on the same Gson: JsonParcelable writes an object out as JSON text, and
 * gsonCreator reads it back into the concrete type. A class opts in by extending JsonParcelable
 * and exposing a CREATOR from gsonCreator, as ColumnEntity does. Only fields with backing storage
 * travel through the JSON, so computed getters such as msg and catId are rebuilt from their source
 * fields on the other side.
 */
package com.pellavia.comm.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

// The variant's data as the server sends it (Gson field names).

/** Parcels an entity as its JSON text. */
inline fun <reified T> gsonCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    // The reified T lets the inline function pass the call site's concrete class to Gson; the
    // string read here must be the one writeToParcel wrote for that same type.
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), T::class.java)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls<Any>(size) as Array<T?>
}

abstract class JsonParcelable : Parcelable {
    override fun describeContents() = 0
    /**
     * This serializes the runtime object, so a subclass's own fields, such as ColumnEntity's
     * isSelected, are written too; describeContents returns 0 to say that no file descriptors are
     * carried.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

/** The answer envelope: code 0 is success, data the payload. */
data class BaseResponse<T>(val code: Int = 0, val message: String? = null, val data: T? = null) {
    /** The server's message. */
    val msg: String? get() = message
}

data class SystemConfigEntity(
    val privacyPolicyText: String? = null,
    val privacyPolicy: String? = null,
    val userAgreement: String? = null,
    val searchKeyWords: MutableList<String>? = null,
    val activity: String = "",
    var init_column_index: Int? = null,
    val paper_name: String? = null,
    val not_paper: Boolean? = null,
    val isImageCode: Boolean = false,
    val net_url: String? = null,
    /** The bottom tabs of the main screen. */
    val tabs: List<HomeTabEntity>? = null,
    /** Big video rows of news lists show praise and comment counts under the video. */
    val isVideoMore: Boolean = false
)

data class HomeTabEntity(
    val id: String = "",
    val columnId: Int = 0,
    val type: Int = 0,
    val name: String? = null,
    val icon: String? = null,
    val iconSelect: String? = null,
    val needSubscribe: Boolean = false,
    val showHeader: Boolean = false,
    val url_name: String? = null
)

data class ColumnEntity(
    val catid: Int = 0,
    val channelId: Int = 0,
    val level: Int = 0,
    val catName: String? = null,
    val isFixed: Boolean = false,
    val type: Int = 0,
    val url: String? = null,
    val channelName: String? = null,
    /** Whether the column is the chosen one among its siblings (sub columns, cities). */
    var isSelected: Boolean = false,
    /** The column this one sits under (a paper column's paper). */
    val parentId: Int? = null
) : JsonParcelable(), java.io.Serializable {
    /**
     * This property has no backing field, so Gson neither writes nor reads it, and it always
     * mirrors catid.
     */
    val catId: Int get() = catid

    companion object {
        @JvmField
        val CREATOR = gsonCreator<ColumnEntity>()
    }
}

/** A column list as the column sync posts it; column, when set, is the one to switch to. */
data class ColumnList(
    val columns: MutableList<ColumnEntity> = mutableListOf(),
    val isUpdate: Boolean = true,
    val column: ColumnEntity? = null
)

data class UploadColumn(val catid: Int, val channelId: Int, val type: Int)

data class StartUpEntity(
    val tagId: Int? = null,
    val adWord: String? = null,
    val shareImage: String? = null,
    val showtype: Int? = null,
    val video: String? = null,
    val isfull: Boolean? = null,
    val showSecond: Int? = null,
    val thumbUrl: String? = null,
    val type: Int? = null,
    val relatedId: Int? = null,
    val link: String? = null
)

data class DiggEntity(var diggType: Int? = null, var diggNum: Int? = null, private var digg: Int = 0) {
    /**
     * Only the value 1 counts as liked; 0, 2 or any other number reads as not liked.
     */
    fun isDigg() = digg == 1
    fun setDigg(value: Int) {
        digg = value
    }
}

data class LoginInfoEntity(
    val uid: Int = 0,
    val thirdUid: String? = null,
    val nickname: String? = null,
    val avatar: String? = null,
    val phone: String? = null,
    val token: String? = null,
    // the reader's region ids (zone, area, county) the volunteer punch signs
    val z_id: String? = null, val a_id: String? = null, val c_id: String? = null
)

data class LocationEntity(val city: String = "", val district: String = "", val latitude: Double = 0.0, val longitude: Double = 0.0)

/** A collect or uncollect of one content, as posted on the "COLLECTION" key. */
data class CollectionEvent(val isCollection: Boolean, val contentId: Int? = null)

/** One entry of the mine tab's option list: title, icon and its unread count; a switch's state where it has one. */
data class MineOptItem(val titleId: Int, val iconId: Int, val messageCount: Int = 0, val checked: Boolean? = null)
