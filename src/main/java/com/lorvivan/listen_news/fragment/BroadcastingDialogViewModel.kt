package com.lorvivan.listen_news.fragment

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorvivan.base.BaseViewModel
import com.lorvivan.listen_news.fragment.helper.ListenNewsServiceManager
import com.lorvivan.listen_news.sharepreferences.SharedPreferencesUtil
import com.pribevan.mvp.utils.CheckThreadLiveData
import com.pribevan.xsb_news_common.bean.NewsBean

/**
 * The broadcasting dialog's player bar: what is being read, whether it plays, the stop timer and
 * the speed; its buttons go to the service manager.
 */
class BroadcastingDialogViewModel : BaseViewModel() {
    val dismissLiveData: CheckThreadLiveData<Boolean> = CheckThreadLiveData()
    val title = ObservableField<String>("")
    val playing = ObservableBoolean(false)
    val timing = ObservableField<String>("定时")
    val speedText = ObservableField<String>("")

    fun initPlayState(lifecycle: Lifecycle, owner: LifecycleOwner) {
        val manager = ListenNewsServiceManager.getInstance() ?: return
        title.set(manager.playData?.doc_title ?: "")
        playing.set(manager.isPlaying())
        updateSpeed()
        manager.addOnPlayListener(lifecycle, object : ListenNewsServiceManager.OnPlayListener {
            override fun updateTimeOneMinute() {}
            override fun onPlay(bean: NewsBean, isPlaying: Boolean) {
                title.set(bean.doc_title)
                playing.set(isPlaying)
            }
            override fun onPause(bean: NewsBean) {
                playing.set(false)
            }
        })
        manager.addTimingListener(lifecycle, object : ListenNewsServiceManager.OnTimingListener {
            override fun onTiming(lastTime: String?) {
                timing.set(lastTime)
            }
            override fun onSpeed() {
                updateSpeed()
            }
        })
    }

    private fun updateSpeed() {
        speedText.set(SharedPreferencesUtil.getInstance().getSpeed().toString() + "x")
    }

    fun onPlayClick() {
        ListenNewsServiceManager.getInstance()?.changePlay()
    }

    fun onLastClick() {
        ListenNewsServiceManager.getInstance()?.playLast()
    }

    fun onNextClick() {
        ListenNewsServiceManager.getInstance()?.playNext()
    }

    fun onCloseClick() {
        dismissLiveData.setValue(true)
    }
}
