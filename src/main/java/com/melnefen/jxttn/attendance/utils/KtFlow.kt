/*
 * Holds top-level Kotlin extensions and helpers shared across the app's screens. They cover
 * lifecycle-bound coroutine launching and flow collection, mapping HTTP failures to toasts or a
 * login jump, and loading images through Sketch. They also configure the picture selector, UCrop
 * cropping and the refresh layout, and run share dialogs with analytics and Kafka reporting. Most
 * helpers stand alone. The shared state is the exception: `reportMutex` makes concurrent
 * `openApplication` posts run one after another. `onError` is the entry point for network
 * failures; it routes a request or server exception's response through `codeError`, which may go
 * on to `convertError`.
 */
package com.melnefen.jxttn.attendance.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.JsonReader
import android.util.JsonToken
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DateUtils
import com.drake.net.Post
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.utils.scopeNet
import com.github.panpf.sketch.displayImage
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.bean.ErrorBeanV3
import com.melnefen.jxttn.attendance.bean.share.SharedBean
import com.melnefen.jxttn.attendance.view.TextClassicsFooter
import com.qttraking.QtAnalytics
import com.qttraking.TrackEventEnum
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.yalantis.ucrop.UCrop
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.mvp.bean.KafkaReportAction
import com.pribevan.mvp.bean.KafkaReportBean
import com.pribevan.mvp.dialog.ShareUtil
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.refresh.RefreshLayoutHeader
import com.pribevan.umeng_tools.common.PlatformType
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener
import com.pribevan.utils.LogUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.bean.NewsDetailBean
import com.pribevan.xsb_news.presenter.NewsDetailPresenter
import java.io.File
import java.io.IOException
import java.io.StringReader
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Response

/**
 * Returns a flow that follows the lifecycle. Each time the lifecycle reaches `minActiveState`, the
 * inner block starts again, and it is cancelled when the lifecycle drops below that state.
 * `preValue` carries the last value across these restarts: `collectOnLifecycle` reports each value
 * back through the trailing lambda and gets the stored value on the next start.
 * `repeatOnLifecycle` only returns once the lifecycle is destroyed, so the lines after it run once
 * at the end and close the channel, which completes the flow for its collector.
 */
fun <T> Flow<T>.flowOnSingleLifecycle(
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    isFirstCollect: Boolean =true
): Flow<T> = callbackFlow {
    // Declared in the producer scope rather than inside the repeat block, so it survives the block
    // being cancelled and started again.
    var preValue: T? = null
    lifecycle.repeatOnLifecycle(minActiveState) {
        // 生命周期处于[minActiveState]及以上时执行，低于该状态时取消该块
        collectOnLifecycle<T>(  preValue, isFirstCollect, this@callbackFlow) { preValue = it }
    }
    // repeatOnLifecycle返回时生命周期已销毁
    preValue = null
    // 关闭通道
    close()
}


/** 协程异常处理：打印异常堆栈 */
val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
    throwable.printStackTrace()
}

/** 协程间的同步锁 */

private val reportMutex = Mutex()
/**
 * Launches in `lifecycleScope`, so the work is cancelled when the owner is destroyed. `retryTime`
 * is passed through unchanged (default -1) to `launchWhenStartBody`, which decides how it is used.
 */
fun LifecycleOwner.launchWhenStart(retryTime: Int = -1, block: suspend CoroutineScope.() -> Unit): Unit {
    lifecycleScope.launch {
        launchWhenStartBody(retryTime, block)
    }
}

/**同步操作*/
fun LifecycleOwner.launchWhenResumedSync(block: () -> Unit)= lifecycleScope.launch {
    withResumed {
        block()
    }
}

/**
 * Runs on the main dispatcher with a handler that prints, so an exception escaping
 * `launchWhenResumedBody` is printed instead of being rethrown.
 */
fun LifecycleOwner.launchWhenResumed(retryTime: Int = -1, block: suspend CoroutineScope.() -> Unit) {
    lifecycleScope.launch(
        Dispatchers.Main + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }
    ) {
        launchWhenResumedBody(retryTime,block)
    }
}

/**
 * Reads the response body as a string once, before branching, because an OkHttp body can be
 * consumed only once. 400 shows the server's validation message, 402 opens the login route read
 * from resources, and 404 shows a fixed toast. Any other code does nothing.
 */
