/*
 * Builds three share dialogs as MaterialDialog extension functions: an image share picker, a
 * general share-and-action picker, and a poster share picker. Each one inflates a custom layout
 * and fills a horizontal RecyclerView through SharePickerAdapter with ShareItem entries. Each
 * entry's click lambda receives the item position and reads that item's title to choose an action.
 * The "保存图片" title asks for storage permission and then saves on a single background thread; the
 * other titles go to onForward. Listeners are registered when a dialog is shown and removed when
 * it is dismissed.
 */
package com.pellavia.comm.weight

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.util.Base64
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.R
import com.pellavia.comm.entity.DiggEntity
import com.pellavia.comm.isVisible
import com.pellavia.comm.onSharpClick
import com.pellavia.comm.utils.PermissionType
import com.pellavia.comm.utils.ShareEntity
import okhttp3.Request
import com.blankj.utilcode.util.ActivityUtils
import com.pellavia.comm.AppUtils
import com.pellavia.comm.entity.CollectionEvent
import com.pellavia.comm.utils.HttpManager
import com.pellavia.comm.utils.LifecycleUtils
import com.pellavia.comm.utils.PermissionRequester
import com.pellavia.comm.utils.ScreenHelper
import com.blankj.utilcode.util.ScreenUtils
import com.pellavia.comm.weight.ShareItem
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import java.io.File

/**
 * Every listener type is nullable, and each parameter of these types defaults to null. Callers use
 * ?.invoke, so a callback that was not supplied is skipped. OnShareItemListener receives the
 * adapter position rather than the dialog. OnForwardListener gets a null bitmap from sharePicker.
 */
typealias OnForwardListener = ((dialog: MaterialDialog, title: String, bitmap: Bitmap?) -> Unit)?
typealias OnDiggListener = ((dialog: MaterialDialog, digg: DiggEntity) -> Unit)?
typealias OnCollectionListener = ((dialog: MaterialDialog) -> Unit)?
typealias OnReportListener = ((dialog: MaterialDialog) -> Unit)?
typealias OnAdjustListener = ((dialog: MaterialDialog) -> Unit)?
typealias OnShareItemListener = ((position: Int) -> Unit)?
typealias OnRefreshListener = ((dialog: MaterialDialog) -> Unit)?

