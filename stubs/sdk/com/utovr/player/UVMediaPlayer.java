/* Stand-in for the UtoVR panorama player SDK, written for this app: the VR renderer is not available here, so the video plays flat through ExoPlayer 2 (served) in the given layout; states use the SDK's numbers (1 idle, 3 buffering, 4 ready, 5 ended). */
package com.utovr.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;

public class UVMediaPlayer {
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final long TOOLBAR_HIDE_MS = 3000;

    private final Context context;
    private final ViewGroup layout;
    private final UVPlayerCallBack callBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private SurfaceView surfaceView;
    private UVEventListener listener;
    private UVInfoListener infoListener;
    private UVToolVisibleListener toolVisibleListener;
    private View toolbar;
    private boolean toolbarShow = true;
    private boolean dualScreenEnabled;
    private boolean gyroEnabled;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                callBack.updateProgress(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable hideToolbarTask = () -> setToolbarVisibility(View.GONE);

    public UVMediaPlayer(Context context, ViewGroup layout, UVPlayerCallBack callBack) {
        this.context = context;
        this.layout = layout;
        this.callBack = callBack;
        handler.post(callBack::createEnv);
    }

    /** The field of view and projection numbers of the panorama view; a flat picture needs none. */
    public UVMediaPlayer(Context context, ViewGroup layout, UVPlayerCallBack callBack, int fov, int rotation, int scale) {
        this(context, layout, callBack);
    }

    public void initPlayer() {
        if (player != null) {
            return;
        }
        player = new SimpleExoPlayer.Builder(context).build();
        surfaceView = new SurfaceView(context);
        layout.addView(surfaceView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setVideoSurfaceView(surfaceView);
        surfaceView.setOnClickListener(v -> setToolbarVisibility(toolbar != null && toolbar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                int uvState = state == Player.STATE_BUFFERING ? STATE_BUFFERING
                        : state == Player.STATE_READY ? STATE_READY
                        : state == Player.STATE_ENDED ? STATE_ENDED : STATE_IDLE;
                if (infoListener != null) {
                    if (uvState == STATE_BUFFERING) infoListener.onLoadStarted();
                    if (uvState == STATE_READY) infoListener.onLoadCompleted();
                }
                if (listener != null) listener.onStateChanged(uvState);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                if (listener != null) listener.onError(error, error.type);
            }

            @Override
            public void onVideoSizeChanged(VideoSize size) {
                if (listener != null) listener.onVideoSizeChanged(size.width, size.height);
            }
        });
        handler.post(progressTask);
    }

    public void setListener(UVEventListener listener) {
        this.listener = listener;
    }

    public void setInfoListener(UVInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    public void setToolVisibleListener(UVToolVisibleListener listener) {
        toolVisibleListener = listener;
    }

    public void setToolbar(View toolbar, View dualScreenButton, View gyroButton) {
        this.toolbar = toolbar;
    }

    public void setToolbarShow(boolean show) {
        toolbarShow = show;
        if (toolbar != null) {
            setToolbarVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void cancelHideToolbar() {
        handler.removeCallbacks(hideToolbarTask);
    }

    private void setToolbarVisibility(int visibility) {
        if (toolbar == null || (!toolbarShow && visibility == View.VISIBLE)) {
            return;
        }
        toolbar.setVisibility(visibility);
        if (toolVisibleListener != null) {
            toolVisibleListener.onVisibilityChanged(visibility);
        }
        cancelHideToolbar();
        if (visibility == View.VISIBLE) {
            handler.postDelayed(hideToolbarTask, TOOLBAR_HIDE_MS);
        }
    }

    /**
     * Only stored; nothing here splits the picture for a headset, as the UtoVR player's
     * dual-screen mode does.
     */
    public void setDualScreenEnabled(boolean enabled) {
        dualScreenEnabled = enabled;
    }

    public boolean isDualScreenEnabled() {
        return dualScreenEnabled;
    }

    /**
     * Only stored; the picture never follows the gyroscope, as it does in the UtoVR player.
     */
    public void setGyroEnabled(boolean enabled) {
        gyroEnabled = enabled;
    }

    public boolean isGyroEnabled() {
        return gyroEnabled;
    }

    /**
     * type is ignored, and ExoPlayer works out the format from the path itself.
     */
    public void setSource(UVMediaType type, String path) {
        initPlayer();
        player.setMediaItem(MediaItem.fromUri(Uri.parse(path)));
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void play() {
        if (player != null) player.play();
    }

    public void pause() {
        if (player != null) player.pause();
    }

    public void stop() {
        if (player != null) player.stop();
    }

    public void replay() {
        if (player != null) {
            player.seekTo(0);
            player.play();
        }
    }

    public void retry() {
        if (player != null) {
            player.prepare();
        }
    }

    public void onPause() {
        pause();
        handler.removeCallbacks(progressTask);
    }

    public void onResume(Context context) {
        handler.removeCallbacks(progressTask);
        if (player != null) handler.post(progressTask);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        if (surfaceView != null) {
            layout.removeView(surfaceView);
            surfaceView = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void seekTo(long positionMs) {
        if (player != null) player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && player.getDuration() > 0 ? player.getDuration() : 0;
    }

    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : 0;
    }
}
