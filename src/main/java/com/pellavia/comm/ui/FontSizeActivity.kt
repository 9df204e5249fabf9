/*
 * Shows the list of font sizes; tapping one saves it to preferences and closes the screen.
 */
package com.pellavia.comm.ui

import androidx.recyclerview.widget.LinearLayoutManager

import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.databinding.ActFontSizeBinding

import com.pellavia.comm.AppPrefs

class FontSizeActivity : BaseActivity<ActFontSizeBinding>() {
    private val mAdapter: FontSizeAdapter by lazy { FontSizeAdapter() }

    override fun initView() {
        binding.run {
            setToolBartTitle("正文字号")
            b.layoutManager = LinearLayoutManager(this@FontSizeActivity)
            b.adapter = mAdapter
            // The size is saved before the refresh so the adapter redraws its marker from the new
            // value, then finish returns to the caller.
            mAdapter.setOnItemClickListener { _, _, position ->
                AppPrefs.setFontSize(mAdapter.getItem(position).size)
                mAdapter.notifyDataSetChanged()
                finish()
            }
        }
    }

    override fun initData() {
    }
}
