/*
 * Holds the members the live dialogs reach through their host activity: the shared PortViewModel,
 * two values the dialogs read or set, and two hooks they call.
 */
package com.pribevan.xsb_live.mvvm.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.pribevan.xsb_live.mvvm.vm.PortViewModel

/**
 * The live room screen, which the first commit doesn't hold: only what its dialogs, input bar and
 * share callback call on it. Nothing in the app opens it.
 */
open class LiveRoomActivity : AppCompatActivity() {
    /**
     * Scoped to this activity through ViewModelProvider, so every dialog that asks for it gets the
     * same instance and the same liveData.
     */
    val portVM: PortViewModel by lazy { ViewModelProvider(this).get(PortViewModel::class.java) }

    /** Whether the comment input offers videos. */
    var inputShowVideoButton: Boolean = false

    /** The user's shares of this live. */
    var mineShareCount: Int = 0

    /**
     * Empty here; because it is open, a subclass can give the share count a display.
     */
    open fun setShareNum(count: Int) {
    }

    /** The room's own video pauses while another player shows. */
    open fun pauseVideo() {
    }
}
