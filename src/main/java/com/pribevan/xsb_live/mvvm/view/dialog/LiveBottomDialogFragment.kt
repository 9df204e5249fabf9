/*
 * Shows a live room's goods as a paged two-column grid inside a bottom sheet. onCreateView binds
 * the layout and hooks up the close button, reload, load-more and refresh, then starts the first
 * load. getData sends netTask through Network and passes each page to the list or to the load view
 * through showError. Subclasses can change the title, request, empty text, decoration, layout
 * manager and staggered flag by overriding the open members. onStart sets the sheet height to the
 * screen minus the status bar and turns off dragging once layout is done.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.core.network.BaseTask
import com.didi.drouter.api.DRouter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pribevan.mvp.utils.StatusBarUtils
import com.pribevan.utils.DensityUtil
import com.pribevan.view.xrecyclerview.LoadType
import com.pribevan.view.xrecyclerview.XRecyclerView
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.databinding.LiveBottomDialogLayoutBinding
import com.pribevan.xsb_live.itemDecoration.GridLayoutItemDecoration
import com.pribevan.xsb_live.mvvm.model.bean.BaseListResponse
import com.pribevan.xsb_live.mvvm.model.bean.Right
import com.pribevan.xsb_live.mvvm.model.net.ApiService
import com.pribevan.xsb_live.mvvm.model.net.Network
import com.pribevan.xsb_live.mvvm.view.adapter.LiveBottomDialogGoodsListAdapter

/**
 * 直播底部弹窗
 */
open class LiveBottomDialogFragment(val liveId: String) : BottomSheetDialogFragment() {

    /** For the fragment manager only, when it rebuilds the sheet; onCreate then closes it. */
    constructor() : this("")

    var binding: LiveBottomDialogLayoutBinding? = null
    private var totalScrollY: Int = 0
    /**
     * The click handler routes on the row's type: 2 opens the lottery page with liveId and
     * rightId, 1 opens the post page from the current activity, and any other value opens uri in a
     * browser page. getOrNull skips positions outside data. isStaggeredGrid is read only once,
     * when the adapter is first used.
     */
    private val goodsListAdapter by lazy {
        LiveBottomDialogGoodsListAdapter(isStaggeredGrid = isStaggeredGrid).apply {
            setOnItemClickListener { adapter, _, position ->
                data.getOrNull(position)?.run {
                    when (type) {
                        2 -> DRouter.build(RouterHub.LIVE_LiveLottery).putExtra("liveId", liveId)
                            .putExtra("id", rightId).start()
                        1 -> RouterHelper.goPostPage(
                            activity = XSBCoreApplication.getInstance().currentActivity,
                            postID = rightId.orEmpty(),
                            pv_extra = PV_extra(),
                            baseQuickAdapter = adapter as BaseQuickAdapter<Any, *>,
                            position = "from_left_list$titleText"
                        )
                        else -> RouterHelper.goBrowserPage(uri.orEmpty(),name)
                    }
                }
            }
        }
    }

    open val titleText:String
        get() = "商品列表"
    open val isStaggeredGrid: Boolean
        get() = false
    /**
     * A new task is built on every read from liveId and the current index, so index must already
     * hold the wanted page when getData runs.
     */
    open val netTask:BaseTask<RT<BaseListResponse<Right>>>
        get() = ApiService.api.getLiveGoodsList(liveId, index)
    open val emptyText:String get() = "暂无商品"
    open val itemDecoration: RecyclerView.ItemDecoration
        get() = GridLayoutItemDecoration(
            DensityUtil.dp2px(
                context,
                12f
            ), spanCount
        )

    /**
     * The load view is shown only while the adapter has no rows; otherwise only the spinner stops.
     * Because every success also calls this, an empty first page shows emptyText without a reload
     * button.
     */
    private fun showError(errorMsg: String, showReload: Boolean) {
        binding?.loadView?.apply {
            stopLoading()
            if ((goodsListAdapter.data?.size ?: 0) == 0) {
                val errorImage = R.mipmap.newsdetailspage_video_icon_play
                visibility = View.VISIBLE
                stopLoadingError(errorImage, errorMsg, showReload)
            }
        }
    }

