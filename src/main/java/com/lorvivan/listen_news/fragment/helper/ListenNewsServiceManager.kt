/*
 * Plays lists of news audio through a bound ListenNewsServices and runs a sleep timer over that
 * playback. play, changePlay, playNext and playLast pick a NewsBean from the list stored in
 * dataMapCache under keyName. If the service is not bound yet, startService starts and binds it,
 * and playback begins in the connection callback; otherwise startMp3 is called at once. Service
 * events come back through OnServiceListener, which passes them to playListeners, advances with
 * playNext or tears down with stopService. A one-second interval counts down timingEnd, pauses
 * playback when it expires and pushes label strings to timingListeners; both listener lists drop
 * entries when their Lifecycle is destroyed.
 */
package com.lorvivan.listen_news.fragment.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import cn.torvavel.news.analytics.AnalyticsProxy

import com.blankj.utilcode.util.ServiceUtils
import com.lorvivan.base.log.LogFileSaveUtils
import com.lorvivan.listen_news.config.ListenNewsConfig
import com.lorvivan.listen_news.service.ListenNewsServices
import com.lorvivan.listen_news.utils.StringUtil
import com.qttraking.QtAnalytics
import com.qttraking.TrackEventEnum
import com.pribevan.mvp.utils.AppManager
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.bean.NewsBean

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

class ListenNewsServiceManager {
    companion object {
        private var instance: ListenNewsServiceManager? = null
        /**
         * Creates the shared instance lazily on first call, with a second null check inside the
         * lock so concurrent first calls build only one.
         */
        fun getInstance(): ListenNewsServiceManager? {
            if (instance == null) {
                synchronized(ListenNewsServiceManager::class.java) {
                    if (instance == null) {
                        instance = ListenNewsServiceManager()
                    }
                }
            }
            return instance
        }
    }

    private val LOCAL_DATA_CACHE_KEY = "ListenNews_" + ListenNewsServiceManager::class.java.name
    private val LOCAL_KEYNAME_CACHE_KEY = "ListenNews_Channel_Id"

    /**
     * Callbacks the service invokes on the manager; startService installs an implementation that
     * relays them.
     */
    interface OnServiceListener {
        fun updateTimeOneMinute()
        fun onPlay(bean: NewsBean, isPlaying: Boolean)
        fun onPause(bean: NewsBean)
        fun onNext()
        fun onStop()
    }

    /**
     * UI-side callbacks; the relay in startService leaves onPause empty, so these listeners
     * receive only updateTimeOneMinute and onPlay.
     */
    interface OnPlayListener {
        fun updateTimeOneMinute()
        fun onPlay(bean: NewsBean, isPlaying: Boolean)
        fun onPause(bean: NewsBean)
    }
    /**
     * Receives the timer label: formatted remaining time, the play-current label or the idle
     * label.
     */
    interface OnTimingListener  {
        fun onTiming(lastTime: String?)
        fun onSpeed()
    }

    /**
     * Set only in onServiceConnected and cleared by stopService, so null means the next play must
     * start and bind the service again.
     */
    private var playService: ListenNewsServices? = null
    private var comm: ServiceConnection? = null
    internal val playListeners = mutableListOf<OnPlayListener>()
    private val timingListeners = mutableListOf<OnTimingListener>()
    /**
     * Maps a list key to its items; keyName selects which list navigation works on, so updateList
     * must fill it before playNext or playLast can find anything.
     */
    private var dataMapCache: MutableMap<String, List<NewsBean>> = mutableMapOf()
    var keyName: String = ""
    var playData: NewsBean? = null

    /**
     * CLOSE means no timer, CURRENT means stop after the current item by turning off auto-advance,
     * and any other value runs a countdown.
     */
    var timingType = ListenNewsConfig.TINING_SETTING_CLOSE
    private var timeDisposable: Disposable? = null
    /**
     * Countdown end in epoch seconds; 0 means no countdown is pending.
     */
    private var timingEnd = 0L

