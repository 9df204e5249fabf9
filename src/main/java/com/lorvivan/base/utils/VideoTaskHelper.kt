/*
 * Ties a countdown to a screen's lifecycle. The constructor registers the helper as the owner's
 * observer, startCountDown runs a single timer of WATCH_MILLIS, onPause cancels it without
 * resuming, and onDestroy cancels it and unregisters. The done flag makes the report happen at
 * most once per helper.
 */
package com.lorvivan.base.utils

import android.os.CountDownTimer
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.DoTaskBean
import com.pribevan.mvp.bean.TaskType
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * The member task "watch videos": each startCountDown (a new video shown) starts the watch time
 * again; when WATCH_MILLIS pass while the screen is in front, the task is reported once
 * (Api.taskSyncDoTask). Leaving the screen stops the count.
 */
class VideoTaskHelper(private val type: TaskType, owner: LifecycleOwner) : DefaultLifecycleObserver {
    private var timer: CountDownTimer? = null
    private var done = false

    init {
        owner.lifecycle.addObserver(this)
    }

    fun startCountDown() {
        // After a report, later videos on the same helper start nothing.
        if (done) return
        // The count restarts from a full WATCH_MILLIS, so one video must be watched for 30 s in
        // one go. For example, 20 s, then a new video, then 25 s reports nothing.
        timer?.cancel()
        timer = object : CountDownTimer(WATCH_MILLIS, WATCH_MILLIS) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                done = true
                CreateTaskFactory.createService(Api::class.java).taskSyncDoTask(DoTaskBean(type)).exe()
            }
        }.start()
    }

    /**
     * The count is not resumed when the screen returns; only the next startCountDown begins it
     * again.
     */
    override fun onPause(owner: LifecycleOwner) {
        timer?.cancel()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer?.cancel()
        owner.lifecycle.removeObserver(this)
    }

    companion object {
        const val WATCH_MILLIS = 30_000L
    }
}
