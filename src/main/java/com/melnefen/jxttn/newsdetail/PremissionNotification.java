/*
 * Shows a view as a banner that slides down from above the top of a FrameLayout, stays for a set
 * time and then slides back up; built from an Activity, the FrameLayout is the window's decor
 * view. show() measures the view the first time, attaches it above the top edge and animates its
 * translationY to 0. It then posts this Runnable so that run() calls hide() after mDuration.
 * hide() animates the view back to the hidden offset, and an end listener detaches it. The touch
 * listener installed by setContentView pauses the auto-hide, lets the user drag the banner upward,
 * and on release treats the gesture as a click, a dismiss or a snap back. setContentView must be
 * called before show(), hide() or findViewById, since they all use mView.
 */
package com.melnefen.jxttn.newsdetail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class PremissionNotification implements Runnable{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;

    /**
     * Time in milliseconds between show() and the posted hide(). It stays 3000 unless setDuration
     * changes it.
     */
    private long mDuration = 3000L;

    private FrameLayout mRootView;

    private View mView;

    private ValueAnimator mValueAnimator;

    private Interpolator mInterpolator = new FastOutSlowInInterpolator();

    private Handler handler = new Handler();

    private View.OnClickListener mListener;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with later points to decide whether
     * the gesture is still a click.
     */
    private float startY, startX;

    /**
     * Measured height of mView in pixels. It is computed on the first show() and reused
     * afterwards, even if the content view changes.
     */
    private int mHeight;

    /**
     * Platform touch slop in pixels. Movement of this much or more on either axis turns a press
     * into a drag.
     */
    private int touchSlop;

    /**
     * Extra hidden distance and drag threshold in pixels. It is the status bar height with the
     * Activity constructor and stays 0 with the FrameLayout constructor.
     */
    private int offset;

    /**
     * Y of the view as last set by the enter animation, which is its resting top once fully shown.
     * Drags may only move the view above it.
     */
    private float maxY;

    /**
     * Raw Y of the previous touch event, so each move applies only the delta since the last event.
     */
    private float lastY;

    /**
     * True from ACTION_DOWN until a move leaves the touch slop; it decides whether ACTION_UP fires
     * the click listener.
     */
    private boolean canClick;

    public PremissionNotification(@NonNull FrameLayout rootView){
        this.mRootView = rootView;
        touchSlop = ViewConfiguration.get(rootView.getContext()).getScaledTouchSlop();
    }

    public PremissionNotification(@NonNull Activity activity) {
        // offset is set only in this constructor, so banners built on a plain FrameLayout hide
        // with no status bar allowance.
        this((FrameLayout) activity.getWindow().getDecorView());
        nbsHandler = new NBSRunnableInspect() ;
        offset = getStatusBarHeight(activity);
    }

    public PremissionNotification setContentView(@LayoutRes int id) {
        // Inflating with the root as parent but attachToRoot false gives the view the root's
        // layout params, a MarginLayoutParams for FrameLayout, without adding it; show() attaches
        // it later.
        return setContentView(LayoutInflater.from(mRootView.getContext()).inflate(id, mRootView, false));
    }


    public PremissionNotification setContentView(@NonNull View view) {
        mView = view;
        // Installing the touch listener here makes the drag and click handling apply to whichever
        // view was set last.
        setTouchEvent();
        return this;
    }


    public PremissionNotification setOnClickListener(@Nullable View.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    public PremissionNotification setInterpolator(@NonNull Interpolator interpolator) {
        mInterpolator = interpolator;
        return this;
    }

    /**
     * The range annotation is only checked by lint, so any value is stored as is.
     */
    public PremissionNotification setDuration(@IntRange(from = 3000, to = 60000) long millis) {
        mDuration = millis;
        return this;
    }

    /**
     * 展示
     */
    public void show() {
        // The height is measured while mHeight is 0 and must be known before attaching, so
        // getMaxTranslationY() knows how far above the top to start.
        if (mHeight == 0) mHeight = measureHeight();

        // A running exit animation is stopped without its end listener, so the view stays attached.
        if (mValueAnimator != null) {
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
            mValueAnimator = null;
        }

        // Only a detached view is placed at the hidden position. An attached one, mid-exit or
        // dragged, animates from wherever it currently is.
        if (mView.getParent() == null) {
            mRootView.addView(mView);
            mView.setTranslationY(getMaxTranslationY());
        }

        // Example: with mHeight 200 and offset 72, the slide starts at -272 and ends at 0.
        enterAnim(mView.getTranslationY(), 0);

        // Each call posts another delayed run(). Touch handling and hide() drop pending ones with
        // removeCallbacks.
        handler.postDelayed(this, mDuration);
    }

    /**
     * 关闭动画
     */
    public void hide() {
        // cancel() keeps the listeners, so an exit animation cancelled here still runs its end
        // listener before the new exit starts.
        if (mValueAnimator != null){
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        // Drops any pending auto-hide so that run() does not start a second exit.
        handler.removeCallbacks(this);
        exitAnim(mView.getTranslationY(), getMaxTranslationY());
    }

    public <T extends View> T findViewById(@IdRes int rid) {
        return mView.findViewById(rid);
    }

    /**
     *  进入动画
     */
    private void enterAnim(float begin, float end) {
        mValueAnimator = ValueAnimator.ofFloat(begin, end);
        mValueAnimator.setInterpolator(mInterpolator);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mView != null && mRootView != null) {
                    float results = (float) animation.getAnimatedValue();
                    mView.setTranslationY(results);
                    // Records the view's absolute Y on each frame. After the last frame this is
                    // its fully shown position, which updateY() and the release check use.
                    maxY = mView.getY();
                } else {
                    mValueAnimator.cancel();
                    mValueAnimator = null;
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     *  关闭动画
     */
    private void exitAnim(float begin, float end) {
        mValueAnimator = ValueAnimator.ofFloat(begin, end);
        mValueAnimator.setInterpolator(mInterpolator);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mView != null && mRootView != null) {
                    float results = (float) animation.getAnimatedValue();
                    mView.setTranslationY(results);
                } else {
                    mValueAnimator.cancel();
                    mValueAnimator = null;
                }
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mView != null && mRootView != null) {
                    // Detaching at the end lets the next show() re-add the view at the hidden
                    // position.
                    mRootView.removeView(mView);
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     *  关闭时Y轴最小地方
     *
     */
    private float getMaxTranslationY() {
        // offset is added because measureHeight() pushed the top margin down by the same amount,
        // so the full measured height still lands above the top edge.
        return -(mHeight + offset);
    }

    /**
     *  获取状态栏的高度
     *
     */
    private int getStatusBarHeight(@NonNull Context mContext) {
        Resources resources = mContext.getResources();
        // Looks up the platform's status_bar_height dimen by name. getIdentifier returns 0 when it
        // is absent, and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private int measureHeight() {
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        // These default params are only used for measuring here and are not set on the view.
        if (params == null) params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // When the view has MarginLayoutParams, this shifts its real top margin down by offset so
        // it sits below the status bar. The returned measured height does not include that margin.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin += offset;
        }
        // A non-positive width such as MATCH_PARENT or WRAP_CONTENT is measured against the root's
        // width. The height is then measured unconstrained unless it is a fixed size.
        int width = params.width > 0 ?
                View.MeasureSpec.makeMeasureSpec(params.width, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(mRootView.getWidth(),
                        params.width == ViewGroup.LayoutParams.MATCH_PARENT ?
                                View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
        int height = params.height > 0 ?
                View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mView.measure(width, height);
        return mView.getMeasuredHeight();
    }

    @Override
    public void run() {
        // Runs on the handler's thread mDuration after show(); the NBS calls wrap hide() for
        // instrumentation.
        NBSRunnableInstrumentation.preRunMethod(this);
        hide();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * touch效果
     */
    private void setTouchEvent() {
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new press starts as a click candidate and pauses the auto-hide until
                        // release.
                        canClick = true;
                        startX = event.getRawX();
                        startY = event.getRawY();
                        lastY = startY;
                        handler.removeCallbacks(PremissionNotification.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float raw_x = event.getRawX();
                        float raw_y = event.getRawY();
                        // updateY() needs lastY from the previous event, so lastY is updated only
                        // after it.
                        updateY(raw_y);
                        lastY = raw_y;
                        // Once the finger leaves the slop, canClick stays false for the rest of
                        // the gesture, even if the finger comes back.
                        if (!isClick (raw_x, raw_y)) {
                            canClick = false;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap with a listener fires the click and dismisses the banner. Without
                        // a listener, a tap falls through to the drag check.
                        if (mListener != null && canClick) {
                            mListener.onClick(v);
                            hide();
                        } else {
                            // Dismisses when the view was dragged up by more than offset from its
                            // resting Y. With offset 72 and maxY 72, releasing at y -10 gives 82 >
                            // 72 and hides; with offset 0, any upward drag hides.
                            if (maxY - v.getY() > offset) {
                                hide();
                            } else {
                                // Otherwise the view slides back from its dragged translation to
                                // 0, and a fresh auto-hide is posted.
                                show();
                            }
                        }
                        break;
                }
                // Consuming every event keeps MOVE and UP coming to this listener and stops the
                // view's own click handling.
                return true;
            }
        });
    }

    /**
     *
     * @param rawX 触摸处的x
     * @param rawY 触摸处的y
     */
    private boolean isClick(float rawX, float rawY) {
        // The comparison is strict, so moving exactly touchSlop pixels already counts as a drag.
        return Math.abs(rawX - startX) < touchSlop && Math.abs(rawY - startY) < touchSlop;
    }

    private void updateY(float rawY) {
        // Example: at y 72 with lastY 500, a move to raw y 470 gives 42, which is applied because
        // it is below maxY 72. Moves that would reach or pass maxY are ignored.
        float updateY = mView.getY() + (rawY - lastY);
        if (updateY < maxY) mView.setY(updateY);
    }
}
