/*
 * A NestedScrollView that reports scroll deltas to a listener only while a finger is down, and a
 * "settled" event 800 ms after the finger lifts. dispatchTouchEvent tracks touch state and
 * schedules the delayed message, and onScrollChanged forwards deltas. The main-thread handler
 * sends the settle callback only if the view is still attached and no new touch has started.
 * Detaching clears any pending messages.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

public class ScrollDragView extends NestedScrollView {
    OnScrollStatusListener onScrollStatusListener;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP. It decides whether scrolls are reported and
     * whether a pending settle message is still delivered.
     */
    boolean isMotionEventDown;
    /**
     * Follows window attachment, so a settle message that fires after detach does not reach the
     * listener.
     */
    boolean isAttach;

    public void setOnScrollStatusListener(OnScrollStatusListener onScrollStatusListener) {
        this.onScrollStatusListener = onScrollStatusListener;
    }

    public interface OnScrollStatusListener {
        void onScrollSettled();

        void onScrolled(int dx, int dy);
    }

    // Reports the end of a drag once the finger has been lifted for a while
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            // Message 1 is the delayed settle check. If the finger went down again within the 800
            // ms, the callback is skipped for that message.
            if (msg.what == 1) {
                if (onScrollStatusListener != null && isAttach && !isMotionEventDown) {
                    onScrollStatusListener.onScrollSettled();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
            isMotionEventDown = true;
        }
        if(event.getActionMasked()==MotionEvent.ACTION_UP){
            isMotionEventDown = false;
            // Each lift queues its own message without removing earlier ones, so two quick taps
            // can lead to two settle checks.
            mHandler.sendEmptyMessageDelayed(1,800);
        }
        return super.dispatchTouchEvent(event);
    }

    public ScrollDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttach = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttach = false;
        // Drops all pending settle messages, so none are handled after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollStatusListener!=null){
            // Only finger-driven scrolling is reported, not fling movement after the lift. For
            // example, moving the scroll position from 100 to 130 reports onScrolled(0, 30).
            if(isMotionEventDown){
                onScrollStatusListener.onScrolled(l-oldl,t-oldt);
            }
        }
    }

    public void setChangeView(View childView){
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
