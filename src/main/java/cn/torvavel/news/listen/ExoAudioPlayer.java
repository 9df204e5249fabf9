/*
 * Plays a list of audio entries through one ExoPlayer and reports its events to a shared callback
 * list. playlist mirrors the player's media items index for index, which getCurrentPlayUrl and
 * seekToIndex rely on, so add, prepare and release change both together. Listener events go to
 * each callback through a copy of the list, so a callback may change the list while it is being
 * notified. A main-looper handler re-posts progressAction about once a second while playing to
 * deliver progress ticks.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

import java.util.ArrayList;
import java.util.List;

/**
 * IPlayer 的 ExoPlayer 实现：播放列表中的每个条目对应一个 MediaItem（音频地址）
 */
public class ExoAudioPlayer implements IPlayer {
    private final SimpleExoPlayer player;
    private final List<IPlayerBean> playlist = new ArrayList<>();
    /**
     * This is the caller's list itself, not a copy; null means no notifications, and later changes
     * to that list apply from the next event.
     */
    private List<PlayerCallbacks> callbacks;
    /**
     * The last buffering state that was sent, so callbacks hear only real changes.
     */
    private boolean buffering;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressAction = new Runnable() {
        @Override
        public void run() {
            long duration = getDuration();
            long position = getCurrentPosition();
            // Skips the tick while the duration is unknown (-1), so callbacks only receive ticks
            // with a positive total.
            if (callbacks != null && duration > 0) {
                for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onProgress(position, duration);
                }
            }
            // Clears any pending copy first, so calls from onIsPlayingChanged and from the
            // runnable itself never build two chains of ticks.
            handler.removeCallbacks(this);
            if (player.isPlaying()) {
                // Aligns the next tick with the next whole second of playback: at position 2350 ms
                // the delay is 1000 - 350 = 650 ms. Once playback stops, no tick is re-posted.
                handler.postDelayed(this, 1000 - position % 1000);
            }
        }
    };

    public ExoAudioPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // Every state other than buffering, including idle and ended, reports buffering as
                // false.
                setBuffering(state == Player.STATE_BUFFERING);
                if (state == Player.STATE_ENDED) {
                    // 最后一条播完：回到开头并暂停
                    player.setPlayWhenReady(false);
                    // Seeks within the current item, which is the last one, so the list is not
                    // rewound to its first entry.
                    player.seekTo(0);
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (callbacks != null) {
                    for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
                        callback.onPlayState(isPlaying);
                    }
                }
                // Runs one tick on every play-state change: starting begins the chain, and pausing
                // sends a final position and then stops re-posting.
                progressAction.run();
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                if (callbacks != null) {
                    for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
                        callback.onIndex(player.getCurrentWindowIndex());
                    }
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                if (callbacks != null) {
                    for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
                        callback.onTimelineChanged();
                    }
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Clears buffering on error so listeners are not left in a buffering state after a
                // failed load.
                setBuffering(false);
            }
        });
    }

    private void setBuffering(boolean buffering) {
        if (this.buffering != buffering) {
            this.buffering = buffering;
            if (callbacks != null) {
                for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
                    callback.onBufferingChanged(buffering);
                }
            }
        }
    }

    private static MediaItem toMediaItem(IPlayerBean bean) {
        // A null audio URL becomes an empty URI so the entry still takes its slot and indexes stay
        // aligned with playlist.
        return MediaItem.fromUri(bean.getAudio_url() == null ? "" : bean.getAudio_url());
    }

    @Override
    public <T extends IPlayerBean> void add(List<T> urlList) {
        if (urlList == null) {
            return;
        }
        for (T bean : urlList) {
            playlist.add(bean);
            player.addMediaItem(toMediaItem(bean));
        }
    }

    @Override
    public <T extends IPlayerBean> void add(int index, T bean) {
        // index may equal size, which appends; any index outside 0..size is dropped without
        // notice, keeping playlist and player the same length.
        if (index < 0 || index > playlist.size()) {
            return;
        }
        playlist.add(index, bean);
        player.addMediaItem(index, toMediaItem(bean));
    }

    public String getCurrentPlayUrl() {
        int index = player.getCurrentWindowIndex();
        // Null when the player's index falls outside the playlist, as with an empty list.
        return index >= 0 && index < playlist.size() ? playlist.get(index).getAudio_url() : null;
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        long duration = player.getDuration();
        // ExoPlayer reports an unknown length as a negative constant, which becomes -1 here.
        return duration < 0 ? -1 : duration;
    }

    @Override
    public float getProgress() {
        long duration = getDuration();
        // Example: position 30000 of 120000 ms gives 0.25; an unknown duration gives 0.
        return duration > 0 ? (float) getCurrentPosition() / duration : 0f;
    }

    @Override
    public int getWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    @Override
    public boolean hasNext() {
        return player.hasNext();
    }

    @Override
    public boolean hasPrevious() {
        return player.hasPrevious();
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    @Override
    public boolean isPlay() {
        // Reports the wish to play, so it is true while buffering too, unlike the player's
        // isPlaying.
        return player.getPlayWhenReady();
    }

    @Override
    public void next() {
        if (player.hasNext()) {
            player.next();
        }
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public void play() {
        // After stop or an error the player is idle and must be prepared again before
        // playWhenReady has any effect.
        if (player.getPlaybackState() == Player.STATE_IDLE) {
            player.prepare();
        }
        player.setPlayWhenReady(true);
    }

    @Override
    public <T extends IPlayerBean> void prepare(List<T> urlList) {
        // Replaces the whole list; a null list leaves both playlist and player empty.
        playlist.clear();
        List<MediaItem> items = new ArrayList<>();
        if (urlList != null) {
            for (T bean : urlList) {
                playlist.add(bean);
                items.add(toMediaItem(bean));
            }
        }
        player.setMediaItems(items);
        player.prepare();
    }

    @Override
    public void previous() {
        if (player.hasPrevious()) {
            player.previous();
        }
    }

    @Override
    public void release() {
        // Drops pending ticks before the release, since a tick queries the player.
        handler.removeCallbacks(progressAction);
        player.release();
        playlist.clear();
        if (callbacks != null) {
            // Callbacks hear about the release after the player and playlist are gone; the
            // callback list itself is kept.
            for (PlayerCallbacks callback : new ArrayList<>(callbacks)) {
                callback.onPlayerRelease();
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    @Override
    public void seekToIndex(int index) {
        if (index >= 0 && index < playlist.size()) {
            player.seekTo(index, 0);
        }
    }

    @Override
    public void setPlayerCallbacks(List<PlayerCallbacks> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void switchPlayState() {
        // Decides by playWhenReady, so a tap during buffering pauses rather than restarting.
        if (isPlay()) {
            pause();
        } else {
            play();
        }
    }
}
