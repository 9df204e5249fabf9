/*
 * Shows a looping danmaku of items fetched for the current `WJHelper.instance.cid`, together with
 * a live count of people chatting. `getData` loads the list, `loopToSetData` stores it, and
 * `startLoop` then posts one item at a time to the danmaku controller on the main-thread handler.
 * Attach and detach events resume or halt both the controller and the post chain through
 * `isViewAttached` and `isLoopRunning`. A cid change from `WJHelper` triggers a reload, and
 * `WJHelper`'s count listener keeps the person-count text current.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bytedance.danmaku.render.engine.render.draw.text.TextData
import com.core.network.callback.ApiCallback
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.WJAPI
import com.pribevan.mvp.bean.NewsWenJIQZRYBean
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.sp
import com.pribevan.mvp.utils.toColor
import com.pribevan.mvp.view.danmaku.AdvancedDanmakuData
import com.pribevan.mvp.view.danmaku.AdvancedDanmakuFactory
import com.pribevan.utils.FontSwitcher
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.databinding.NewsItemWenjiQzrylistBinding
import com.pribevan.xsb_news_common.utils.GlideAppUtils
import com.pribevan.xsb_news_common.utils.WJHelper
import kotlin.random.Random

@NBSInstrumented
class NewsWenJIQZRYViewHolder(itemView: View, type: Int) : NewsBeanViewHolder(itemView, type) {
    private var mBinding: NewsItemWenjiQzrylistBinding? = null

    init {
        mBinding = DataBindingUtil.bind(itemView)
        mBinding?.run {
            // The scroll area is set to 5 lines before `start()`, so the first items are laid out
            // with that line count.
            danmakuView.controller.config.scroll.setLineCount(5)//默认5行
            danmakuView.controller.registerDrawItemFactory(AdvancedDanmakuFactory())
            danmakuView.controller.setItemClickListener(DanmakuItemClickListener(itemView))
            danmakuView.controller.start()
            // Returning true from the reload listener, after restarting the spinner, sets off a
            // fresh request.
            loading.setReloadListener {
                loading.startLoading()
                getData()
                true
            }
        }
        WJHelper.instance.run {
            addCidChangeListener(itemView) { posi, wjTopListBean -> getData() }
            addWJDataCountListener(itemView) {
                mBinding?.personCount?.setText("${it.rynum}人正在热聊")
            }
        }

        itemView.setOnClickListener {
            // The item only opens the list page once a non-empty list has loaded, and the page is
            // opened for the current cid.
            if (!mData.isNullOrEmpty()) {
                val url = "https://wenji.example/uniapp/wjjxrhb/index.html#/pages/wyfb/qzrylist?cid=${WJHelper.instance.cid}"
                JumpUtils.activityJump(itemView.context, url)
            }
        }
    }

    private var mData: List<NewsWenJIQZRYBean>? = null
    private var loopData: List<NewsWenJIQZRYBean>? = null
    private var currentIndex = 0
    private var isLoopRunning = false
    private val loopHandler = Handler(Looper.getMainLooper())
    private var isViewAttached = false

    /**
     * Builds one danmaku entry: a `#` tag in bold with the theme font, followed by the title in
     * the regular font, both at 14sp with no stroke.
     */
    private fun getDanmuData(wjBean: NewsWenJIQZRYBean): AdvancedDanmakuData {
        var danamu = AdvancedDanmakuData()
        val textData = TextData()
        textData.apply {
            // Titles of 20 or more characters are cut to their first 20 characters and get "..."
            // added, so a 25-character title shows 20 characters plus "...". A title of exactly 20
            // characters also gets the "...".
            text = if ((wjBean.title?.length ?: 0) >= 20) {
                "${wjBean.title?.substring(0, 20)}..."
            } else {
                wjBean.title
            }
            textSize = 14.sp.toFloat()
            typeface = FontSwitcher.getInstance(XSBCoreApplication.instance).typeface ?: Typeface.DEFAULT
            textColor = R.color.color_070707.toColor
            textStrokeWidth = 0f
        }
        danamu.textData = textData
        val tab = "#"
        val topicTextData = TextData()
        topicTextData.apply {
            text = tab
            textSize = 14.sp.toFloat()
            typeface = Typeface.create(
                FontSwitcher.getInstance(XSBCoreApplication.instance).typeface ?: Typeface.DEFAULT,
                Typeface.BOLD
            )
            textColor = R.color.color_ff7a00.toColor
            textStrokeWidth = 0f
        }
        danamu.tagTextData = topicTextData
        danamu.wjBean = wjBean
        danamu.layerType = 1001
        return danamu
    }

    private fun getData() {
        val qzrydApi = CreateTaskFactory.createService(WJAPI::class.java).getQZRYDCid(WJHelper.instance.cid)
        WJHelper.instance.setHeader(qzrydApi)
        val customCallback = object : ApiCallback<List<NewsWenJIQZRYBean>?> {
            override fun onSuccess(body: List<NewsWenJIQZRYBean>?) {
                mBinding?.loading?.stopLoading()
                // `mData` takes the body even when it is empty. `loopToSetData` then leaves the
                // loop untouched, and item clicks stay ignored.
                mData = body
                loopToSetData(body)
            }

            override fun onError(errorMsg: String?, errorCode: Int) {
                // Clearing `mData` makes the next `bindData` call fetch again.
                mData = null
                mBinding?.loading?.stopLoadingError(0, errorMsg, true)
            }

            override fun onCancel() {
            }

        }
        qzrydApi.callback = customCallback
        qzrydApi.exe()
    }

    /**
     * Replacing `loopData` while the loop runs keeps `currentIndex`, so the loop carries on at
     * that position in the new list.
     */
    private fun loopToSetData(body: List<NewsWenJIQZRYBean>?) {
        if (body.isNullOrEmpty()) {
            return
        }
        loopData = body
        if (!isLoopRunning) {
            startLoop(true)
        }
    }

    /**
     * `lock` picks the short 100ms first delay used when the loop starts or resumes. Without it,
     * the delay is the normal 2000–2299ms between items.
     */
    private fun startLoop(lock: Boolean = false) {
        val data = loopData
        if (data.isNullOrEmpty()) {
            return
        }
        // The modulo step in the posted runnable keeps the index below the size, so this branch
        // only fires when `loopData` was replaced by a shorter list. In that case it drops pending
        // posts, clears the screen and starts again from item 0.
        if (currentIndex >= data.size) {
            // 完成一轮循环，重置索引并重新开始
            stopLoop()
            mBinding?.danmakuView?.controller?.clear()
            currentIndex = 0
            startLoop()
            return
        }

        // 随机延迟时间2000-2300ms
        val delay = if (lock) 100L else (2000L + Random.nextLong(300))

        // When the view is detached, the runnable ends the chain and clears `isLoopRunning`, which
        // lets `onViewAttachedToWindow` start a new one.
        loopHandler.postDelayed({
            if (isViewAttached) {
                // 执行添加弹幕操作
                if (currentIndex >= loopData!!.size) {
                    startLoop()
                    return@postDelayed
                }
                val item = loopData!![currentIndex]
                mBinding?.danmakuView?.controller?.addFakeData(getDanmuData(item))

                // 继续循环
                currentIndex = (currentIndex + 1) % loopData!!.size
                startLoop()
            } else {
                isLoopRunning = false
            }
        }, delay)

        // The flag is set after posting, which stops `loopToSetData` and `onViewAttachedToWindow`
        // from starting a second chain alongside this one.
        isLoopRunning = true
    }

    private fun stopLoop() {
        // The null token removes every pending runnable on this handler.
        loopHandler.removeCallbacksAndMessages(null)
    }

    override fun bindData(position: Int, newsBean: NewsBean?) {
        super.bindData(position, newsBean)
        // Data is fetched only on the first bind or after an error, so rebinding does not refetch.
        if(mData == null){
            getData()
        }
        if (newsBean?.list_pics?.size ?: 0 > 0) {
            GlideAppUtils.disPlay(mBinding?.bg?.context, newsBean?.list_pics!![0], mBinding?.bg)
        }
        // Shows the count cached in `WJHelper` right away, without waiting for the next count
        // callback.
        if (WJHelper.instance.wjCountData != null) {
            mBinding?.personCount?.setText("${WJHelper.instance.wjCountData?.rynum}人正在热聊")
        }
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        isViewAttached = true
        mBinding?.danmakuView?.controller?.start()
        if (!isLoopRunning) {
            startLoop(true)
        }
    }

    /**
     * A runnable that is already pending still fires once, sees the flag is false and ends the
     * loop.
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        isViewAttached = false
        mBinding?.danmakuView?.controller?.pause()
    }
}