private fun Context.codeError(e: Response) {
    val eje = e.body?.string()
    when (e?.code) {
        400 -> {
            convertError(eje?.toByteArray())
        }
        402 -> {
            val loginRegisterPath = XSBCoreApplication.getInstance().getString(R.string.loginregister_login_path)
            JumpUtils.activityJump(this, loginRegisterPath)
        }
        404 -> {
            ToastUtils.get().show("无法访问!")
        }
    }
}

/**
 * Request-parameter and server-response exceptions both carry an OkHttp response and go through
 * the same status-code handling. Any other throwable, such as a timeout or no connection, gets the
 * generic network toast.
 */
fun Context.onError(e :Throwable){
    if (e is RequestParamsException) {
        codeError(e.response)
    } else if (e is ServerResponseException) {
        codeError(e.response)
    } else {
        ToastUtils.get().show("网络连接异常！")
    }
}

/**
 * Parses the 400 body into `ErrorBeanV3`. A non-null validator list takes priority: only its first
 * entry's `msg` is shown, and `message` is ignored even when the list is empty. Only when there is
 * no validator list does a non-empty `message` get shown. A null body, unparsable JSON or any
 * other exception is caught and shows nothing.
 */
private fun convertError(error: ByteArray?) {
    try {
        error?.let {
            val errorData = Convert.fromJson(String(it), ErrorBeanV3::class.java)
            errorData?.run {
                if (validator != null) {
                    if (validator.size > 0 && validator[0] != null) {
                        ToastUtils.get().show(validator[0].msg)
                    }
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.get().show(message)
                    }
                }
            }
        }
    } catch (e: Exception) {

    }
}

/**
 * Unlike the other `display` overloads, this one does not return early on a null or empty url; the
 * request is still made with `defRes` passed to the component builder.
 */
fun ImageView.display(url: String?, defRes: Int = R.drawable.default_loading) {
    displayImage(AppUtils.imageUrl(url)) {
        this.components(this.displayDefaultComponents(defRes))
    }

}

fun ImageView.displayResource(res: Int) {
    displayImage(res, displayResourceConfig)
}

fun ImageView.displayFile(res: File?) {
    displayImage(res)
}

fun ImageView.displayResource(res: String?) {
    displayImage(res)
}

/**
 * A call with only a url resolves here, because Kotlin prefers the candidate that needs no default
 * arguments. Null or empty urls leave the view untouched.
 */
fun ImageView.display(url: String?) {
    if (url.isNullOrEmpty()) return
    displayImage(AppUtils.imageUrl(url), displayUrlConfig)
}

/**
 * The success listener forwards two Ints to `onSuccess`, as produced by `displaySuccessListener`.
 * A null or empty url returns before any request is made.
 */
fun ImageView.display(
    url: String?,
    onSuccess: ((Int, Int) -> Unit)? = null
) {
    if (url.isNullOrEmpty()) return
    displayImage(AppUtils.imageUrl(url)) {
        this.components(this.displaySuccessComponents())
        this.addListener(displaySuccessListener(onSuccess))
    }

}

/**
 * All radii default to 0 and `isCircle` to false. The url is passed to the component builder
 * alongside being loaded.
 */
fun ImageView.display(
    url: String?, defRes: Int = R.drawable.default_loading,
    topLeftRadius: Float = 0f,
    topRightRadius: Float = 0f,
    bottomLeftRadius: Float = 0f,
    bottomRightRadius: Float = 0f,
    isCircle: Boolean = false
) {
    displayImage(AppUtils.imageUrl(url)) {
        this.components(this@display.displayRadiusComponents( url ,isCircle, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius))
    }

}

/**
 * Runs `editor.image(url, update)` in the page loaded in the X5 WebView, so the page must define a
 * global `editor`. `callback` receives the script's result as a string. The url is placed inside
 * single quotes in the script text.
 */
fun installImage(
    webView: WebView,
    imgurl: String = "",
    update: Boolean = false,
    callback: ValueCallback<String>
) {
    webView.evaluateJavascript("javascript:editor.image('$imgurl',$update)", callback)
}

/**断言对象object*/
inline fun <reified E> dataToObject(data: Any): E? {
    return if (data is E) {
        data as E
    } else {
        null
    }
}

