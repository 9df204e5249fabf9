/*
 * Reloads the image code picture into codeIv from MineApi.hilder.imageCodeUrl on each debounced
 * tap, so the user can fetch a new picture.
 */
package com.pellavia.www.company.young.mine.ui

import android.view.View
import android.widget.Checkable
import com.pellavia.comm.lastClickTime
import com.pellavia.comm.loadURI
import com.pellavia.www.company.young.mine.databinding.ActLoginNewBinding
import com.pellavia.www.company.young.mine.base.MineApi

internal class ImageCodeRefreshClickListener constructor(
    private val clickView: View,
    private val delay: Long,
    private val binding: ActLoginNewBinding
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val lastClickTime = clickView.lastClickTime
        // Taps within delay ms of the last accepted one are dropped unless clickView is Checkable.
        if (currentTime - lastClickTime > delay || clickView is Checkable) {
            clickView.lastClickTime = currentTime
            binding.codeIv.loadURI(MineApi.hilder.imageCodeUrl)
        }
    }
}
