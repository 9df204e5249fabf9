/*
 * Throttled click handler that, when the activity reports a logged-in user, opens a bottom-sheet
 * input dialog whose submitted text goes to a CommentSubmitAction bound to the same activity.
 */
package com.pellavia.www.company.jxkjxy.comm.view

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.pellavia.comm.weight.bottomInput
import com.pellavia.www.company.young.R

/** 登录后弹出底部评论输入框 */
class CommentInputClickListener constructor(
    private val clickedView: View,
    private val interval: Long,
    private val activity: NewsDetailsNoPermissionActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        val current = System.currentTimeMillis()
        // With interval 500 and the last accepted click at 1000, a click at 1400 gives 400, which
        // is not over 500, so it is dropped; a click at 1600 passes and stores 1600. Checkable
        // views skip the check.
        if (current - getLastClickTime(clickedView) > interval || clickedView is Checkable) {
            setLastClickTime(clickedView, current)

            clickedView as TextView
            if (activity.login()) {
                val dialog = MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT))
                dialog.bottomInput(
                    hint = activity.getString(R.string.i_need_comment),
                    callback = CommentSubmitAction(activity)
                )
                dialog.show()
            }
        }
    }

}