/**
 * Gives the picture selector an edit interceptor that opens UCrop on the chosen media. `media` is
 * asserted non-null.
 */
fun FragmentActivity.edit(): OnMediaEditInterceptListener {
    // 内置编辑器
    return OnMediaEditInterceptListener { fragment, media, requestCode ->
        val currentEditPath = media!!.availablePath
        val inputUri = if (PictureMimeType.isContent(currentEditPath))
            Uri.parse(currentEditPath)
        else
            Uri.fromFile(File(currentEditPath))
        // The crop output goes to the app's external cache under a generated `CROP_` name with a
        // `.jpeg` extension. The result comes back to `fragment` under the selector's
        // `requestCode`.
        val destinationUri = Uri.fromFile(
            File(
                externalCacheDir,
                DateUtils.getCreateFileName("CROP_") + ".jpeg"
            )
        )
        fragment.startActivityForResult(UCrop.of(inputUri, destinationUri)
            .getIntent(this@edit), requestCode)
    }
}

/**
 * Reads the receiver as a single JSON string literal, so escapes are decoded. For example, the
 * text `"a\nb"` (quotes included) becomes `a`, a newline and `b`. Lenient mode also accepts
 * single-quoted and unquoted strings. If the first token is not a string, or reading fails, the
 * result is "".
 */
fun String.unescapeEcmaScript(): String {
    var text = ""
    val reader = JsonReader(StringReader(this))
    reader.isLenient = true
    try {
        if (reader.peek() == JsonToken.STRING) {
            text = reader.nextString()
        }
    } catch (e: IOException) {
    } finally {
        reader.close()
    }
    return text
}



/**
 * Starts UCrop through `launcher`, so the result arrives in that launcher's callback rather than
 * in `onActivityResult`. With w=300 and h=400, the crop box is fixed at 3:4 and the output is
 * capped at 300×400 pixels.
 */
fun cropImage(
    activity: Activity,
    launcher: ActivityResultLauncher<Intent>,
    w: Int,
    h: Int,
    path: String,
    savePath: String
) {
    FileUtils.ensureDir(savePath)
    val options: UCrop.Options = UCrop.Options()
    options.setOption()
    options.setHideBottomControls(true)
    UCrop.of(Uri.fromFile(File(path)), Uri.fromFile(File(savePath)))
        .withAspectRatio(w.toFloat(), h.toFloat())
        .withMaxResultSize(w, h)
        .withOptions(options)
        .getIntent(activity).let { launcher.launch(it) }
}

/**
 * The inner `setRefreshHeader` call takes a header object, so it resolves to the layout's own
 * member and does not recurse into this Boolean overload. With `isFooter` false, load-more and the
 * footer are left as they were.
 */
fun SmartRefreshLayout.setRefreshHeader(isFooter: Boolean = true) {
    setEnableRefresh(true)
    setRefreshHeader(RefreshLayoutHeader(context, this, true))
    if (isFooter) {
        setEnableLoadMore(isFooter)
        setRefreshFooter(TextClassicsFooter(context))
    }

}

fun UCrop.Options.setOption() {

}

/**
 * Builds the picture selector theme from four parts: the title bar, the bottom bar, the main list
 * style and the enter/exit animations. All colours are resolved once from the picture library's
 * color resources against this activity.
 */
