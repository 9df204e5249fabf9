/*
 * Drives a drag-to-dismiss gesture: a mostly vertical drag moves and shrinks a foreground view
 * while fading the background view's drawable. On release the page either animates away and
 * finishes its Activity, or springs back. The host passes MotionEvents to onTouchEvent and must
 * call setViews first, since the touch, long-press and animation paths all use both views. The
 * pressed and longPressTriggered flags, together with a delayed runnable, report either one click
 * or one long press through ClickListener. DragCloseListener receives start, progress, reset and
 * close callbacks along the way.
 */
package com.pribevan.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.FloatRange;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Method;

/**
 * Helper to enable drag to close view layout.
 */
public class DragCloseHelper {
    /**
     * Default threshold of dragging distance to trigger closing page.
     */
    private static final int DEFAULT_DRAG_THRESHOLD = 300;

    /**
     * Duration in millis for closing or resetting drag animation.
     */
    private static final long ANIMATION_DURATION = 100;
    /**
     * Default minimum scale of the dragged view.
     */
    private static final float DEFAULT_MIN_SCALE = 0.4f;
    /**
     * Set once movement passes the start test and kept until up, cancel or a second finger. While
     * it is set, later moves skip the threshold check.
     */
    private boolean dragging;

    /**
     * Threshold of dragging distance to trigger closing page, in pixels. Can be changed.
     */
    private int dragThreshold = DEFAULT_DRAG_THRESHOLD;
    private float minScale = DEFAULT_MIN_SCALE;
    private float dragY;
    private float dragX;
    private float baseDragY;
    /**
     * A value of -1 means no press is recorded. ACTION_DOWN stores the press position in these
     * four fields. During a drag, downX and downY follow the finger, while the raw pair stays at
     * the press point.
     */
    private float downY = -1;
    private float downRawY = -1;
    private float downRawX = -1;
    private float downX = -1;
    private float baseDragX;
    private DragCloseListener dragCloseListener;
    private ClickListener clickListener;
    /**
     * Set when a reset animation starts and cleared when it ends. It stops a second reset from
     * starting and makes the animator callbacks do nothing once it is false.
     */
    private boolean animating = false;
    // 是否跳过滑动返回动画
    private boolean skipCloseAnimation = false;
    private boolean touchEnabled = false;
    private boolean pressed = false;
    /**
     * Set by the long-press runnable; handleTapUp checks it so that no plain click follows a long
     * press.
     */
    private boolean longPressTriggered = false;
    private View backgroundView, dragView;
    private Context context;
    private ViewConfiguration viewConfiguration;
    private int statusBarHeight;
    private int screenHeight;
    /**
     * Pointer that started the gesture; a move reported with a different id aborts the gesture.
     */
    private int pointerId;
    private LongClickRunnable longClickRunnable;

    /**
     * Touch slop, status bar height and screen height are read once here and reused for every
     * gesture.
     */
    public DragCloseHelper(Context context) {
        this.context = context;
        viewConfiguration = ViewConfiguration.get(context);
        statusBarHeight = getStatusBarHeight(context);
        screenHeight = getScreenHeight(context);
    }

