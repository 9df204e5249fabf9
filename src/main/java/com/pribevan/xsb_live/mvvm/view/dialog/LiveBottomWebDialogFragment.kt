/*
 * Shows a web page in a bottom sheet, with a close button and a loading view over the web view.
 * The page is chosen once in onCreateView: a non-empty url, else the given goods' content. The web
 * view lives in binding, which onCreateView sets, onStart sizes and onDestroyView destroys and
 * clears. Activity and permission results reach the web view only while binding holds it.
 */
package com.pribevan.xsb_live.mvvm.view.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.view.webview.BaseWebView
import com.pribevan.view.webview.OnWebViewLoadListener
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_live.R
import com.pribevan.xsb_live.databinding.LiveBottomWebDialogLayoutBinding
import com.pribevan.xsb_live.mvvm.model.bean.Right

@NBSInstrumented
open class LiveBottomWebDialogFragment(private val liveGoods: Right? = null, val url: String = "") : BottomSheetDialogFragment(){

    /**
     * Null before onCreateView and after onDestroyView, so every use goes through safe calls.
     */
    var binding: LiveBottomWebDialogLayoutBinding? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to the web view first, then to the application hook; once the view is
        // destroyed, the hook receives a null web view.
        binding?.webView?.onActivityResult(requestCode, resultCode, data)
        XSBCoreApplication.getInstance().doSomething(1016, binding?.webView, resultCode, requestCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same order as for activity results: the web view first, then the application hook.
        binding?.webView?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        XSBCoreApplication.getInstance().doSomething(1017, binding?.webView, requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mLayoutBinding = LiveBottomWebDialogLayoutBinding.inflate(inflater, container, false)
        //关闭dialog
        mLayoutBinding.imgClose.setOnClickListener {
            dismiss()
        }
        mLayoutBinding.loadingView.startLoading()
        // Stores this fragment on the web view under two tag keys, so code holding only the view
        // can look up its fragment.
        mLayoutBinding.webView.setTag(R.id.tag_fragment, this)
        mLayoutBinding.webView.setTag(R.id.xsb_view_WebViewContainer, this)
        XSBCoreApplication.getInstance().doSomething(1014, mLayoutBinding.webView)
        mLayoutBinding.webView.setOnWebViewLoadListener(object : OnWebViewLoadListener{
            override fun onLoadStart(agentWeb: BaseWebView?, url: String?) {

            }

            override fun onLoadSuccess(agentWeb: BaseWebView?, url: String?) {
                //关闭加载动画
                mLayoutBinding.loadingView.stopLoading()
            }
            override fun onLoadField(
                agentWeb: BaseWebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                //加载失败
                mLayoutBinding.loadingView.stopLoadingError(R.mipmap.default_page_network, description, true)
                //刷新
                mLayoutBinding.loadingView.setReloadListener { agentWeb?.reload(); true }
            }

        } )
        //加载直播商品详情
        liveGoods?.apply {
            // When goods are given, a non-empty url takes priority; an empty or null url falls
            // back to the goods' content.
            mLayoutBinding.webView.loadUrl(if (url.isNullOrEmpty()) content else url)
        } ?: apply {//未传入商品则加载url字段
            // Runs only when liveGoods is null, since apply otherwise returns the non-null goods
            // and the elvis branch is skipped.
            mLayoutBinding.webView.loadUrl(url)
        }
        binding = mLayoutBinding
        return mLayoutBinding.root
    }

    override fun onStart() {
        super.onStart()
        binding?.apply {
            val layoutParams = root.layoutParams as ViewGroup.LayoutParams
            // Fixes the sheet's height to the shared maximum from LiveBottomDialogFragment each
            // time the dialog starts.
            layoutParams.height = LiveBottomDialogFragment.mMaxSlideHeight
            root.layoutParams = layoutParams
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The web view is destroyed after dismissing; binding is cleared only once the view is
        // destroyed, so a callback before then can still reach the destroyed view.
        binding?.webView?.destroy()
    }

    override fun onDestroyView() {
        // The web view is destroyed before binding is cleared, because after clearing there is no
        // reference left to destroy it.
        binding?.webView?.destroy()
        binding = null
        super.onDestroyView()
    }
}
