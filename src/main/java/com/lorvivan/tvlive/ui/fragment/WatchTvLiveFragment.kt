/*
 * Shows a grid of live TV channels with a player above it. onCreateView inflates the binding and
 * calls initView, which sets up the title, the loading view, a three-column grid and the player,
 * then observes the view model's channel list. Each list it receives selects the channel whose id
 * matches the "id" argument and passes it to updatePlayData. That method either gets a refreshed
 * URL from the view model through the channel's activityId or plays the stored link. Tab pause and
 * resume pause or restart playback and the watch-task reporting.
 */
package com.lorvivan.tvlive.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.lorvivan.tvlive.adapter.TvLiveAdapter
import com.lorvivan.tvlive.bean.LiveDetailBean
import com.lorvivan.tvlive.ui.CommonLiveViewModel
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.databinding.FragmentLayoutWatchTvLiveBinding
import com.pribevan.xsb_news.fragment.NewsTabFragment

/**
 * desc 观看电视直播-live-url
 */
open class WatchTvLiveFragment : NewsTabFragment() {
    private var mBinding: FragmentLayoutWatchTvLiveBinding? = null
    protected var viewModel: CommonLiveViewModel? = null
    private val mDataAdapter: TvLiveAdapter by lazy { TvLiveAdapter() }
    /**
     * Set when reload runs before initView has created viewModel; initView checks it at its end
     * and calls reload then.
     */
    private var needLoadData = false

    //tag中存储时长
    private val taskTime = XSBCoreApplication.getInstance().getTag(R.id.watch_tv_task_time, false)

    private fun initView() {
        viewModel = ViewModelProvider(this).get(CommonLiveViewModel::class.java)
        mBinding?.let {
            //初始化标题头
            viewModel?.initTitleView(it.titleView, arguments)
            /*加载页*/
            initLoadingView(viewModel, it.loadingView) {
                reload()
            }
            it.recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            it.recyclerView.adapter = mDataAdapter
            // A tap plays the tapped channel at once; currentPosition is not changed here.
            mDataAdapter.setOnItemClickListener { _, _, position ->
                val data = mDataAdapter.data[position]
                //开始准备播放
                updatePlayData(data)

            }
            //设置为直播
            it.videoPlayView.setIsLive(true)
            //由VideoPlayerView自行处理全屏
            it.videoPlayView.setSelfDealFullScreen(true)
        }
        viewModel?.detailListLiveData?.observe(viewLifecycleOwner) {
            mDataAdapter.data = it
            //高亮选中指定位置
            val id = arguments?.getString("id") ?: ""
            //如果id存在
            if (!id.isNullOrEmpty()) {
                // The id is compared as an Int, so a non-numeric id throws, is caught and leaves
                // currentPosition as it was. For example, id "12" matching the bean with id 12 at
                // index 4 sets currentPosition to 4.
                try {
                    for (index in it.indices) {
                        val detailBean = it[index]
                        if (detailBean.id == id.toInt()) {
                            mDataAdapter.currentPosition = index
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.fillInStackTrace()
                }
            }

            // Nothing plays when the list is empty or currentPosition is out of range, because
            // getCurrentData then returns null.
            getCurrentData()?.let { data ->
                updatePlayData(data)
            }
        }

        // Registered for the view lifecycle; only the visible tab forwards back to the player,
        // other tabs pass the back press on.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(
            true
        ) {
            override fun handleOnBackPressed() {
                if (isVisibleOnTab) {
                    //可见的时候才处理，否则不处理
                    mBinding?.videoPlayView?.backView?.performClick()
                } else {
                    // This callback is disabled for a moment so the dispatcher skips it and passes
                    // the press to the next handler instead of calling this one again. It is then
                    // enabled again for later presses.
                    isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })

        if (needLoadData) {
            reload()
        }
    }

    private fun startPlay(title: String?, path: String?) {
        // A null or empty path only shows a toast and leaves the player as it was.
        if (path.isNullOrEmpty()) {
            ToastUtils.show(requireContext(), "播放配置信息异常")
            return
        }
        mBinding?.let {
            // The previous stream is released before the new path is set. A hidden tab only stores
            // the path and waits for onTabResume to call play.
            it.videoPlayView.release()
            //设置给播放控制器title
            it.videoPlayView.setTitle(title)
            it.videoPlayView.playerControlView.exo_Speed?.visibility = View.GONE
            it.videoPlayView.path = path
            if (isVisibleOnTab) {
                it.videoPlayView.play()
            }
        }
    }

    /**
     * 更新播放数据
     */
    private fun updatePlayData(data: LiveDetailBean) {
        mBinding?.let {
            //有activityId时通过定时刷新获取播放地址
            if (!data.activityId.isNullOrEmpty()) {
                // Each path sent to succBlock restarts the player through startPlay with the
                // channel name.
                viewModel?.startTvLiveRefreshTimer(data.activityId ?: "", succBlock = { path ->
                    //处理播放
                    startPlay("${data.name}", path)
                })
            } else {
                //停止token自动刷新
                viewModel?.stopTvLiveRefreshTimer()
                // The refresh timer is stopped first so a previous channel's timer cannot later
                // send a different path.
                startPlay("${data.name}", data.link)
            }

        }
    }

    /**
     * Returns null if the current position is outside the list, for example when an empty list is
     * emitted.
     */
    fun getCurrentData(): LiveDetailBean? {
        val currentPosition = mDataAdapter.currentPosition
        // getOrNull returns null for a null list or an index outside 0 to size - 1.
        return mDataAdapter.data?.getOrNull(currentPosition)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentLayoutWatchTvLiveBinding.inflate(inflater, container, false)
        initView()
        return mBinding!!.root
    }

    /**
     * The task is stopped only when the fragment itself is destroyed, not when its view is.
     */
    override fun onDestroy() {
        super.onDestroy()
        //停止直播任务
        viewModel?.stopTvLiveTask()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onTabPause() {
        super.onTabPause()
        mBinding?.videoPlayView?.pause()
        //暂停直播任务
        viewModel?.pauseTvLiveTask()

    }

    override fun onTabResume() {
        super.onTabResume()
        //如果数据为空进行重试
        if (mDataAdapter.data.isNullOrEmpty()) {
            reload()
        } else {
            mBinding?.videoPlayView?.play()
        }
        //视频可见时重新开启上报
        taskTime?.run {
            //处理发送数据
            doCircleReport(taskTime as Int)
        }
    }

    //循环执行观看直播任务上报
    private fun doCircleReport(time: Int) {
        // Each callback starts the next doTvLiveTask with the same time, forming a loop.
        // pauseTvLiveTask and stopTvLiveTask are the only calls here that touch this task.
        viewModel?.doTvLiveTask(time) {
            //重新发送
            doCircleReport(time)
        }
    }

    fun reload() {
        // Loads data once the view model exists; otherwise it only records the request for
        // initView.
        viewModel.let {
            if (it != null) {
                it.getData()
            } else {
                //第一次初始化等待
                needLoadData = true
            }
        }
    }
}
