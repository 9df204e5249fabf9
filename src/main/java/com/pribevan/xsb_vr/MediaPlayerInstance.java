/*
 * A process-wide singleton shared by the VR player screens. positions remembers a resume point for
 * each video path, and container and playView record where the one play view is attached.
 * attachPlayView moves that view between containers when switching between small and full screen,
 * and onRelease detaches it and forgets both references. Nothing here is synchronized, and the
 * views it touches belong to the main thread.
 */
package com.pribevan.xsb_vr;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * VR 播放的共享状态：每个视频地址的播放位置，以及当前播放画面（play view）所在的容器，
 * 小屏与全屏之间切换时把同一个画面移到新的容器里。
 */
public class MediaPlayerInstance {
    private static final MediaPlayerInstance INSTANCE = new MediaPlayerInstance();
    private final Map<String, Long> positions = new HashMap<>();
    private ViewGroup container;
    private RelativeLayout playView;

    public static MediaPlayerInstance getInstance() {
        return INSTANCE;
    }

    public long getPosition(String path) {
        Long position = path == null ? null : positions.get(path);
        // A null path or a path never saved starts from 0.
        return position == null ? 0 : position;
    }

    public void savePosition(String path, long position) {
        if (path != null) {
            positions.put(path, position);
        }
    }

    public void clearPosition(String path) {
        positions.remove(path);
    }

    /** 新的播放开始：不再持有之前的画面和容器 */
    public void reset() {
        container = null;
        playView = null;
    }

    /** 记录当前画面和它所在的容器 */
    public void bindViews(ViewGroup container, RelativeLayout playView) {
        this.container = container;
        this.playView = playView;
    }

    /** 把画面移到 container 中（从原来的容器中移出） */
    public void attachPlayView(ViewGroup container, RelativeLayout playView) {
        ViewParent parent = playView.getParent();
        // When the view is already in this container, nothing is removed or re-added. A view that
        // has another parent must leave it first, because addView throws for a view that already
        // has a parent.
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(playView);
            }
            container.addView(playView);
        }
        bindViews(container, playView);
    }

    /** 播放器释放：画面从容器中移出 */
    public void onRelease() {
        if (playView != null && playView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playView.getParent()).removeView(playView);
        }
        reset();
    }
}
