/*
 * Watches drags while the last page is showing, and calls the listener once when the finger moves
 * left by more than three touch slops from where it went down. The loading flag blocks further
 * calls until onLoadComplete clears it, so the caller must call that after each load, even a
 * failed one. All other touch handling is left to ViewPager.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager of a list that loads more: pulling on past its last page asks the listener for more
 * once, until onLoadComplete.
 */
public class MultipleViewPager extends ViewPager {

    /** Told when the user pulls on past the last page. */
    public abstract static class OnViewPagerFlashListener {
        public void onLoadMoreTriggered() {
        }
    }

    private OnViewPagerFlashListener listener;
    private boolean loading;
    private float downX;
    private final int touchSlop;

    public MultipleViewPager(Context context) {
        this(context, null);
    }

    public MultipleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnViewPagerFlashListener(OnViewPagerFlashListener listener) {
        this.listener = listener;
    }

    /** The load asked for has ended; a next pull asks again. */
    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records the start here too, because a down taken by a child never reaches
            // onTouchEvent, while the moves after the pager intercepts do.
            downX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean last = getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1;
                // Only leftward drags count; e.g. with a slop of 8 px, a finger that went down at
                // x 300 triggers once x drops below 276.
                if (last && !loading && listener != null && downX - ev.getX() > touchSlop * 3) {
                    loading = true;
                    listener.onLoadMoreTriggered();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