inline fun FragmentActivity.initSelectStyle(): PictureSelectorStyle {
    // 相册主题
    val selectorStyle = PictureSelectorStyle()

    val whiteColor = ContextCompat.getColor(this, com.luck.picture.lib.R.color.ps_color_white)
    val blackColor = ContextCompat.getColor(this, com.luck.picture.lib.R.color.ps_color_black)
    val colorf = ContextCompat.getColor(this, com.luck.picture.lib.R.color.ps_color_53575e)
    val grey = ContextCompat.getColor(this, com.luck.picture.lib.R.color.ps_color_9b)
    // 标题栏样式
    val titleBarStyle = TitleBarStyle()
    titleBarStyle.setTitleBackgroundColor(whiteColor) // 设置标题栏背景色
    titleBarStyle.setTitleLeftBackResource(R.mipmap.arrow_closed_icon) // 标题栏左边关闭图标
    titleBarStyle.setPreviewTitleLeftBackResource(com.luck.picture.lib.R.drawable.ps_ic_black_back)
    titleBarStyle.setTitleTextColor(blackColor) // 标题栏文字颜色
    titleBarStyle.setTitleCancelTextColor(colorf)
    titleBarStyle.setDisplayTitleBarLine(true) // 设置相册Activity状态栏字体颜色是否亮色
    // 底部导航栏样式
    val bottomNavBarStyle = BottomNavBarStyle()
    bottomNavBarStyle.setBottomNarBarBackgroundColor(whiteColor) // 导航栏背景色
    bottomNavBarStyle.setBottomPreviewNarBarBackgroundColor(whiteColor) // 已选数量圆点背景色
    bottomNavBarStyle.setBottomPreviewSelectTextColor(colorf)
    bottomNavBarStyle.setBottomOriginalTextColor(grey) //原图按钮勾选样式
    bottomNavBarStyle.setBottomPreviewSelectTextColor(blackColor)
    bottomNavBarStyle.setCompleteCountTips(false)
    bottomNavBarStyle.setBottomPreviewNormalTextColor(colorf) // 预览界面标题样式
    bottomNavBarStyle.setBottomEditorTextColor(colorf) // 预览界面标题返回箭头样式
    selectorStyle.setTitleBarStyle(titleBarStyle)
    selectorStyle.setBottomBarStyle(bottomNavBarStyle)

    // 设置相册主题
    val selectMainStyle = SelectMainStyle()

    selectMainStyle.setNavigationBarColor(whiteColor) // 设置导航栏颜色
    selectMainStyle.setDarkStatusBarBlack(true) // 是否使用亮色 默认是黑色
    selectMainStyle.setPreviewSelectTextColor(grey) // 设置预览文字颜色

    selectMainStyle.setSelectTextColor(blackColor) // 设置完成文字颜色
    selectMainStyle.setPreviewSelectBackground(R.drawable.editor_white_preview_selector)
    selectMainStyle.setSelectBackground(com.luck.picture.lib.R.drawable.ps_checkbox_selector) // 设置勾选样式
    selectMainStyle.setSelectText(getString(com.luck.picture.lib.R.string.ps_done_front_num))
    selectMainStyle.setMainListBackgroundColor(whiteColor) // 设置相册背景色
    selectorStyle.setSelectMainStyle(selectMainStyle)

    // 设置相册全屏弹出样式
    val windowAnimationStyle = PictureWindowAnimationStyle()
    windowAnimationStyle.setActivityEnterAnimation(com.luck.picture.lib.R.anim.ps_anim_up_in) // 进
    windowAnimationStyle.setActivityExitAnimation(com.luck.picture.lib.R.anim.ps_anim_down_out) // 出
    selectorStyle.setWindowAnimationStyle(windowAnimationStyle)
    return selectorStyle
}



/**
 * Inline, so the whole body, including the anonymous listener, is copied into each call site.
 */
