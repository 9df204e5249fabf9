package com.lorvivan.listen_news.sharepreferences

import android.content.Context
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** The listen-to-news settings kept between runs: the speed and the last stop timer. */
class SharedPreferencesUtil private constructor() {
    companion object {
        private val holder by lazy { SharedPreferencesUtil() }

        @JvmStatic
        fun getInstance(): SharedPreferencesUtil = holder
    }

    private val sp get() = XSBCoreApplication.getInstance().getSharedPreferences("listen_news", Context.MODE_PRIVATE)

    fun setSpeed(speed: Float) = sp.edit().putFloat("speed", speed).apply()

    fun getSpeed(): Float = sp.getFloat("speed", 1F)

    fun saveTimingSeconds(seconds: Int) = sp.edit().putInt("timing_seconds", seconds).apply()

    fun saveTimingType(type: Int) = sp.edit().putInt("timing_type", type).apply()
}
