/*
 * Lists the accounts in a three-column grid through MediaViewModel. initData registers the list
 * and state observers, then requests the list with type and channelId, so both must be set by
 * then. A retry repeats the same request.
 */
package com.pellavia.www.company.young.media.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.utils.start
import com.pellavia.www.company.young.media.R
import com.pellavia.www.company.young.media.databinding.ActMediaListBinding

/**
 * The media accounts of one kind (route /media/list: the media entry's id under "ID", its kind
 * under "TYPE"), each with its logo and name; a tap opens its link.
 * States: 3 loading, 0 the accounts, 2 none, 1 failed (a tap on it loads again).
 */
class MediaListActivity : BaseActivity<ActMediaListBinding>() {
    @JvmField
    var channelId = 0

    @JvmField
    var type = 0

    private val mModel by lazy { ViewModelProvider(this)[MediaViewModel::class.java] }

    private val mAdapter by lazy { MediaListAdapter() }

    override fun initView() {
        setToolBartTitle(R.string.media_list)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> start(mAdapter.getItem(position)) }
        // The failed-state view may be absent, and then no retry is offered.
        binding.multiStateView.getView(1)?.click { mModel.getMediaList(type, channelId) }
    }

    override fun initData() {
        mModel.mediaListLiveData.observeInActivity(this) {
            mAdapter.setList(it)
            // Any list that arrives switches to the content state, even an empty one.
            binding.multiStateView.viewState = 0
        }
        mModel.mediaListLiveData.state.observeInActivity(this) {
            apiState(it, onStart = { binding.multiStateView.viewState = 3 }, onFinish = { binding.multiStateView.viewState = 2 },
                onError = { _, _ -> binding.multiStateView.viewState = 1 })
        }
        mModel.getMediaList(type, channelId)
    }
}
