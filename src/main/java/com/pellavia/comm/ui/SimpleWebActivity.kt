/*
 * Shows a web page inside a screen with a toolbar. The public fields choose the page, a fixed
 * title, full-screen mode, maximum brightness and the share button. The base web activity calls
 * the overrides below for the container, the URL and a content id. initView wires a share menu
 * that can post a report or reload the page.
 */
package com.pellavia.comm.ui

import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.pellavia.comm.base.BaseWebActivity
import com.pellavia.comm.databinding.ActWebBinding
import com.pellavia.comm.isVisible
import com.pellavia.comm.setWindowBrightness
import com.pellavia.comm.utils.AgentWebProxy
import com.pellavia.comm.utils.ShareEntity
import com.pellavia.comm.utils.ShareProxy
import com.pellavia.comm.works.ReportWorker
import com.pellavia.comm.utils.WebPage as WebPageListener

class SimpleWebActivity : BaseWebActivity<ActWebBinding>(), WebPageListener {
    @JvmField
    var brightness = false  //设置为系统最大亮度
    @JvmField
    var isFullScreen = false      //全屏
    @JvmField
    var url = ""
    @JvmField
    var title = ""
    @JvmField
    var isShowShare = true

    private val mShareProxy: ShareProxy by lazy { ShareProxy(this@SimpleWebActivity) }

    /**
     * Pairs the content id that the helper derives from url with the url itself.
     */
    override fun getTargetId(): Pair<String?, String?> {
        return AgentWebProxy.helper.getContentId(url) to url
    }

    override fun initImmersionBar() {
        // In full screen, the status-bar text is light and the navigation bar takes its colour
        // from getNavigationBarColor. Otherwise the base styling applies.
        if (isFullScreen) {
            val barColor = getNavigationBarColor()
            ImmersionBar.with(this).apply {
                navigationBarColorInt(barColor)
                statusBarDarkFont(false)
            }.init()
        } else super.initImmersionBar()
    }

    override fun getWebParent(): ViewGroup {
        return binding.container
    }

    override fun getUrl(): String {
        return url
    }

    override fun isScrolled(): Boolean {
        return mWebProxy.isScrolled()
    }

    override fun initData() {
    }

    /**
     * A fixed title wins over the page's title, and a null page title leaves the toolbar
     * unchanged. For example, if title is "Help" and the page reports "Home", the toolbar shows
     * "Help".
     */
    override fun setWebTitle(title: String?) {
        if (title != null) {
            if (this.title.isEmpty()) setToolBartTitle(title)
            else setToolBartTitle(this.title)
        }
    }

    override fun initView() {
        // The share entity is built when the menu is tapped. It takes the toolbar text and the web
        // view's current URL, so the link follows any navigation since the page loaded.
        setToolBartMenuImage(isShow = isShowShare) {
            mShareProxy.showShareDialog(ShareEntity(
                title = binding.toolbar.toolbarTitle.text.toString(),
                webLink = mWebProxy.mAgentWeb.webCreator.webView.url
            ), onReportText = {
                ReportWorker.startPostReport(
                    this@SimpleWebActivity,
                    it,
                    mWebProxy.mAgentWeb.webCreator.webView.url!!
                )
            },
                onRefresh = {
                    mWebProxy.mAgentWeb.urlLoader.reload()
                })
        }

        // The toolbar is hidden in full-screen mode.
        binding.toolbar.toolbarContainer.isVisible(!isFullScreen)
        // A value of 1f sets the window to full brightness.
        if (brightness) setWindowBrightness(this, 1f)
    }

    override fun shareEnabled(): Boolean {
        return true
    }
}
