/*
 * A tab fragment that lists live radio entries, keeps one of them selected, and drives a shared
 * audio player from that list. When the view model's detail list arrives, the selected index comes
 * from the "id" argument, or else from the URL the player is already playing. The player's
 * playlist is then rebuilt unless it already matches the list entry for entry. Player callbacks
 * refresh the play/pause icon and spinning thumbnail only for the selected entry, and they start,
 * pause or stop the view model's broadcast task. reload sets needLoadData while there is no view
 * model yet, and initView calls reload once it has created one.
 */
package com.lorvivan.tvlive.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import cn.torvavel.news.listen.AudioPlayer2
import cn.torvavel.news.listen.AudioPlayerCompat2
import cn.torvavel.news.listen.IPlayer

import com.lorvivan.tvlive.adapter.BroadcastLiveAdapter
import com.lorvivan.tvlive.bean.AudioBean
import com.lorvivan.tvlive.bean.LiveDetailBean
import com.lorvivan.tvlive.ui.CommonLiveViewModel
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentLayoutBroadcastLiveBinding
import com.pribevan.xsb_news.fragment.NewsTabFragment
import com.pribevan.xsb_news_common.bean.NewsBean
import com.pribevan.xsb_news_common.utils.AnimationUtils
import com.pribevan.xsb_news_common.utils.GlideAppUtils

/**
 * @desc 直播电台
 */
class BroadcastLiveFragment : NewsTabFragment() {
    /**
     * Set in onCreateView, and every view access goes through a safe call, so code running without
     * a view does nothing.
     */
    internal var mBinding: FragmentLayoutBroadcastLiveBinding? = null
    private var viewModel: CommonLiveViewModel? = null
    /**
     * Records a reload request made before initView created the view model, so the load is not
     * lost.
     */
    private var needLoadData = false
    internal val mDataAdapter by lazy { BroadcastLiveAdapter() }

    /**
     * Registered with the shared player in initView and removed in onDestroyView.
     */
    private val playCallback: IPlayer.PlayerCallbacks = object : IPlayer.PlayerCallbacks {
        override fun onBufferingChanged(isBuffering: Boolean) {}
        override fun onProgress(position: Long, duration: Long) {}
        override fun onPlayState(isPlaying: Boolean) {
            // Events for a URL other than the selected entry must not change this screen's icon or
            // animation.
            if (isCurrentPlay()) {
                changePlayState(isPlaying)
            }
            if (isPlaying) {
                (XSBCoreApplication.getInstance().getTag(R.id.listen_broadcast_task_time, false) as Int?)?.let {
                    doCircleReport(it)
                }
            } else {
                viewModel?.pauseBroadCastTask()
            }
        }

        override fun onIndex(index: Int) {}
        override fun onTimelineChanged() {}
        override fun onPlayerRelease() {
            if (isCurrentPlay()) {
                changePlayState(false)
            }
            viewModel?.stopBroadCastTask()
        }
    }

    internal fun changePlayState(isPlaying: Boolean) {
        mBinding?.apply {
            playOrPause.setImageResource(if (isPlaying) R.drawable.icon_broadcast_pause else R.drawable.icon_broadcast_play)
            if (isPlaying) {
                AnimationUtils.startCenterRotate(thumb)
            } else {
                AnimationUtils.stopCenterRotate(thumb)
            }
        }
    }

    private fun doCircleReport(time: Int) {
        // The completion callback calls doCircleReport again with the same time, so each time the
        // view model invokes it, another round is queued.
        viewModel?.doBroadCastTask(time) { doCircleReport(time) }
    }

