package com.pellavia.comm.utils.tts

import com.petterp.floatingx.imp.app.FxAppControl

/**
 * The floating text-to-speech panel's controller, for what its stop button (StopClickListener) calls:
 * the panel itself is not in the app.
 */
class TTSOriginalController(val control: FxAppControl) {
    /** Stops the reading aloud. */
    fun stopTTs() {
    }
}
