package com.app.utils.kt

import android.content.Context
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

/** Shows a local picture (a file:// address) in the view. */
fun displayResource(view: android.widget.ImageView, res: String?) {
    view.displayLocal(res)
}

/** The width and height of the picture file at path. */
fun bitmapHeight(path: String?): kotlin.Pair<Int, Int> {
    val options = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
    android.graphics.BitmapFactory.decodeFile(path, options)
    return kotlin.Pair(options.outWidth, options.outHeight)
}

/** A two-button question (see Context.showAlertDialog of the DJH pages). */
fun showAlertDialog(context: Context, title: String, msg: String, config: () -> Unit, cancel: () -> Unit, oktxt: String, cencal: String) {
    context.showDialog(title, msg, config, cancel, oktxt, cencal)
}