    private fun initView() {
        // Scoped to this fragment, so the same view model survives configuration changes.
        viewModel = ViewModelProvider(this).get(CommonLiveViewModel::class.java)
        mBinding?.apply {
            viewModel?.initTitleView(titleView, arguments)
            initLoadingView(viewModel, loadingView) {
                reload()
            }
            AudioPlayer2.getInstance().addCallback(playCallback)
            recyclerView.adapter = mDataAdapter
            mDataAdapter.setOnItemClickListener { _, _, _ ->
                updatePlayData()
            }
            // If the player already holds the selected entry, the button toggles pause and play;
            // otherwise it starts the selected entry.
            playOrPause.setOnClickListener {
                if (isCurrentPlay()) {
                    if (AudioPlayer2.getInstance().isPlaying) {
                        AudioPlayer2.getInstance().pauseAndFold()
                    } else {
                        AudioPlayer2.getInstance().playAndUnfold()
                    }
                } else {
                    updatePlayData()
                }
            }
            left.setOnClickListener {
                // left and next return false when the position did not move, and nothing new is
                // played then.
                if (mDataAdapter.left()) {
                    updatePlayData()
                }
            }
            right.setOnClickListener {
                if (mDataAdapter.next()) {
                    updatePlayData()
                }
            }
        }
        //判断是否要跳转到直播间
        val id = arguments?.getString("id")
        viewModel?.apply {
            detailListLiveData.observe(viewLifecycleOwner) { adapterList ->
                var playlistMatches = false
                // Without an id, the selection follows the player: if it is playing the link of
                // item 2, playPosition becomes 2 and its thumbnail and state are shown.
                if (id == null || id.isEmpty()) {
                    val currUrl = AudioPlayer2.getInstance().getCurrentPlayUrl2()
                    adapterList.apply {
                        for (index in indices) {
                            if (!get(index).link.isNullOrEmpty() && TextUtils.equals(currUrl, get(index).link)) {
                                mDataAdapter.playPosition = index
                                mBinding?.apply {
                                    GlideAppUtils.disPlay(requireContext(), get(index).pic, thumb)
                                }
                                changePlayState(AudioPlayer2.getInstance().isPlaying)
                                break
                            }
                        }
                        //判断音乐列表是否被更新
                        try {
                            AudioPlayer2.getInstance().getIjkPlaylist<NewsBean>()?.apply {
                                // The playlist counts as unchanged only when both lists have the
                                // same size and every audio_url equals the link at the same index,
                                // e.g. five entries matching five links. The current playback then
                                // continues untouched.
                                if (size == adapterList.size) {
                                    var allMatch = true
                                    for (i in indices) {
                                        // The cast assumes every playlist entry is an AudioBean.
                                        // Any other entry throws here, and the catch leaves playlistMatches
                                        // false, so the playlist is rebuilt.
                                        if ((get(i) as AudioBean).audio_url != adapterList[i].link) {
                                            allMatch = false
                                            break
                                        }
                                    }
                                    playlistMatches = allMatch
                                }
                            }
                        } catch (ex: Exception) {
                            ex.fillInStackTrace()
                        }
                    }
                } else {
                    // A non-numeric id makes toInt throw, and the catch leaves playPosition as it
                    // was. In this branch playlistMatches stays false, so the playlist is always
                    // rebuilt and played.
                    try {
                        adapterList.apply {
                            for (index in indices) {
                                if (get(index).id == id.toInt()) {
                                    mDataAdapter.playPosition = index
                                    mBinding?.apply {
                                        GlideAppUtils.disPlay(requireContext(), get(index).pic, thumb)
                                    }
                                    changePlayState(AudioPlayer2.getInstance().isPlaying)
                                    break
                                }
                            }
                        }
                    } catch (ex: Exception) {
                        ex.fillInStackTrace()
                    }
                }
                mDataAdapter.setData(adapterList)
                // Each AudioBean is built from the adapter entry at the same index, so
                // playAt(playPosition) plays the item shown as selected.
                if (!playlistMatches) {
                    AudioPlayer2.getInstance().setPlaylist(mDataAdapter.data.run {
                        ArrayList<NewsBean?>(size).apply {
                            for (bean in this@run) {
                                add(AudioBean().apply {
                                    audio_url = bean.link
                                    list_title = bean.name
                                    list_pics = listOf(bean.pic)
                                })
                            }
                        }
                    })
                    // Starts playback of the selected entry from the new playlist.
                    updatePlayData()
                } else {
                    // The matching playlist is kept, and only the UI is synced to the player's
                    // state.
                    changePlayState(AudioPlayer2.getInstance().isPlaying)
                }
            }
            (this as? CommonLiveViewModel)?.setTvLive(false)
        }
        // Performs a load that was requested before the view model existed.
        if (needLoadData) {
            reload()
        }
    }

    /**
     * Returns false when playPosition is out of range, the entry has no link, or the player's
     * current URL differs.
     */
    private fun isCurrentPlay(): Boolean {
        try {
            val url = (mDataAdapter.data[mDataAdapter.playPosition] as LiveDetailBean).link
            return !url.isNullOrEmpty() && TextUtils.equals(AudioPlayer2.getInstance().getCurrentPlayUrl2(), url)
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
        return false
    }

    internal fun updatePlayData() {
        val index = mDataAdapter.playPosition
        // An empty list or a stale position leaves the player untouched.
        if (index !in mDataAdapter.data.indices) return
        mBinding?.apply {
            // Runs only when playPosition is inside the data; otherwise nothing is shown or
            // played.
            GlideAppUtils.disPlay(requireContext(), mDataAdapter.data[index].pic, thumb)
        }
        // Relies on the player's playlist being built in the same order as the adapter data.
        AudioPlayerCompat2.playAt(index)
    }

    /**
     * Null when the list is empty or playPosition is out of range.
     */
    val currentData: LiveDetailBean?
        get() = mDataAdapter.data.getOrNull(mDataAdapter.playPosition)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentLayoutBroadcastLiveBinding.inflate(inflater, container, false)
        initView()
        return mBinding!!.root
    }

    /**
     * Detaches from the shared player and stops the thumbnail rotation and the broadcast task, so
     * no callback touches this view afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AudioPlayer2.getInstance().removeCallback(playCallback)
        mBinding?.thumb?.let { AnimationUtils.stopCenterRotate(it) }
        viewModel?.stopBroadCastTask()
    }

    /**
     * The broadcast task is paused while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel?.pauseBroadCastTask()
    }

    /**
     * Resumes the broadcast task paused in onPause.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.restartBroadCastTask()
    }

    override fun onTabResume() {
        super.onTabResume()
        // Loads again only when the view model exists and the list is still empty, so a filled
        // list is not refetched on every tab switch.
        if (viewModel != null) {
            if (mDataAdapter.data.isNullOrEmpty()) {
                reload()
            }
        }
    }

    fun reload() {
        // Without a view model, the request is deferred through needLoadData until initView runs.
        viewModel?.let { viewModel?.getData() } ?: run {
            needLoadData = true
        }
    }
}
