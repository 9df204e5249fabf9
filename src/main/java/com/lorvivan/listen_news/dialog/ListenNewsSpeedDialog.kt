/*
 * Shows a bottom sheet of six playback speeds, 2x down to 0.5x, and highlights the stored one.
 * Tapping a speed writes it to SharedPreferencesUtil, passes it to the ListenNewsServiceManager
 * instance when one exists, recolors the labels and closes the sheet. The stored preference is the
 * only state read back. setTextColor takes the highlight from that preference, not from the tapped
 * view, so the preference must be written before setTextColor runs.
 */
package com.lorvivan.listen_news.dialog

import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.listen_news.R
import com.lorvivan.listen_news.databinding.ListenNewsSpeedDialogBinding
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.lorvivan.listen_news.sharepreferences.SharedPreferencesUtil

class ListenNewsSpeedDialog: BaseBottomDialogFragment<ListenNewsSpeedDialogBinding>() {


    override fun layoutId(): Int {
        return R.layout.listen_news_speed_dialog

    }

    override fun bindViewModel() {
    }

    override fun initView() {
        // mBinding is nullable, so if it is null here no listeners are attached and nothing is
        // highlighted.
        mBinding?.run {
            speed1.setOnClickListener {
                // Saving first is what lets the following setTextColor highlight speed1 at once.
                // When getInstance returns null, the service call is skipped.
                SharedPreferencesUtil.getInstance().setSpeed(2F);
                setTextColor()
                ListenNewsServiceManager.getInstance()?.setSpeed(2F);
                dismiss()
            }
            speed2.setOnClickListener {
                SharedPreferencesUtil.getInstance().setSpeed(1.5F);
                ListenNewsServiceManager.getInstance()?.setSpeed(1.5F);
                setTextColor()
                dismiss()
            }
            speed3.setOnClickListener {
                SharedPreferencesUtil.getInstance().setSpeed(1.25F);
                ListenNewsServiceManager.getInstance()?.setSpeed(1.25F);
                setTextColor()
                dismiss()
            }
            speed4.setOnClickListener {
                SharedPreferencesUtil.getInstance().setSpeed(1F);
                ListenNewsServiceManager.getInstance()?.setSpeed(1F);
                setTextColor()
                dismiss()
            }
            speed5.setOnClickListener {
                SharedPreferencesUtil.getInstance().setSpeed(0.75F);
                ListenNewsServiceManager.getInstance()?.setSpeed(0.75F);
                setTextColor()
                dismiss()
            }
            speed6.setOnClickListener {
                SharedPreferencesUtil.getInstance().setSpeed(0.5F);
                ListenNewsServiceManager.getInstance()?.setSpeed(0.5F);
                setTextColor()
                dismiss()
            }
            close.setOnClickListener {
                dismiss()
            }
            // Sets the first highlight when the sheet opens, from whatever speed was stored
            // before.
            setTextColor()
        }
    }

    /**
     * Paints exactly one label in the app dominant color and the other five in the list title
     * color. It compares with exact float equality. 2, 1.5, 1.25, 1 and 0.75 are exactly
     * representable, so a value saved by the buttons matches its branch.
     */
    private fun  setTextColor(){
        val currentSpeed = SharedPreferencesUtil.getInstance().getSpeed()
        // requireContext throws if the fragment is detached, so this runs only while the dialog is
        // attached: from initView and from click handlers before dismiss.
        val appColor = requireContext().getColor(R.color.app_dominant_color)
        val newColor = requireContext().getColor(R.color.list_title_color)
        mBinding?.run {
            when {
                currentSpeed == 2F -> {
                    speed1.setTextColor(appColor)
                    speed2.setTextColor(newColor)
                    speed3.setTextColor(newColor)
                    speed4.setTextColor(newColor)
                    speed5.setTextColor(newColor)
                    speed6.setTextColor(newColor)
                }
                currentSpeed == 1.5F -> {
                    speed1.setTextColor(newColor)
                    speed2.setTextColor(appColor)
                    speed3.setTextColor(newColor)
                    speed4.setTextColor(newColor)
                    speed5.setTextColor(newColor)
                    speed6.setTextColor(newColor)
                }
                currentSpeed == 1.25F -> {
                    speed1.setTextColor(newColor)
                    speed2.setTextColor(newColor)
                    speed3.setTextColor(appColor)
                    speed4.setTextColor(newColor)
                    speed5.setTextColor(newColor)
                    speed6.setTextColor(newColor)
                }
                currentSpeed == 1F -> {
                    speed1.setTextColor(newColor)
                    speed2.setTextColor(newColor)
                    speed3.setTextColor(newColor)
                    speed4.setTextColor(appColor)
                    speed5.setTextColor(newColor)
                    speed6.setTextColor(newColor)
                }
                currentSpeed == 0.75F -> {
                    speed1.setTextColor(newColor)
                    speed2.setTextColor(newColor)
                    speed3.setTextColor(newColor)
                    speed4.setTextColor(newColor)
                    speed5.setTextColor(appColor)
                    speed6.setTextColor(newColor)
                }
                else -> {
                    speed1.setTextColor(newColor)
                    speed2.setTextColor(newColor)
                    speed3.setTextColor(newColor)
                    speed4.setTextColor(newColor)
                    speed5.setTextColor(newColor)
                    speed6.setTextColor(appColor)
                }
            }

        }
    }
}
