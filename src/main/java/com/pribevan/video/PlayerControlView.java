/*
 * Extends ExoPlayer's control view. On each progress tick it feeds the bottom time bar, the line
 * progress bar and a progress listener, and it pauses playback once a set maximum position is
 * reached. Scrub events from the main time bar go to up to two listeners, and a click listener can
 * take over the play and pause buttons. The owning VideoPlayerView and the line bar are handed in
 * from outside (setPlayView, VideoSimplePlayerView.setControlView). Until then, callbacks get null
 * and the line is not updated.
 */
package com.pribevan.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;

/**
 * The app's player controls (layout video_player_control_view): ExoPlayer's controls plus a
 * replay button, a mute button, a line of progress along the bottom while the controls are
 * hidden, an optional cap on the playing time and listeners for progress and seeking.
 */
public class PlayerControlView extends com.google.android.exoplayer2.ui.PlayerControlView {
    public interface TimeBarUpdateListener {
        void onScrubStart(VideoPlayerView videoPlayerView, long position);

        void onScrubMove(VideoPlayerView videoPlayerView, long position);

        void onScrubStop(VideoPlayerView videoPlayerView, long position, boolean canceled);
    }

    /**
     * Gets the duration and position on every progress tick, and the position when a scrub ends.
     */
    public interface onUpDateProgressListener {
        void upDateProgress(VideoPlayerView videoPlayerView, long duration, long position);

        void onScrubStop(VideoPlayerView videoPlayerView, long position);
    }

