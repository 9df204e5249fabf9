package com.pribevan.mvp.utils

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/**
 * Reading the app's resources, and colour helpers.
 */
fun getToBool(resId: Int): Boolean = XSBCoreApplication.getInstance().resources.getBoolean(resId)

fun getToColor(resId: Int): Int = ContextCompat.getColor(XSBCoreApplication.getInstance(), resId)

fun getResToInt(resId: Int): Int = XSBCoreApplication.getInstance().resources.getInteger(resId)

fun getResToString(resId: Int): String = XSBCoreApplication.getInstance().getString(resId)

/** The colour with its alpha set to the given fraction (0..1). */
fun Int.withColorAlpha(alpha: Float): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))
