/*
 * The callback contract from the VR player fragment to its host, where only onPlayerEvent must be
 * implemented. shouldSetSource defaults to isPlayAllowed, so overriding isPlayAllowed alone to
 * return false also stops the fragment from setting the source.
 */
package com.pribevan.xsb_vr;

import com.utovr.player.UVMediaPlayer;

/**
 * VR 播放页的事件：工具栏显隐、是否设置播放源、进度、播放事件
 */
public interface VRPlayerEventListener {

    /** 是否允许播放（例如移动网络下） */
    default boolean isPlayAllowed(UVMediaPlayer mediaPlayer) {
        return true;
    }

    /** 播放器创建后是否由 PlayerFragment 设置播放源；返回 false 时由监听方自行设置 */
    default boolean shouldSetSource(UVMediaPlayer mediaPlayer) {
        return isPlayAllowed(mediaPlayer);
    }

    default void onStateChanged(int state) {
    }

    default void onToolbarVisibilityChanged(int visibility) {
    }

    default void updateProgress(long position) {
    }

    /**
     * type 0 状态变化（state），1 出错（error、errorCode），2 画面尺寸（width、height）
     */
    void onPlayerEvent(Exception error, int errorCode, int state, int width, int height, int type, UVMediaPlayer mediaPlayer);
}
