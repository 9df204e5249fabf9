/* Stand-in for the UtoVR panorama player SDK, written for this app: the VR renderer is not available here, so the video plays flat through ExoPlayer 2 (served) in the given layout; states use the SDK's numbers (1 idle, 3 buffering, 4 ready, 5 ended). */
package com.utovr.player;

public interface UVPlayerCallBack {
    /** The player's surface is ready: set listeners and the source here. */
    void createEnv();

    void updateProgress(long progress);
}