    /**
     * Returns true if handled.
     */
    public boolean onTouchEvent(MotionEvent event) {

        //多点触控时，停止滑动
        if (event.getPointerCount() > 1) {
            // A second finger ends an active drag with the reset animation and consumes the event.
            // Otherwise it clears press state and lets the event pass on.
            if (dragging) {
                dragging = false;
                animateReset();
                return true;
            } else {
                resetState(event);
                cancelLongPress();
                return false;
            }
        }
        // While the listener intercepts, only click and long-press tracking runs. Dragging is
        // forced off and the event is never consumed.
        if (dragCloseListener != null && dragCloseListener.interceptsTouch()) {
            logDebug("action dispatch--->");
            if (clickListener != null) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    scheduleLongClick();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    handleTapUp();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    cancelLongPress();
                }
            }
            dragging = false;
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            logDebug("action down--->");
            resetState(event);
            downY = event.getY();
            downX = event.getX();
            downRawY = event.getRawY();
            downRawX = event.getRawX();
            // Presses in the top status-bar band, or in a bottom band twice that height, are
            // consumed but not tracked. For example, with a 72px status bar on a 2400px screen,
            // presses with rawY below 72 or above 2256 are ignored.
            if (isOutOfBounds()) {
                //状态栏和导航栏区域按下，不处理
                return true;
            }
            pressed = true;
            scheduleLongClick();
            pointerId = event.getPointerId(0);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            logDebug("action move--->" + dragging + "---" + downRawY + "---" + isOutOfBounds());
            // The bounds test uses the recorded press position, so every move of a press that
            // began in a system band is swallowed.
            if (isOutOfBounds()) {
                return true;
            }
            if (downRawY == -1) {
                //未记录按下位置，不处理
                return true;
            }
            if (pointerId != event.getPointerId(0)) {
                if (dragging) {
                    animateReset();
                }
                resetState(event);
                return true;
            }
            float currentY = event.getY();
            float currentX = event.getX();
            // Moving past the touch slop on either axis cancels the pending long press.
            if (pressed && (Math.abs(currentY - downY) > viewConfiguration.getScaledTouchSlop()
                    || Math.abs(currentX - downX) > viewConfiguration.getScaledTouchSlop())) {
                cancelLongPress();
            }
            // A drag starts when vertical travel exceeds twice the slop and is more than 1.5 times
            // the horizontal travel. With a slop of 24, dy=60 and dx=30 starts a drag (60>48 and
            // 60>45). With dx=45 it does not, because 60 is less than 67.5.
            if (dragging || (Math.abs((currentY - downY)) > 2 * viewConfiguration.getScaledTouchSlop()
                    && Math.abs(currentY - downY) > 1.5 * Math.abs(currentX - downX))) {
                downY = currentY;
                downX = currentX;
                logDebug("action move---> start close");
                cancelLongPress();
                float rawY = event.getRawY();
                float rawX = event.getRawX();
                if (!dragging) {
                    dragging = true;
                    if (dragCloseListener != null) {
                        dragCloseListener.onDragStart();
                    }
                }

                // The offset is measured in screen coordinates from the original press point, plus
                // any base offset.
                dragY = rawY - downRawY + baseDragY;
                dragX = rawX - downRawX + baseDragX;

                // Progress is 1 minus |dragY| / view height, clamped to 0..1. For a 2000px view
                // dragged 500px, it is 0.75, giving a background alpha of 191.
                float scale = 1 - Math.abs(dragY / dragView.getHeight());
                if (scale > 1) {
                    scale = 1;
                } else if (scale < 0) {
                    scale = 0;
                }
                backgroundView.getBackground().mutate().setAlpha((int) (255 * scale));
                if (dragCloseListener != null) {
                    dragCloseListener.onDragProgress(scale);
                }
                // Only the visual scale is floored at minScale; progress and alpha can still fall
                // to 0.
                float dragScale = scale < minScale ? minScale : scale;
                // Shrinking about the view's centre shifts its edge, so part of the offset is
                // taken back. With height 2000, threshold 300 and scale 0.75, the correction is
                // 1700 × 0.25 / 2 = 212.5, giving translationY = 500 − 212.5 = 287.5. Upward drags
                // mirror the sign.
                if (dragY > 0) {
                    dragView.setTranslationY(dragY
                            - (dragView.getHeight() - dragThreshold) * (1 - dragScale) / 2);
                } else {
                    dragView.setTranslationY(dragY
                            + (dragView.getHeight() - dragThreshold) * (1 - dragScale) / 2);
                }
                dragView.setTranslationX(dragX);
                dragView.setScaleX(dragScale);
                dragView.setScaleY(dragScale);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            logDebug("action up--->" + dragging);
            if (isOutOfBounds()) {
                return true;
            }
            // Clearing the press position ends tracking. handleTapUp delivers a click only if the
            // press was not cancelled by movement or a long press.
            downRawY = -1;
            handleTapUp();
            if (dragging) {
                // Only a downward drag beyond the threshold closes the page; an upward drag of any
                // length springs back.
                if (dragY > dragThreshold) {
                    // With skipCloseAnimation set, the helper only calls onClose(true) and does
                    // not finish the Activity itself.
                    if (skipCloseAnimation) {
                        if (dragCloseListener != null) {
                            dragCloseListener.onClose(true);
                        }
                    } else {
                        animateClose(dragY);
                    }
                } else {
                    animateReset();
                }
                dragging = false;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Cancel drops the long press and press position, and springs back any active drag.
            cancelLongPress();
            downRawY = -1;
            if (dragging) {
                animateReset();
                dragging = false;
                return true;
            }
        }
        return false;
    }

