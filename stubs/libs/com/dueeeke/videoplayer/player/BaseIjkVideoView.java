/* Replacement for DKVideoPlayer's BaseIjkVideoView, written for this app: only the app-wide switch the code sets. */
package com.dueeeke.videoplayer.player;

public class BaseIjkVideoView {
    /** Whether videos may play on a mobile network without asking. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
}
