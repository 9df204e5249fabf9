/*
 * Shows a short-lived bottom-sheet notice with a message and a check button, then closes itself.
 * showBottomSheet puts the message into the arguments and the listener into a field. onAttach
 * reads the message back, and onCreateView puts it into the inflated layout, which starts hidden.
 * The dialog's show listener then clears the sheet background and reveals the view. onViewCreated
 * lifts the view 68 dp and schedules a 1500 ms task that dismisses the sheet, and onDestroy
 * cancels that timer.
 */
package com.pribevan.xsb_news.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.xsb_news.R

import java.util.Timer
import java.util.TimerTask

import kotlin.jvm.JvmStatic

@NBSInstrumented
class BottomSheet : BottomSheetDialogFragment() {
    private var checkListener: CheckListener? = null
    private var toastMessage: String? = null
    /**
     * Lazily created, so the timer's background thread starts only when the timer is first used.
     */
    private val timer: Timer by lazy {
        Timer()
    }

    interface CheckListener {
        fun clickCheck()
    }

    companion object {
        private const val KEY_MSG = "keyMsg"

        @JvmStatic
        fun showBottomSheet(fragmentManager: FragmentManager, toastMessage: String, checkListener: CheckListener) {
            val newsCommentOperateDialog = BottomSheet()
            val bundle = Bundle()
            bundle.putString(KEY_MSG, toastMessage)
            newsCommentOperateDialog.arguments = bundle
            newsCommentOperateDialog.setCheckListener(checkListener)
            newsCommentOperateDialog.show(fragmentManager, "bottomSheet")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when no arguments were set, and the text view then shows no text.
        toastMessage = arguments?.getString(KEY_MSG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener {
                val bottomSheet = (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.setBackgroundColor(Color.TRANSPARENT)
                // getView resolves to the fragment's view here. It was left INVISIBLE in
                // onCreateView, so it appears only once the sheet container has been made
                // transparent.
                getView()?.visibility = View.VISIBLE
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_comment_success_toast, null)
        view.findViewById<TextView>(R.id.rtv_toast_msg).text = toastMessage
        // Notifies the listener, if one was set, then dismisses at once without waiting for the
        // timer.
        view.findViewById<View>(R.id.rtv_check).setOnClickListener {
            checkListener?.clickCheck()
            dismiss()
        }
        view.visibility = View.INVISIBLE
        return view
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 68 dp is turned into pixels by the display density, e.g. 68 × 3.0 = 204 px at density
        // 3.0, and toInt drops any fraction.
        val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
        marginParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            68F,
            resources.displayMetrics
        ).toInt()
        // Reassigning the params makes the view request a new layout that uses the margin.
        view.layoutParams = marginParams
        // The task fires once, 1500 ms later. If the activity is gone by then, nothing happens,
        // and dismissAllowingStateLoss lets the dismissal land even after the host has saved its
        // state.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's background thread, so the dismissal is handed to the main thread.
                activity?.runOnUiThread { dismissAllowingStateLoss() }
            }
        }, 1500)
    }

    /**
     * Called by showBottomSheet before show. The listener is kept only in this field, not in the
     * arguments.
     */
    fun setCheckListener(checkListener: CheckListener) {
        this.checkListener = checkListener
    }
}