    private void animateReset() {
        // Nothing happens while a reset is already running, or when there is no vertical offset;
        // the zero check also keeps the ratio below from dividing by zero.
        if (animating || dragY == 0) {
            return;
        }
        // Keeps x proportional to y, so the view returns along a straight line. With dragX=100 and
        // dragY=400 the ratio is 0.25, so at y=200 the view sits at x=50.
        final float ratio = dragX / dragY;
        final ValueAnimator animator = ValueAnimator.ofFloat(dragY, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!animating) {
                    return;
                }
                dragY = (Float) animation.getAnimatedValue();
                dragX = ratio * dragY;
                // The animated offsets are also written into the base fields, which the move
                // handler adds to its offset until the next down or pointer change clears them.
                baseDragY = dragY;
                baseDragX = dragX;
                applyDragTransform(baseDragX, baseDragY);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!animating) {
                    return;
                }
                // Restores full background alpha and zero offsets before the listener hears
                // onDragReset.
                backgroundView.getBackground().mutate().setAlpha(255);
                dragY = 0;
                dragX = 0;
                animating = false;
                if (dragCloseListener != null) {
                    dragCloseListener.onDragReset();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(ANIMATION_DURATION).start();
    }

    /**
     * Uses the same scale-and-shift formula as the move handler, but leaves background alpha and
     * listener progress untouched.
     */
    private void applyDragTransform(float translationX, float translationY) {
        float scale = 1 - Math.abs(translationY / dragView.getHeight());
        scale = scale < minScale ? minScale : scale;
        if (translationY > 0) {
            dragView.setTranslationY(translationY - (dragView.getHeight() - dragThreshold) * (1 - scale) / 2);
        } else {
            dragView.setTranslationY(translationY + (dragView.getHeight() - dragThreshold) * (1 - scale) / 2);
        }
        dragView.setTranslationX(translationX);
        dragView.setScaleX(scale);
        dragView.setScaleY(scale);
    }

    /**
     * Removes the pending runnable and clears both flags, so the following up delivers no click.
     */
    private void cancelLongPress() {
        backgroundView.removeCallbacks(longClickRunnable);
        pressed = false;
        longPressTriggered = false;
    }

    /**
     * Reuses a single runnable, posted on the background view after the system long-press timeout.
     */
    private void scheduleLongClick() {
        longPressTriggered = false;
        if (longClickRunnable == null) {
            longClickRunnable = new LongClickRunnable();
        }
        backgroundView.postDelayed(longClickRunnable, ViewConfiguration.getLongPressTimeout());
    }

    private void handleTapUp() {
        // A click is reported only for a press still marked as pressed, and only when no long
        // press fired during it.
        if (pressed) {
            if (!longPressTriggered) {
                backgroundView.removeCallbacks(longClickRunnable);
                if (clickListener != null) {
                    clickListener.onClickEvent(dragView, false);
                }
            }
            pressed = false;
        }
    }

