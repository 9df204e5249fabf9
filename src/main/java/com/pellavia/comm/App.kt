/*
 * Gathers the variant's app-wide state and helpers. AppUtils forwards toasts, dp conversion, null
 * checks and delayed work to the top-level helpers. AppPrefs keeps settings, the signed-in user,
 * the location and the server config in one private SharedPreferences file, storing objects as
 * Gson JSON and parsing them again on each read. The config is the exception: it is parsed once
 * and cached until new config text is saved. ConfigManager reads that cached config, and FontSize
 * lists the sp sizes whose value AppPrefs stores.
 */
package com.pellavia.comm

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.pellavia.comm.entity.LocationEntity
import com.pellavia.comm.entity.LoginInfoEntity
import com.pellavia.comm.entity.SystemConfigEntity

/** The variant's app helper: toasts, null checks and delayed work in one place. */
object AppUtils {
    fun toast(msg: String?) = com.pellavia.comm.toast(msg)
    fun toast(resId: Int) = com.pellavia.comm.toast(resId)
    fun dp2px(dp: Float): Int = com.pellavia.comm.dp2px(dp)
    fun isNull(any: Any?) = any == null
    fun isNotNull(any: Any?) = any != null
    fun isNullorEmpty(any: Any?) = isNullOrEmpty(any)

    /** Rockchip boards draw WebViews badly with hardware layers. */
    fun isRK(): Boolean = android.os.Build.HARDWARE.startsWith("rk")

    fun runOnUiThreadDelayed(owner: LifecycleOwner, delayMillis: Long, block: () -> Unit) =
        owner.runOnUiThreadDelayed(delayMillis, block)

    /** A video's thumbnail of about width×height pixels from its content Uri (Android Q and later), or null. */
    fun getVideoThumbnailBitmap(uri: android.net.Uri, context: Context, width: Int, height: Int): android.graphics.Bitmap? =
        try {
            // loadThumbnail exists from API 29; only an IOException, such as one for a missing
            // item, gives null, and other failures propagate.
            context.contentResolver.loadThumbnail(uri, android.util.Size(width, height), null)
        } catch (e: java.io.IOException) {
            null
        }
}

/** The variant's stored settings and signed-in user (SharedPreferences, objects as JSON). */
object AppPrefs {
    private val gson = Gson()
    private val sp by lazy { Utils.getApp().getSharedPreferences("young_prefs", Context.MODE_PRIVATE) }

    private fun str(key: String) = sp.getString(key, "") ?: ""
    /**
     * apply updates the in-memory values at once and writes to disk later, so a read right after a
     * write sees the new value.
     */
    private fun put(key: String, value: String) = sp.edit().putString(key, value).apply()

    var isFirstJoin: Boolean
        get() = sp.getBoolean("first_join", true)
        set(value) = sp.edit().putBoolean("first_join", value).apply()

    var authCode: String
        get() = str("auth_code")
        set(value) = put("auth_code", value)

    /** The server's system configuration as it came (JSON object text). */
    var systemConfig: String
        get() = str("system_config")
        set(value) {
            put("system_config", value)
            // Drops the parsed copy so the next config read parses the new text.
            cachedConfig = null
        }

    fun isConfig(): Boolean = systemConfig.isNotEmpty()

    private var cachedConfig: SystemConfigEntity? = null

    val config: SystemConfigEntity
        /**
         * JvmName keeps this getter from clashing with getConfig() on the JVM. A miss parses the
         * stored text, or makes a default entity when none is stored, and caches it, so reads
         * share one instance until systemConfig is set.
         */
        @JvmName("config") get() = cachedConfig ?: (if (isConfig()) gson.fromJson(systemConfig, SystemConfigEntity::class.java) else SystemConfigEntity())
            .also { cachedConfig = it }

    fun getConfig(): SystemConfigEntity = config

    fun getDarkMode(): Boolean = sp.getBoolean("dark_mode", false)
    fun setDarkMode(dark: Boolean) = sp.edit().putBoolean("dark_mode", dark).apply()

    fun getFontSize(): Int = sp.getInt("font_size", FontSize.NORMAL.size)
    fun setFontSize(size: Int) = sp.edit().putInt("font_size", size).apply()

    var loginInfo: LoginInfoEntity
        get() = str("login_info").let { if (it.isEmpty()) LoginInfoEntity() else gson.fromJson(it, LoginInfoEntity::class.java) }
        set(value) = put("login_info", gson.toJson(value))

    fun isLogin(): Boolean = loginInfo.uid != 0

    val uid: Int get() = loginInfo.uid

    var location: LocationEntity
        get() = str("location").let { if (it.isEmpty()) LocationEntity() else gson.fromJson(it, LocationEntity::class.java) }
        set(value) = put("location", gson.toJson(value))
}

/** The configuration of the running app: the stored system config and the host of its pages. */
class ConfigManager private constructor() {
    val config: SystemConfigEntity get() = AppPrefs.config

    /** Host of the app's own web pages (config "net_url"). */
    val netUrl: String get() = config.net_url ?: "young.example"

    companion object {
        /**
         * by lazy synchronizes the first access, so concurrent first callers get the same
         * instance.
         */
        private val manager: ConfigManager by lazy { ConfigManager() }

        /**
         * Named instance on the JVM so its getter doesn't clash with getInstance() below.
         */
        @get:JvmName("instance")
        val instance: ConfigManager get() = manager

        @JvmStatic
        fun getInstance() = manager
    }
}

/** Log lines under the variant's tags. */
object Logger {
    /**
     * Joins all arguments with spaces, a null written as "null", under the tag "young".
     */
    fun d(vararg msg: Any?) = Log.d("young", msg.joinToString(" "))
    fun eTag(tag: String, vararg msg: Any?) = Log.e(tag, msg.joinToString(" "))
}

/** Text sizes of article bodies, in sp, in the order the font size screen lists them. */
class FontSize private constructor(val size: Int, val title: String) {
    companion object {
        @JvmField val SMALL = FontSize(15, "小")
        @JvmField val NORMAL = FontSize(17, "标准")
        @JvmField val LARGE = FontSize(19, "大")
        @JvmField val HUGE = FontSize(21, "特大")

        @JvmStatic
        val all: MutableList<FontSize> get() = mutableListOf(SMALL, NORMAL, LARGE, HUGE)

        /** The size of that many sp; an unknown value reads as the standard size. */
        @JvmStatic
        fun valueOf(size: Int): FontSize = all.firstOrNull { it.size == size } ?: NORMAL
    }
}
