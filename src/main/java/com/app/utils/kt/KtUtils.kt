package com.app.utils.kt

import android.content.Context
import com.pribevan.mvp.utils.JumpUtils
import com.melnefen.jxttn.attendance.R

/** Opens the login screen (its route). */
fun login(context: Context) {
    JumpUtils.activityJump(context, context.getString(R.string.loginregister_login_path))
}
