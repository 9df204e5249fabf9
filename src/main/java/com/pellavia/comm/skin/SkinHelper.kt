/*
 * Keeps the day or night skin choice in AppPrefs and hands it to AppCompat's default night mode,
 * which picks the night resources. setDarkMode writes before syncing, so syncTheme always applies
 * the value just saved. getDrawable and getColor resolve resources against the application
 * context.
 */
package com.pellavia.comm.skin

import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.Utils
import com.pellavia.comm.AppPrefs

/** Screens that redraw when the skin (day or night) changes. */
interface OnThemeListener {
    fun onTheme()
}

/** The variant's day and night skin: the night-mode setting picks the resources (values-night). */
object SkinHelper {

    /** Applies the stored night-mode setting. */
    fun syncTheme() {
        AppCompatDelegate.setDefaultNightMode(
            if (AppPrefs.getDarkMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }

    /** Stores the night-mode setting and applies it. */
    fun setDarkMode(dark: Boolean) {
        AppPrefs.setDarkMode(dark)
        syncTheme()
    }

    /** Night skin: the status bar takes light text. */
    fun isDarkFont(): Boolean = AppPrefs.getDarkMode()

    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(Utils.getApp(), resId)

    fun getColor(resId: Int): Int = ContextCompat.getColor(Utils.getApp(), resId)
}