    /**
     * Asks the behavior to lay out the sheet inside the coordinator again. It returns quietly if
     * the dialog is not a BottomSheetDialog or either view is missing.
     */
    fun canDrag() {
        val bottomSheetDialog = dialog as? BottomSheetDialog ?: return
        val coordinator=bottomSheetDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        val bottomSheet=bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (coordinator==null||bottomSheet==null)return
        bottomSheetDialog.behavior.onLayoutChild(coordinator,bottomSheet, 1)
    }

    open fun setLayoutManager(recyclerView: RecyclerView?) {
        recyclerView?.layoutManager = GridLayoutManager(context, spanCount)
    }

    /**
     * Page number, starting at 1: loadMore raises it before requesting, and onFlash resets it to
     * 1.
     */
    var index = 1
    val size = 10
    open fun getData(loadType: LoadType) {
        Network().go(netTask,
        {
            // Elvis binds tighter than >=, so this is (count ?: 0) >= size. A full page of 10 rows
            // passes true, meaning more may follow; 7 rows or a null list passes false.
            binding?.xrvContent?.notifyCompleteItemRange(loadType, it?.list,it?.list?.size?:0>=size)
            showError(emptyText, false)
        },
        {
            showError(it.msg, true)
        })
    }

    /**
     * Column count shared by the grid layout manager and the item decoration.
     */
    private val spanCount = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it has to run here.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
        // Rebuilt by the fragment manager (rotation, process death), the sheet has lost its live
        // room, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Uses the view's on-screen position plus its measured size, with both edges inclusive. A null
     * view counts as a miss.
     */
    fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) return false
        val isLocation = IntArray(2).apply { view.getLocationOnScreen(this) }
        val left = isLocation[0]
        val top = isLocation[1]
        val right = left + view.measuredWidth
        val bottom = top + view.measuredHeight
        return y in top..bottom && x in left..right
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = LiveBottomDialogLayoutBinding.inflate(inflater, container, false).apply {
            this@LiveBottomDialogFragment.binding = this
            tvTitle.setText_style(0)
            tvTitle.text = titleText
            imgClose.setOnClickListener {
                dismiss()
            }
            loadView.setReloadListener {
                getData(LoadType.LOAD)
                true
            }
            xrvContent.apply {
                setIsHuiTan(false)
                setFlashEnable(false)
                setAdapter(goodsListAdapter)
                // The qualified call uses the fragment's overridable setLayoutManager, not a
                // same-named method of the XRecyclerView.
                this@LiveBottomDialogFragment.setLayoutManager(xrvContent)
                addItemDecoration(itemDecoration)
                setXRecyclerViewListener(object : XRecyclerView.XRecyclerViewListener {
                    override fun loadMore() {
                        index++
                        getData(LoadType.MORE)
                    }

                    override fun onFlash() {
                        index = 1
                        getData(LoadType.LOAD)
                    }
                })
            }
        }
        // The spinner starts before the first request so the load view shows progress until
        // showError stops it.
        binding?.loadView?.startLoading("")
        getData(LoadType.LOAD)
        return binding.root
    }

    open fun setTitleText(title: String) {
        binding?.tvTitle?.text = title
    }
    companion object {
        /**
         * Computed once per process, on first use, from the application context.
         */
        val mMaxSlideHeight by lazy {
            DensityUtil.getScreenHeight() - StatusBarUtils.getStatusBarHeight(XSBCoreApplication.getInstance())
        }
    }

    override fun onStart() {
        super.onStart()
        binding?.root?.run {
            // Assigning layoutParams back to itself makes the root lay out again with the new
            // height.
            layoutParams.height = mMaxSlideHeight
            layoutParams = layoutParams
        }
        // Posting waits until the root is attached under the sheet container, whose layout params
        // carry the BottomSheetBehavior, so the sheet cannot then be dragged down.
        view?.post {
            ((view?.parent as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let {
                (it as? BottomSheetBehavior<*>)?.setDraggable(false)
            }
        }
    }
}
