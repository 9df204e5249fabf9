/*
 * Keeps one loading DialogFragment and one region-switch confirmation Dialog as shared state in a
 * singleton. Loading display goes through the FragmentManager under a fixed tag: a visible
 * fragment is updated in place, a hidden leftover is removed, and otherwise a fresh fragment is
 * configured and added. Dismissal acts on the instance created last. The confirmation dialog is
 * rebuilt on each call after any earlier one is closed.
 */
package com.pribevan.xsb.loginregister.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lorvivan.base.utils.AppBaseConfigUtils
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.utils.DensityUtil
import com.pribevan.utils.LogUtils
import com.pribevan.xsb.loginregister.R

/**
 * 切换地区确认弹窗及加载弹窗的工具类
 */
@NBSInstrumented
object SwitchDialogUtil {

    /**
     * Lookups by this tag find the loading fragment even after the field below points at a newer
     * instance.
     */
    private const val mLoadingTag = "switch_loading"

    /**
     * This first instance is never added, so dismissing before any show finds it not visible and
     * does nothing.
     */
    private var mLoadingDialog: LoadingDialogFragment = LoadingDialogFragment()
    private var mLocationDialog: Dialog? = null


    fun dismissLoadingDialog(fragmentManager: FragmentManager, delay:Long = 0L) {
        // A non-zero delay posts to the calling thread's looper, and visibility is checked only
        // when the delay ends.
        if (delay != 0L){
            Handler().postDelayed({
                if (mLoadingDialog.isVisible) {
                    mLoadingDialog.dismiss()
                }
            },delay)
            return
        }
        if (mLoadingDialog.isVisible) {
            mLoadingDialog.dismiss()
        }
    }


    fun showErrorLoadingDialog(
        loadingErrorText: String? = null,
        fragmentManager: FragmentManager,
        onReload: () -> Unit,
    ) {
        // Works like showLoadingDialog but puts the fragment in its error state with the reload
        // callback.
        fragmentManager.findFragmentByTag(mLoadingTag)?.let { loadingFragment ->
            if (loadingFragment.isVisible) {
                (loadingFragment as LoadingDialogFragment).showLoadingError(loadingErrorText, true, onReload)
                return
            } else {
                // commitNow removes the leftover before a new fragment with the same tag is added.
                fragmentManager.beginTransaction().remove(loadingFragment).commitNow()
            }
        }
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.showLoadingError(loadingErrorText, true, onReload)
        if (!fragmentManager.isDestroyed) {
            // State loss is allowed so the add still runs after onSaveInstanceState, while a
            // destroyed manager skips it.
            fragmentManager.beginTransaction().add(mLoadingDialog as Fragment, mLoadingTag).commitNowAllowingStateLoss()
        }
    }

    /**
     * 显示加载弹窗,已显示时只更新文案
     */
    fun showLoadingDialog(loadingText: String? = null, fragmentManager: FragmentManager) {
        // A visible fragment only gets new text and no transaction is made, so repeated calls
        // don't stack dialogs.
        fragmentManager.findFragmentByTag(mLoadingTag)?.let { loadingFragment ->
            if (loadingFragment.isVisible) {
                (loadingFragment as LoadingDialogFragment).showLoading(loadingText)
                return
            } else {
                fragmentManager.beginTransaction().remove(loadingFragment).commitNow()
            }
        }
        mLoadingDialog = LoadingDialogFragment()
        mLoadingDialog.showLoading(loadingText)
        if (!fragmentManager.isDestroyed) {
            fragmentManager.beginTransaction().add(mLoadingDialog as Fragment, mLoadingTag).commitNowAllowingStateLoss()
        }
    }

    /**
     * 切换地区弹窗
     * @param onCheck 点击切换后的回调
     * @param onCancel 取消
     */
    fun showSwitchCheckDialog(context: Context, targetName: String, switchMessage: String = "", onCheck: (() -> Unit)? = null, onCancel: (() -> Unit)? = null,onDismiss:(()->Unit)? = null,cancelText: String = "取消") {
        // An exception from dismiss is logged rather than thrown, and the field is cleared either
        // way.
        mLocationDialog?.let {
            try {
                mLocationDialog?.takeIf { it.isShowing }?.dismiss()
            } catch (e: Exception) {
                LogUtils.logError(e.message)
            }
            mLocationDialog = null
        }
        if (mLocationDialog == null){
            val contentRootView = LayoutInflater.from(context).inflate(R.layout.loginregister_alert_dialog, null, false)
            val lad_title_tv = contentRootView.findViewById<TextView>(R.id.lad_title_tv)
            val lad_message_tv = contentRootView.findViewById<TextView>(R.id.lad_message_tv)
            val positive_button = contentRootView.findViewById<TextView>(R.id.positive_button)
            val negative_button = contentRootView.findViewById<TextView>(R.id.negative_button)
            // The bracketed target name is coloured, and the settings path wording depends on
            // isDJNews.
            val messageText: Spanned = Html.fromHtml(
                "是否切换到<font color=\"#0384EA\">" + "【" + targetName + "】" + "</font>"
                        + ",切换后可体验更精准的本地功能、区域化服务及内容推荐"
                        + ",在<font color=\"#0384EA\">我的-"
                        + (if (AppBaseConfigUtils.instance.isDJNews()) "区县漫游" else "设置-区县漫游") + "</font>可点击返回。"
            )
            lad_message_tv.text = messageText
            // The callback runs before dismiss, so onDismiss from the listener fires after onCheck
            // or onCancel.
            positive_button.setOnClickListener { v: View? ->
                onCheck?.invoke()
                mLocationDialog?.dismiss()
                mLocationDialog = null
            }
            negative_button.setOnClickListener { v: View? ->
                onCancel?.invoke()
                mLocationDialog?.dismiss()
                mLocationDialog = null
            }
            val dialog = Dialog(context)
            dialog.setContentView(contentRootView)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Back press and outside taps don't close the dialog, so only the two buttons do.
            dialog.setCancelable(false)
            // Width is three quarters of the screen, e.g. 1080 px gives 810, and height is 250 dp
            // in pixels.
            dialog.window?.setLayout((DensityUtil.getScreenWidth(context) * 0.75f).toInt(), DensityUtil.dp2px(context, 250f))
            mLocationDialog = dialog
            val dismissListener = DialogInterface.OnDismissListener { onDismiss?.invoke() }
            dialog.setOnDismissListener(dismissListener)
            mLocationDialog?.show()
        }

    }

    data class SwitchDialogBean(var mainMessage:String,var loadingMessage:String,var errorLoadingMessage:String)
}
