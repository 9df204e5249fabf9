/*
 * Shows a bottom-docked action menu for a comment, offering reply, copy, delete or report, and
 * cancel. The companion show methods write four visibility flags into the arguments and keep the
 * listener in a field. onAttach copies the flags into fields, and onCreateView hides or shows each
 * item and wires its clicks to the listener. onStart then makes the window transparent, full width
 * and anchored to the bottom. Delete and report never appear together, because report is shown
 * only when delete is hidden.
 */
package com.pribevan.xsb_news.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_news.R

import kotlin.jvm.JvmStatic

@NBSInstrumented
class NewsCommentOperateDialog : DialogFragment() {
    /**
     * Receives the menu actions. It is set by the show methods before the dialog is shown.
     */
    private var mOperateListener: OperateListener? = null
    /**
     * These defaults stay in effect only when the fragment has no arguments, since every show
     * method writes all four keys.
     */
    private var showDelete = false
    private var showCopy = false
    private var showReport = true
    private var showReply = true

    companion object {
        private const val SHOW_DELETE = "operate_show_delete"
        private const val SHOW_COPY = "operate_show_copy"
        private const val SHOW_REPORT = "operate_show_report"
        private const val SHOW_REPLY = "operate_show_reply"

        /**
         * 展示操作弹窗
         */
        @JvmStatic
        fun showDialog(
            manager: FragmentManager,
            isMine: Boolean,
            showCopy: Boolean,
            operateListener: OperateListener
        ) {
            // Delegates with showReport set to true, so report appears whenever isMine is false.
            showDialog(
                manager,
                isMine,
                showCopy,
                true,
                operateListener
            )
        }

        /**
         * 展示操作弹窗
         * @param manager
         * @param isMine 是否展示删除按钮
         * @param showCopy 是否展示复制按钮
         * @param showReport 是否展示举报按钮
         * @param operateListener
         */
        @JvmStatic
        fun showDialog(
            manager: FragmentManager,
            isMine: Boolean,
            showCopy: Boolean,
            showReport: Boolean,
            operateListener: OperateListener
        ) {
            // The flags travel in the arguments bundle so onAttach can read them back. On this
            // path reply is always shown.
            val newsCommentOperateDialog = NewsCommentOperateDialog()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_DELETE, isMine)
            bundle.putBoolean(SHOW_COPY, showCopy)
            bundle.putBoolean(SHOW_REPORT, showReport)
            bundle.putBoolean(SHOW_REPLY, true)
            newsCommentOperateDialog.arguments = bundle
            newsCommentOperateDialog.setOperateListener(operateListener)
            newsCommentOperateDialog.show(manager, "operate_dialog")
        }


        /**
         * 自定以显示
         * @param showReply 是否展示回复按钮
         * @param isMine 是否展示删除按钮（互斥，和举报互斥）
         * @param showCopy 是否展示复制按钮
         */
        @JvmStatic
        fun showCustomDialog(manager: FragmentManager, isMine: Boolean,showCopy:Boolean,showReply:Boolean,operateListener: OperateListener) {
            // Same flow as showDialog, except that the caller picks whether reply shows.
            val newsCommentOperateDialog = NewsCommentOperateDialog()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_DELETE, isMine)
            bundle.putBoolean(SHOW_COPY, showCopy)
            bundle.putBoolean(SHOW_REPLY, showReply)
            bundle.putBoolean(SHOW_REPORT, true)
            newsCommentOperateDialog.arguments = bundle
            newsCommentOperateDialog.setOperateListener(operateListener)
            newsCommentOperateDialog.show(manager, "operate_dialog")
        }

    }

    private fun setOperateListener(operateListener: OperateListener) {
        this.mOperateListener = operateListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bundle.getBoolean returns false for a missing key, so any key absent from the arguments
        // hides its item.
        arguments?.let { showDelete = it.getBoolean(SHOW_DELETE) }
        arguments?.let { showCopy = it.getBoolean(SHOW_COPY) }
        arguments?.let { showReply = it.getBoolean(SHOW_REPLY) }
        // showCustomDialog always puts SHOW_REPORT as true; report then shows whenever delete is hidden.
        arguments?.let { showReport = it.getBoolean(SHOW_REPORT) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Drops the title bar before the returned view becomes the dialog's content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        var root = layoutInflater.inflate(R.layout.news_fragment_comment_operate, container, false)
        val deleteView = root.findViewById<TextView>(R.id.operate_item_delete)
        val reportView = root.findViewById<TextView>(R.id.operate_item_report)
        // Delete takes precedence over report. isMine=true shows delete only, isMine=false with
        // showReport=true shows report only, and both false hides both.
        reportView.visibility =  if (!showDelete && showReport) View.VISIBLE else View.GONE
        deleteView.visibility = if (showDelete) View.VISIBLE else View.GONE
        val copyView = root.findViewById<TextView>(R.id.operate_item_copy)
        copyView.visibility = if (showCopy) View.VISIBLE else View.GONE
        val replyView = root.findViewById<TextView>(R.id.operate_item_reply)
        replyView.visibility = if (!showReply) View.GONE else View.VISIBLE
        // Click handlers are attached only when a listener was set. Without one, no button reacts
        // to clicks, cancel included.
        mOperateListener?.let {
            // Each action calls its listener method first and then dismisses the dialog.
            replyView.setOnClickListener { view ->
                it.clickReply()
                dismiss()
            }

            copyView.setOnClickListener { view ->
                it.clickCopy()
                dismiss()
            }
            // Cancel only dismisses the dialog, because OperateListener has no matching callback.
            val cancelView = root.findViewById<TextView>(R.id.operate_item_cancel)
            cancelView.setOnClickListener {
                dismiss()
            }
            deleteView.setOnClickListener { view ->
                it.clickDelete()
                dismiss()
            }

            reportView.setOnClickListener { view ->
                it.clickReport()
                dismiss()
            }
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart. A transparent window background lets the layout's own
        // background show, and bottom gravity docks the menu to the screen edge.
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            if (params != null) {
                window.setGravity(Gravity.BOTTOM)
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Writing the attributes back is what applies the width and height changes to the
            // window.
            window.attributes = params
        }
    }

    /**
     * Implemented by callers of the show methods. Each method fires once per click, just before
     * the dialog dismisses.
     */
    interface OperateListener {
        fun clickDelete()
        fun clickReport()
        fun clickReply()//点击回复
        fun clickCopy()//点击复制
    }
}
