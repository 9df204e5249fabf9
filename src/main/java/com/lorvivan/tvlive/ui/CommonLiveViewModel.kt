/*
 * Backs the TV and radio live pages: getData fills detailListLiveData from the list that setTvLive
 * chose and reports its state through loadingLiveData. The refresh loop reposts itself on the main
 * thread and fetches a channel's play address for succBlock until it is stopped. The watch and
 * listen tasks are one-shot CountDownTimers made by report. Pausing cancels a timer but keeps it,
 * and a restart counts the full time again. onCleared stops both tasks and the loop, so no timer
 * or refresh fires afterwards.
 */
package com.lorvivan.tvlive.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.lorvivan.base.BaseViewModel
import com.lorvivan.base.LoadingType
import com.lorvivan.tvlive.bean.LiveDetailBean
import com.pribevan.NetGo
import com.pribevan.application.NewsApplication
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.DoTaskBean
import com.pribevan.mvp.bean.TaskType
import com.pribevan.mvp.widget.TitleView
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.bean.NewsTab

/**
 * The TV live and radio live pages: the channel list (TV by default, radio after setTvLive(false)),
 * the periodic play address of a channel with an activityId, and the watch/listen member tasks
 * (reported each time the page has played for the task's time).
 */
class CommonLiveViewModel : BaseViewModel() {
    val detailListLiveData = MutableLiveData<MutableList<LiveDetailBean>>()
    private var isTvLive = true
    private val handler = Handler(Looper.getMainLooper())
    private var refreshRunnable: Runnable? = null
    private var tvTask: CountDownTimer? = null
    private var broadcastTask: CountDownTimer? = null
    private var broadcastTaskTime = 0
    private var broadcastTaskDone: (() -> Unit)? = null

    fun setTvLive(isTvLive: Boolean) {
        this.isTvLive = isTvLive
    }

    /** On a tab the page shows the tab's name; in its activity (which has its own title) none. */
    fun initTitleView(titleView: TitleView, arguments: Bundle?) {
        // Without arguments or a NewsTab the name is null, and the whole title bar is hidden.
        val tab = arguments?.getParcelable<NewsTab>("NewsTab")
        if (tab?.name.isNullOrEmpty()) {
            titleView.visibility = View.GONE
        } else {
            titleView.setTitle(tab?.name)
            titleView.imb_left_one.visibility = View.GONE
        }
    }

    fun getData() {
        loadingLiveData.value = LoadingType.LOADING
        val api = NewsApplication.getApi()
        NetGo.go(if (isTvLive) api.getTvLiveList() else api.getBroadcastLiveList(), {
            loadingLiveData.value = if (it.isNullOrEmpty()) LoadingType.EMPTY else LoadingType.NONE
            // A null or empty answer leaves the previous list in detailListLiveData untouched.
            if (!it.isNullOrEmpty()) detailListLiveData.value = it.toMutableList()
        }) { _, _ ->
            loadingLiveData.value = LoadingType.ERROR
        }
    }

    /** Asks the server for the channel's play address now and again every REFRESH_MILLIS. */
    fun startTvLiveRefreshTimer(activityId: String, succBlock: (String?) -> Unit) {
        // Cancels any earlier loop first, so only one channel's address is being refreshed at a
        // time.
        stopTvLiveRefreshTimer()
        val runnable = object : Runnable {
            override fun run() {
                // A failed fetch is ignored; the next round is scheduled below either way.
                NetGo.go(NewsApplication.getApi().getTvLivePlayUrl(activityId), { succBlock(it) }) { _, _ -> }
                handler.postDelayed(this, REFRESH_MILLIS)
            }
        }
        refreshRunnable = runnable
        // Runs once right away, so the address is fetched now rather than after the first delay.
        runnable.run()
    }

    fun stopTvLiveRefreshTimer() {
        refreshRunnable?.let { handler.removeCallbacks(it) }
        refreshRunnable = null
    }

    fun doTvLiveTask(time: Int, done: () -> Unit) {
        tvTask?.cancel()
        tvTask = report(TaskType.LIVE, time, done)
    }

    fun pauseTvLiveTask() {
        tvTask?.cancel()
    }

    fun stopTvLiveTask() {
        tvTask?.cancel()
        tvTask = null
        stopTvLiveRefreshTimer()
    }

    fun doBroadCastTask(time: Int, done: () -> Unit) {
        broadcastTask?.cancel()
        broadcastTaskTime = time
        broadcastTaskDone = done
        // time and done are kept so restartBroadCastTask can build the same task again.
        broadcastTask = report(TaskType.YUE_TING, time, done)
    }

    fun pauseBroadCastTask() {
        broadcastTask?.cancel()
    }

    /** Starts the listen task again after a pause, if one was running. */
    fun restartBroadCastTask() {
        val done = broadcastTaskDone ?: return
        // broadcastTask stays set after a pause and also after it finishes, so a restart after
        // finishing begins a new round that reports again; after stopBroadCastTask nothing
        // restarts.
        if (broadcastTask != null) doBroadCastTask(broadcastTaskTime, done)
    }

    fun stopBroadCastTask() {
        broadcastTask?.cancel()
        broadcastTask = null
        broadcastTaskDone = null
    }

    /** After [seconds] of playing, reports the task once and calls [done]. */
    private fun report(type: TaskType, seconds: Int, done: () -> Unit): CountDownTimer =
        object : CountDownTimer(seconds * 1000L, seconds * 1000L) {
            // The interval equals the total, so onTick has nothing to count and only onFinish
            // matters: 30 seconds is one 30,000 ms span, and 0 or less finishes as soon as start
            // runs.
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                CreateTaskFactory.createService(Api::class.java).taskSyncDoTask(DoTaskBean(type)).exe()
                done()
            }
        }.start()

    override fun onCleared() {
        stopTvLiveTask()
        stopBroadCastTask()
    }

    companion object {
        /**
         * 5 × 60 × 1000 = 300,000 ms, so the play address is fetched every five minutes.
         */
        const val REFRESH_MILLIS = 5 * 60 * 1000L
    }
}
