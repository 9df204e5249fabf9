/*
 * Shows the tasks of one Right in a bottom sheet and decides whether to show them at all. loadData
 * runs when the view is created. Without termSwitch, the sheet closes and opens
 * LiveBottomWebDialogFragment instead. With it, the task list goes into LiveTaskAdapter, watch
 * tasks get their remaining minutes from needWatchedTime, and the activity-scoped PortViewModel is
 * asked whether the task is finished: a finished task hands over to the web dialog, an active one
 * keeps the sheet open, and anything else or a failure closes it. The roundTextView button repeats
 * that check, and a "watchFinish" event from LiveDataBus marks the watch task done.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.DialogInterface

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.toast
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.databinding.LiveBottomTaskDetailDialogLayoutBinding
import com.pribevan.xsb_live.mvvm.LiveDataBus
import com.pribevan.xsb_live.mvvm.model.bean.Right
import com.pribevan.xsb_live.mvvm.view.adapter.LiveTaskAdapter
import com.pribevan.xsb_live.mvvm.vm.PortViewModel

import java.util.Timer

/**
 * Descrip: 任务
 */
@NBSInstrumented
class LiveBottomTaskDetailDialogFragment(val liveId: String, private val right: Right) : BottomSheetDialogFragment() {

    /** For the fragment manager only, when it rebuilds the sheet; onCreate then closes it. */
    constructor() : this("", Right())

