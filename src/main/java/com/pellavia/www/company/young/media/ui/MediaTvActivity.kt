/*
 * Loads the channel row through MediaViewModel and drives the video player from it. Every list
 * delivery replaces the row and starts the first channel through play, which also moves the
 * selection flag. That keeps the row's highlight and the player on the same channel. The player is
 * released when the screen is destroyed.
 */
package com.pellavia.www.company.young.media.ui

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.www.company.young.media.R
import com.pellavia.www.company.young.media.databinding.ActMediaLiveBinding

/**
 * TV live (route /media/tv: the media entry's id under "ID", its kind under "TYPE"): the server's
 * channels in a row, the first one playing; a tap on another plays that one.
 * States: 3 loading, 0 the channels, 2 none, 1 failed (a tap on it loads again).
 */
open class MediaTvActivity : BaseActivity<ActMediaLiveBinding>() {
    @JvmField
    var channelId = 0

    @JvmField
    var type = 0

    private val mModel by lazy { ViewModelProvider(this)[MediaViewModel::class.java] }

    private val mAdapter by lazy { MediaTvAdapter() }

    /**
     * Open so a subclass can swap the toolbar title while reusing the rest of the screen.
     */
    open val titleId: Int get() = R.string.media_tv

    override fun initView() {
        setToolBartTitle(titleId)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position -> play(position) }
        binding.multiStateView.getView(1)?.click { mModel.getLiveList(type, channelId) }
    }

    override fun initData() {
        mModel.liveListLiveData.observeInActivity(this) {
            mAdapter.setList(it)
            binding.multiStateView.viewState = 0
            // A new list always restarts playback at its first channel; an empty list plays
            // nothing.
            play(0)
        }
        mModel.liveListLiveData.state.observeInActivity(this) {
            apiState(it, onStart = { binding.multiStateView.viewState = 3 }, onFinish = { binding.multiStateView.viewState = 2 },
                onError = { _, _ -> binding.multiStateView.viewState = 1 })
        }
        mModel.getLiveList(type, channelId)
    }

    /** Plays the channel at [position] and marks it in the row. */
    fun play(position: Int) {
        // An out-of-range position, including any position on an empty list, returns before
        // anything changes.
        val channel = mAdapter.data.getOrNull(position) ?: return
        // Exactly one entry ends up selected: with three channels and position 1, the flags become
        // false, true, false.
        mAdapter.data.forEachIndexed { i, c -> c.isSelect = i == position }
        mAdapter.notifyDataSetChanged()
        binding.titleTv.text = channel.live_name
        binding.videoPlayer.setUp(channel.live_url, false, channel.live_name)
        binding.videoPlayer.startPlayLogic()
    }

    override fun onDestroy() {
        // Released first, while the binding still holds the player.
        binding.videoPlayer.release()
        super.onDestroy()
    }
}
