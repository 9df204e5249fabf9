/*
 * A ViewPager that catches IllegalArgumentException from the base class's touch interception and
 * simply declines to intercept.
 */
package com.melnefen.jxttn.attendance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager for zoomable pictures: a pinch that the pager can't follow is not a crash. */
public class HackyViewPager extends ViewPager {
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves the gesture to the child view, such as a picture being
            // zoomed.
            return false;
        }
    }
}
