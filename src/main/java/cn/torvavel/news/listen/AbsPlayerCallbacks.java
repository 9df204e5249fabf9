/*
 * No-op base for player callbacks, so listeners override only the events they need; loadingStart
 * and loadingEnd are extra empty hooks outside the interface.
 */
package cn.torvavel.news.listen;

/**
 * PlayerCallbacks 的空实现，使用方只覆写关心的回调；loadingStart/loadingEnd 由悬浮窗的缓冲动画发出
 */
public abstract class AbsPlayerCallbacks implements IPlayer.PlayerCallbacks {

    @Override
    public void onBufferingChanged(boolean isBuffering) {
    }

    @Override
    public void onProgress(long position, long duration) {
    }

    @Override
    public void onPlayState(boolean isPlaying) {
    }

    @Override
    public void onIndex(int index) {
    }

    @Override
    public void onTimelineChanged() {
    }

    @Override
    public void onPlayerRelease() {
    }

    public void loadingStart() {
    }

    public void loadingEnd() {
    }
}
