/*
 * Shows one newspaper article. It reads three ids from the launch bundle and asks a
 * NewsPaperViewModel to fetch the detail. It then writes each non-null result into the content
 * view, the title bar and the time text. The share action and the pause analytics read the value
 * last held by the view model's LiveData, so before the first result arrives they see null. Page
 * tracking starts in onResume and ends in onPause.
 */
package com.lorvivan.newspaper.ui

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.lorvivan.newspaper.bean.NewsPaperDetailBean
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qttraking.QtAnalytics
import com.qttraking.TrackEventEnum
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.R
import com.pribevan.mvp.utils.UMengToolsInit
import com.pribevan.utils.ShareUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_news.databinding.ActivityNewsPaperDetailBinding

@NBSInstrumented
class NewsPaperDetailActivity : BaseVBActivity<ActivityNewsPaperDetailBinding>() {

    /**
     * These ids come from the launch bundle, are empty when a key is absent and are passed
     * unchanged to every getPaperDetail call.
     */
    private var b_id: String = ""
    private var paper_id: String = ""
    private var id: String = ""
    /**
     * Set in initView and null before that, so every use goes through a safe call.
     */
    private var mViewModel: NewsPaperViewModel? = null
    override fun onArgumentsHandle(bundle: Bundle) {
        b_id = bundle.getString("b_id", "")
        paper_id = bundle.getString("paper_id", "")
        id = bundle.getString("id", "")
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun initView(mViewBinding: ActivityNewsPaperDetailBinding?) {
        // The view model is scoped to this activity through ViewModelProvider, so it survives
        // configuration changes.
        mViewModel =
            ViewModelProvider(this).get(NewsPaperViewModel::class.java)
        mViewBinding?.apply {
            title.run {
                setTitle("")
                setRightOneImge(R.drawable.app_navigation_icon_share)
                setOnRightClickListener { _, _ ->
                    ToastUtils.showBottomText(this@NewsPaperDetailActivity, "分享")
                }
                setTitleView(this)
            }
            // The retry callback from the loading view sends the same request again with the
            // stored ids.
            initLoadingView(mViewModel, loading) {
                mViewModel?.getPaperDetail(b_id, paper_id, id)
            }

        }
        mViewModel?.run {
            val resultObservable = Observer<NewsPaperDetailBean>(fun(it: NewsPaperDetailBean?) {
                // Null emissions are ignored, so the views keep their previous content.
                if (it != null) {
                    mViewBinding?.apply {
                        // The HTML comes from the content template, loaded with empty base and
                        // history URLs.
                        content.loadDataWithBaseURL("",
                            NewsPaperConstants.transformContentTemplateHtml(it),
                            "text/html",
                            "utf-8",
                            "");
                        // Only the first occurrence of each prefix is removed, so "bjrcb_morning"
                        // becomes "morning".
                        title.setTitle(it.newspaper_title.replaceFirst("bjrcb_","").replaceFirst("bjjjrb_",""))
                        time.text = it.newspaper_time+" "+it.newspaper_week
                    }
                }
            });
            // The observer is tied to this activity's lifecycle. The fetch starts right after
            // registration.
            newPaperDetailLiveData.observe(this@NewsPaperDetailActivity, resultObservable);
            getPaperDetail(b_id, paper_id, id)
        }
    }

    /**
     * Does nothing until a detail has loaded. The shared URL is null when shareInfo is null.
     */
    override fun onRightOneClick(v: View?) {
        mViewModel?.run {
            newPaperDetailLiveData?.value?.run {
                ShareUtils.showShareDialog(this@NewsPaperDetailActivity,
                    UMengToolsInit.ShareBean(news_title, shareInfo?.url, "", ""), null)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        //埋点数据
        mViewModel?.run {
            newPaperDetailLiveData?.run {
                val easuredPageEnum = TrackEventEnum.PAGE_ARTICLE_DETAILS;
                //埋点数据
                val analytics = QtAnalytics.builder(easuredPageEnum.eventCode, easuredPageEnum.getEventName())
                    .eventName(easuredPageEnum.getEventName())
                    .eventCode(easuredPageEnum.getEventCode())
                    .pageCode(easuredPageEnum.getEventCode())
                    .eventType("pageview")
                    .title(this?.value?.news_title)
                    .contentId(this?.value?.id.toString())
                    .source("未知")
                    .contentType("新闻稿件")
                    .isOriginal("否")
                    .publishTime(this?.value?.paper_time)
                    .build()
                // The built event is sent through both calls after the chain is built with build().
                analytics.pageEnd()
                analytics.send()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The page view starts with only the event code and name.
        val mTrackEvent = TrackEventEnum.PAGE_ARTICLE_DETAILS
        // Attributes must be set between builder() and build(); pageStart() is called last.
        QtAnalytics.builder(mTrackEvent.eventCode, mTrackEvent.eventName)
            .build()
        // 最后调用此函数，其他属性设置函数放在 QtAnalytics.builder() 和此函数之间
        .pageStart()


    }
    /**
     * Both this override and onStop only call super.
     */
    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()

    }
}
