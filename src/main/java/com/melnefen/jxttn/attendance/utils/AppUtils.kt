/*
 * Gathers stateless helpers, all static for Java callers; the only shared rule is fileUrl, which
 * both the picture and the video address helpers go through.
 */
package com.melnefen.jxttn.attendance.utils

import android.app.Activity
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Helpers of the DJH and attendance pages. */
object AppUtils {
    /** The time (ms) written in the pattern (SimpleDateFormat). */
    @JvmStatic
    fun formatDate(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))

    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidth(): Int = com.pribevan.mvp.utils.getScreenWidth()

    /** Whether the permissions are held; if not, explains why (tip) and asks for them with requestCode. */
    @JvmStatic
    fun checkPermissions(activity: Activity, tip: String, requestCode: Int, vararg permissions: String): Boolean {
        // all over an empty permission list is true, so passing no permissions never prompts.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) return true
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()
        // Returns false at once; the user's answer arrives later in the activity's
        // onRequestPermissionsResult with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
        return false
    }

    /** Saves the bitmap as a JPEG file at path. */
    @JvmStatic
    fun saveJpeg(bitmap: android.graphics.Bitmap, path: String) {
        // Quality 90 of 100; use closes the stream even when compress throws.
        java.io.FileOutputStream(path).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** A picture's address: a relative one (a path of the DJH server's files) is made absolute. */
    @JvmStatic
    fun imageUrl(url: String?): String? = fileUrl(url)

    /** A video's address, made absolute as imageUrl does. */
    @JvmStatic
    fun getPlayUrl(url: String?): String? = fileUrl(url)

    private fun fileUrl(url: String?): String? {
        // Null, empty or already absolute addresses (any containing "://") are returned unchanged.
        if (url.isNullOrEmpty() || url.contains("://")) return url
        // The base is HOST up to its "/api/" part: if HOST were base + "/api/v1", url "/img/1.jpg"
        // gives base + "/img/1.jpg"; leading slashes are trimmed so exactly one separates them,
        // and a HOST without "/api/" is used whole.
        return com.melnefen.jxttn.DjhApplication.HOST.substringBefore("/api/") + "/" + url.trimStart('/')
    }

    /** The player of the DJH video pages (ijk's player, on the platform's MediaPlayer). */
    @JvmStatic
    fun createCustomMediaPlayer(context: android.content.Context, headers: Map<String, String>?, options: Any?): tv.danmaku.ijk.media.player.IMediaPlayer =
        tv.danmaku.ijk.media.player.IjkMediaPlayer()
}
