/*
 * Drives the swipe-back gesture with ViewDragHelper. The touch methods hand events to the helper
 * only while interception is on, the edge width is positive and a page exists. The drag callback
 * captures only the page, darkens the shade as the page moves and settles it open or closed on
 * release. computeScroll runs that settle and, once it stops after an opening release, reports
 * onPanelOpened a single time.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Swipe-back pane: child 0 is a shade over the page below, child 1 the page content. Dragging the
 * content from the left edge (within touchLeftOffset) past a third of the width opens the pane,
 * which the listener turns into finishing the screen.
 */
public class MySlidingPaneLayout extends FrameLayout {

    public interface OnSwipeBackListener {
        void tryCaptureViewListener(View child);

        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);
    }

    private final ViewDragHelper dragHelper;
    private final View shadeView;
    private OnSwipeBackListener listener;
    private float touchLeftOffset;
    private boolean intercept = true;
    private boolean opened;

    public MySlidingPaneLayout(Context context) {
        super(context);
        // The edge zone defaults to 24 dp in pixels, e.g. 72 px at density 3.
        touchLeftOffset = 24 * context.getResources().getDisplayMetrics().density;
        shadeView = new View(context);
        shadeView.setBackgroundColor(Color.TRANSPARENT);
        // Added before any page, so the shade stays child 0 and content() finds the page at index
        // 1.
        super.addView(shadeView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public static MySlidingPaneLayout getMySlidingPaneLayout(Context context) {
        return new MySlidingPaneLayout(context);
    }

    public MySlidingPaneLayout setListener(OnSwipeBackListener listener) {
        this.listener = listener;
        return this;
    }

    public MySlidingPaneLayout addView(int layoutId, boolean attachToRoot) {
        // With attachToRoot true, inflate already attaches the layout and returns this view, which
        // the overload below skips; with false it returns the unattached page root, which then
        // gets added.
        return addView(LayoutInflater.from(getContext()).inflate(layoutId, this, attachToRoot), attachToRoot);
    }

    /**
     * Adds the page content as child 1, unless inflating already attached it.
     */
    public MySlidingPaneLayout addView(View content, boolean attachToRoot) {
        // A view with a parent cannot be added to a second one, so attached views, this view and
        // null are skipped.
        if (content != null && content != this && content.getParent() == null) {
            super.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return this;
    }

    public void setTouchLeftOffset(float touchLeftOffset) {
        this.touchLeftOffset = touchLeftOffset;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!intercept || touchLeftOffset <= 0 || content() == null) {
            return super.onInterceptTouchEvent(ev);
        }
        // A down press right of the edge zone is left to the children, so only presses within
        // touchLeftOffset of the left edge can start a drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > touchLeftOffset) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!intercept || touchLeftOffset <= 0 || content() == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (opened && listener != null) {
            // Cleared before the callback, so one open is reported once and not on every later
            // computeScroll.
            opened = false;
            listener.onPanelOpened(content());
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            boolean capture = child == content();
            if (capture && listener != null) {
                listener.tryCaptureViewListener(child);
            }
            return capture;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            float offset = getWidth() == 0 ? 0 : (float) left / getWidth();
            // Shade alpha falls linearly from 0x66 to 0 as the page opens: at offset 0.5 it is
            // 0x33.
            shadeView.setBackgroundColor(Color.argb((int) (0x66 * (1 - offset)), 0, 0, 0));
            if (listener != null) {
                listener.onPanelSlide(changedView, offset);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // Opens when the page's left edge is past a third of the width, e.g. beyond 360 on a
            // 1080 px layout; release velocity is not considered.
            opened = releasedChild.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(opened ? getWidth() : 0, 0);
            invalidate();
        }
    }
}
