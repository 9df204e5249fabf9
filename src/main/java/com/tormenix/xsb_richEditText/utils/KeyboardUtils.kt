/*
 * Wraps a HeightProvider for each call and turns its height and open state into an open flag and a
 * height for the listener.
 */
package com.tormenix.xsb_richEditText.utils

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** The soft keyboard of a screen: whether it is open and how high it is. */
object KeyboardUtils {
    /**
     * Tells [listener] each time the keyboard of [activity] opens, closes or changes height, until the
     * screen is destroyed. The height counts the navigation bar only when [withNavigationBar].
     */
    @JvmStatic
    fun setOnKeyboardListener(activity: Activity, withNavigationBar: Boolean, listener: (Boolean, Int) -> Unit) {
        val provider = HeightProvider(activity)
        // The bar height is read once, here. Example: a keyboard height of 900 with a bar of 120
        // gives 780 without the bar, and a closed keyboard always gives 0.
        val bar = if (!withNavigationBar && HeightProvider.hasNavigationBar(activity)) HeightProvider.getNavigationBarHeight(activity) else 0
        provider.setHeightListener { height, keyboardOpen -> listener(keyboardOpen, if (keyboardOpen) height - bar else 0) }
        provider.show()
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                provider.dismiss()
            }
        })
    }
}
