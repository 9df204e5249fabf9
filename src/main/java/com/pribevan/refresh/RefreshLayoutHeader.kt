/*
 * Configures the classic header once when built: the accent colour is chosen from dark, and a
 * header height of 60 is set on the layout it is given.
 */
package com.pribevan.refresh

import android.content.Context
import android.graphics.Color
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The pull-to-refresh header of the app's lists (SmartRefreshLayout's classic header, without the
 * last-update time); dark: dark text for light pages, else light text.
 */
class RefreshLayoutHeader(context: Context, layout: SmartRefreshLayout, dark: Boolean) : ClassicsHeader(context) {
    init {
        setEnableLastTime(false)
        setAccentColor(if (dark) Color.parseColor("#666666") else Color.WHITE)
        layout.setHeaderHeight(60f)
    }
}
