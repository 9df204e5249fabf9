package com.pellavia.comm.utils

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.utils.MDUtil
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.pellavia.comm.R
import com.pellavia.comm.entity.NewsEntity
import com.pellavia.comm.weight.RefreshWebView
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.therouter.TheRouter

/** Shares through the UMeng share SDK, which this build does not have: every share fails. */
class ShareHelper(val activity: Activity) {
    fun share(
        platform: Platform,
        shareEntity: ShareEntity,
        bitmap: Bitmap? = null,
        beforeShare: () -> Unit,
        afterShare: () -> Unit,
        shareErrorure: (Platform?, Throwable?) -> Unit,
        cancaleByUser: () -> Unit
    ) {
        beforeShare()
        shareErrorure(platform, UnsupportedOperationException(activity.getString(R.string.share_unavailable)))
    }
}

/** The loading dialog of one screen. */
class LoadingProxy(val activity: Activity) {
    private var dialog: MaterialDialog? = null

    fun showLoading(activity: Activity = this.activity, messageId: Int? = R.string.loading, message: String? = "") {
        if (activity.isFinishing) return
        val text = if (!message.isNullOrEmpty()) message else messageId?.let { activity.getString(it) } ?: ""
        val d = dialog ?: MaterialDialog(activity).customView(viewRes = R.layout.dialog_loading).also { dialog = it }
        d.getCustomView().findViewById<TextView>(R.id.loading_tv).text = text
        d.cancelOnTouchOutside(false)
        d.show()
    }

    fun dismissLoading() {
        dialog?.dismiss()
    }
}

/** One loading dialog per screen, for screens and pages alike. */
object LoadingUtils {
    private val proxies = java.util.WeakHashMap<Activity, LoadingProxy>()

    // A proxy holds its screen (and its dialog does), so its entry goes when the screen is destroyed.
    private fun proxy(activity: Activity) = proxies.getOrPut(activity) {
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) proxies.remove(activity) })
        LoadingProxy(activity)
    }

    fun showLoading(activity: Activity, messageId: Int? = R.string.loading) = proxy(activity).showLoading(activity, messageId)

    fun dismissLoading(activity: Activity) = proxies[activity]?.dismissLoading()

    fun showLoading(fragment: Fragment, messageId: Int? = R.string.loading) {
        fragment.activity?.let { showLoading(it, messageId) }
    }

    fun dismissLoading(fragment: Fragment) {
        fragment.activity?.let { dismissLoading(it) }
    }
}

fun Activity.showLoading(messageId: Int? = R.string.loading) = LoadingUtils.showLoading(this, messageId)

fun Activity.dismissLoading() = LoadingUtils.dismissLoading(this)

fun Fragment.showLoading(messageId: Int? = R.string.loading) = LoadingUtils.showLoading(this, messageId)

fun Fragment.dismissLoading() = LoadingUtils.dismissLoading(this)

/** Runs work that needs a permission: at once when granted, else after asking for it. */
class PermissionRequester(val activity: Activity?, val type: PermissionType) {
    fun launch(onGranted: () -> Unit) {
        val a = activity ?: return
        val missing = type.permissions.filter { ContextCompat.checkSelfPermission(a, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return onGranted()
        // The answer comes back through the screen's result registry: the work runs once all of them are granted.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = (a as ComponentActivity).activityResultRegistry.register("permission:$REQUEST_CODE:${hashCode()}", ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            launcher?.unregister()
            if (missing.all { granted[it] == true }) onGranted()
        }
        launcher.launch(missing.toTypedArray())
    }

    companion object {
        const val REQUEST_CODE = 0x70
    }
}

object ScreenHelper {
    fun isLandscape(context: Context): Boolean =
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    fun resolveDimen(context: Context, attr: Int, fallback: () -> Float): Float =
        MDUtil.resolveDimen(context, attr, fallback)
}

object LifecycleUtils {
    /** Activity lifecycle callbacks for blankj ActivityUtils, with nothing done by default. */
    abstract class ActivityLifecycleAdapter : Utils.ActivityLifecycleCallbacks()
}

/** Reads what a JPush notification carries. */
object PushHelper {
    /** The push of an intent that a notification opened ("JMessageExtra" JSON), or null. */
    fun getPushExtras(context: Context, intent: Intent?): PushEntity? {
        val raw = intent?.getStringExtra("JMessageExtra") ?: intent?.data?.toString()?.takeIf { it.startsWith("{") }
        return raw?.let { getPushData(org.json.JSONObject(it).optString("n_extras", it)) }
    }

