/*
 * Hosts a web page in the binding's container b, with a loading state until the first page
 * finishes and a pull-down that reloads through the web proxy.
 */
package com.pellavia.www.company.young.news.ui.view

import android.view.ViewGroup
import com.pellavia.comm.base.BaseWebFragment
import com.pellavia.comm.databinding.FragSimpleWebBinding

/**
 * A web column of a news model (route /news/web, its address under "URL"): the page, pulled down
 * to reload. States: 3 loading, 0 the page.
 */
class NewsWebFragment : BaseWebFragment<FragSimpleWebBinding>() {
    @JvmField
    var url = ""

    override fun getUrl(): String = url

    override fun getWebParent(): ViewGroup = binding.b

    override fun initView() {
        binding.c.viewState = 3
        binding.d.setOnRefreshListener { mWebProxy.androidInterface.reload() }
    }

    override fun initData() {}

    /**
     * Ends both the pull-down spinner and the loading state, whichever of them started the load.
     */
    override fun onPageFinished() {
        binding.d.finishRefresh()
        binding.c.viewState = 0
    }

    override fun onRefresh() {
        binding.d.autoRefresh()
    }
}
