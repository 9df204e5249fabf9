package com.pribevan.mvp.utils

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/**
 * Reading the app's resources, and colour helpers.
 */
fun getToBool(resId: Int): Boolean = XSBCoreApplication.getInstance().resources.getBoolean(resId)

fun getToColor(resId: Int): Int = ContextCompat.getColor(XSBCoreApplication.getInstance(), resId)

/** the colour of this colour resource (R.color.x.getToColor()). */
@JvmName("getToColorOf")
fun Int.getToColor(): Int = getToColor(this)

fun getResToInt(resId: Int): Int = XSBCoreApplication.getInstance().resources.getInteger(resId)

fun getResToString(resId: Int): String = XSBCoreApplication.getInstance().getString(resId)

/** The colour with its alpha set to the given fraction (0..1). */
fun Int.withColorAlpha(alpha: Float): Int =
    Color.argb((alpha.coerceIn(0f, 1f) * 255).toInt(), Color.red(this), Color.green(this), Color.blue(this))

/** Pixels of a dimension resource. */
fun Int.getPx(): Int = XSBCoreApplication.getInstance().resources.getDimensionPixelSize(this)

/** Pixels of this many dp. */
fun Int.getDpInt(): Int = (this * XSBCoreApplication.getInstance().resources.displayMetrics.density + 0.5f).toInt()

/** Pixels of this many sp. */
val Int.sp: Int
    get() = (this * XSBCoreApplication.getInstance().resources.displayMetrics.scaledDensity + 0.5f).toInt()

/** The colour of a colour resource. */
@get:JvmName("colorOf")
val Int.toColor: Int
    get() = getToColor(this)

/** The screen's width in pixels. */
fun getScreenWidth(): Int = XSBCoreApplication.getInstance().resources.displayMetrics.widthPixels