fun MaterialDialog.shareImagePicker(
    url: String,
    onForward: OnForwardListener = null,
): MaterialDialog {
    // The dialog wraps its content only in landscape orientation.
    customView(
        viewRes = R.layout.layout_share_image_picker,
        noVerticalPadding = true,
        dialogWrapContent = ScreenHelper.isLandscape(windowContext),
    )
    // 保存对生命周期的持有
    val activityLifecycleCallbacks = object : LifecycleUtils.ActivityLifecycleAdapter() {
        // Dismissing here closes the dialog when the registered lifecycle callback reports a
        // destroyed activity.
        override fun onActivityDestroyed(activity: Activity) {
            dismiss()
            super.onActivityDestroyed(activity)
        }
    }
    // Registration happens on show and removal on dismiss, so the callback is held only while the
    // dialog is visible.
    onShow {
        //添加Activity生命周期监听
        ActivityUtils.addActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
    onDismiss {
        //移除Activity生命周期监听
        ActivityUtils.removeActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
    val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    val cancelTv = findViewById<TextView>(R.id.cancel_tv)
    cancelTv.onSharpClick {
        dismiss()
    }
    val adapter = SharePickerAdapter()
    recyclerView.adapter = adapter
    var data = mutableListOf<ShareItem>()

    // One handler serves all six items. The branch depends on the URL's form, and the action
    // depends on the title at pos.
    val click = fun(pos: Int) {
        // BASE64图
        if (url.contains("base64")) {
            // The URL must contain a comma, or index 1 throws. Only the text between the first and
            // second comma is decoded, for example the payload of "data:image/png;base64,AAAA".
            val imageByte = Base64.decode(url.split(",")[1], Base64.DEFAULT)
            val oldImgBitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.size)
            // The decoded image is redrawn over a white fill, so transparent pixels come out white
            // in the shared or saved bitmap.
            val imageBitmap = Bitmap.createBitmap(
                oldImgBitmap.width,
                oldImgBitmap.height,
                Bitmap.Config.ARGB_8888,
            )
            val canvas = Canvas(imageBitmap)
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(oldImgBitmap, 0f, 0f, null)

            // In this branch onForward runs for every item, including "保存图片", before the save
            // check. The network branch returns before forwarding a save.
            onForward?.invoke(this, adapter.getItem(pos).title, imageBitmap)
            if (adapter.getItem(pos).title == "保存图片") {
                // The permission is requested from the top activity. save2Album runs on the
                // single-thread executor, and onSuccess shows a toast and dismisses the dialog.
                PermissionRequester(
                    ActivityUtils.getTopActivity(),
                    PermissionType.STORAGE,
                ).launch {
                    ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<File>() {
                        override fun doInBackground(): File? {
                            return ImageUtils.save2Album(imageBitmap, Bitmap.CompressFormat.PNG)
                        }

                        override fun onSuccess(result: File?) {
                            AppUtils.toast(if (AppUtils.isNull(result)) "保存失败" else "保存成功")
                            dismiss()
                        }
                    })
                }
            }
        }
        // 传过来的是网络图
        else {
            // The HTTP call is blocking, so it runs inside the background task. A null body or
            // undecodable bytes yield a null bitmap.
            ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Bitmap?>() {
                override fun doInBackground(): Bitmap? {
                    val request: Request = Request.Builder().url(url).build()
                    val body = HttpManager.instance.okHttpClient.newCall(
                        request,
                    ).execute().body
                    if (AppUtils.isNotNull(body)) {
                        return BitmapFactory.decodeStream(body!!.byteStream())
                    }
                    return null
                }

                override fun onSuccess(bitmap: Bitmap?) {
                    // When the download or decode fails, nothing is shown and the dialog stays
                    // open.
                    if (bitmap == null) {
                        return
                    }
                    if (adapter.getItem(pos).title == "保存图片") {
                        PermissionRequester(
                            ActivityUtils.getTopActivity(),
                            PermissionType.STORAGE,
                        ).launch {
                            ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<File>() {
                                override fun doInBackground(): File? {
                                    // A downloaded image is saved as JPEG, while a base64 image is
                                    // saved as PNG.
                                    return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG)
                                }

                                override fun onSuccess(result: File?) {
                                    AppUtils.toast(if (AppUtils.isNull(result)) "保存失败" else "保存成功")
                                    dismiss()
                                }
                            })
                        }
                        return
                    }
                    // Inside the SimpleTask object, plain `this` would be the task, so the label
                    // selects the dialog.
                    onForward?.invoke(this@shareImagePicker, adapter.getItem(pos).title, bitmap)
                }
            })
        }
    }

    // The order of these adds fixes the adapter positions that click receives. Title comparisons
    // depend on the exact "保存图片" string.
    data.add(ShareItem(R.drawable.share_save, "保存图片", click))
    data.add(ShareItem(R.drawable.share_wechat_solid, "微信", click))
    data.add(ShareItem(R.drawable.share_weixin_friends_solid, "朋友圈", click))
    data.add(ShareItem(R.drawable.share_qq_solid, "QQ", click))
    data.add(ShareItem(R.drawable.share_weibo_solid, "微博", click))
    data.add(ShareItem(R.drawable.share_qqzone_solid, "QQ空间", click))

    adapter.setList(data)
    setSkinBackgroundColor()
    return this
}

/**
 * A praiseType of 2 selects the second icon pair and the "祈祷" label. Any other value, including
 * null, uses the first pair and "点赞". For example, type 2, praised, count 5 gives
 * ic_praise2_select and "5祈祷", and a null count shows 0.
 */
fun buildPraiseItem(
    praiseType: Int?,
    isPraise: Boolean?,
    praiseCount: Int?,
    onShare: OnShareItemListener,
) = ShareItem(
    when {
        praiseType == 2 -> {
            if (isPraise == true) R.drawable.ic_praise2_select else R.drawable.ic_praise2
        }
        else -> {
            if (isPraise == true) R.drawable.ic_praise1_select_new else R.drawable.ic_praise1_new
        }
    },
    "${praiseCount ?: 0}${if (praiseType == 2) "祈祷" else "点赞"}",
    onShare,
)

/**
 * The icon and label follow isCollection: "已收藏" when true and "收藏" when false.
 */
fun buildCollectionItem(
    isCollection: Boolean, onShare: OnShareItemListener,
) = ShareItem(
    if (isCollection) R.drawable.share_collection_new else R.drawable.share_un_collection_new,
    if (isCollection) "已收藏" else "收藏",
    onShare,
)

/**
 * Builds two rows: the top row holds share targets, and the second row holds actions that appear
 * only when their callbacks are given. If that second row would hold just the copy-link item, it
 * is hidden and the copy-link item moves to the top row.
 */
