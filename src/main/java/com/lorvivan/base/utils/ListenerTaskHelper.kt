/*
 * Runs one countdown for the whole app, since this object holds the only timer and the leftover
 * time. startListenerCount resumes from the saved remainder or begins a full window;
 * pauseListenerCount keeps the remainder, and releaseListenerCount clears it. A finished window
 * reports the task and starts nothing new until startListenerCount is called again.
 */
package com.lorvivan.base.utils

import android.os.CountDownTimer
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.DoTaskBean
import com.pribevan.mvp.bean.TaskType
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

/**
 * The member task "listen to news": counts listening time in windows of allTime ms; a pause keeps
 * what is left of the window (the next start goes on from there), a release drops it. Each full
 * window reports the task (Api.taskSyncDoTask) and then calls onDone.
 */
object ListenerTaskHelper {
    private var timer: CountDownTimer? = null
    /**
     * Milliseconds left in the current window as of the last tick; 0 means the next start uses a
     * full allTime.
     */
    private var remaining = 0L

    fun startListenerCount(allTime: Int, onDone: () -> Unit) {
        // Cancelling first keeps at most one timer counting, so a second start cannot make two
        // reports.
        timer?.cancel()
        // Example: with allTime 60000, pausing after the tick at 42000 left makes the next start
        // count only 42000 and ignore its allTime. Time since the last tick, under a second, is
        // counted again.
        val window = if (remaining > 0) remaining else allTime.toLong()
        timer = object : CountDownTimer(window, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                remaining = millisUntilFinished
            }

            // The remainder and the timer are cleared before reporting, so onDone can start a
            // fresh full window.
            override fun onFinish() {
                remaining = 0
                timer = null
                CreateTaskFactory.createService(Api::class.java).taskSyncDoTask(DoTaskBean(TaskType.LISTEN_NEWS)).exe()
                onDone()
            }
        }.start()
    }

    fun pauseListenerCount() {
        timer?.cancel()
        timer = null
    }

    fun releaseListenerCount() {
        pauseListenerCount()
        remaining = 0
    }
}
