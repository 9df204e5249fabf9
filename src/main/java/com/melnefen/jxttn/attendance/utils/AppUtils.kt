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

    @JvmStatic
    fun getScreenWidth(): Int = com.pribevan.mvp.utils.getScreenWidth()

    /** Whether the permissions are held; if not, explains why (tip) and asks for them with requestCode. */
    @JvmStatic
    fun checkPermissions(activity: Activity, tip: String, requestCode: Int, vararg permissions: String): Boolean {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) return true
        Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
        return false
    }
}