    /**
     * The parameter only picks the direction. The animation runs from the current dragY field to
     * one full view height up or down, with x held at the current dragX. When it ends, it calls
     * onClose(false) and finishes the context, which must be an Activity for the cast to succeed.
     */
    public void animateClose(float dragY) {
        int end = dragY > 0 ? dragView.getHeight() : -dragView.getHeight();
        final ValueAnimator animator = ValueAnimator.ofFloat(this.dragY, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float dragY = (Float) animation.getAnimatedValue();
                applyDragTransform(DragCloseHelper.this.dragX, dragY);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dragCloseListener != null) {
                    dragCloseListener.onClose(false);
                }
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.dchlib_anim_empty, R.anim
                        .dchlib_anim_alpha_out_long_time);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    private int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int result = 0;
        // Looks up the platform status bar dimension by name; the result is 0 when the resource is
        // not found.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否在导航栏和状态栏区域内
     */
    private boolean isOutOfBounds() {
        // True for a press above the status bar height, or within twice that height of the screen
        // bottom. After an up or cancel, downRawY is -1, which is below any positive status bar
        // height.
        return downRawY < statusBarHeight || downRawY > screenHeight - 2 * statusBarHeight;
    }

    // Debug logging is disabled.
    private void logDebug(String msg) {
    }

    /**
     * Clears the press position, the drag flag and the base offsets. The current dragX/dragY and
     * the press flags are left as they are.
     */
    private void resetState(MotionEvent event) {
        dragging = false;
        downY = -1;
        downX = -1;
        downRawY = -1;
        downRawX = -1;
        baseDragX = 0;
        baseDragY = 0;
    }

    /**
     * 实现长按功能
     */
    @NBSInstrumented
    private final class LongClickRunnable implements Runnable {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            if (pressed && clickListener != null) {
                clickListener.onClickEvent(dragView, true);
                longPressTriggered = true;
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public void setClickListener(ClickListener _clickListener) {
        clickListener = _clickListener;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDragCloseListener(DragCloseListener dragCloseListener) {
        this.dragCloseListener = dragCloseListener;
    }

    public void setViews(View backgroundView, View dragView) {
        this.backgroundView = backgroundView;
        this.dragView = dragView;
    }

    public void setDragThreshold(int dragThreshold) {
        this.dragThreshold = dragThreshold;
    }

    /**
     * The annotation documents a range of 0.1 to 1; the setter stores the value without checking
     * it.
     */
    public void setMinScale(@FloatRange(from = 0.1f, to = 1.0) float minScale) {
        this.minScale = minScale;
    }

    public void setSkipCloseAnimation(boolean skipCloseAnimation) {
        this.skipCloseAnimation = skipCloseAnimation;
    }

    /**
     * 获取屏幕物理高度
     */
    public int getScreenHeight(Context context) {
        // Reads the display's real height through a reflective getRealMetrics call; any failure is
        // printed and leaves the result at 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int abs = 0;
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            abs = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return abs;
    }

    /**
     * For each drag, onDragStart comes once, before the first onDragProgress. Either onDragReset
     * follows after the spring-back, or onClose follows the close path.
     */
    public interface DragCloseListener {
        /**
         * Called when the drag reset animation has finished.
         */
        void onDragReset();

        /**
         * Called when closing threshold is met. With skipAnimation true the listener should finish the page.
         */
        void onClose(boolean skipAnimation);

        /**
         * Called while dragging view to calculate progress of drag offset.
         *
         * @param offset A value between 0 and 1. 1 means no offset (background in full alpha) and 0 means the view is dragged fully away (background alpha zero).
         */
        void onDragProgress(float offset);

        /**
         * Run on begin of drag.
         */
        void onDragStart();

        /**
         * Returns true to skip drag handling; only clicks are reported then.
         */
        boolean interceptsTouch();
    }

    /**
     * View单击监听
     */
    public interface ClickListener {
        /**
         * Called when the user clicks or long-presses the drag view.
         *
         * @param view the drag view.
         */
        void onClickEvent(View view, boolean longClick);
    }
}