    fun restoreFromLocal() {
    }
    private fun saveToLocal() {
    }

    /**
     * Toggles pause and resume when bound; otherwise replays the stored playData, or failing that
     * the first item of the current list; with none of these it does nothing.
     */
    fun changePlay(fromUser: Boolean = true) {
        if (playService != null) {
            if (playService!!.isPlay) {
                playService?.let { it.pauseMp3(true, fromUser) }
            } else {
                playService?.let { it.resumeMp3(fromUser) }
            }
        } else if (playData != null) {
            play(keyName, playData!!)
        } else if (dataMapCache[keyName] != null && dataMapCache[keyName]!!.isNotEmpty()) {
            playData = dataMapCache[keyName]?.get(0)
            play(keyName, playData!!)
        }
    }

    /**
     * An item with no audio_url is skipped: keyName is switched to key and playNext advances from
     * the position of the current playData, not from the rejected item.
     */
    fun play(key: String, playData: NewsBean?) {
        if (playData == null || playData.audio_url.isNullOrEmpty()) {
            ToastUtils.showBottomText(XSBCoreApplication.getInstance(),"音频内容生成中，已为您播放下一条新闻~")
            keyName = key
            playNext(true)
            return
        }
        // When unbound, startService records key and data and defers playback until binding
        // completes.
        if (playService == null) {
            startService(XSBCoreApplication.getInstance(), key, playData)
        } else {
            keyName = key
            this.playData = playData
            playService?.let { it.startMp3(playData) }
        }
        clickAnylticy(playData)
    }

