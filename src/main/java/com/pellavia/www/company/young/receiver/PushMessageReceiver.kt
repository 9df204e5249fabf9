/*
 * Opens the app from a tapped JPush notification and routes the user to the pushed content. The
 * notification's extras go through PushHelper.getPushData. If MainActivity is already in the
 * activity stack, PushNavigator.start runs on the UI thread. Otherwise LoadingActivity starts in a
 * new task and receives the data under the "DATA" extra.
 */
package com.pellavia.www.company.young.receiver

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.pellavia.www.company.young.comm.view.LoadingActivity
import com.pellavia.www.company.young.comm.view.MainActivity

import com.blankj.utilcode.util.ActivityUtils
import com.pellavia.comm.Logger
import com.pellavia.comm.utils.PushHelper
import com.pellavia.comm.utils.PushNavigator
import com.pellavia.comm.runOnUiThread

class PushMessageReceiver : JPushMessageReceiver() {

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        // Nothing happens when the message or its extras are null.
        val extra = message?.notificationExtras ?: return
        Logger.d(message.toString())

        // App already running: navigate in place; otherwise start through the loading screen
        if (ActivityUtils.isActivityExistsInStack(MainActivity::class.java)) {
            runOnUiThread {
                PushHelper.getPushData(extra)?.let {
                    PushNavigator.start(it)
                }
            }
        } else {
            val intent = Intent(context, LoadingActivity::class.java)
            // If getPushData returns null, LoadingActivity still starts, but without the extra.
            PushHelper.getPushData(extra)?.let {
                intent.putExtra("DATA", it)
            }
            // NEW_TASK is needed because the receiver's context is not an Activity.
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context!!.startActivity(intent)
        }
    }
}