    /**
     * Passed as the first argument to every listener callback; null until setPlayView.
     */
    private VideoPlayerView playView;
    private VideoPlayerView.OnControlClickListener controlClickListener;
    private TimeBarUpdateListener timeBarUpdateListener;
    private onUpDateProgressListener upDateProgressListener;
    /**
     * 0 means no cap; see onProgress.
     */
    private long maxDuration;
    private boolean neverShowControl;
    /**
     * Package-private so VideoSimplePlayerView.setControlView can set it; onProgress updates it
     * only once it is set.
     */
    LineProgressBar lineProgress;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ExoPlayer calls this with the position and buffered position while it refreshes its
        // progress views.
        setProgressUpdateListener(this::onProgress);
        View timeBar = getTimeBar();
        // The listener fields are read when each scrub event fires, so they may be set after
        // construction.
        if (timeBar instanceof TimeBar) {
            ((TimeBar) timeBar).addListener(new TimeBar.OnScrubListener() {
                @Override
                public void onScrubStart(TimeBar bar, long position) {
                    if (timeBarUpdateListener != null) timeBarUpdateListener.onScrubStart(playView, position);
                }

                @Override
                public void onScrubMove(TimeBar bar, long position) {
                    if (timeBarUpdateListener != null) timeBarUpdateListener.onScrubMove(playView, position);
                }

                @Override
                public void onScrubStop(TimeBar bar, long position, boolean canceled) {
                    if (timeBarUpdateListener != null) timeBarUpdateListener.onScrubStop(playView, position, canceled);
                    // A finished scrub goes to both listeners; the progress listener does not get
                    // the canceled flag.
                    if (upDateProgressListener != null) upDateProgressListener.onScrubStop(playView, position);
                }
            });
        }
        // These replace the click listeners the base class put on the buttons, so they have to be
        // set after super.
        wrapPlayPause(R.id.exo_play, VideoPlayerView.CLICK_CONTINUE, true);
        wrapPlayPause(R.id.exo_pause, VideoPlayerView.CLICK_PAUSE, false);
    }

    /** A listener may take over the play and pause buttons; otherwise they play and pause. */
    private void wrapPlayPause(int id, int state, boolean play) {
        View button = findViewById(id);
        if (!(button instanceof ImageView)) return;
        button.setOnClickListener(v -> {
            // A listener that returns true consumes the click, and then the player is not touched.
            if (controlClickListener != null && controlClickListener.onControlClick((ImageView) v, state)) return;
            Player player = getPlayer();
            if (player == null) return;
            // Play from idle prepares the player first. Play after the end seeks to the default
            // position, so the button restarts a finished video.
            if (play && player.getPlaybackState() == Player.STATE_IDLE) {
                player.prepare();
            } else if (play && player.getPlaybackState() == Player.STATE_ENDED) {
                player.seekToDefaultPosition();
            }
            player.setPlayWhenReady(play);
        });
    }

    private void onProgress(long position, long bufferedPosition) {
        Player player = getPlayer();
        // getDuration reports a negative value while the length is unknown. Clamping it to 0 keeps
        // the bottom bar valid and skips the line update below.
        long duration = player == null ? 0 : Math.max(0, player.getDuration());
        // Pauses once the cap is reached; e.g. maxDuration 15000 pauses at or after 15 s. Checking
        // getPlayWhenReady avoids repeat calls on later ticks. Pressing play past the cap pauses
        // again on the next tick.
        if (maxDuration > 0 && position >= maxDuration && player != null && player.getPlayWhenReady()) {
            player.setPlayWhenReady(false);
        }
        VideoTimeBar bottom = getExo_bottom_progress();
        if (bottom != null) {
            bottom.setDuration(duration);
            bottom.setPosition(position);
            bottom.setBufferedPosition(bufferedPosition);
        }
        if (lineProgress != null && duration > 0) {
            // Scales the position to the bar's max, multiplying before dividing; e.g. max 100,
            // position 30000 and duration 120000 give 25.
            lineProgress.setProgress((int) (position * lineProgress.getMax() / duration));
        }
        if (upDateProgressListener != null) upDateProgressListener.upDateProgress(playView, duration, position);
    }

    @Override
    public void show() {
        // Every path to show, including complete, stops here while neverShowControl is set.
        if (neverShowControl) return;
        super.show();
    }

    public void setPlayView(VideoPlayerView playView) {
        this.playView = playView;
    }

    // TV live: the speed button, hidden for live streams
    public View getExo_Speed() {
        // Looked up in the player view, not in this control layout; null before setPlayView.
        return playView == null ? null : playView.findViewById(R.id.exo_speed);
    }

    public View getFl_controlView() {
        return findViewById(R.id.fl_controlView);
    }

    public View getLl_control() {
        return findViewById(R.id.ll_control);
    }

    public ImageView getExo_replay() {
        return findViewById(R.id.exo_replay);
    }

    public ImageView getCiv_noVoice() {
        return findViewById(R.id.civ_noVoice);
    }

    public View getTimeBar() {
        return findViewById(R.id.exo_progress);
    }

    public TextView getPositionView() {
        return findViewById(R.id.exo_position);
    }

    public TextView getDurationView() {
        return findViewById(R.id.exo_duration);
    }

    public VideoTimeBar getExo_bottom_progress() {
        return findViewById(R.id.exo_bottom_progress);
    }

    /** Playback reached the end: the controls come up with the replay button. */
    public void complete() {
        show();
    }

    /** The first frame is on screen: the replay button of an earlier end goes. */
    public void onRenderedFirstFrame() {
        ImageView replay = getExo_replay();
        if (replay != null) replay.setVisibility(GONE);
    }

    public void setControlClickListener(VideoPlayerView.OnControlClickListener listener) {
        this.controlClickListener = listener;
    }

    /** Playback pauses at this position (ms); 0 plays to the end. */
    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    /** True keeps the controls hidden whatever happens. */
    public void setNeverShowControl(boolean neverShowControl) {
        this.neverShowControl = neverShowControl;
        // Also hides at once, because the show override only blocks later shows.
        if (neverShowControl) hide();
    }

    public void setBottomProgressHeight(int height) {
        View bottom = getExo_bottom_progress();
        if (bottom == null) return;
        ViewGroup.LayoutParams params = bottom.getLayoutParams();
        // Edits the existing params object and sets it back, so the view is measured again with
        // the new height.
        params.height = height;
        bottom.setLayoutParams(params);
    }

    /** Whether the bottom line of progress shows. */
    public void setBottomProgressEnable(boolean enable) {
        View bottom = getExo_bottom_progress();
        if (bottom != null) bottom.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setTimeBarUpdateListener(TimeBarUpdateListener listener) {
        this.timeBarUpdateListener = listener;
    }

    public void setOnUpDateProgressListener(onUpDateProgressListener listener) {
        this.upDateProgressListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        // Adds rather than replaces, so each call stacks another listener.
        addVisibilityListener(listener);
    }
}
