/*
 * Shows a cache-clearing confirmation after a throttled click. It adds up the Fresco disk cache
 * and three cache directories, and shows a no-cache toast when the total is zero or less.
 * Otherwise it opens a MaterialDialog that shows the formatted size. Its OK button runs
 * ClearCacheAction with the internal and external-first cache paths, and the dialog is bound to
 * the fragment's lifecycle.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.facebook.drawee.backends.pipeline.Fresco
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.comm.weight.setSkinBackgroundColor
import com.pellavia.www.company.young.mine.R
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import com.blankj.utilcode.util.PathUtils as CacheDirs
import com.blankj.utilcode.util.FileUtils as FileSizes
import com.blankj.utilcode.util.ConvertUtils as SizeFormatter
import com.pellavia.comm.toast

/**
 * 缓存
 */
class CacheClearClickListener(
        private val targetView: View,
        private val minInterval: Long,
        private val fragment: MineFragmentNew
) : View.OnClickListener {
    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        val lastTime = targetView.lastClickTime
        //距上次点击超过最小间隔，或为可勾选控件时才响应
        if (current - lastTime > minInterval || targetView is Checkable) {
            targetView.lastClickTime = current

            val internalAppCachePath = CacheDirs.getInternalAppCachePath()
            val cachePathExternalFirst = CacheDirs.getCachePathExternalFirst()

            // All four terms are byte counts, so the sum is in bytes; byte2FitMemorySize later
            // turns it into a unit-scaled string for the message.
            val internalAppCacheSize = Fresco.getImagePipeline().usedDiskCacheSize + FileSizes.getLength(internalAppCachePath) +
                    FileSizes.getLength(WebViewCacheInterceptorInst.getInstance().cachePath) +
                    FileSizes.getLength(cachePathExternalFirst)

            // A total of zero or less means there is nothing to clear, so the method returns
            // before building any dialog.
            if (internalAppCacheSize <= 0L) {
                toast(R.string.no_cache)
                return
            }
            MaterialDialog(fragment.requireContext()).show {
                message(text = fragment.getString(R.string.clear_cache_message, SizeFormatter.byte2FitMemorySize(internalAppCacheSize)))
                // The message view is recolored with the skin's primaryText color; the safe call
                // skips this if the view is not found.
                val text = findViewById<TextView>(R.id.md_text_message)
                text?.setTextColor(SkinHelper.getColor(R.color.primaryText))
                positiveButton(R.string.ok, click = ClearCacheAction(internalAppCachePath, cachePathExternalFirst))
                negativeButton(R.string.cancel)
                setSkinBackgroundColor()
                // Binding to the fragment ties the dialog to the fragment's lifecycle, so it does
                // not outlive the screen that opened it.
                lifecycleOwner(fragment)
            }
        }
    }
}
