/*
 * Wraps an activity's share, report and share-picker bottom sheets. Both picker methods build a
 * forward callback that dismisses the sheet, notifies the caller, then after 200 ms maps the
 * tapped channel title to a Platform and calls share. share hands the actual share to ShareHelper,
 * while LoadingProxy shows a spinner before it starts and hides it on completion, error or cancel.
 * The picker's report action leads to showReportDialog, and its custom option to showInputDialog.
 * The companion posts collection status on the "COLLECTION" event-bus key.
 */
package com.pellavia.comm.utils

import android.graphics.Bitmap
import android.text.TextUtils
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.R
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.entity.DiggEntity
import com.pellavia.comm.getString
import com.pellavia.comm.weight.bottomInput
import com.pellavia.comm.weight.reportList
import com.pellavia.comm.weight.shareImagePicker
import com.pellavia.comm.weight.sharePicker
import com.pellavia.comm.weight.sharePosterPicker
import com.therouter.TheRouter
import com.blankj.utilcode.util.ClipboardUtils
import com.pellavia.comm.entity.CollectionEvent as CollectionStatus
import com.pellavia.comm.utils.ShareHelper
import com.pellavia.comm.isNotNull
import com.pellavia.comm.isNullorEmpty
import com.pellavia.comm.runOnUiThreadDelayed
import com.pellavia.comm.toast

/**
 * Every dialog created here is attached to this activity.
 */
class ShareProxy(val activity: BaseActivity<*>) {

    /**
     * Performs the platform share and reports its progress through the callbacks passed in share.
     */
    private val umProxy = ShareHelper(activity)

    /**
     * Shared by all share callbacks; each outcome (complete, error, cancel) calls dismissLoading
     * so the spinner does not stay up.
     */
    private val loadingProxy = LoadingProxy(activity)

