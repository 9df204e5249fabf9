/*
 * Five recording states, from empty through start, pause and resume to stop.
 */
package com.networkbench.agent.impl.session.screen;

/**
 * The states of a screen replay recording.
 */
public enum ReplayState {
    REPLAY_STATE_EMPTY, REPLAY_STATE_START, REPLAY_STATE_PAUSE, REPLAY_STATE_RESUME, REPLAY_STATE_STOP
}
