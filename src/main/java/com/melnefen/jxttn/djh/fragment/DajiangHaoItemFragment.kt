/*
 * Shows the list of the column passed as its "param" argument, through the inherited column().
 * newInstance is the way to set that argument.
 */
package com.melnefen.jxttn.djh.fragment

import android.os.Bundle

/**
 * The DJH channel's "大江号" page: the articles of the DJH accounts (column "tuitui").
 */
class DajiangHaoItemFragment : ChannelItemFragment() {
    companion object {
        @JvmStatic
        fun newInstance(param: String): DajiangHaoItemFragment = DajiangHaoItemFragment().apply {
            arguments = Bundle().apply { putString("param", param) }
        }
    }
}
