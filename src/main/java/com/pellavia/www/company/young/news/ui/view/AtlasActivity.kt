/*
 * Loads one picture set through NewsViewModel and pages its picture URLs in a ViewPager2. The data
 * observer fills the title, the pages and the index text, then shows the content state. The state
 * observer turns a failure into a toast and the failed state, whose tap asks again. showIndex runs
 * both on page change and after each load, so the counter follows the pages.
 */
package com.pellavia.www.company.young.news.ui.view

import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.news.R
import com.pellavia.www.company.young.news.databinding.ActAtlasBinding
import com.pellavia.www.company.young.news.ui.vm.NewsViewModel

/**
 * A picture set (route /news/atlas, its id in ID): its title, its pictures one to a page and the
 * place of the one on screen ("2/5"). States: 3 loading, 0 the pictures, 1 failed (a tap on it loads again).
 */
class AtlasActivity : BaseActivity<ActAtlasBinding>() {
    /**
     * The set's id, read on the first load and again on every retry.
     */
    @JvmField
    var contentId = 0

    private val mModel: NewsViewModel by lazy { ViewModelProvider(this)[NewsViewModel::class.java] }

    private val mAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_atlas_pic) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.pic_iv).loadURI(item)
        }
    }

    override fun initView() {
        binding.viewPager.adapter = mAdapter
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = showIndex(position)
        })
        binding.multiStateView.getView(1)?.setOnClickListener {
            showStateView(3)
            mModel.getAtlas(contentId)
        }
    }

    override fun initData() {
        mModel.getAtlasLiveData.observeInActivity(this) { atlas ->
            setToolBartTitle(atlas.title ?: "")
            mAdapter.setList(atlas.pics ?: emptyList())
            // The counter is redrawn for whichever page is current; item 0 on the first load gives
            // "1/n".
            showIndex(binding.viewPager.currentItem)
            showStateView(0)
        }
        mModel.getAtlasLiveData.state.observeInActivity(this) {
            apiState(it, onError = { msg, _ ->
                com.pellavia.comm.toast(msg)
                showStateView(1)
            })
        }
        showStateView(3)
        mModel.getAtlas(contentId)
    }

    private fun showIndex(position: Int) {
        // Position 1 of 5 pictures gives "2/5"; with no pictures the text is blank.
        binding.indexTv.text = if (mAdapter.data.isEmpty()) "" else "${position + 1}/${mAdapter.data.size}"
    }

    private fun showStateView(state: Int) {
        binding.multiStateView.viewState = state
    }
}