inline fun Activity.share(
    sharedBean: SharedBean?,
    isMe: Boolean,
    type: Int
) {
    sharedBean?.let {
        var shareTitle = sharedBean?.title
        // Title rewriting applies only for `type` 0 or 70; for any other type the title is shared
        // unchanged. The existing channel prefix is stripped from the title, and from the bean's
        // description, which is changed in place. If `isMe`, the prefix is re-added, or left on
        // its own when the title is blank. Otherwise a blank title becomes the fallback text and a
        // non-blank one gets the prefix once.
        if(type == 0||type == 70){
            if (TextUtils.isEmpty(shareTitle)) shareTitle = ""
            shareTitle = shareTitle?.replaceFirst("示例频道 · ", "")
            if (!TextUtils.isEmpty(it.description)) it.description = it.description?.replaceFirst("示例频道 · ", "")
            // `shareTitle` is non-null here, since it was set to "" when empty, so this block
            // always runs. `it` is the stripped title captured before the reassignment.
            shareTitle?.let {
                shareTitle = if (isMe) {
                    if (!TextUtils.isEmpty(shareTitle?.trim())) {
                        "示例频道 · $shareTitle"
                    } else {
                        "示例频道 · "
                    }
                } else {
                    if (!TextUtils.isEmpty(it.trim())) {
                        if (!it.startsWith("示例频道 ·")) "示例频道 · $it" else it
                    } else {
                        "示例频道作品"
                    }
                }
            }

        }
        val itShare = UMengToolsInit.ShareBean(
            shareTitle,
            sharedBean?.link,
            sharedBean?.logo,
            sharedBean?.description
        )
        // When the poster has banners, the first one is used as the card share image url.
        sharedBean?.poster?.run {
            if (!this.banners.isNullOrEmpty()) itShare.cardShareUrl = this.banners[0]
        }
        ShareUtil.showShareDialog(this@share, itShare, object : UMengShareSimpleListener() {
            override fun onStart(platformType: PlatformType?) {
                super.onStart(platformType)
                // Starting a share sends two events, a click and a result, both with the same
                // button name.
                QtAnalytics.builder(
                    TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode,
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode
                )
                    .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL.eventName)
                    .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode)
                    .title(sharedBean.title)
                    .contentId("${sharedBean.news_id}")
                    .source("无")
                    .contentType("其他")
                    .isOriginal("否")
                    .buttonName("转发")
                    .actionType("转发")
                    .build()
                    .send()

                QtAnalytics.builder(
                    TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode,
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode
                )
                    .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventName)
                    .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode)
                    .title(sharedBean.title)
                    .contentId("${sharedBean.news_id}")
                    .source("无")
                    .contentType("其他")
                    .isOriginal("否")
                    .buttonName("转发")
                    .actionType("转发")
                    .build()
                    .send()
            }

            // A failed share sends only the result event, with a different button name marking the
            // failure.
            override fun onError(platformType: PlatformType?, errorMsg: String?) {
                super.onError(platformType, errorMsg)
                QtAnalytics.builder(
                    TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode,
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode
                )
                    .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventName)
                    .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode)
                    .title(sharedBean.title)
                    .contentId("${sharedBean.news_id}")
                    .source("无")
                    .contentType("其他")
                    .isOriginal("否")
                    .buttonName("转发失败")
                    .actionType("转发")
                    .build()
                    .send()
            }
        }, null, true, null)

    }
}

/**
 * Same dialog and analytics as the overload above, but the title is taken as is and the events
 * carry a different action type.
 */
fun Activity.share(sharedBean: SharedBean?) {
    sharedBean?.let {
        val itShare = UMengToolsInit.ShareBean(
            sharedBean.title,
            sharedBean.link,
            sharedBean.logo,
            sharedBean.description
        )
        sharedBean.poster?.run {
            if (!this.banners.isNullOrEmpty()) itShare.cardShareUrl = this.banners[0]
        }
        ShareUtil.showShareDialog(this@share, itShare, object : UMengShareSimpleListener() {
            override fun onStart(platformType: PlatformType?) {
                super.onStart(platformType)
                QtAnalytics.builder(
                    TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode,
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode
                )
                    .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL.eventName)
                    .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL.eventCode)
                    .title(sharedBean.title)
                    .contentId("${sharedBean.news_id}")
                    .source("无")
                    .contentType("其他")
                    .isOriginal("否")
                    .buttonName("转发")
                    .actionType("play_like_click_shared_num_root_id")
                    .build()
                    .send()

                QtAnalytics.builder(
                    TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode,
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode
                )
                    .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventName)
                    .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode)
                    .title(sharedBean.title)
                    .contentId("${sharedBean.news_id}")
                    .source("无")
                    .contentType("其他")
                    .isOriginal("否")
                    .buttonName("转发")
                    .actionType("play_like_click_shared_num_root_id")
                    .build()
                    .send()
            }

            override fun onError(platformType: PlatformType?, errorMsg: String?) {
                super.onError(platformType, errorMsg)
                QtAnalytics.builder(
                    TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode,
                    TrackEventEnum.PAGE_ARTICLE_DETAILS.eventCode
                )
                    .eventName(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventName)
                    .eventCode(TrackEventEnum.CLK_ARTICLE_DETAIL_RESULT.eventCode)
                    .title(sharedBean.title)
                    .contentId("${sharedBean.news_id}")
                    .source("无")
                    .contentType("其他")
                    .isOriginal("否")
                    .buttonName("转发失败")
                    .actionType("play_like_click_shared_num_root_id")
                    .build()
                    .send()
            }
        }, null, true, null)
    }
}

/**
 * Reports the same `type` to both the news-detail analytics and Kafka. A null receiver sends
 * nothing.
 */
