/*
 * Loads a help document from the topics server and shows its title and HTML body, moving the
 * screen between loading, content and retry states.
 */
package com.melnefen.jxttn.djh.activity.djhmatrix

import android.text.Html
import android.view.LayoutInflater

import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.bean.AdvertListBean
import com.melnefen.jxttn.djh.databinding.DjhBaseWebviewLayoutBinding
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class DjhActiveCirlceRulesActivity : BaseBindingActivity<DjhBaseWebviewLayoutBinding, BaseViewModel, String>() {
    override fun viewModelOpen() = false
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun initView() {
        stateInject(binding.webview)
    }

    override fun initData() {
        emptyLayoutClick()
    }

    /**
     * initData and the empty-layout hook both call this, so a retry repeats the request and shows
     * loading again.
     */
    override fun emptyLayoutClick() {
        getVitalities()
        stateLoading()
    }

    private fun getVitalities() {
        scopeNetLife{
            // await suspends until the response is parsed into AdvertListBean; any failure skips
            // to the catch block.
            val bean = Get<AdvertListBean>(RxBaseUrl.topics + "/helps/vitalities").await()
            binding.title.text = bean.title
            // content holds HTML, which is converted to styled text for the text view.
            binding.webview.text = Html.fromHtml(bean.content)
            stateContent()
        }.catch {
            stateRetry()
        }
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DjhBaseWebviewLayoutBinding {
        return DjhBaseWebviewLayoutBinding.inflate(layoutInflater!!)
    }
}
