/*
 * Kotlin helpers for short toasts and for dp and screen-size pixel values. Whatever has no context
 * of its own reads XSBCoreApplication.getInstance(), so the application must exist before any
 * call. The @JvmName forms are needed because a receiver function such as Float.dp() and a plain
 * dp(value: Float) would otherwise compile to the same static signature.
 */
package com.pribevan.utils

import android.content.Context
import android.widget.Toast
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** Shows the text as a short toast. */
fun String.toast() {
    Toast.makeText(XSBCoreApplication.getInstance(), this, Toast.LENGTH_SHORT).show()
}

/** Shows the text as a toast at the top of the screen. */
fun String.toastTop() {
    // Placing the toast at the top is left to ToastUtils.showTopText, with the application as
    // context.
    ToastUtils.showTopText(XSBCoreApplication.getInstance(), this)
}

/** Shows the text as a short toast, through the given context or the application. */
fun toast(text: String?, context: Context? = null) {
    Toast.makeText(context ?: XSBCoreApplication.getInstance(), text, Toast.LENGTH_SHORT).show()
}

/** Pixels of this many dp. */
fun Float.dp(): Int = DensityUtil.dp2px(XSBCoreApplication.getInstance(), this)

/** Pixels of this many dp. */
val Float.dp: Int
    get() = DensityUtil.dp2px(XSBCoreApplication.getInstance(), this)

/** Pixels of this many dp. */
@JvmName("dpOf")
fun dp(value: Float): Int = value.dp

/** The screen's width in pixels. */
fun Context.screenWidth(): Int = resources.displayMetrics.widthPixels

/** The screen's width in pixels. */
@JvmName("screenWidthOf")
fun screenWidth(context: Context): Int = context.screenWidth()

/** The screen's height in pixels. */
fun Context.screenHeight(): Int = resources.displayMetrics.heightPixels

/** The screen's height in pixels. */
@JvmName("screenHeightOf")
fun screenHeight(context: Context): Int = context.screenHeight()
