/*
 * Dialog action that clears cached data: the Fresco disk caches, the web view cache interceptor's
 * cache, the contents of both given directories and the video proxy cache, then shows a success
 * toast.
 */
package com.pellavia.www.company.young.mine.ui

import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.backends.pipeline.Fresco
import com.pellavia.comm.utils.VideoProxy
import com.pellavia.www.company.young.mine.R
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst
import com.pellavia.comm.AppUtils
import com.blankj.utilcode.util.FileUtils

internal class ClearCacheAction(private val path: String, private val cachePath: String) :
    (MaterialDialog) -> Unit {

    override fun invoke(it: MaterialDialog) {
        Fresco.getImagePipeline().clearDiskCaches()
        WebViewCacheInterceptorInst.getInstance().clearCache()
        // deleteAllInDir empties the directory but keeps the directory itself.
        FileUtils.deleteAllInDir(path)
        FileUtils.deleteAllInDir(cachePath)
        VideoProxy.clearCache()
        AppUtils.toast(R.string.delete_suc)
    }
}
