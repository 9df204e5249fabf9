/*
 * Player contract behind which the concrete players sit; PlayerCallbacks carries buffering,
 * progress, play state, item index, timeline and release events back to listeners.
 */
package cn.torvavel.news.listen;

import java.util.List;

/**
 * 播放器接口：AudioPlayer / AudioPlayer2 通过它操作具体播放器（ExoAudioPlayer、IjkAudioPlayer）
 */
public interface IPlayer {

    interface PlayerCallbacks {
        void onBufferingChanged(boolean isBuffering);

        void onProgress(long position, long duration);

        void onPlayState(boolean isPlaying);

        void onIndex(int index);

        void onTimelineChanged();

        void onPlayerRelease();
    }

    <T extends IPlayerBean> void add(List<T> urlList);

    <T extends IPlayerBean> void add(int index, T bean);

    long getCurrentPosition();

    /**
     * ExoAudioPlayer returns -1 while the length is unknown.
     */
    long getDuration();

    float getProgress();

    int getWindowIndex();

    boolean hasNext();

    boolean hasPrevious();

    boolean isBuffering();

    boolean isPlay();

    void next();

    void pause();

    void play();

    <T extends IPlayerBean> void prepare(List<T> urlList);

    void previous();

    void release();

    void seekTo(long positionMs);

    void seekToIndex(int index);

    /**
     * ExoAudioPlayer keeps the given list itself, so callers add and remove callbacks through that
     * same list.
     */
    void setPlayerCallbacks(List<PlayerCallbacks> callbacks);

    void stop();

    void switchPlayState();
}
