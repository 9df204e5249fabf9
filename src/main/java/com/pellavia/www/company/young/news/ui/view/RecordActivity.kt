/*
 * Shows saved records in three tabs (types 1, 2 and 3) inside a ViewPager2 with a MagicIndicator
 * tab strip, and lets the user clear the records of the current tab. initView sets up the toolbar,
 * pager and indicator; its menu action opens a confirm dialog that calls clearRecordNews on the
 * ViewModel. initData observes that request's result and state: it shows a toast, shows or hides
 * the loading view, and refreshes the visible list. Each tab's record type is its position plus
 * one.
 */
package com.pellavia.www.company.young.news.ui.view

import android.util.SparseArray
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.ui.adapter.SampleFragmentStateAdapter
import com.pellavia.comm.utils.ViewPager2Helper
import com.pellavia.comm.weight.showTips
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActRecordBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel
import com.therouter.TheRouter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pellavia.comm.weight.TabTitleAdapter
import com.pellavia.comm.base.apiState
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.dp2px
import com.pellavia.comm.utils.showLoading
import com.pellavia.comm.toast

class RecordActivity : BaseActivity<ActRecordBinding>() {

    /** News ViewModel. */
    private val mModel: NewsViewModel by lazy {
        ViewModelProvider(this)[NewsViewModel::class.java]
    }

    private val mAdapter by lazy {
        TabTitleAdapter(
            16f,
            arrayListOf(
                R.string.news,
                R.string.video,
                R.string.special,
            ),
        ) {
            // Tapping a tab title moves the pager to that index, and ViewPager2Helper keeps the
            // indicator in step when the user swipes.
            binding.viewPager.currentItem = it
        }
    }

    /** 适配器. */
    private val mFragmentAdapter: SampleFragmentStateAdapter by lazy {
        // Keys are pager positions 0 to 2, and each page's fragment gets TYPE equal to its key
        // plus one. If the route gives no fragment, a blank Fragment fills the slot, so the pager
        // always has three pages.
        val array = SparseArray<androidx.fragment.app.Fragment>().apply {
            put(0, TheRouter.build("/news/recordListSub").withInt("TYPE", 1)
                .createFragment() ?: androidx.fragment.app.Fragment())
            put(1, TheRouter.build("/news/recordListSub").withInt("TYPE", 2)
                .createFragment() ?: androidx.fragment.app.Fragment())
            put(2, TheRouter.build("/news/recordListSub").withInt("TYPE", 3)
                .createFragment() ?: androidx.fragment.app.Fragment())
        }
        SampleFragmentStateAdapter(
            array,
            this
        )
    }

    override fun initView() {
        setToolBartTitle(R.string.record)
        setToolBartMenuText(
            R.string.all_clear,
            R.color.colorPrimary,
            13f,
        ) {
            // On confirm, the type cleared is the current tab plus one. For example, the video tab
            // at position 1 clears type 2, the same TYPE that tab's fragment was built with.
            MaterialDialog(this).show {
                showTips(
                    getString(R.string.comm_title),
                    getString(R.string.clear_record_tips),
                    onConfirm = {
                        dismiss()
                        mModel.clearRecordNews(binding.viewPager.currentItem + 1)
                    },
                )

                // Binds the dialog to this activity's lifecycle, so it is dismissed when the
                // activity is destroyed.
                lifecycleOwner(this@RecordActivity)
            }
        }
        hideToolbarDivider()
        val layoutParams = binding.toolbar.titleView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = 6f.dp2px()

        /** viewpager2 */
        binding.viewPager.apply {
            // Keeps all three pages attached, so switching tabs does not recreate their lists.
            offscreenPageLimit = 3
            adapter = mFragmentAdapter
        }

        /** MagicIndicator */
        binding.magicIndicator.navigator = CommonNavigator(this).also {
            it.adjustMode = true
            it.adapter = mAdapter
        }
        ViewPager2Helper.bind(binding.magicIndicator, binding.viewPager)
    }

    override fun initData() {
        mModel.clearRecordLiveData.observeInActivity(this) { response ->
            response.msg?.toast()
            val fragment =
                supportFragmentManager.findFragmentByTag("f" + binding.viewPager.currentItem)
            // If the fragment is missing or of another type, the clear message is still shown but
            // no list is refreshed.
            if (fragment != null && fragment is RecordListFragment) {
                fragment.binding.refreshLayout.autoRefresh()
            }
        }
        // Drives the loading indicator and error toasts separately from the success observer
        // above.
        mModel.clearRecordLiveData.state.observeInActivity(this) {
            apiState(
                it,
                onStart = {
                    showLoading(R.string.clear_loading)
                },
                onComplete = {
                    dismissLoading()
                },
                onError = { msg, _ ->
                    msg.toast()
                },
            )
        }
    }
}
