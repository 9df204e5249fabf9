/*
 * Shows a centered dialog for moving a forum post to another circle, with an option to notify
 * users with a typed message. showDialog passes the post data as a Serializable argument, and
 * onCreate reads it back and copies its id into forumTransferRequest. onViewCreated sets up the
 * listeners and then requests the circle list. A tap on a circle sets subjectId on that same
 * request object, and confirm checks it before passing it to onConfigClick. isRequestingCircles
 * stops the circle list from being toggled until the network call has succeeded or failed.
 */
package com.tormenix.xsb_richEditText.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumMoveDialogLayoutBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.request.ForumTransferRequest
import com.tormenix.xsb_richEditText.response.GetUserPermissionCirclesResponse
import com.pribevan.adapter.BaseRecycleViewHolder
import com.pribevan.adapter.BaseRecyclerAdapter
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.oldSelectTopicText
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.dp
import com.pribevan.utils.toast
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import java.util.Locale

@NBSInstrumented
class ForumTransferDialog(private var onConfigClick: ((data: ForumTransferRequest) -> Unit)? = null) :
    DialogFragment() {

    private var forumData: ForumDetailData? = null

    lateinit var mBinding: ForumMoveDialogLayoutBinding

    /**
     * A single mutable request that the circle click, the notify toggles and confirm all write to;
     * this same instance is handed to onConfigClick.
     */
    private var forumTransferRequest = ForumTransferRequest()

    /**
     * Replaced only by a non-empty response, so a null or empty result keeps the previous list,
     * which starts empty.
     */
    var forumSubjectList: List<GetUserPermissionCirclesResponse> = ArrayList()

    /**
     * Starts true, so taps on the selector do nothing until the request ends. If forumData is
     * null, requestCirclesList never clears it, and the selector stays inert.
     */
    var isRequestingCircles = true

    companion object {
        const val ARG_ForumDetailData = "ForumDetailData"

        /**
         * 新的帖子详情 数据对象是外面传入的
         */
        fun showDialog(
            activity: FragmentActivity,
            forumData: ForumDetailData?,
            onConfigClick: ((ForumTransferRequest) -> Unit)? = null,
        ) {
            // The callback goes through the constructor, while the post data travels in the
            // arguments Bundle.
            val fragment = ForumTransferDialog(onConfigClick)
            val args = Bundle()
            args.putSerializable(ARG_ForumDetailData, forumData)
            fragment.arguments = args
            fragment.show(activity.supportFragmentManager, "ForumTransferDialog")
        }
    }

    private fun initWindow() {
        dialog?.also {
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
            // Because of the short-circuit &&, run is evaluated only for the back key, which
            // dismisses the dialog and is consumed. Every other key returns false and is handled
            // normally.
            it.setOnKeyListener { _, keyCode, _ ->
                keyCode == KeyEvent.KEYCODE_BACK && run {
                    dismissAllowingStateLoss()
                    true
                }
            }
            val params = it.window?.attributes
            params?.gravity = Gravity.CENTER
            // The dialog is the screen width minus twice dp(30f). For example, if the screen is
            // 1080 and dp(30f) is 90, the width is 1080 - 180 = 900.
            params?.width = DensityUtil.getScreenWidth(context) - dp(30f) * 2
            it.window?.attributes = params
        }
    }

    private fun requestCirclesList() {
        isRequestingCircles = true
        forumData?.also {
            CreateTaskFactory.createTask(
                object :
                    NetCallBack {
                    // netRequestCode 0 matches the 0 passed as the last argument to createTask,
                    // which ties these handlers to this call.
                    @MvpNetResult(isSuccess = true, netRequestCode = 0)
                    fun success(response: ArrayList<GetUserPermissionCirclesResponse>?) {
                        isRequestingCircles = false
                        if (!response.isNullOrEmpty()) {
                            this@ForumTransferDialog.forumSubjectList = response
                        }
                        // A fresh adapter is built on each success and bound to whatever
                        // forumSubjectList holds at that moment.
                        mBinding.rvCircles
                            .adapter = object : BaseRecyclerAdapter<GetUserPermissionCirclesResponse, BaseRecycleViewHolder>(
                            R.layout.forum_item_move_select_circles
                        ) {
                            override fun setViewData(
                                viewHolder: BaseRecycleViewHolder,
                                data: GetUserPermissionCirclesResponse,
                                position: Int
                            ) {
                                // The divider is hidden only on the first row, so lines appear
                                // only between items.
                                viewHolder.setVisible(R.id.line, position != 0)
                                viewHolder.setText(R.id.textView, data.subjectName)

                            }
                        }.apply {
                            setData(this@ForumTransferDialog.forumSubjectList)
                            // Choosing a circle stores its subjectId, shows its name in the
                            // selector and closes the list. Confirm checks for this subjectId.
                            setOnItemClickListener { _, item, _ ->
                                forumTransferRequest.subjectId = (item as GetUserPermissionCirclesResponse).subjectId
                                mBinding.tvSelectCircles.text = item.subjectName
                                mBinding.rvCircles.visibility = View.GONE
                            }
                        }
                    }

                    @MvpNetResult(isSuccess = false, netRequestCode = 0)
                    fun fail(errorMsg: String, errorCode: Int) {
                        isRequestingCircles = false
                    }
                },
                it.postType?.let {
                    // The API call is built only when postType is non-null; otherwise null is
                    // passed as the task.
                    NetApiInstance.getNetApi().getUserPermissionCircles(it)
                },
                0
            )
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // The safe cast means a missing or wrongly typed argument leaves forumData null rather
            // than throwing.
            forumData = it.getSerializable(ARG_ForumDetailData) as? ForumDetailData
        }
        forumData?.also {
            it.id?.also {
                // ids is filled only when the post has an id; otherwise the request keeps its
                // default.
                forumTransferRequest.ids = it
            }
        }
        // The style must be set here, before the dialog and its view are created, for it to take
        // effect.
        setStyle(STYLE_NO_FRAME, R.style.BottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = ForumMoveDialogLayoutBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWindow()
        mBinding.let {
            // 默认是 不通知用户
            it.clInput.visibility = View.GONE
            it.tvNotifyUserNo.isSelected = true
            //选圈子 字段
            if (!oldSelectTopicText.isNullOrEmpty()) {
                // Both the title and the confirm toast use oldSelectTopicText when it is present.
                it.tvSelectCirclesTitle.text = oldSelectTopicText
            }
            // A tap on the dialog background closes an open circle list.
            it.root.setOnClickListener {
                mBinding.rvCircles.visibility = View.GONE
            }
            it.tvSelectCircles.setOnClickListener {
                // The list toggles between visible and gone. On each open, the adapter is
                // refreshed so it reflects the current data.
                if (!isRequestingCircles) {
                    mBinding.rvCircles.visibility =
                        if (mBinding.rvCircles.visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    if (mBinding.rvCircles.visibility == View.VISIBLE) {
                        mBinding.rvCircles.adapter?.notifyDataSetChanged()
                    }
                }

            }
            it.tvNotifyUserYes.setOnClickListener {
                // isMessage 1 makes confirm require non-blank text in etInput. Choosing No sets it
                // back to 0 and hides the input.
                forumTransferRequest.isMessage = 1
                mBinding.tvNotifyUserYes.isSelected = true
                mBinding.tvNotifyUserNo.isSelected = false
                mBinding.clInput.visibility = View.VISIBLE
            }
            it.tvNotifyUserNo.setOnClickListener {
                forumTransferRequest.isMessage = 0
                mBinding.tvNotifyUserYes.isSelected = false
                mBinding.tvNotifyUserNo.isSelected = true
                mBinding.clInput.visibility = View.GONE
            }
            it.tvConfirm.setOnClickListener {
                mBinding.rvCircles.visibility = View.GONE
                // subjectId is set by tapping a circle in the list. Until then a toast is shown and
                // nothing is sent.
                if (forumTransferRequest.subjectId == null) {
                    // The prompt reuses the title text without its "选择" prefix. If
                    // oldSelectTopicText is null, the default title is used, as above.
                    toast("请选择" + (oldSelectTopicText ?: getString(R.string.forum_move_select_circle)).replace("选择", ""))
                    return@setOnClickListener
                }
                // 通知用户
                if (forumTransferRequest.isMessage == 1) {
                    // The text is trimmed first, so input that is only whitespace is rejected like
                    // empty input.
                    if (mBinding.etInput.text?.trim().isNullOrEmpty()) {
                        toast("请填写通知内容")
                        return@setOnClickListener
                    }
                }
                // messageContent is copied even when isMessage is 0, so any text typed before
                // switching back to No is still sent.
                forumTransferRequest.messageContent = mBinding.etInput.text.toString()
                onConfigClick?.invoke(forumTransferRequest)
                dismiss()
            }
            it.etInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Typing in the message field closes the circle list.
                    mBinding.rvCircles.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.also {
                        if (it.isNotEmpty()) {
                            // The preview is cleared when the text is empty, so no bare prefix is
                            // left behind.
                            mBinding.tvTextPreview.text = "通知预览：$it"
                        } else {
                            mBinding.tvTextPreview.text = ""
                        }
                        // Shows the current length against 100, e.g. 37 characters display as
                        // "37/100". This code only warns once the length reaches 100; it does not
                        // cut the text.
                        mBinding.tvTextCount.text =
                            String.format(Locale.getDefault(), "%d/%d", it.length, 100)

                        if (it.length >= 100) {
                            ToastUtils.showBottomText(context, "字数过多")
                        }
                    }
                }
            })
            it.tvCancel.setOnClickListener {
                mBinding.rvCircles.visibility = View.GONE
                // The list is hidden before the dialog is dismissed without calling onConfigClick.
                dismissAllowingStateLoss()
            }
            // Started last, after every listener is in place, so the success handler can attach
            // its adapter to rvCircles.
            requestCirclesList()
        }

    }
}
