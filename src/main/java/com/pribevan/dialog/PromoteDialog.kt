/*
 * Shows a centred dialog after a membership upgrade, with a gradient-coloured line naming the new
 * level and a line whose number is enlarged and recoloured. showDialog packs the level text and
 * count into the fragment arguments, and onAttach copies them into fields. onCreateView reads
 * those fields to build both lines and wire the two buttons. onStart then makes the window
 * transparent and full-width, and either button dismisses the dialog and reports the click to the
 * tracker.
 */
package com.pribevan.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R

/**
 * @Description: 弹框：会员升级成功后的提示弹框
 */
@NBSInstrumented
class PromoteDialog : DialogFragment() {
    /**
     * Filled from arguments in onAttach; a missing value leaves these at null and 0, and a null
     * nick is formatted as the text null.
     */
    private var mNick: String? = null
    private var mCount: Int = 0
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.apply {
            mNick = getString("nick")
            mCount = getInt("count")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_promote, container, false)
        val secondLineTextView = view.findViewById<TextView>(R.id.text_second_line)
        secondLineTextView.text = String.format("升级为%1s", mNick)
        val degrees = 0
        val radians = Math.toRadians(degrees.toDouble())
        // Measured with the view's own paint before the shader is set, so the gradient spans
        // exactly the rendered text width.
        var TEXT_LENGTH = secondLineTextView.paint.measureText(secondLineTextView.text.toString()).toDouble()
        // At 0 degrees cos is 1 and sin is 0, so the gradient runs horizontally from x 0 to the
        // text width, and CLAMP holds the end colour beyond it.
        val endX = (TEXT_LENGTH * Math.cos(radians)).toFloat()
        val endY = (TEXT_LENGTH * Math.sin(radians)).toFloat()
        secondLineTextView.paint.shader = LinearGradient(0F, 0F, endX, endY, intArrayOf(Color.parseColor("#824806"), Color.parseColor("#FFC756")), null, Shader.TileMode.CLAMP)

        val thirdLineTextView = view.findViewById<TextView>(R.id.text_third_line)
        val count = mCount.toString()
        val s = "畅享${count}大会员权益"
        val spanableText = SpannableString(s)
        // The prefix before the number is two characters long, so the number occupies indices 2 up
        // to 2 plus its length; for count 12 the spans cover indices 2 and 3.
        spanableText.setSpan(ForegroundColorSpan(Color.parseColor("#F19400")), 2, 2 + count.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanableText.setSpan(AbsoluteSizeSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28F, thirdLineTextView.resources.displayMetrics).toInt()), 2, 2 + count.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        thirdLineTextView.text = spanableText

        view.findViewById<View>(R.id.btn_fetch).setOnClickListener {
            //跳转链接
            var levelPath = String.format(PATH_TEMPLATE, XSBCoreApplication.getInstance().TENANT_ID)
            JumpUtils.activityJump(context, levelPath)
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        view.findViewById<View>(R.id.image_close).setOnClickListener {
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        return view;
    }

    override fun onStart() {
        super.onStart()
        // The window exists here, and the edited attributes are assigned back so that the full
        // width and wrapped height take effect.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            attributes?.also {
                setGravity(Gravity.CENTER)
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.also { lp -> attributes = lp }
        }
    }

    companion object {
        const val PATH_TEMPLATE =
            "/webFunction/Member_level?tenantId=%1s&gaze_control=023&gaze_open=1"


        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager, achievement: String, count: Int) {
            val dialog = PromoteDialog()
            val args = Bundle()
            args.putString("nick", achievement)
            args.putInt("count", count)
            dialog.arguments = args
            dialog.show(fragmentManager, PromoteDialog::class.java.simpleName)
        }
    }

}