    /** The push in a notification's extras (JSON), or null when it holds none. */
    fun getPushData(extra: String): PushEntity? = try {
        Gson().fromJson(extra, PushEntity::class.java)?.takeIf { it.type != null || it.url != null }
    } catch (e: Exception) {
        null
    }
}

/** Opens what a push or a news item points at, by its type: 1 news, 2 special, 3 atlas, else its link. */
object PushNavigator {
    fun start(push: PushEntity) {
        val id = push.id
        when {
            push.type == 1 && id != null -> TheRouter.build("/news/newsDetails").withInt("ID", id).navigation()
            push.type == 2 && id != null -> TheRouter.build("/news/specialPage").withInt("ID", id).navigation()
            push.type == 3 && id != null -> TheRouter.build("/news/atlas").withInt("ID", id).navigation()
            !push.url.isNullOrEmpty() -> TheRouter.build(push.url).navigation()
        }
    }

    fun start(news: NewsEntity, columnId: Int? = null) {
        val id = news.contentid
        when {
            !news.link.isNullOrEmpty() -> TheRouter.build(news.link).navigation()
            news.type == 2 -> TheRouter.build("/news/specialPage").withInt("ID", id ?: 0).navigation()
            news.type == 3 -> TheRouter.build("/news/atlas").withInt("ID", id ?: 0).navigation()
            else -> TheRouter.build("/news/newsDetails").withInt("ID", id ?: 0)
                .withInt("columnId", columnId ?: news.channelId ?: 0).navigation()
        }
    }

    /** A media grid entry opens as the news item it stands for. */
    fun start(media: com.pellavia.comm.entity.NewsMediaEntity, columnId: Int? = null) =
        start(NewsEntity(contentid = media.id, title = media.title, type = media.type, link = media.link), columnId)
}

fun NewsEntity.start() = PushNavigator.start(this)

/** The GDT splash ad of the start screen. */
class SplashAdManager private constructor() {
    private var splashAD: SplashAD? = null

    fun loadSplashAd(activity: Activity, listener: SplashADListener) {
        splashAD = SplashAD(activity, SPLASH_POS_ID, listener, 3000).also { it.fetchFullScreenAdOnly() }
    }

    fun showSplashAd(container: ViewGroup) {
        splashAD?.showFullScreenAd(container)
    }

    companion object {
        const val SPLASH_POS_ID = "young_splash"
        private val manager by lazy { SplashAdManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}

/** One WebView made ahead of time, so a page opens without waiting for WebView's start. */
object WebViewPool {
    private var prepared: WebView? = null

    fun acquireWebViewInternal(context: Context): WebView =
        prepared?.also { prepared = null } ?: RefreshWebView(context)

    fun prepareWebView() {
        if (prepared == null) prepared = RefreshWebView(Utils.getApp())
    }
}

/** Opens a media matrix entry at its link, with its id ("ID") and kind ("TYPE"). */
fun start(item: com.pellavia.www.company.young.media.entity.MediaListEntity) {
    if (!item.link.isNullOrEmpty()) TheRouter.build(item.link).withInt("ID", item.id ?: 0).withInt("TYPE", item.type ?: 0).navigation()
}

/** The floating picture over a list: it steps aside (half out, faded) while the list scrolls. */
class FloatProxy(recyclerView: RecyclerView, private val floatView: View) {
    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val idle = newState == RecyclerView.SCROLL_STATE_IDLE
                floatView.animate().translationX(if (idle) 0f else floatView.width / 2f).alpha(if (idle) 1f else 0.5f).start()
            }
        })
    }
}