inline fun SharedBean?.reportAnaly(type: Int) {
    if (this != null) {
        val bean = NewsDetailBean()
        bean.mlf_id = news_id
        bean.url = link
        NewsDetailPresenter.onSHWAnalyticsEvent(bean, type, "")
        reportKafka(type)
    }
}

/**
 * Maps `type` to a Kafka action. For example, 4 maps to FORWARD, and any value outside 0–6, such
 * as 9, falls back to PAGEVIEW. `position` defaults to 0.
 */
fun SharedBean?.reportKafka(type: Int, position: Int = 0) {
    if (this != null) {
        val bean = KafkaProperties()
        bean.contentId = news_id
        bean.channelId = channel_id
        bean.position = position
        val action = when (type) {
            0 -> KafkaReportAction.COMEIN.value
            1 -> KafkaReportAction.LEAVE.value
            2 -> KafkaReportAction.PRAISE.value
            3 -> KafkaReportAction.COMMENT.value
            4 -> KafkaReportAction.FORWARD.value
            5 -> KafkaReportAction.PLAYVIDEO.value
            6 -> KafkaReportAction.CONTENT_CLICK.value
            else -> KafkaReportAction.PAGEVIEW.value
        }
        XSBCoreApplication.getInstance().reportKafka(KafkaReportBean(action, bean))
    }
}
/**
 * Returns at once when `isResume` is true. Otherwise it POSTs to `/stats/apps/{type}` inside
 * `scopeNet`, holding `reportMutex`. A failure is logged with its message and not rethrown.
 */
fun openApplication(type:String,isResume:Boolean = false){
    if(isResume) return
    scopeNet {
        reportMutex.withLock {
            try {
                Post<String>("/stats/apps/$type", block = openApplicationBlock).await()
                LogUtils.log("上报状态---$type")
            }catch (e: Exception){
                LogUtils.e("上报失败---$type : ${e.message}")
            }

        }
    }
}
/**
 * Calls `block` only when both arguments are non-null and otherwise returns null; for example,
 * `safeLet(1, null) { a, b -> a }` returns null. The contract tells the compiler that `block` runs
 * at most once, which lets callers assign `val`s inside it.
 */
@OptIn(ExperimentalContracts::class)
inline fun <T1:Any,T2:Any, R> safeLet(p1:T1? , p2: T2? , block: (T1,T2)->R):R?{
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)// block最多被调用一次
    }
    return if(p1 !=null && p2 != null) block(p1,p2) else null
}
/**
 * 展示提示框
 * @param oktxt 确定按钮标题
 * @param cencal 取消按钮标题，为空时隐藏取消按钮
 */

fun Context.showAlertDialog (title: String, msg: String, config: () -> Unit, cancel: () -> Unit,oktxt:String = "确定",cencal:String = "取消"
) {
    val dialog =
        AppCompatDialog(
            this,
            R.style.CommonDialogStyle
        )
    dialog.setContentView(R.layout.layout_alert_dialog)
    dialog.setCancelable(true)
    dialog.setCanceledOnTouchOutside(true)
    dialog.findViewById<TextView>(R.id.config)?.setText(oktxt)
    // An empty cancel label hides the cancel button instead of showing it with empty text.
    if(cencal.isEmpty()){
        dialog.findViewById<TextView>(R.id.cancal)?.setVisibility(View.GONE)
    }else{
        dialog.findViewById<TextView>(R.id.cancal)?.setText(cencal)
    }
    // The title view is made visible only here, so an empty title leaves it with the visibility
    // set in the layout.
    if (!TextUtils.isEmpty(title)) {
        dialog.findViewById<TextView>(R.id.txt_title)?.setText(title)
        dialog.findViewById<View>(R.id.txt_title)?.setVisibility(View.VISIBLE)
    }
    dialog.findViewById<TextView>(R.id.txt_content)?.setText(msg)
    // Each button dismisses the dialog before running its callback. Closing the dialog with back
    // or by tapping outside runs neither callback, because no cancel listener is set.
    dialog.findViewById<View>(R.id.config)?.setOnClickListener { v: View? ->
        dialog.dismiss()
        config()
    }
    dialog.findViewById<View>(R.id.cancal)?.setOnClickListener { v: View? ->
        dialog.dismiss()
        cancel()
    }
    dialog.show()
}