    @Synchronized
    private fun startService(context: Context, key: String, data: NewsBean) {
        val intent = Intent()
        intent.setClass(context, ListenNewsServices::class.java)
        val isLowe26 = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        if (isLowe26) {
            context.startService(intent)
        } else {
            context.startForegroundService(intent)
        }
        this.playData = data
        keyName = key
        val conn = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName) {}
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                playService = (service as ListenNewsServices.LocalBinder).getService()
                // A play-current timer chosen before binding could not reach the service, so it is
                // applied here.
                if (timingType == ListenNewsConfig.TINING_SETTING_CURRENT) {
                    playService?.setAutoPlayNext(false)
                }
                // Forwards playback events from the service to the registered listeners
                playService?.setOnPlayListener(object : OnServiceListener {
                    override fun updateTimeOneMinute() {
                        if (playListeners.isNullOrEmpty()) return
                        playListeners.forEach { it.updateTimeOneMinute() }
                    }
                    override fun onPlay(bean: NewsBean, isPlaying: Boolean) {
                        playListeners.forEach { it.onPlay(bean, isPlaying) }
                    }
                    override fun onPause(bean: NewsBean) {
                    }
                    override fun onNext() {
                        playNext()
                    }
                    override fun onStop() {
                        stopService()
                    }
                })
                // Reads the playData field when the connection arrives, so if another item was
                // selected while binding, that newer item is the one played.
                playService?.let { it.startMp3(playData) }
                playService?.startFloatWindow()
            }
        }
        comm = conn
        // BIND_AUTO_CREATE creates the service if the earlier start has not done so yet.
        ServiceUtils.bindService(ListenNewsServices::class.java, conn, Context.BIND_AUTO_CREATE)
    }

    fun isPlaying(): Boolean {
       if (playService != null && playService!!.isPlay) {
           return true
       }
        return false
    }

    /**
     * Finds the current item by NewsBean equality, unlike playNext, which matches on id_2; index 0
     * or not found (-1) shows the no-previous toast. Example: playing index 3 moves to index 2.
     * Without a list for keyName nothing happens.
     */
    fun playLast() {
        val dataList = dataMapCache[keyName]
        if (dataList != null) {
            val index = dataList.indexOf(playData)
            if (index > 0) {
                var index = index - 1 // 上一个
                LogFileSaveUtils.saveToLocalStr(1, "playLast -----> ${playData?.doc_title}")
                playData = dataList[index]
                playService?.let {
                    it.startMp3(playData!!)
                } ?: startService(XSBCoreApplication.getInstance(), keyName, playData!!)
                clickAnylticy(playData)
            } else {
                ToastUtils.showBottomText(XSBCoreApplication.getInstance(),"已经没有上一条数据了")
            }
        }
    }
    /**
     * Advances to the item after the one whose id_2 matches playData.
     */
    fun playNext(fromUser: Boolean = true) {
        AnalyticsProxy.postActiveEvent("active", null, null, null, null, null)
        val dataList = dataMapCache[keyName]
        if (dataList != null ) {
            // If playData is null or not found by id_2, index stays 0 and playback restarts from
            // the first item.
            var index = 0
            for (i in dataList.indices) {
                if (TextUtils.equals(dataList[i].id_2, playData?.id_2)) {
                    index = i + 1 // 下一个
                    break
                }
            }
            // Example with 5 items and index 4 playing: index becomes 5; a user request shows the
            // no-next toast and stops, while an automatic advance wraps to item 0.
            if (fromUser && index >= dataList.size) {
                LogFileSaveUtils.saveToLocalStr(1, "playNext 已经没有下一条数据了 -----> fromUser = ${fromUser}")
                ToastUtils.showBottomText(XSBCoreApplication.getInstance(),"已经没有下一条数据了")
                return
            }
            playData = dataList[if (index >= dataList.size) 0 else index]
            LogFileSaveUtils.saveToLocalStr(1, "playNext -----> fromUser = ${fromUser}，${playData?.doc_title}")
            if (playData?.audio_url.isNullOrEmpty()) {
                LogFileSaveUtils.saveToLocalStr(1, "playNext ---->  audio_url isNullOrEmpty， fromUser = ${fromUser}")
                // Recurses past items without audio; after a wrap it continues as fromUser true,
                // so it stops at the end of the list.
                playNext(fromUser || index >= dataList.size)
            } else {
                // If the service was torn down, it restarts using the current activity as context.
                playService?.let {
                    it.startMp3(playData!!)
                } ?: startService(AppManager.getAppManager().currentActivity(), keyName, playData!!)
            }
            clickAnylticy(playData)
        } else {
            LogFileSaveUtils.saveToLocalStr(1, "playNext error -----> dataList is null，kyeName = ${keyName}")
        }
    }
    /**
     * Unbinds only when both the connection and the service exist, then asks the service to stop
     * and drops the reference; any exception is caught, so teardown never throws to the caller.
     */
    fun stopService() {
        try {
            if (comm != null && playService != null) {
                ServiceUtils.unbindService(comm!!)
            }
            if (playService != null) {
                playService?.stopService()
                playService = null
            }
        } catch (e: Exception) {
            e.fillInStackTrace()
        }
    }

    /**
     * Replaces the whole list for key; saveToLocal is called only when key is the list now being
     * played.
     */
    fun updateList(key: String, data: List<NewsBean>) {
        dataMapCache[key] = data
        if (keyName == key) {
            saveToLocal()
        }
    }
    /**
     * 设置倍速
     */
    fun setSpeed(speed: Float) {
        playService?.setSpeed(speed)
        // Timing listeners are told so they can refresh speed-related UI.
        timingListeners.forEach { it.onSpeed() }
    }
    fun startTiming(time: Int, timingType: Int) {
        LogFileSaveUtils.saveToLocalStr(1, "startTiming -----> time = ${time}, timingType = ${timingType}")
        this.timingType = timingType
        // Play-current mode disables auto-advance and disposes any countdown so the two modes
        // never run together.
        if (timingType == ListenNewsConfig.TINING_SETTING_CURRENT) {
            playService?.let {
               it.setAutoPlayNext(false)
            }
            setTimingListeners("播完当前")
            timeDisposable?.dispose()
            timeDisposable = null
        } else {
            playService?.let {
                it.setAutoPlayNext(true)
            }
            // Example: time 600 at now 1000 s gives timingEnd 1600.
            timingEnd = time + System.currentTimeMillis() / 1000
            val timeStr = StringUtil.formatSeconds(time)
            setTimingListeners(timeStr)
            // Only one ticker exists; calling again while it runs just moves timingEnd, and the
            // running ticker reads the new value. With time 0 or less no ticker starts.
            if (timeDisposable == null && time > 0) {
                timeDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Once the end passes, the timer is cleared and playback is paused as not
                        // user-initiated; otherwise the remaining seconds are pushed to listeners.
                        if (System.currentTimeMillis()/1000 > timingEnd) {
                            LogFileSaveUtils.saveToLocalStr(1, "timingEnd -----> 播放任务完成， timingType = ${timingType}")
                            cancelTiming()
                            playService?.pauseMp3(true, false)
                        } else {
                            val timeStr = StringUtil.formatSeconds((timingEnd - System.currentTimeMillis()/1000).toInt())
                            setTimingListeners(timeStr)
                        }

                    }
            }
        }
    }
    /**
     * Resets all timer state and shows the idle label; it leaves the service's auto-advance
     * setting unchanged.
     */
    fun cancelTiming() {
        LogFileSaveUtils.saveToLocalStr(1, "cancelTiming -----> 取消播放任务")
        timingType = ListenNewsConfig.TINING_SETTING_CLOSE
        timingEnd = 0L
        setTimingListeners("定时")
        timeDisposable?.dispose()
        timeDisposable = null
    }

    /**
     * Ignores a listener already present; each one is removed automatically when its lifecycle
     * reaches onDestroy.
     */
    fun addOnPlayListener(lifecycle: Lifecycle, listener: OnPlayListener) {
        if (!playListeners.contains(listener)) {
            playListeners.add(listener)
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    playListeners.remove(listener)
                }
            })
        }
    }
    /**
     * Sends the current label to the new listener right away so its UI matches the timer state,
     * then removes it on lifecycle destroy.
     */
    fun addTimingListener(lifecycle: Lifecycle, listener: OnTimingListener) {
        if (!timingListeners.contains(listener)) {
            timingListeners.add(listener)
            if (this.timingType == ListenNewsConfig.TINING_SETTING_CURRENT) {
                listener.onTiming("播完当前")
            } else if (this.timingEnd > 0){
                val timeStr = StringUtil.formatSeconds(((timingEnd - System.currentTimeMillis()/1000).toInt()))
                listener.onTiming(timeStr)
            } else {
                listener.onTiming("定时")
            }
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    timingListeners.remove(listener)
                }
            })
        }
    }

    /**
     * Sends a home-page click event for the item; contentId uses mlf_id and falls back to id_2
     * when mlf_id is empty.
     */
    private fun clickAnylticy(playData: NewsBean?) {
        if (playData == null) return
        val tee = TrackEventEnum.CLK_HOME
        QtAnalytics.builder(
            tee.eventCode,
            TrackEventEnum.PAGE_HOME.eventCode
        ) // 【参数】触发事件二级分类标识 【参数】触发事件位置所属页面编号
            .eventName(tee.getEventName()) // 【参数】触发事件名称
            .eventCode(tee.eventCode)  // 【参数】触发事件编号
            .title(playData.doc_title) // 【参数】被触发事件名称
            .contentId(if (TextUtils.isEmpty(playData.mlf_id)) playData.id_2 else playData.mlf_id) // 【参数】被触发事件唯一标识
            .source("") // 【参数】被触发事件数据来源
            .contentType("新闻稿件") // 【参数】被触发事件模块标识
            .publishTime(playData.published_at.toString()) // 【参数】被触发事件发布时间
            .isOriginal(if (playData.is_original == 1) "是" else "否") // 【参数】原创
            .build()
            .send()
    }

    private fun setTimingListeners(timing: String?) {
        timingListeners.forEach { it.onTiming(timing) }
    }
}