    /**
     * Inflated on first access with the fragment's own inflater and kept for the life of this
     * instance; the close icon dismisses the sheet.
     */
    val binding by lazy {
        LiveBottomTaskDetailDialogLayoutBinding.inflate(layoutInflater).apply {
            imgClose.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * Scoped to the hosting activity, so its instance and data are shared with that activity and
     * its other fragments; requireActivity throws if this is first read while detached.
     */
    private val portVM: PortViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PortViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which happens after onCreate, so that
        // the sheet gets the AppBottomSheet style.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
        // Rebuilt by the fragment manager (rotation, process death), the sheet has lost its task,
        // so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Cancelled on every dismiss; a cancelled java.util.Timer rejects any later schedule call, so
     * it cannot be reused once the sheet has closed.
     */
    var timer = Timer()
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        timer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.roundTextView.setOnClickListener {
            // Each tap re-checks the finish state. The tag is true only after loadData saw a
            // finished task and false after it saw an active one, and any value other than true
            // reloads the whole sheet through loadData.
            portVM.querySeatTaskFinish(right.id!!, { finishStatus ->
                if (binding.roundTextView.tag as? Boolean == true) {
                    if (finishStatus?.finish == true) {
                        // The web dialog is given the content value as its url, matching the
                        // finished branch of loadData. A sheet closed before the answer opens nothing.
                        val host = this@LiveBottomTaskDetailDialogFragment.context as? AppCompatActivity ?: return@querySeatTaskFinish
                        right.url = right.content
                        LiveBottomWebDialogFragment(right).apply {
                            show(
                                host.supportFragmentManager,
                                "LiveBottomWebDialogFragment"
                            )
                        }
                        this.dismiss()
                    } else {
                        // Still unfinished: asks for the task again and refreshes the list when
                        // the answer arrives, and the sheet stays open.
                        portVM.querySeatTask(right.id!!) { adapter.notifyDataSetChanged() }
                    }
                } else {
                    // loadView is shown again before loadData restarts its loading animation.
                    binding.loadView.setVisibility(View.VISIBLE)
                    loadData()
                }
            }, { message: String?, code: Int ->
                if (!message.isNullOrBlank()) {
                    // A null or blank message shows nothing, and unlike a failure inside loadData,
                    // the sheet stays open.
                    ToastUtils.showBottomText(
                        context,
                        message
                    )
                }
            })
        }
        loadData()
        LiveDataBus.with("watchFinish").observe(this) {
            // Only the first task of type 0 is marked finished; if there is none, nothing changes
            // and no toast appears. The observer is tied to the fragment's lifecycle.
            val sort = adapter.data.find { bean -> bean.taskType == 0 }
            sort?.let {
                it.taskIsFinish = true
                adapter.notifyDataSetChanged()
                "观看任务已完成".toast()
            }
        }
    }

    private fun loadData() {
        if (right.id == null) {
            // With no id there is nothing to query, so the loading view becomes an error page with
            // showReload false, and the sheet stays open.
            showError("没有查询到信息", false)
            return
        }
        binding.loadView.startLoading()
        // Only an explicit true shows the task list; false or null takes the web dialog path
        // below.
        if (right.termSwitch == true) {
            adapter.setData(right.taskList)
            // Example for a type 0 task with content "30": a needWatchedTime of 10 gives 30 - 10 -
            // 1 = 19, 29 gives 0, and 30 gives -1, which resets to 30. Content that is not a
            // number ends as null for any needWatchedTime of zero or more.
            needWatchedTime?.let { al ->
                right.taskList?.forEach { bean ->
                    if (bean?.taskType == 0 && bean.taskContent != null) {
                        // remaining minutes; falls back to the full duration once already exceeded
                        bean.watchTimeInMinutes =
                            (bean.taskContent?.toLongOrNull() ?: 0L) - al - 1
                        if (bean.watchTimeInMinutes ?: 0L < 0L) {
                            bean.watchTimeInMinutes = bean.taskContent?.toLongOrNull()
                        }
                    }
                }
            }
            binding.recyclerView.adapter = adapter
            // A null finishStatus counts as a failed fetch and closes the sheet.
            portVM.querySeatTaskFinish(right.id!!, { finishStatus ->
                if (finishStatus == null) {
                    binding.loadView.stopLoading()
                    "任务获取失败".toast()
                    this.dismiss()
                } else {
                    if (finishStatus.finish == true) {
                        // Records that this load found the task finished, for the button to read
                        // later.
                        binding.roundTextView.tag = true
                        // The web dialog is given the content value as its url before it is shown.
                        // A sheet closed before the answer opens nothing.
                        val host = this@LiveBottomTaskDetailDialogFragment.context as? AppCompatActivity ?: return@querySeatTaskFinish
                        right.url = right.content
                        LiveBottomWebDialogFragment(right).apply {
                            show(
                                host.supportFragmentManager,
                                "LiveBottomWebDialogFragment"
                            )
                        }
                        this.dismiss()
                    } else if (finishStatus.status == true) {
                        // false marks an active task, so a later tap reloads through loadData;
                        // binding.right feeds the layout's data binding.
                        binding.roundTextView.tag = false
                        binding.right = right
                        portVM.querySeatTask(right.id!!) { adapter.notifyDataSetChanged() }
                        binding.loadView.stopLoading()
                    } else {
                        // Neither finished nor active: the task can no longer be done, so the
                        // sheet closes with a toast.
                        ToastUtils.showBottomText(this.context, "该任务已下架无法进行任务")
                        this.dismiss()
                        binding.loadView.stopLoading()
                    }
                }
            }, { errorMsg, errorCode: Int ->
                ToastUtils.showBottomText(this.context, errorMsg)
                // Any request failure closes the sheet after showing the message.
                this.dismiss()
                binding.loadView.stopLoading()
            })
        } else {
            // The sheet closes at once and the web dialog gets right unchanged, so right.url keeps
            // its own value rather than the content used in the finished branches.
            binding.loadView.stopLoading()
            this.dismiss()
            LiveBottomWebDialogFragment(right).apply {
                show(
                    (this@LiveBottomTaskDetailDialogFragment.context as AppCompatActivity).supportFragmentManager,
                    "LiveBottomWebDialogFragment"
                )
            }
        }

    }

    /**
     * Stops the loading animation but keeps loadView visible, so the network error image and
     * message appear in place of the list.
     */
    private fun showError(errorMsg: String, showReload: Boolean) {
        binding.loadView.stopLoading()
        binding.loadView.apply {
            visibility = View.VISIBLE
            stopLoadingError(R.mipmap.default_page_network, errorMsg, showReload)
        }
    }

    /**
     * Read only inside loadData, so it must be set before the view is created, or before the next
     * reload, to change the remaining minutes.
     */
    var needWatchedTime: Long? = null

    /**
     * Created on first use. It is attached to the RecyclerView only on the termSwitch path, but
     * the watchFinish observer reads its data either way.
     */
    val adapter: LiveTaskAdapter by lazy {
        LiveTaskAdapter()
    }

    /**
     * These three overrides call super first and then report visibility and pause changes to
     * FragmentTrackHelper.
     */
    public override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    public override fun onHiddenChanged(hidden:Boolean){
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }


    public override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }
}
