/*
 * Turns ExoPlayer's Player.Listener and AnalyticsListener callbacks into three abstract hooks, so
 * a subclass implements only those. Every other callback keeps its interface default.
 */
package com.pribevan.xsb_news.listener;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * A voice clip player's events in three: it failed (with the error's text), it played to the end,
 * and it started or stopped playing.
 */
public abstract class SimpleExoPlayerVoiceListener implements Player.Listener, AnalyticsListener {

    public abstract void error(@Nullable AnalyticsListener.EventTime eventTime, String error);

    public abstract void playEnd();

    public abstract void playOrPause(boolean playOrPause);

    @Override
    public void onPlaybackStateChanged(int state) {
        // Only the ended state reaches playEnd; idle, buffering and ready are ignored.
        if (state == Player.STATE_ENDED) {
            playEnd();
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Called on both start and stop; true means the player is now playing.
        playOrPause(isPlaying);
    }

    @Override
    public void onPlayerError(EventTime eventTime, ExoPlaybackException error) {
        // Only the exception's message is passed on, and it may be null.
        error(eventTime, error.getMessage());
    }
}
