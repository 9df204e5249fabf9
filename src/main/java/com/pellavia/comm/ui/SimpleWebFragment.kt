/*
 * Shows a web page whose address comes from the "URL" argument, or, when a "TITLE" name is given,
 * from the JSON system config entry with that name. lazyData sets up pull-to-refresh and observes
 * UrlWorker, so the address is resolved again and loaded while the page is visible. It also
 * observes VolunteerUserWorker to show or hide loading and reload the page. The state view starts
 * in state 3 and switches to 0 when a page finishes.
 */
package com.pellavia.comm.ui

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.pellavia.comm.base.BaseWebFragment
import com.pellavia.comm.databinding.FragSimpleWebBinding
import com.pellavia.comm.weight.RefreshWebView
import com.pellavia.comm.works.UrlWorker
import com.pellavia.comm.works.VolunteerUserWorker
import com.therouter.TheRouter
import org.json.JSONObject
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.AppUtils
import com.pellavia.comm.skin.OnThemeListener as ThemeSwitchable
import com.pellavia.comm.utils.WebPage
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.utils.showLoading

class SimpleWebFragment :  BaseWebFragment<FragSimpleWebBinding>(), WebPage, ThemeSwitchable {


    /**加载的URL*/
    private var url: String? = null
    private var urlName: String? = null


    /**
     * url changes only when the config has the name. A missing key leaves url as it was and starts
     * no sync, while no config or unparsable JSON starts a sync instead.
     */
    private fun setUrl() {
        urlName?.let {
            if (AppPrefs.isConfig()) {
                try {
                    JSONObject(AppPrefs.systemConfig).let { config ->
                        if (config.has(it)) url = config.getString(it)
                    }
                } catch (e: Exception) {
                    UrlWorker.startSyncUrls(requireContext())
                }
            } else {
                UrlWorker.startSyncUrls(requireContext())
            }
        } ?: run {
            // This runs only while urlName is null, which happens before lazyData reads TITLE or
            // for instances built with newInstanceForUrl.
            url = arguments?.getString("URL")
        }
    }


    override fun immersionBarEnabled() = true

    override fun initData() {}

    internal fun showStateView(state: Int) {
        binding.c.viewState = state
    }

    override fun getUrl(): String? = url

    /**用来包裹WebView的Parent*/
    override fun getWebParent(): ViewGroup {
        return binding.b
    }

    override fun initView() {
        showStateView(3)
        // The view from getView(1), if any, gets the debounced listener with an 800 ms minimum
        // gap.
        binding.c.getView(1)?.run {
            setOnClickListener(DebouncedClickListener(this, 800,this@SimpleWebFragment))
        }
    }




    override fun lazyData() {
        super.lazyData()
        binding.run{
            //加载刷新事件的监听
            //自定义WebView
            if(mWebProxy.mAgentWeb.webCreator.webView is RefreshWebView){
                (mWebProxy.mAgentWeb.webCreator.webView as RefreshWebView)
                    .setRefreshStateListener { atTop -> d.setEnableRefresh(atTop) }
            }
            d.setOnRefreshListener {
                mWebProxy.androidInterface.reload()
            }

            // This observer is registered before urlName is assigned below, and it skips loading
            // while the page is not visible.
            UrlWorker.liveData(requireContext(), this@SimpleWebFragment, {
                if (mBarProxy.isUIVisible) {
                    setUrl()
                    mWebProxy.mAgentWeb.urlLoader.loadUrl(url)
                }
            })
            urlName = arguments?.getString("TITLE")
            // This resolves url once up front. If it starts a sync instead, the observer above is
            // what loads the result.
            setUrl()




            VolunteerUserWorker.liveData(
                requireContext(), this@SimpleWebFragment,
                {
                    showLoading()
                },
                {
                    if (mBarProxy.isUIVisible)
                        // The reload waits 200 ms on the UI thread. When the page is hidden, only
                        // the loading indicator is dismissed.
                        AppUtils.runOnUiThreadDelayed(this@SimpleWebFragment, 200) {
                            dismissLoading()
                            mWebProxy.androidInterface.reload()
                        }
                    else
                        dismissLoading()
                },
                {
                    dismissLoading()
                }
            )
        }
    }


    /**
     * Ends the pull-to-refresh animation and switches the state view to state 0.
     */
    override fun onPageFinished() {
        binding.d.finishRefresh()
        showStateView(0)
    }

    /**
     * Pulling may have been disabled by the WebView's top-state listener, so it is enabled before
     * an automatic refresh after 100 ms, which triggers the reload listener.
     */
    override fun onRefresh() {
        binding.d.setEnableRefresh(true)
        binding.d.autoRefresh(100)
    }

    override fun onTheme() {
        onRefresh()
    }

    /**
     * For "bianming" pages, a link carrying a contentid opens the native news detail screen
     * instead of loading in the WebView. A non-numeric contentid loads in the WebView as usual.
     */
    override fun shouldOverrideUrlLoadingRequest(view: WebView?, request: WebResourceRequest?): Boolean {
        val contentId = request?.url?.getQueryParameter("contentid") ?: ""
        when (urlName) {
            "bianming" -> {
                // Example: contentid=42 routes with ID 42, but 99999999999 exceeds Int range,
                // fails toIntOrNull and falls through.
                if (!AppUtils.isNullorEmpty(contentId) && contentId.toIntOrNull() != null) {
                    TheRouter.build("/news/newsDetails")
                        .withInt("ID", Integer.parseInt(contentId)).navigation()
                    return true
                }
            }
        }
        return super.shouldOverrideUrlLoadingRequest(view, request)
    }

    companion object {

        /**
         * 请求网络获取 Url.
         * */
        fun newInstanceForName(urlName: String): Fragment = SimpleWebFragment().apply {
            arguments = Bundle().apply {
                putString("TITLE", urlName)
            }
        }

        /**
         * 直接加载 Url.
         * */
        fun newInstanceForUrl(url: String): Fragment = SimpleWebFragment().apply {
            // TITLE is absent here, so urlName stays null and setUrl keeps this value.
            arguments = Bundle().apply {
                putString("URL", url)
            }
        }

    }
}
