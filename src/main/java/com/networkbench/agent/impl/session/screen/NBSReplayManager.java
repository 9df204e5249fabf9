/*
 * Tracks replay recording state to decide whether screenshots may be taken. startVideo moves any
 * state except STOP to START, pauseVideo works only from START or RESUME, and resumeVideo works
 * only from PAUSE. stopVideo applies from any state but EMPTY. Because nothing here leaves STOP, a
 * stopped replay stays stopped.
 */
package com.networkbench.agent.impl.session.screen;

import com.networkbench.agent.impl.util.Logger;

public class NBSReplayManager {
    private static String TAG = "NBSReplayManager";
    private ReplayState replayState = ReplayState.REPLAY_STATE_EMPTY;


    /**
     * True for every state except EMPTY, STOP and PAUSE, so START and RESUME allow capture.
     */
    public boolean canShotBitmap() {
        Logger.debug(TAG, "current replayState:"+ replayState);
        return !(replayState == ReplayState.REPLAY_STATE_EMPTY ||
                replayState == ReplayState.REPLAY_STATE_STOP ||
                replayState == ReplayState.REPLAY_STATE_PAUSE);
    }

    public void pauseVideo() {
        if(replayState != ReplayState.REPLAY_STATE_START && replayState != ReplayState.REPLAY_STATE_RESUME) {
            Logger.debug(TAG, "not REPLAY_STATE_START or REPLAY_STATE_RESUME, current replayState is:"+ replayState);
            return;
        }
        Logger.debug(TAG, "pauseVideo invoked");
        replayState = ReplayState.REPLAY_STATE_PAUSE;
    }

    public void resumeVideo() {
        if(replayState != ReplayState.REPLAY_STATE_PAUSE) {
            Logger.debug(TAG, "not REPLAY_STATE_PAUSE, current replayState is:"+ replayState);
            return;
        }
        Logger.debug(TAG, "resumeVideo invoked");
        replayState = ReplayState.REPLAY_STATE_RESUME;
    }

    /**
     * Also applies from PAUSE, moving it directly to START.
     */
    public void startVideo() {
        if(replayState == ReplayState.REPLAY_STATE_STOP){
            Logger.debug(TAG, "current replayState is REPLAY_STATE_STOP, skip set");
            return;
        }
        Logger.debug(TAG, "startVideo invoked");
        replayState = ReplayState.REPLAY_STATE_START;
    }

    public void stopVideo() {
        if(replayState == ReplayState.REPLAY_STATE_EMPTY){
            Logger.debug(TAG, "current replayState is REPLAY_STATE_EMPTY, skip set");
            return;
        }
        Logger.debug(TAG, "stopVideo invoked");
        replayState = ReplayState.REPLAY_STATE_STOP;
    }

}
