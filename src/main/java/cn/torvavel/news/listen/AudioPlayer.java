/*
 * Keeps one process-wide audio playback session over a swappable IPlayer, either an ExoAudioPlayer
 * built here or a player handed in through setPlayer. The playlist, the registered callbacks, and
 * the window index and position saved on release all live in this object. When play, seek, next,
 * previous or togglePlayPause finds no player, restorePlayer uses them to rebuild an
 * ExoAudioPlayer from the kept playlist and resume where playback stopped. Audio focus is
 * requested only while the current player is an ExoAudioPlayer, and losing focus posts a pause to
 * the main thread. init must run before anything builds a player, starts the notification service
 * or requests focus, because all of these use the stored application context.
 */
package cn.torvavel.news.listen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.ListenNewsPlugin;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放管理器
 */
public class AudioPlayer {

    /**
     * Told whether the current player is an ExoAudioPlayer each time createPlayer builds a new one
     * or setPlayer installs one; it gets false when setPlayer receives null.
     */
    public interface PlayerChangedCallback {
        void onPlayerChanged(boolean isExoPlayer);
    }

    /**
     * Holder class: the JVM initializes it on the first getInstance call, so the single instance
     * is built lazily without explicit locking.
     */
    private static class Single {
        static AudioPlayer instance = new AudioPlayer();
    }

    /**
     * The same list object is handed to every player as it is created or installed.
     */
    private List<IPlayer.PlayerCallbacks> callbacks = new ArrayList<>();
    /**
     * Raw list of IPlayerBean items. It is kept after releasePlayer so restorePlayer can rebuild,
     * and only setPlayer sets it back to null.
     */
    private List playlist;
    private IPlayer player;
    private PlayerChangedCallback changeCallback;
    /**
     * Saved position and window index. releasePlayer writes them, and so do the seek and skip
     * methods while no player exists; restorePlayer reads them.
     */
    private long position;
    private int windowIndex;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Application context from init, kept static; because it is the application context, the
     * singleton does not hold on to an activity.
     */
    private static Context appContext;

