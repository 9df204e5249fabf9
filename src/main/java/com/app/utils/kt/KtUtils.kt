/*
 * Gathers top-level helpers that mostly forward to the attendance module's extensions under
 * aliased names, so callers need only this package. The one with its own flow is downloadTheme. It
 * resolves the address and queues an OkHttp call on NetConfig's shared client. It then streams the
 * body into a file and posts the outcome to the main thread.
 */
package com.app.utils.kt

import android.content.Context
import com.github.panpf.sketch.sketch
import com.pribevan.mvp.utils.JumpUtils
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.utils.display as displayUrl
import com.melnefen.jxttn.attendance.utils.displayResource as displayLocal
import com.melnefen.jxttn.attendance.utils.showAlertDialog as showDialog

/** Opens the login screen (its route). */
fun login(context: Context) {
    JumpUtils.activityJump(context, context.getString(R.string.loginregister_login_path))
}

/** The title bar's colours follow the screen (the DJH screens keep the theme's). */
fun changeToolbarColor(activity: android.app.Activity) {
}

/** Shows the picture at url (a path of the picture host or a whole address) in the view. */
fun display(view: android.widget.ImageView, url: String?) {
    view.displayUrl(url)
}

/** As display, with the picture defRes while it loads (or when it fails). */
fun display(view: android.widget.ImageView, url: String?, defRes: Int) {
    view.displayUrl(url, defRes)
}

/** As display, with the picture defRes while it loads (or when it fails), and rounded corners or a circle. */
fun display(view: android.widget.ImageView, url: String?, defRes: Int, topLeftRadius: Float, topRightRadius: Float, bottomLeftRadius: Float, bottomRightRadius: Float, isCircle: Boolean) {
    view.displayUrl(url, defRes, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, isCircle)
}

/** The picture loader of the app (its memory and download caches). */
fun getSketch(activity: androidx.fragment.app.FragmentActivity): com.github.panpf.sketch.Sketch = activity.sketch

/** Shows a local picture (a file:// address) in the view. */
fun displayResource(view: android.widget.ImageView, res: String?) {
    view.displayLocal(res)
}

/** The width and height of the picture file at path. */
fun bitmapHeight(path: String?): kotlin.Pair<Int, Int> {
    // inJustDecodeBounds makes decodeFile read only the header: it returns no bitmap and fills
    // outWidth and outHeight, which are -1 when the file can't be decoded.
    val options = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
    android.graphics.BitmapFactory.decodeFile(path, options)
    return kotlin.Pair(options.outWidth, options.outHeight)
}

/** A two-button question (see Context.showAlertDialog of the DJH pages). */
fun showAlertDialog(context: Context, title: String, msg: String, config: () -> Unit, cancel: () -> Unit, oktxt: String, cencal: String) {
    context.showDialog(title, msg, config, cancel, oktxt, cencal)
}

/** This many dp in pixels of the screen. */
val Int.dp: Int
    get() = (this * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Downloads the theme package at the advert's param (a full address, or a path of the DJH server)
 * with the DJH module's HTTP client into the app's files (theme/, under the package's name); result
 * hears on the main thread whether it was saved. isClick: the user asked for it by a tap.
 */
fun downloadTheme(activity: androidx.fragment.app.FragmentActivity, bean: com.melnefen.jxttn.newsdetail.AppAdvertBean, isClick: Boolean, result: (Boolean) -> Unit) {
    val param = bean.param ?: ""
    // A param without a scheme is appended to NetConfig.host as written. Example: themes/a.zip?v=2
    // gives the host followed by themes/a.zip?v=2.
    val url = if (param.startsWith("http://") || param.startsWith("https://")) param else com.drake.net.NetConfig.host + param
    // mkdirs does nothing when theme/ already exists; if the folder can't be made, the later write
    // throws and the result is false.
    val dir = java.io.File(activity.filesDir, "theme").apply { mkdirs() }
    // The name is the last path segment without the query, so the example above saves theme/a.zip,
    // replacing any file of that name.
    val target = java.io.File(dir, url.substringBefore('?').substringAfterLast('/'))
    val main = android.os.Handler(android.os.Looper.getMainLooper())
    // enqueue calls back on OkHttp's threads, hence the posts that hand result to the main thread.
    com.drake.net.NetConfig.okHttpClient.newCall(okhttp3.Request.Builder().url(url).build()).enqueue(object : okhttp3.Callback {
        override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
            main.post { result(false) }
        }

        override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
            // use closes the response on every path; saved is true only for a 2xx with a body that
            // copied without throwing.
            val saved = response.use {
                it.isSuccessful && it.body != null && runCatching {
                    it.body!!.byteStream().use { input -> target.outputStream().use { out -> input.copyTo(out) } }
                }.isSuccess
            }
            main.post { result(saved) }
        }
    })
}
