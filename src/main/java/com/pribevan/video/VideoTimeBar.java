/*
 * Extends ExoPlayer's DefaultTimeBar so that updates from any thread are applied on the main
 * thread and copied to an optional second bar. Position updates are also reported to a listener
 * together with the stored duration. Each overridden setter either runs its helper at once or
 * posts it to this view's queue. The helper updates the superclass and then calls the same setter
 * on bottomBar, which is already on the main thread and therefore applies the update immediately.
 */
package com.pribevan.video;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class VideoTimeBar extends DefaultTimeBar {

    /**
     * Stored at once on the calling thread, before any posting, and read when a position update
     * runs; it stays 0 until setDuration is first called.
     */
    long duration;
    OnPositionChangeListener onPositionChangeListener;
    /**
     * The mirror bar receives every buffered, duration and position update that this bar gets;
     * when it is null, nothing is mirrored.
     */
    VideoTimeBar bottomBar;
    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Rounds the bar's corners to the given radius (in pixels), clipping what it draws. */
    public void setRound(final float radius) {
        // The outline is rebuilt from the view's current size each time it is requested, so the
        // rounding follows layout changes.
        setOutlineProvider(new android.view.ViewOutlineProvider() {
            @Override
            public void getOutline(android.view.View view, android.graphics.Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    public void setBottomBar(VideoTimeBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener onPositionChangeListener) {
        this.onPositionChangeListener = onPositionChangeListener;
    }

    public interface OnPositionChangeListener{
        void onPositionChanged(long position,long duration);
    }

    @Override
    public void setBufferedPosition(final long bufferedPosition) {
        // An update posted from another thread applies later, in order behind anything already
        // queued on this view.
        if (Looper.getMainLooper() == Looper.myLooper()){
            setBufferedPositionMainThread(bufferedPosition);
        }else{
            post(new Runnable() {
                @Override
                public void run() {
                    setBufferedPositionMainThread(bufferedPosition);
                }
            });
        }
        
    }

    @Override
    public void setDuration(final long duration) {

        this.duration = duration;
        if (Looper.getMainLooper() == Looper.myLooper()){
            setDurationMainThread(duration);
        }else{
            post(new Runnable() {
                @Override
                public void run() {
                    setDurationMainThread(duration);
                }
            });
        }
    }

    @Override
    public void setPosition(final long position) {
        if (Looper.getMainLooper() == Looper.myLooper()){
            setPositionMainThread(position);
        }else{
            post(new Runnable() {
                @Override
                public void run() {
                    setPositionMainThread(position);
                }
            });
        }
    }

    private void setBufferedPositionMainThread(long position){
        super.setBufferedPosition(position);
        if (bottomBar != null)
            bottomBar.setBufferedPosition(position);
    }

    private void setDurationMainThread(long duration){
        super.setDuration(duration);
        if (bottomBar != null)
            bottomBar.setDuration(duration);
    }

    private void setPositionMainThread(long position){
        super.setPosition(position);
        if (bottomBar != null)
           bottomBar.setPosition(position);

        // The listener is told after both bars are updated, and it receives the duration from the
        // last setDuration call.
        if (onPositionChangeListener!=null)
            onPositionChangeListener.onPositionChanged(position,duration);
    }
}
