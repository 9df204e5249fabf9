/*
 * Empty implementation of the player's info listener, so a subclass overrides only the callbacks
 * it uses.
 */
package com.pribevan.xsb_news_common.listener;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.video.VideoPlayerView;

/** A player's info listener that does nothing; a holder overrides the callbacks it needs. */
public class SimpleVideoInfoListener implements VideoPlayerView.VideoInfoListener {
    @Override
    public void onPlayStateChange(int state, VideoPlayerView playerView) {
    }

    /**
     * Unless overridden, errors are dropped; nothing here stops or resets the player.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error, VideoPlayerView playerView) {
    }

    @Override
    public void onRenderedFirstFrame(VideoPlayerView playerView) {
    }
}
