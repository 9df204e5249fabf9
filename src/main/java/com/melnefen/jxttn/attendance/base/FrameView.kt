/*
 * BaseTabsFragment calls these in order: createVB, then initView on the binding, then initObserve,
 * then initRequestData once the page is first shown.
 */
package com.melnefen.jxttn.attendance.base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * What a DJH fragment page provides (BaseFrameFragment): its view binding, the set-up of its
 * views, its observers, and its first request (made on the first resume while shown).
 */
interface FrameView<VB : ViewBinding> {
    fun createVB(inflater: LayoutInflater?): VB

    fun VB.initView()

    fun initObserve()

    fun initRequestData()
}
