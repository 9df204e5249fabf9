/*
 * Extends ExoPlayer's PlayerView with a play button reference, a buffering callback and a hook for
 * the line progress bar. The buffering watcher stays on whichever player is set, so the listener
 * hears VISIBLE while that player buffers and GONE in any other state. setControlView hands this
 * view's line bar to a PlayerControlView, which then moves it on each progress tick.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The app's video surface (layout video_simple_player_view): ExoPlayer's player view with the
 * app's controls (PlayerControlView), a play button over a paused video and a line of progress.
 */
public class VideoSimplePlayerView extends PlayerView {
    public interface OnBufferingViewVisibilityListener {
        void onBufferingViewVisibility(int visibility);
    }

    /** The play button shown over a paused video. */
    public ImageView civ_play;
    private OnBufferingViewVisibilityListener bufferingListener;
    /**
     * A single instance, so setPlayer can remove exactly the listener it added.
     */
    private final Player.Listener bufferingWatcher = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (bufferingListener != null) {
                bufferingListener.onBufferingViewVisibility(state == Player.STATE_BUFFERING ? VISIBLE : GONE);
            }
        }
    };

    public VideoSimplePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looked up once, after the base constructor has inflated the layout.
        civ_play = findViewById(R.id.civ_play);
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        Player old = getPlayer();
        // Taken off the old player first; otherwise, after a swap, the old player's state changes
        // would still reach the listener.
        if (old != null) old.removeListener(bufferingWatcher);
        super.setPlayer(player);
        if (player != null) player.addListener(bufferingWatcher);
    }

    public void setResizeModeRaw(int resizeMode) {
        setResizeMode(resizeMode);
    }

    /** The controls this view shows and hides; the line of progress follows their position. */
    public void setControlView(PlayerControlView controlView) {
        controlView.lineProgress = getExo_lineProgress();
    }

    public void showController(boolean showIndefinitely) {
        // 0 keeps the controller up until it is hidden; otherwise it hides after 5000 ms. The
        // timeout stays set for later shows as well.
        setControllerShowTimeoutMs(showIndefinitely ? 0 : 5000);
        showController();
    }

    public void isShowFl_lineProgress(boolean visible) {
        View line = findViewById(R.id.fl_lineProgress);
        if (line != null) line.setVisibility(visible ? VISIBLE : GONE);
    }

    public LineProgressBar getExo_lineProgress() {
        return findViewById(R.id.exo_lineProgress);
    }

    public View getBufferingView() {
        return findViewById(R.id.exo_buffering);
    }

    public void setOnBufferingViewVisibilityListener(OnBufferingViewVisibilityListener listener) {
        this.bufferingListener = listener;
    }
}
