/*
 * Debounces taps on a send view and, for a logged-in user, opens a bottom-sheet input dialog whose
 * non-empty text is posted as a SendComment on the VIDEO_ADD_COMMENT event channel. The last
 * accepted tap time is kept on the target view through lastClickTime, and the activity supplies
 * the login gate, hint string and dialog lifecycle.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.weight.bottomInput
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.entity.SendComment

internal class DebouncedClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val activity: VideoListActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // With an 800 ms interval, a tap at 1500 after an accepted one at 1000 gives 500, which is
        // within the interval and is dropped; Checkable views skip this check.
        if (currentTimeMillis - target.lastClickTime <= intervalMillis && target !is Checkable) {
            return
        }
        target.lastClickTime = currentTimeMillis
        target as TextView
        if (activity.login().not()) return//此处判断是否已经登录
        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            bottomInput(
                hint = activity.getString(R.string.i_need_comment),
            ) { dialog, text ->
                dialog.dismiss()
                // The dialog is already dismissed here, so an empty entry just closes it without
                // posting.
                if (text.isEmpty()) {
                    return@bottomInput
                }
                LiveEventBus.get("VIDEO_ADD_COMMENT", SendComment::class.java)
                    .post(
                        SendComment(
                            text,
                            0
                        )
                    )
            }
            lifecycleOwner(activity)
        }
    }
}
