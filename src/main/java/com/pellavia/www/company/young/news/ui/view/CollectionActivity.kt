/*
 * Hosts two CollectionListFragment pages in a ViewPager2 under a MagicIndicator tab bar, each
 * created once through the router: TYPE 1 for news, 2 for videos. The clear action asks first,
 * then has NewsViewModel clear the type of the tab on screen. When that call succeeds, the state
 * observer finds that tab's fragment and reloads it from page 1.
 */
package com.pellavia.www.company.young.news.ui.view

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.toast
import com.pellavia.comm.ui.adapter.SampleFragmentStateAdapter
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.utils.showLoading
import com.pellavia.comm.weight.TabTitleAdapter
import com.pellavia.comm.weight.showTips
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActRecordBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel
import com.therouter.TheRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * The reader's collection (route /news/collection/needLogin, from the mine tab): a tab of collected
 * news and one of videos, each a CollectionListFragment; the toolbar's clear empties the tab shown.
 */
class CollectionActivity : BaseActivity<ActRecordBinding>() {

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    private val mAdapter by lazy {
        // A tab tap only moves the pager; ViewPager2Helper keeps the indicator in step with it.
        TabTitleAdapter(16f, arrayListOf(R.string.news, R.string.video)) { binding.viewPager.currentItem = it }
    }

    private val mFragmentAdapter by lazy {
        val array = SparseArray<Fragment>().apply {
            // Index 0 gets TYPE 1 and index 1 gets TYPE 2; a route that gives no fragment leaves
            // an empty Fragment in its place.
            for (i in 0..1) put(i, TheRouter.build("/news/collectionListSub").withInt("TYPE", i + 1).createFragment() ?: Fragment())
        }
        SampleFragmentStateAdapter(array, this)
    }

    override fun initView() {
        setToolBartTitle(R.string.collection)
        setToolBartMenuText(R.string.all_clear, R.color.colorPrimary, 13f) {
            MaterialDialog(this).show {
                // The type cleared is the tab index plus one, so the video tab (1) clears type 2.
                showTips(getString(R.string.comm_title), getString(R.string.clear_collection_tips), onConfirm = {
                    dismiss()
                    mModel.clearNewsCollection(binding.viewPager.currentItem + 1)
                })
                lifecycleOwner(this@CollectionActivity)
            }
        }
        hideToolbarDivider()
        binding.viewPager.adapter = mFragmentAdapter
        binding.magicIndicator.navigator = CommonNavigator(this).also {
            // adjustMode spreads the two titles over the bar's width.
            it.adjustMode = true
            it.adapter = mAdapter
        }
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun initData() {
        mModel.clearCollectionLiveData.state.observeInActivity(this) {
            // A loading dialog covers the call. On success the page is looked up by the tag "f"
            // plus the current position, and it reloads only if that fragment is a
            // CollectionListFragment.
            apiState(it, onStart = { showLoading(R.string.clear_loading) }, onComplete = { dismissLoading() },
                onSuccess = {
                    val page = supportFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
                    if (page is CollectionListFragment) page.loadData(true)
                }, onError = { msg, _ -> msg.toast() })
        }
    }
}
