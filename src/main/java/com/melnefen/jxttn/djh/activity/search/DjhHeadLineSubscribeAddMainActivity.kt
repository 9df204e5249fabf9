/*
 * Fetches headline subscription categories from the topics "/types" endpoint and shows one tab
 * with one page per category. main configures the status bar, assigns the state view and calls
 * initStateInject, then calls emptyLayoutClick to start the first load. getGroup runs the request
 * inside scopeNetLife, so the request is tied to this activity's lifecycle. On success, setData
 * appends a tab view and a HeadlineAddFragment to listFragment for each bean, and ViewPager2 is
 * linked to the tab layout. On failure, the retry state is shown.
 */
package com.melnefen.jxttn.djh.activity.search

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.angcyo.tablayout.DslTabLayout
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.view.ViewPager2Delegate
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.HeadlineSubscribeTabBean
import com.melnefen.jxttn.djh.databinding.HeadlineSubscribeAddMainLayoutBinding
import com.melnefen.jxttn.djh.fragment.search.HeadlineAddFragment
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.JumpUtils

@NBSInstrumented
class DjhHeadLineSubscribeAddMainActivity : BaseBindingActivity<HeadlineSubscribeAddMainLayoutBinding, BaseViewModel,String>() {
    /**
     * Holds the pages in the same order as the tabs added in setData, and the adapter reads from
     * it by position, so tab i shows the fragment built from data[i].
     */
    private val listFragment = ArrayList<BaseFrameFragment<*, *>>()
    private fun getGroup(){
        scopeNetLife { //统一处理异步操作
            // await suspends until the response is parsed into a list of beans; any exception
            // thrown here skips setData and stateContent and goes to the catch block.
            val list = Get<ArrayList<HeadlineSubscribeTabBean>>("${RxBaseUrl.topics}/types").await()
            setData(list)
            stateContent()
        }.catch {
            //请求异常的统一处理
            stateRetry()
        }
    }

    private fun setData(data:ArrayList<HeadlineSubscribeTabBean>){
        val tab = binding.tab;

        for (item in data){
            val tv = TextView(tab.context)
            tv.text = item.name
            tv.background = ContextCompat.getDrawable(this, R.drawable.search_headline_item_bg)
            tv.gravity  = Gravity.CENTER
            val left = tv.left
            // The sp_12 dimension, in pixels, is used both as the horizontal padding inside each
            // tab and as the margin on both sides of it.
            val margin = tab.resources.getDimensionPixelSize(R.dimen.sp_12)

            tv.setPadding(margin,0,margin,0)
            val params = DslTabLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(margin,0,margin,0)
            tab.addView(tv,params)
            // Each page is built from the category id, while the tab shows the category name.
            listFragment.add(HeadlineAddFragment.newInstance(item.id))
        }
        val vp2 = binding.pageId


        // Links the pager and the tab layout so that selecting either one moves the other to the
        // same index.
        ViewPager2Delegate.install(vp2, tab)

        binding.pageId.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                // The count comes from listFragment, so an empty response gives a pager with no
                // pages and no tabs.
                return listFragment.size
            }

            override fun createFragment(position: Int): Fragment {

                return listFragment[position]
            }

        }
    }

    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun emptyLayoutClick() {
        getGroup()
        // The request is asynchronous, so loading is shown first, and stateContent or stateRetry
        // replaces it once the request finishes.
        stateLoading()
    }

    override fun main() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        // The state view is assigned before initStateInject and before any state call made through
        // emptyLayoutClick.
        mStateView = binding.stateview
        initStateInject()
        emptyLayoutClick()
        binding.search.setOnClickListener {
            JumpUtils.activityJump(this,resources.getString(R.string.djh_fusion_search))
        }

    }

    override fun onCreateViewBinding(inflater: LayoutInflater?): HeadlineSubscribeAddMainLayoutBinding {
        return HeadlineSubscribeAddMainLayoutBinding.inflate((inflater)!!)

    }
}
