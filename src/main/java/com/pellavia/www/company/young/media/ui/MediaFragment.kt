/*
 * Shows the media menu as a two-column grid. lazyData, onRefresh and a click on the view returned
 * by getView(1) each ask MediaViewModel for the menu. The observers set up in initData then fill
 * MediaAdapter and pass a state code to setViewState. Tapping an item passes that entry to start,
 * and onTheme re-applies the skin's media_icon color.
 */
package com.pellavia.www.company.young.media.ui

import android.graphics.Color
import android.util.TypedValue
import android.widget.Checkable
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.gyf.immersionbar.ImmersionBar
import com.pellavia.comm.base.BaseFragment
import com.pellavia.comm.getLastClickTime
import com.pellavia.comm.setLastClickTime
import com.pellavia.comm.skin.SkinHelper
import com.pellavia.www.company.young.media.R
import com.pellavia.www.company.young.media.databinding.FragMediaBinding
import com.pellavia.comm.base.OnRefreshListener
import com.pellavia.comm.skin.OnThemeListener
import com.pellavia.comm.base.apiState
import com.pellavia.comm.utils.start
import com.pellavia.comm.toast

/**
 * 功能说明：媒体矩阵
 */
class MediaFragment : BaseFragment<FragMediaBinding>(), OnRefreshListener, OnThemeListener {

    /**
     * Created lazily with the fragment as ViewModelStoreOwner, so this fragment keeps the same
     * MediaViewModel, and its menuLiveData, across configuration changes.
     */
    private val mMediaModel by lazy { ViewModelProvider(this).get(MediaViewModel::class.java) }

    private val mAdapter by lazy { MediaAdapter() }

    private fun showStateView(state: Int) {
        binding.c.setViewState(state)
    }

    /**
     * New data fills the adapter and sets state 0. Request state goes through apiState, which sets
     * state 3 from onChanged, or on error toasts the message and sets state 1.
     */
    override fun initData() {
        mMediaModel.menuLiveData.observeInFragment(this, onChanged = {
            mAdapter.setList(it)
            showStateView(0)
        })
        mMediaModel.menuLiveData.state.observeInFragment(this) {
            apiState(it, onChanged = {
                showStateView(3)
            }, onError = { msg, _ ->
                toast(msg)
                showStateView(1)
            })
        }
    }

    override fun initImmersionBar() {
        with(ImmersionBar.with(this)) {
            navigationBarColorInt(navigationBarColor)
            statusBarDarkFont(false)
            init()
        }
    }

    override fun initView() {
        // If getView(1) returns null, no retry listener is attached.
        binding.c.getView(1)?.run {
            setOnClickListener {
                // If the last accepted click was at 1000 ms, a click at 1500 (gap 500) is ignored
                // and one at 1900 (gap 900) goes through. A Checkable view skips the check.
                val currentTimeMillis = System.currentTimeMillis()
                // 800 毫秒内的重复点击忽略
                if (currentTimeMillis - getLastClickTime() > 800L || this is Checkable) {
                    // The time is stored before the request, so the next click is measured from
                    // this accepted one.
                    setLastClickTime(currentTimeMillis)
                    mMediaModel.getMediaMenu()
                }
            }
        }

        val gridLayoutManager = object :
            GridLayoutManager(requireContext(), 2) {
            // The grid cannot scroll vertically on its own and shows two items per row.
            override fun canScrollVertically() = false
        }
        binding.d.layoutManager = gridLayoutManager
        binding.d.adapter = mAdapter
        //设置分割线
        val divider = requireContext().dividerBuilder()
            .color(Color.TRANSPARENT)
            .size(18, TypedValue.COMPLEX_UNIT_DIP)
            .showLastDivider()
            .showSideDividers()
            .build()
        // Transparent 18dp dividers between items, after the last row and on both sides leave even
        // spacing around every item.
        divider.addTo(binding.d)

        // The adapter item at the clicked position is passed to start.
        mAdapter.setOnItemClickListener { _, _, position ->
            start(mAdapter.getItem(position))
        }
    }

    /**
     * The first lazy load only starts the request, and the result arrives through the observers
     * registered in initData.
     */
    override fun lazyData() {
        mMediaModel.getMediaMenu()
    }

    override fun onRefresh() {
        mMediaModel.getMediaMenu()
    }

    override fun onTheme() {
        // The color is read from SkinHelper on each call, so the filter follows the current skin.
        binding.b.setColorFilter(SkinHelper.getColor(R.color.media_icon))
    }

    override fun immersionBarEnabled() = true
}