    public static AudioPlayer getInstance() {
        return Single.instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public AudioPlayer addCallback(IPlayer.PlayerCallbacks callback) {
        callbacks.add(callback);
        return this;
    }

    public AudioPlayer removeCallback(IPlayer.PlayerCallbacks callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
        return this;
    }

    /**
     * Builds the AudioManager and focus listener once, on first use. On every call it then stops
     * the ListenNewsPlugin service and requests permanent music focus. An exception from either
     * step is swallowed, so playback carries on without focus.
     */
    private void requestAudioFocus() {
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // 请求音频焦点
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Only transient or permanent loss pauses playback; other changes, such as
                    // ducking or regaining focus, are ignored, so playback does not resume by
                    // itself when focus returns.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // 短暂或永久丢失焦点时，都在主线程暂停播放
                        try {
                            // The pause is posted to the main looper, so it runs on the main
                            // thread whatever thread delivers the focus change.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    // preRunMethod and sufRunMethod wrap the pause so the
                                    // instrumentation library can trace this runnable.
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    pause();
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
        }
        try {
            PluginManager.getPlugin(ListenNewsPlugin.class).stopService();
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
        }
    }


    /**
     * When no playlist exists yet, the bean becomes its only item; a live player still receives
     * the bean with the given index.
     */
    public <T extends IPlayerBean> void addItem(int index, T bean) {
        if (playlist != null) {
            playlist.add(index, bean);
        } else {
            playlist = new ArrayList<T>();
            playlist.add(bean);
        }
        if (player != null) {
            player.add(index, bean);
        }
    }

    /**
     * With no playlist, the caller's list object itself becomes the playlist, so later additions
     * here also change that list; otherwise the items are appended.
     */
    public <T extends IPlayerBean> void addItems(List<T> newPlaylist) {
        if (playlist != null) {
            playlist.addAll(newPlaylist);
        } else {
            playlist = newPlaylist;
        }
        if (player != null) {
            player.add(newPlaylist);
        }
    }

    private void startNotificationService() {
        appContext.startService(new Intent(appContext, MediaNotificationService.class));
    }

    private void stopNotificationService() {
        appContext.stopService(new Intent(appContext, MediaNotificationService.class));
    }

    /**
     * 重新开始
     */
    private void restorePlayer() {
        // Runs only when there is no player and a non-empty playlist was kept. setPlaylist builds
        // a fresh ExoAudioPlayer, and the saved window is then clamped into range: with 5 items, 7
        // becomes 4 and -1 becomes 0. Because the player now exists, both seek calls go straight
        // to it and the saved position field stays intact for the second seek.
        if (player == null && playlist != null && !playlist.isEmpty()) {
            setPlaylist(playlist);
            if (windowIndex < 0) {
                windowIndex = 0;
            }
            if (windowIndex >= playlist.size()) {
                windowIndex = playlist.size() - 1;
            }
            seekToWindow(windowIndex);
            seekToPosition(position);
            playAndUnfold();
        }
    }

    /**
     * 放弃音频焦点
     */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * An existing ExoAudioPlayer is reused and only re-prepared with the list. Any other player,
     * or no player, is replaced by a new ExoAudioPlayer, and only that case fires the change
     * callback; setPlaylist has already released a replaced player.
     */
    private <T extends IPlayerBean> void createPlayer(List<T> playlist) {
        if (player == null || !(player instanceof ExoAudioPlayer)) {
            player = new ExoAudioPlayer(appContext);
            player.setPlayerCallbacks(callbacks);
            if (changeCallback != null) {
                changeCallback.onPlayerChanged(isExoPlayer());
            }
        }
        player.prepare(playlist);
    }

    /**
     * The field is cleared before release, so later calls see no player and take the restore path.
     * Position and window are read from the old player first so that playback can resume there.
     * Focus and the notification service are dropped even when no player existed.
     */
    public void releasePlayer() {
        if (player != null) {
            IPlayer exoPlayer = player;
            player = null;
            position = exoPlayer.getCurrentPosition();
            windowIndex = exoPlayer.getWindowIndex();
            exoPlayer.release();
        }
        abandonAudioFocus();
        stopNotificationService();
    }

    /**
     * With no player, the position is stored and restorePlayer tries to rebuild at the saved
     * window; with no playlist, the value is just kept for later.
     */
    public void seekToPosition(long position) {
        if (player != null) {
            player.seekTo(position);
        } else {
            this.position = position;
            restorePlayer();
        }
    }

    /**
     * With no player, choosing a window resets the saved position to 0, so the rebuilt player
     * starts that item from its beginning.
     */
    public void seekToWindow(int windowIndex) {
        if (player != null) {
            player.seekToIndex(windowIndex);
        } else {
            this.windowIndex = windowIndex;
            position = 0;
            restorePlayer();
        }
    }

    public void setChangedCallback(PlayerChangedCallback changedCallback) {
        changeCallback = changedCallback;
    }

    /**
     * The old player is released and the playlist cleared, so restorePlayer cannot rebuild until
     * setPlaylist or addItem supplies a list. A non-null player gets the shared callbacks and the
     * notification service. Any player that is not an ExoAudioPlayer also gives up audio focus.
     */
    public AudioPlayer setPlayer(IPlayer iPlayer) {
        if (player != null) {
            releasePlayer();
        }
        this.playlist = null;
        player = iPlayer;
        if (changeCallback != null) {
            changeCallback.onPlayerChanged(isExoPlayer());
        }
        if (player != null) {
            player.setPlayerCallbacks(callbacks);
            startNotificationService();
        }
        if (!isExoPlayer()) {
            abandonAudioFocus();
        }
        return this;
    }

    /**
     * An ExoAudioPlayer is paused and stopped but kept, so createPlayer reuses and re-prepares it;
     * any other player is released and replaced. The given list itself is stored, not a copy,
     * before the float view is attached and the notification service started.
     */
    public <T extends IPlayerBean> AudioPlayer setPlaylist(List<T> newPlaylist) {
        if (player != null) {
            if (player instanceof ExoAudioPlayer) {
                player.pause();
                player.stop();
            } else {
                player.release();
            }
        }
        playlist = newPlaylist;
        createPlayer(playlist);
        SideFloatHelper.attachToTopActivity();
        startNotificationService();
        return this;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Focus is requested only when the switch left an ExoAudioPlayer playing. With no player, the
     * kept playlist is restored and played instead.
     */
    public void togglePlayPause() {
        if (player != null) {
            player.switchPlayState();
            if (player instanceof ExoAudioPlayer && player.isPlay()) {
                requestAudioFocus();
            }
        } else {
            restorePlayer();
        }
    }


    // 以下是 Player 的操作

    public <T extends IPlayerBean> List<T> getPlaylist() {
        return playlist;
    }

    /**
     * Returns null unless the player is an ExoAudioPlayer and window lies within the playlist; for
     * example, getWindowIndex returns -1 with no player, which yields null here.
     */
    public <T extends IPlayerBean> T getItem(int window) {
        // 仅在 ExoPlayer 中生效
        return player instanceof ExoAudioPlayer && playlist != null && window >= 0 && window < playlist.size() ? (T) playlist.get(window) : null;
    }

    public <T extends IPlayerBean> List<T> getExoPlaylist() {
        return player instanceof ExoAudioPlayer ? playlist : null;
    }

    /**
     * Null unless the player is an ExoAudioPlayer; an exception from the lookup is caught and also
     * leaves null.
     */
    public String getCurrentPlayUrl() {
        String url = null;
        if (player instanceof ExoAudioPlayer) {
            try {
                url = ((ExoAudioPlayer)player).getCurrentPlayUrl();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return url;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * Returns -1 when there is no player, while getCurrentPosition falls back to 0.
     */
    public long getDuration() {
        return player != null ? player.getDuration() : -1;
    }

    IPlayer getPlayerInternal() {
        return player;
    }

    public IPlayer getPlayer() {
        return player;
    }

    /**
     * Returns -1 with no player rather than the saved windowIndex field.
     */
    public int getWindowIndex() {
        return player != null ? player.getWindowIndex() : -1;
    }

    public boolean hasNext() {
        return player != null && player.hasNext();
    }

    public boolean hasPrevious() {
        return player != null && player.hasPrevious();
    }

    /**
     * With no player there is nothing to pause; the released player stays released.
     */
    void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * With no player, the kept playlist is rebuilt and played. Focus is requested afterwards only
     * if the resulting player is an ExoAudioPlayer.
     */
    public void play() {
        if (player != null) {
            player.play();
        } else {
            restorePlayer();
        }
        if (isExoPlayer()) {
            requestAudioFocus();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlay();
    }

    public boolean isExoPlayer() {
        return player instanceof ExoAudioPlayer;
    }

    /**
     * With no player, the saved window steps forward and restorePlayer clamps it: at index 4 of 5
     * items it becomes 5, which is clamped back to 4, so that item plays from the start.
     */
    public void next() {
        if (player != null) {
            player.next();
        } else {
            windowIndex++;
            position = 0;
            restorePlayer();
        }
    }

    /**
     * The float is folded even when there is no player to pause.
     */
    public void pauseAndFold() {
        pause();
        SideFloatHelper.getSideFloat().foldFloat();
    }

    public void playAndUnfold() {
        play();
        SideFloatHelper.getSideFloat().unfoldFloat();
    }

    /**
     * Mirrors next: from index 0 the saved window becomes -1, and restorePlayer clamps it back to
     * 0.
     */
    public void previous() {
        if (player != null) {
            player.previous();
        } else {
            windowIndex--;
            position = 0;
            restorePlayer();
        }
    }
}
