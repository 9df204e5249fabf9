/*
 * Every entry point first asks the server for the channels and acts only after that, on success or
 * failure alike, so the player and dialog appear after the request returns. PluginManager creates
 * this class by name through its no-argument constructor, so the class must keep one.
 */
package com.lorvivan.listen_news

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.lorvivan.base.pugin.imp.ListenNewsPlugin
import com.lorvivan.listen_news.bean.ListenNewsChannelsResponse
import com.lorvivan.listen_news.fragment.BroadcastingDialogFragment
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.lorvivan.listen_news.fragment.helper.XToastEventBus
import com.lorvivan.listen_news.utils.ListenNewsChannelsCallback
import com.pribevan.commone.api.Api
import com.pribevan.mvp.utils.AppManager
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * The listen-to-news module's side of ListenNewsPlugin: it fetches the tenant's channels, lays the
 * floating player over a screen, opens the playlist dialog and stops the reading service.
 */
class ListenNewsPluginImpl : ListenNewsPlugin {

    override fun registerListenNews(activity: Activity, bottomOffset: Int, hasMutedPlayer: Boolean) {
        // Any other kind of activity is skipped silently, because the floating player is built
        // only for a FragmentActivity.
        if (activity !is FragmentActivity) return
        // The player is built inside the callback, so it appears only once the channel request has
        // ended.
        requestChannels { XToastEventBus(activity, bottomOffset, null) }
    }

    override fun showListenNewsDialog() {
        requestChannels {
            // The front activity is looked up when the response arrives, not at call time. The
            // dialog therefore opens over whatever screen is shown then, or not at all if that
            // screen is not a FragmentActivity.
            val activity = AppManager.getAppManager().currentActivity()
            if (activity is FragmentActivity) {
                // Adding the time to the tag gives each shown dialog a distinct tag.
                BroadcastingDialogFragment().show(activity.supportFragmentManager, "broadcast_" + System.currentTimeMillis())
            }
        }
    }

    override fun stopService() {
        // Nothing happens when no service manager instance exists.
        ListenNewsServiceManager.getInstance()?.stopService()
    }

    /** Caches the channels the server lists (ListenNewsChannelsCallback), then goes on either way. */
    private fun requestChannels(then: () -> Unit) {
        CreateTaskFactory.createTask(object {
            @MvpNetResult(isSuccess = true)
            fun success(response: ListenNewsChannelsResponse?) {
                // The response may be null; it is passed on unchanged.
                ListenNewsChannelsCallback(response)
                then()
            }

            @MvpNetResult(isSuccess = false)
            fun fail(message: String?, code: Int) {
                then()
            }
        }, CreateTaskFactory.createService(Api::class.java).getListenNewsChannels(), 0)
    }
}