fun MaterialDialog.sharePicker(
    digg: DiggEntity? = null,
    onDigg: OnDiggListener = null,
    onCollection: OnCollectionListener = null,
    onReport: OnReportListener = null,
    onAdjust: OnAdjustListener = null,
    onCopyUrl: ((dialog: MaterialDialog) -> Unit)? = null,
    isCollection: Boolean = false,
    onForward: OnForwardListener = null,
    onPoster: OnShareItemListener = null,
    onRefresh: OnRefreshListener = null,
): MaterialDialog {
    customView(
        viewRes = R.layout.layout_share_picker,
        noVerticalPadding = true,
        dialogWrapContent = ScreenHelper.isLandscape(windowContext),
    )
    this.cornerRadius(15f)

    val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
    val rvOther = findViewById<RecyclerView>(R.id.other_recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    rvOther.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    val cancelTv = findViewById<TextView>(R.id.cancel_tv)
    cancelTv.onSharpClick {
        dismiss()
    }
    val adapter = SharePickerAdapter()
    val otherAdapter = SharePickerAdapter()
    recyclerView.adapter = adapter
    rvOther.adapter = otherAdapter
    // This reads the title from the top-row adapter, so it is only meant for top-row items.
    val click = fun(pos: Int) {
        onForward?.invoke(this, adapter.getItem(pos).title, null)
    }
    val shareList = mutableListOf<ShareItem>(
        ShareItem(R.drawable.share_qq_solid_new, "QQ", click),
        ShareItem(R.drawable.share_wechat_solid_new, "微信", click),
        ShareItem(R.drawable.share_weibo_solid_new, "微博", click),
        ShareItem(R.drawable.share_weixin_friends_solid_new, "朋友圈", click),
    )
    // The poster item goes in at index 0 and shifts the other share items. onPoster receives its
    // position directly.
    if (AppUtils.isNotNull(onPoster)) shareList.add(0, ShareItem(R.drawable.share_poster_new, "海报", onPoster))
    val otherList = mutableListOf<ShareItem>()
    // Copy-link is always the first action, so a size of 1 at the later check means no other
    // action was added.
    otherList.add(ShareItem(R.drawable.share_copy_url, "复制链接") { onCopyUrl?.invoke(this) })
    if (digg != null) {
        otherList.add(buildPraiseItem(digg.diggType, digg.isDigg(), digg.diggNum) {
            // Only the first tap counts, because after setDigg(1) the condition fails. A null
            // diggNum stays null. For example, 3 becomes 4 and the label becomes "4点赞".
            if (!digg.isDigg()) {
                digg.diggNum = digg.diggNum?.plus(1)
                digg.setDigg(1)
                onDigg?.invoke(this, digg)
                // The replacement item keeps the old onShare lambda, so its position keeps the
                // same handler.
                val oldItem: ShareItem = otherAdapter.getItem(it)
                otherAdapter.setData(
                    it,
                    buildPraiseItem(
                        if (AppUtils.isNotNull(digg)) digg.diggType ?: 1 else 1,
                        true,
                        digg.diggNum,
                        oldItem.onShare,
                    ),
                )
            }
        })
    }
    if (onCollection != null) {
        // The size is captured before the collection item is added, so it equals that item's index
        // in otherAdapter. Later actions are appended after it and do not move it.
        val position = otherList.size
        // 收藏状态变化时更新收藏按钮
        var collectionObserver = Observer<CollectionEvent> {
            otherAdapter.setData(
                position,
                buildCollectionItem(it.isCollection) { onCollection.invoke(this) },
            )
        }
        // observeForever is not tied to a lifecycle, so the observer must be removed on dismiss to
        // stop updates after the dialog closes.
        setOnShowListener {
            LiveEventBus.get("COLLECTION", CollectionEvent::class.java)
                .observeForever(collectionObserver)
        }
        setOnDismissListener {
            LiveEventBus.get("COLLECTION", CollectionEvent::class.java)
                .removeObserver(collectionObserver)
        }
        // The initial state comes from the isCollection parameter. Later changes arrive through
        // the observer.
        otherList.add(buildCollectionItem(isCollection) { onCollection.invoke(this) })
    }
    if (onRefresh != null) {
        otherList.add(
            ShareItem(
                R.drawable.share_refresh, "刷新",
            ) {
                // The dialog is dismissed first, and then onRefresh is invoked with that dialog.
                this.dismiss()
                onRefresh.invoke(
                    this,
                )
            },
        )
    }
    if (onAdjust != null) {
        otherList.add(ShareItem(R.drawable.share_font_size, "字号") { onAdjust.invoke(this) })
    }
    if (onReport != null) {
        otherList.add(
            ShareItem(
                R.drawable.share_report_new, "举报",
            ) { onReport.invoke(this) },
        )
    }
    // When only copy-link is present, the second row is hidden. Copy-link is appended to the end
    // of the share row instead, and otherAdapter is left empty.
    if (otherList.size == 1) {
        isVisible(rvOther, false)
        shareList.add(
            ShareItem(
                R.drawable.share_copy_url, "复制链接",
            ) { onCopyUrl?.invoke(this) },
        )
    } else {
        otherAdapter.setList(otherList)
    }
    // This is set after the possible copy-link append, so the top row includes that item.
    adapter.setList(shareList)
    setSkinBackgroundColor()
    return this
}

fun MaterialDialog.sharePosterPicker(
    share: ShareEntity,
    onForward: OnForwardListener = null,
): MaterialDialog {
    customView(
        viewRes = R.layout.layout_share_poster_picker,
        noVerticalPadding = true,
        dialogWrapContent = ScreenHelper.isLandscape(windowContext),
    )
    // 保存对生命周期的持有
    val activityLifecycleCallbacks = object : LifecycleUtils.ActivityLifecycleAdapter() {
        override fun onActivityDestroyed(activity: Activity) {
            dismiss()
            super.onActivityDestroyed(activity)
        }
    }
    onShow {
        // Setting the peek height to the full app screen height on show lets the sheet open at
        // full height.
        setPeekHeight(ScreenUtils.getAppScreenHeight())
        //添加Activity生命周期监听
        ActivityUtils.addActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }
    onDismiss {
        //移除Activity生命周期监听
        ActivityUtils.removeActivityLifecycleCallbacks(activityLifecycleCallbacks)
    }

    // The background is drawn transparent. It uses the dialog's cornerRadius if one is set;
    // otherwise it uses the md_corner_radius attribute, falling back to the default dimension.
    this.dialogBehavior.setBackgroundColor(
        this.view,
        Color.TRANSPARENT, this.cornerRadius
            ?: ScreenHelper.resolveDimen(
                this.windowContext,
                R.attr.md_corner_radius,
            ) { context.resources.getDimension(R.dimen.md_dialog_default_corner_radius) },
    )

    // isBuild turns true only when PosterView reports that it has finished building. Clicks before
    // that return without feedback.
    var isBuild = false
    val posterView = findViewById<PosterView>(R.id.poster_view)
    posterView.setShare(share)
    posterView.setOnBuildFinish {
        isBuild = true
    }
    val posterCl = findViewById<ConstraintLayout>(R.id.poster_cl)

    val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    val cancelTv = findViewById<TextView>(R.id.cancel_tv)
    cancelTv.onSharpClick {
        dismiss()
    }
    val adapter = SharePickerAdapter()
    recyclerView.adapter = adapter
    var data = mutableListOf<ShareItem>()

    val click = fun(pos: Int) {
        if (!isBuild) return
        if (adapter.getItem(pos).title == "保存图片") {
            PermissionRequester(
                ActivityUtils.getTopActivity(),
                PermissionType.STORAGE,
            ).launch {
                ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<File>() {
                    override fun doInBackground(): File? {
                        // The saved image is a snapshot of the whole poster_cl layout, not only
                        // the PosterView.
                        return ImageUtils.save2Album(
                            ImageUtils.view2Bitmap(posterCl),
                            Bitmap.CompressFormat.JPEG,
                        )
                    }

                    override fun onSuccess(result: File?) {
                        AppUtils.toast(if (AppUtils.isNull(result)) "保存失败" else "保存成功")
                        dismiss()
                    }
                })
            }
            return
        }
        // Other titles snapshot the same layout and pass it to onForward. The dialog is not
        // dismissed on this path.
        ThreadUtils.executeBySingle(object : ThreadUtils.SimpleTask<Bitmap>() {
            override fun doInBackground(): Bitmap {
                return ImageUtils.view2Bitmap(posterCl)
            }

            override fun onSuccess(bitmap: Bitmap) {
                onForward?.invoke(this@sharePosterPicker, adapter.getItem(pos).title, bitmap)
            }
        })
    }

    // These are the same six items, in the same order, as the image picker, so positions and
    // titles line up the same way.
    data.add(ShareItem(R.drawable.share_save, "保存图片", click))
    data.add(ShareItem(R.drawable.share_wechat_solid, "微信", click))
    data.add(ShareItem(R.drawable.share_weixin_friends_solid, "朋友圈", click))
    data.add(ShareItem(R.drawable.share_qq_solid, "QQ", click))
    data.add(ShareItem(R.drawable.share_weibo_solid, "微博", click))
    data.add(ShareItem(R.drawable.share_qqzone_solid, "QQ空间", click))

    adapter.setList(data)
    return this
}
