/*
 * Presents the sleep-timer choices for news playback: off, at the end of the current item, after
 * 15 minutes, after 30 minutes, or a custom time. Each choice calls the ListenNewsServiceManager
 * singleton, either to cancel timing or to start it with a count of seconds and a type constant.
 * It then shows a toast and closes. The custom choice closes this sheet and opens
 * ListenNewsSettingTimeDialog in its place. setTextColor highlights whichever option matches the
 * manager's current timingType, both when the view is set up and on each tap.
 */
package com.lorvivan.listen_news.dialog

import com.lorvivan.base.BaseBottomDialogFragment
import com.lorvivan.listen_news.R
import com.lorvivan.listen_news.config.ListenNewsConfig
import com.lorvivan.listen_news.databinding.ListenNewsSettingDialogBinding
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.lorvivan.listen_news.utils.DebugUntil
import com.pribevan.xsb_core_net.application.XSBCoreApplication

class ListenNewsSettingDialog : BaseBottomDialogFragment<ListenNewsSettingDialogBinding>() {
    override fun layoutId(): Int = R.layout.listen_news_setting_dialog

    override fun bindViewModel() {}

    /**
     * mBinding is nullable, so when there is no binding no click handlers are attached.
     */
    override fun initView() {
        mBinding?.run {
            // This sheet is dismissed first, and the time picker is then shown on the activity's
            // fragment manager rather than on this fragment, which is being removed.
            // requireActivity throws if the fragment is already detached.
            playcustomize.setOnClickListener {
                this@ListenNewsSettingDialog.dismiss()
                val dialog = ListenNewsSettingTimeDialog()
                dialog.show(requireActivity().getSupportFragmentManager(), "ListenNewsSettingDialogTime")
            }
            nostart.setOnClickListener {

                setTextColor()
                // getInstance may return null. The safe call then leaves the timing unchanged, but
                // the sheet still closes.
                val listenNewsDetailActivityViewModel = ListenNewsServiceManager.getInstance()
                listenNewsDetailActivityViewModel?.cancelTiming()
                this@ListenNewsSettingDialog.dismiss()
            }
            playcurrent.setOnClickListener {
                setTextColor()
                val listenNewsDetailActivityViewModel = ListenNewsServiceManager.getInstance()
                // -1 is passed in place of a duration, so the type constant alone carries the
                // end-of-item choice.
                listenNewsDetailActivityViewModel?.startTiming(-1, ListenNewsConfig.TINING_SETTING_CURRENT)
                DebugUntil.getInstance().showToastMsg("将于播放结束后自动关闭")
                this@ListenNewsSettingDialog.dismiss()
            }
            playfifteen.setOnClickListener {
                setTextColor()
                val listenNewsDetailActivityViewModel = ListenNewsServiceManager.getInstance()
                // 15 * 60 = 900 seconds.
                listenNewsDetailActivityViewModel?.startTiming(

                    15 * 60,
                    ListenNewsConfig.TINING_SETTING_15
                )
                DebugUntil.getInstance().showToastMsg("将于15分中后自动关闭")
                this@ListenNewsSettingDialog.dismiss()
            }
            playthirty.setOnClickListener {
                setTextColor()
                val listenNewsDetailActivityViewModel = ListenNewsServiceManager.getInstance()
                // 30 * 60 = 1800 seconds.
                listenNewsDetailActivityViewModel?.startTiming(30 * 60, ListenNewsConfig.TINING_SETTING_30)
                DebugUntil.getInstance().showToastMsg("将于30分中后自动关闭")
                this@ListenNewsSettingDialog.dismiss()
            }
            close.setOnClickListener {
                this@ListenNewsSettingDialog.dismiss()
            }
        }
        // Colors the options once on opening, so the active setting is marked before any tap.
        setTextColor()
    }

    /**
     * Exactly one option gets the dominant color and the other four get the title color. The type
     * is read from the manager on every call, so it reflects the latest state. If the manager is
     * null, settingType is null and the final branch marks the custom option.
     */
    private fun setTextColor() {
        val listenNewsDetailActivityViewModel = ListenNewsServiceManager.getInstance()
        val settingType = listenNewsDetailActivityViewModel?.timingType
        val newAppcolor = XSBCoreApplication.getInstance().getColor(R.color.app_dominant_color)
        val newTextColor = XSBCoreApplication.getInstance().getColor(R.color.list_title_color)
        mBinding?.run {
            if (settingType == ListenNewsConfig.TINING_SETTING_CLOSE){//不开启定时关闭事件
                nostart.setTextColor(newAppcolor)
                playcurrent.setTextColor(newTextColor)
                playfifteen.setTextColor(newTextColor)
                playthirty.setTextColor(newTextColor)
                playcustomize.setTextColor(newTextColor)
            }else if (settingType == ListenNewsConfig.TINING_SETTING_CURRENT){//在本条新闻结束后定时关闭事件
                playcurrent.setTextColor(newAppcolor)
                nostart.setTextColor(newTextColor)
                playfifteen.setTextColor(newTextColor)
                playthirty.setTextColor(newTextColor)
                playcustomize.setTextColor(newTextColor)
            }else if (settingType == ListenNewsConfig.TINING_SETTING_15){
                playfifteen.setTextColor(newAppcolor)
                nostart.setTextColor(newTextColor)
                playcurrent.setTextColor(newTextColor)
                playthirty.setTextColor(newTextColor)
                playcustomize.setTextColor(newTextColor)
            }else if (settingType == ListenNewsConfig.TINING_SETTING_30){
                playthirty.setTextColor(newAppcolor)
                nostart.setTextColor(newTextColor)
                playcurrent.setTextColor(newTextColor)
                playfifteen.setTextColor(newTextColor)
                playcustomize.setTextColor(newTextColor)
            }else{
                // Every type other than the four checked constants, including null, falls here and
                // highlights the custom option.
                playcustomize.setTextColor(newAppcolor)
                nostart.setTextColor(newTextColor)
                playcurrent.setTextColor(newTextColor)
                playfifteen.setTextColor(newTextColor)
                playthirty.setTextColor(newTextColor)
            }
        }
    }





}
