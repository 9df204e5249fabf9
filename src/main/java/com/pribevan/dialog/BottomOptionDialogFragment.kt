/*
 * Shows a full-width dialog anchored to the bottom of the screen with a dimmed backdrop. It places
 * one inflated view per entry in options on a circular arc around a centre view, using
 * ConstraintSet circle constraints. options must be set before the view is created, because
 * initView reads it from onViewCreated. Created option views are tracked by weak reference so that
 * a later initView call can remove them before building new ones. Tapping an option jumps to its
 * link and dismisses; tapping elsewhere on the root also dismisses.
 */
package com.pribevan.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.pribevan.mvp.news_title.PopupConfigBean
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.DialogBottomOptionsBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

/**
 * 底部option弹窗
 */
class BottomOptionDialogFragment : DialogFragment() {
    var options: List<PopupConfigBean>? = null
    /**
     * Weak references to the option views added by the last initOptions run, used only for
     * removal.
     */
    private var optionViews: MutableList<WeakReference<View>> = ArrayList()
    private lateinit var binding: DialogBottomOptionsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBottomOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart because the window exists by then; this sets full width, wrapped
        // height, bottom gravity, a transparent background and 50% dimming.
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must happen before content is set, which is why it runs here rather than
        // in onStart.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView(){
        // Removes views left by a previous call so options are not duplicated.
        optionViews.forEach{
            binding.root.removeView(it.get())
            it.clear()
        }
        optionViews = mutableListOf()
        // Clicks on the root outside any option view close the dialog.
        binding.root.setOnClickListener{
            dismiss()
        }
        initOptions()
    }

    private fun initOptions(){
        options?.let { options->
            val constraintSet = ConstraintSet()
            // Cloning the current layout keeps the existing constraints, such as the centre
            // point's, when applyTo runs later.
            constraintSet.clone(binding.root)
            // Integer division splits 180 degrees into size+1 gaps. With 3 options, 180/4 = 45,
            // giving angles -45, 0 and 45, where 0 is straight above the centre. With 6 options,
            // 180/7 truncates to 25, giving -65 through 60.
            val angleItv = 180.div(options.size + 1)
            val startAngle = -90f
            val radius = resources.getDimension(R.dimen.DIMEN_140DP)
            options.forEachIndexed{index,item->
                val optionView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_bottom_single_option,binding.root,false)
                // ConstraintSet keys views by id, so each inflated view needs a unique id.
                optionView.id = View.generateViewId()
                optionView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                // The view must be a child of the root before applyTo, or its constraints are not
                // applied.
                binding.root.addView(optionView)
                // img
                GlideAppUtils.displayImg(optionView.findViewById<ImageView>(R.id.dbso_option_icon_riv), item.icon, R.color.transparent)
                // title
                optionView.findViewById<TextView>(R.id.dbso_option_title_rtv).text = item.name
                optionView.setOnClickListener{
                    JumpUtils.activityJump(this, item.link)
                    dismiss()
                }
                constraintSet.constrainCircle(
                    optionView.id, binding.dboCenterPoint.id, radius.toInt(), startAngle + (index + 1) * angleItv
                )
                constraintSet.constrainWidth(optionView.id, ConstraintSet.WRAP_CONTENT)
                constraintSet.constrainHeight(optionView.id, ConstraintSet.WRAP_CONTENT)
                optionViews.add(WeakReference(optionView))
            }
            // Applied once after the loop so all circle constraints take effect together.
            constraintSet.applyTo(binding.root)
            binding.root.requestLayout()
        }
    }

}
