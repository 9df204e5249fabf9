/*
 * Runs the same kind of singleton playback session as AudioPlayer, but around IjkAudioPlayer. One
 * instance holds the playlist, the callbacks, and the window index and position saved on release.
 * restorePlayer rebuilds an IjkAudioPlayer from them when play, seek, skip or toggle finds no
 * player. setPlayer can swap in an outside player and clears the playlist. Focus is requested only
 * while an IjkAudioPlayer is current, and focus loss posts a pause to the main thread. The
 * floating view is driven through SideFloatHelper2, and init must supply a context before a player
 * is built or the notification service started.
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

public class AudioPlayer2 {

    /**
     * Receives whether the current player is an IjkAudioPlayer when createIjkPlayer builds one or
     * setPlayer installs one; this is false when setPlayer gets null.
     */
    public interface PlayerChangedCallback {
        void onPlayerChanged(boolean isIjkPlayer);
    }

    /**
     * Lazy holder: the instance is created when getInstance first touches this class, with no
     * explicit locking.
     */
    private static class Single {
        static AudioPlayer2 instance = new AudioPlayer2();
    }

    /**
     * The same list object is given to every player this class creates or receives.
     */
    private List<IPlayer.PlayerCallbacks> callbacks = new ArrayList<>();
    /**
     * Survives releasePlayer so restorePlayer can rebuild. setPlaylist stores a private copy,
     * while addItems adopts the caller's list when none exists.
     */
    private List playlist;
    private IPlayer player;
    private PlayerChangedCallback changeCallback;
    /**
     * Position and window saved by releasePlayer, or set by seeks and skips while there is no
     * player; restorePlayer resumes from them.
     */
    private long position;
    private int windowIndex;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener focusListener;

    /**
     * Static application context from init, so the singleton holds no activity.
     */
    private static Context appContext;

    public static AudioPlayer2 getInstance() {
        return Single.instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public AudioPlayer2 addCallback(IPlayer.PlayerCallbacks callback) {
        callbacks.add(callback);
        return this;
    }

    public AudioPlayer2 removeCallback(IPlayer.PlayerCallbacks callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
        return this;
    }

    /** 设置音频焦点（AudioFocus） */
    private void requestAudioFocus() {
        // The manager and listener are created only once. Each call then stops the
        // ListenNewsPlugin service and requests permanent music focus, and any exception is
        // swallowed, leaving playback without focus.
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            // 请求音频焦点
            focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    // Ducking and regained focus fall through untouched; only transient or
                    // permanent loss pauses, and nothing here restarts playback afterwards.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        // 短暂或永久丢失焦点时，都在主线程暂停播放
                        try {
                            // Posting to the main looper keeps the pause on the main thread
                            // regardless of which thread reports the focus change.
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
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

    private void startNotificationService() {
        appContext.startService(new Intent(appContext, MediaNotificationService.class));
    }

    private void stopNotificationService() {
        appContext.stopService(new Intent(appContext, MediaNotificationService.class));
    }

    /** 重新开始 */
    private void restorePlayer() {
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

    /** 放弃音频焦点 */
    private void abandonAudioFocus() {
        try {
            if (audioManager != null && focusListener != null) {
                audioManager.abandonAudioFocus(focusListener);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 创建 IJKPlayer 播放器对象
     */
    private void createIjkPlayer() {
        // An existing IjkAudioPlayer is kept. Any other player is released before a new
        // IjkAudioPlayer takes its place, and only a newly built player fires the change callback.
        if (player == null || !(player instanceof IjkAudioPlayer)) {
            if (player != null) {
                // 非本类创建的对象，销毁之前的播放器
                player.release();
            }
            player = new IjkAudioPlayer(appContext);
            player.setPlayerCallbacks(callbacks);
            if (changeCallback != null) {
                changeCallback.onPlayerChanged(isIjkPlayer());
            }
        }
    }

    /**
     * Nulling the field before release sends later calls down the restore path. Position and
     * window are captured from the old player first, and focus and the notification service are
     * dropped even with no player.
     */
    public void releasePlayer() {
        if (player != null) {
            IPlayer iPlayer = player;
            player = null;
            position = iPlayer.getCurrentPosition();
            windowIndex = iPlayer.getWindowIndex();
            iPlayer.release();
        }
        abandonAudioFocus();
        stopNotificationService();
    }

    /**
     * A live player seeks directly. Otherwise the position is saved, and restorePlayer rebuilds at
     * the saved window if a playlist is kept.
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
     * With no player, the position is reset to 0 before the window is saved, so the rebuilt player
     * starts the chosen item from the beginning.
     */
    public void seekToWindow(int windowIndex) {
        if (player != null) {
            player.seekToIndex(windowIndex);
        } else {
            this.position = 0;
            this.windowIndex = windowIndex;
            restorePlayer();
        }
    }

    public void setChangedCallback(PlayerChangedCallback changedCallback) {
        changeCallback = changedCallback;
    }

    /**
     * The old player is released and the playlist set to null, so no rebuild happens until a list
     * is supplied again. A non-null player gets the callbacks and the notification service, and
     * any non-Ijk player gives up focus.
     */
    public AudioPlayer2 setPlayer(IPlayer iPlayer) {
        if (player != null) {
            releasePlayer();
        }
        this.playlist = null;
        player = iPlayer;
        if (changeCallback != null) {
            changeCallback.onPlayerChanged(isIjkPlayer());
        }
        if (player != null) {
            player.setPlayerCallbacks(callbacks);
            startNotificationService();
        }
        if (!isIjkPlayer()) {
            abandonAudioFocus();
        }
        return this;
    }

    /**
     * createIjkPlayer runs first, so prepare is always called on an IjkAudioPlayer.
     */
    private <T extends IPlayerBean> void setupPlayer(List<T> playlist) {
        createIjkPlayer();
        player.prepare(playlist);
    }

    /**
     * An IjkAudioPlayer is paused and stopped and kept for reuse; other players are released. The
     * list is copied, so later changes to the caller's list do not reach it, and a restore that
     * passes the field back in gets a fresh copy; a null list throws NullPointerException at the
     * copy.
     */
    public <T extends IPlayerBean> AudioPlayer2 setPlaylist(List<T> playlist) {
        if (player != null) {
            if (player instanceof IjkAudioPlayer) {
                player.pause();
                player.stop();
            } else {
                player.release();
            }
        }
        this.playlist = new ArrayList(playlist);
        setupPlayer(this.playlist);
        SideFloatHelper2.attachToTopActivity();
        startNotificationService();
        return this;
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Focus is requested only if the switch left an IjkAudioPlayer playing. Without a player, the
     * kept playlist is restored and played.
     */
    public void togglePlayPause() {
        if (player != null) {
            player.switchPlayState();
            if (player instanceof IjkAudioPlayer && player.isPlay()) {
                requestAudioFocus();
            }
        } else {
            restorePlayer();
        }
    }

    /**
     * Without a playlist, the bean starts a new one-item list; a live player is still given the
     * original index.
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
     * When no playlist exists, the passed list object itself becomes the playlist instead of a
     * copy.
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

    // 以下是 Player 的操作

    public <T extends IPlayerBean> List<T> getPlaylist() {
        return playlist;
    }

    /**
     * Gives null for any other player type or for a window outside the playlist, such as the -1
     * that getWindowIndex reports with no player.
     */
    public <T extends IPlayerBean> T getItem(int window) {
        // 仅在 ijkPlayer 中生效
        return player instanceof IjkAudioPlayer && playlist != null && window >= 0 && window < playlist.size() ? (T) playlist.get(window) : null;
    }

    public <T extends IPlayerBean> List<T> getIjkPlaylist() {
        return player instanceof IjkAudioPlayer ? playlist : null;
    }

    /**
     * Stays null unless an IjkAudioPlayer is current; a thrown exception is caught and also yields
     * null.
     */
    public String getCurrentPlayUrl2() {
        String url = null;
        if (player instanceof IjkAudioPlayer) {
            try {
                url = ((IjkAudioPlayer)player).getCurrentPlayUrl();
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return url;
    }

    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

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
     * Reports -1 without a player, not the saved windowIndex.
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
     * A missing player is rebuilt from the kept playlist. Focus is then requested only when the
     * resulting player is an IjkAudioPlayer.
     */
    public void play() {
        if (player != null) {
            player.play();
        } else {
            restorePlayer();
        }
        if (isIjkPlayer()) {
            requestAudioFocus();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlay();
    }

    public boolean isIjkPlayer() {
        return player instanceof IjkAudioPlayer;
    }

    /**
     * Without a player, the saved window moves forward and restorePlayer clamps it into range: 4
     * of 5 items becomes 5, then 4 again.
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
     * Folding happens even when no player exists to pause.
     */
    public void pauseAndFold() {
        pause();
        SideFloatHelper2.getSideFloat().foldFloat();
    }

    public void playAndUnfold() {
        play();
        SideFloatHelper2.getSideFloat().unfoldFloat();
    }

    /**
     * Without a player, the saved window moves back: 0 becomes -1 and is clamped to 0 on restore.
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
