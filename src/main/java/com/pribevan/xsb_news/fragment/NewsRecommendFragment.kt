/*
 * Shows a recommend tab whose view is the inflated binding root and, once that view exists,
 * requests recommended news for the current account through the shared network task factory.
 */
package com.pribevan.xsb_news.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pribevan.commone.api.Api
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news.databinding.FragRecommendBinding

class NewsRecommendFragment : NewsTabFragment(){
    private var currentPage = 1

    /**
     * Inflated lazily with the fragment's own layoutInflater on first access, so onCreateView
     * ignores its inflater and container and returns this same root.
     */
    private val mBinding: FragRecommendBinding by lazy {
        FragRecommendBinding.inflate(layoutInflater)
    }


    fun getRecommendData(){
        val api=CreateTaskFactory.createService(Api::class.java)
        // The account id falls back to an empty string when there is no account or it has no id.
        val task=api.getRecommendNews(XSBCoreApplication.getInstance().account?.id?:"")
        CreateTaskFactory.createTask(object : NetGoCallBack() {}, task, 0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is sent only after the view has been created.
        getRecommendData()
    }

}