    /**
     * Free-text report input. The sheet is dismissed on submit whatever was typed, and an empty
     * string never reaches onText.
     */
    private fun showInputDialog(onText: ((String) -> Unit)? = null) {
        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).run {
            bottomInput(hint = getString(context, R.string.report_other_hint)) { dialog, text ->
                dialog.dismiss()
                if (text.isNotEmpty()) onText?.invoke(text)
            }
            show()
        }
    }

    /**
     * Forwards both the resource id and the literal message to LoadingProxy unchanged.
     */
    private fun showLoading(
        messageId: Int? = R.string.loading,
        message: String? = ""
    ) {
        loadingProxy.showLoading(activity, messageId, message)
    }

    private fun dismissLoading() {
        loadingProxy.dismissLoading()
    }

    /**
     * 分享
     * @param share
     * 分享内容实体
     * @param platform
     * 分享平台
     */
    fun share(
        share: ShareEntity,
        platform: Platform,
        bitmap: Bitmap? = null
    ) {
        // beforeShare shows share_loading. On error, a toast appears only when the throwable has a
        // non-null message; otherwise the spinner is just hidden.
        umProxy.share(platform = platform, shareEntity = share, bitmap = bitmap, beforeShare = {
            showLoading(R.string.share_loading)
        }, afterShare = {
            dismissLoading()
            toast(R.string.share_complete)
        }, shareErrorure = { _, throwable ->
            dismissLoading()
            throwable?.message?.let { toast(it) }
        }, cancaleByUser = {
            dismissLoading()
            toast(R.string.cancel_share)
        })
    }

    /**
     * 显示举报对话框
     * @param onText 自定义文本
     */
    fun showReportDialog(reportType: Int = 3, onText: ((String) -> Unit)? = null) {
        // reportType is passed straight to reportList. Picking a preset entry hands its text to
        // onText, while the custom entry opens showInputDialog instead.
        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            reportList(reportType = reportType, onCustom = {
                showInputDialog(onText)
            }) { dialog, index, text ->
                onText?.invoke(text.toString())
            }
        }
    }

    /**
     * Desc: 分享对话框..
     * @param share 分享对象..
     * @param onDigg 点赞..
     * @param onCollection 收藏..
     * @param reportType 举报类型..
     * @param onReportText 获取举报文本..
     * @param isCollection 是否收藏..
     * @param onForward 转发..
     * @param onRefresh 刷新..
     */
    fun showShareDialog(
        share: ShareEntity,
        digg: DiggEntity? = null,
        imageUrl: String? = null,
        onDigg: ((dialog: MaterialDialog, digg: DiggEntity) -> Unit)? = null,
        onCollection: ((dialog: MaterialDialog) -> Unit)? = null,
        onForward: ((dialog: MaterialDialog, title: String, bitmap: Bitmap?) -> Unit)? = null,
        reportType: Int = 3,
        onReportText: ((String) -> Unit)? = null,
        isCollection: Boolean = false,
        onRefresh: ((dialog: MaterialDialog) -> Unit)? = null
    ) {

        // Order matters: the sheet is dismissed, the caller's onForward runs, and the share starts
        // 200 ms later. Example: title "微信" gives Platform.WECHAT; any title outside the five
        // listed gives Platform.NONE.
        val forwardFuc = object : (MaterialDialog, String, Bitmap?) -> Unit {
            override fun invoke(dialog: MaterialDialog, title: String, bitmap: Bitmap?) {
                dialog.dismiss()
                onForward?.invoke(dialog, title, bitmap)
                runOnUiThreadDelayed(200L) {
                    // 按渠道名称匹配分享平台
                    val target = when (title) {
                        "QQ" -> Platform.QQ
                        "微信" -> Platform.WECHAT
                        "微博" -> Platform.SINA
                        "QQ空间" -> Platform.QZONE
                        "朋友圈" -> Platform.WECHAT_CIRCLE
                        else -> Platform.NONE
                    }
                    // Qualified with this@ShareProxy because the ShareEntity parameter named share
                    // is also in scope; this call goes to the member method.
                    this@ShareProxy.share(share, target, bitmap)
                }
            }
        }

        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).run {
            // With no imageUrl the full picker with actions is built; otherwise only the image
            // picker, wired to forwardFuc.
            if (imageUrl.isNullorEmpty()) {
                sharePicker(
                    digg = digg,
                    onDigg = onDigg,
                    onCollection = onCollection,
                    onReport = if (onReportText.isNotNull()) {
                        { dialog: MaterialDialog ->
                            dialog.dismiss()
                            // Reached only when onReportText was supplied; without it, onReport is
                            // passed as null.
                            showReportDialog(reportType, onReportText)
                        }
                    } else null,
                    onAdjust = { dialog ->
                        TheRouter.build("/comm/fontsize").navigation()
                        dialog.dismiss()
                    },
                    onCopyUrl = { dialog ->
                        ClipboardUtils.copyText(share.webLink)
                        toast(R.string.copy_url)
                        dialog.dismiss()
                    },
                    isCollection = isCollection,
                    onForward = forwardFuc,
                    onPoster = if (TextUtils.isEmpty(share.shareImg)) null else object : (Int) -> Unit {
                        // onPoster is null when share.shareImg is empty. The position argument is
                        // ignored.
                        override fun invoke(position: Int) {
                            // dismiss() targets the outer picker, the run receiver, not a new
                            // dialog.
                            dismiss()
                            // The poster sheet opens 250 ms after the picker closes. It reuses
                            // forwardFuc, so poster channel taps share the same way as the main
                            // picker.
                            runOnUiThreadDelayed(250L) {
                                MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).show {
                                    sharePosterPicker(share, forwardFuc)
                                }
                            }
                        }
                    },
                    onRefresh = onRefresh
                )
                // Ties only the full picker to the activity lifecycle, so it is dismissed when the
                // activity is destroyed; the image-picker branch does not get this.
                lifecycleOwner(activity)
            } else {
                // The non-null assertion relies on isNullorEmpty having returned false for
                // imageUrl.
                shareImagePicker(imageUrl!!, forwardFuc)
            }
            show()
        }
    }

    /**
     * Desc: 分享图片对话框..
     * @param share 分享对象..
     * @param onDigg 点赞..
     * @param onCollection 收藏..
     * @param reportType 举报类型..
     * @param onReportText 获取举报文本..
     * @param isCollection 是否收藏..
     * @param onForward 转发..
     * @param onRefresh 刷新..
     */
    fun showShareImgDialog(
        share: ShareEntity,
        digg: DiggEntity? = null,
        imageUrl: String? = null,
        onDigg: ((dialog: MaterialDialog, digg: DiggEntity) -> Unit)? = null,
        onCollection: ((dialog: MaterialDialog) -> Unit)? = null,
        onForward: ((dialog: MaterialDialog, title: String, bitmap: Bitmap?) -> Unit)? = null,
        reportType: Int = 3,
        onReportText: ((String) -> Unit)? = null,
        isCollection: Boolean = false,
        onRefresh: ((dialog: MaterialDialog) -> Unit)? = null
    ) {

        // Same title-to-Platform mapping and 200 ms deferred share as in showShareDialog.
        val forwardFuc = object : (MaterialDialog, String, Bitmap?) -> Unit {
            override fun invoke(dialog: MaterialDialog, title: String, bitmap: Bitmap?) {
                dialog.dismiss()
                onForward?.invoke(dialog, title, bitmap)
                runOnUiThreadDelayed(200L) {
                    // 按渠道名称匹配分享平台
                    val target = when (title) {
                        "QQ" -> Platform.QQ
                        "微信" -> Platform.WECHAT
                        "微博" -> Platform.SINA
                        "QQ空间" -> Platform.QZONE
                        "朋友圈" -> Platform.WECHAT_CIRCLE
                        else -> Platform.NONE
                    }
                    this@ShareProxy.share(share, target, bitmap)
                }
            }
        }

        MaterialDialog(activity, BottomSheet(LayoutMode.WRAP_CONTENT)).run {
            // Callers must pass a non-null imageUrl; with the default null, the assertion throws
            // NullPointerException before any sheet is shown.
            shareImagePicker(imageUrl!!, forwardFuc)
            show()
        }
    }

    companion object CollectionSender {
        /**
         * Callable without a ShareProxy instance. Observers of the "COLLECTION" key typed to
         * CollectionStatus receive the posted status.
         */
        fun sendCollection(status: CollectionStatus) {
            LiveEventBus.get("COLLECTION", CollectionStatus::class.java).post(status)
        }
    }
}
