/*
 * Scrolls one line of text sideways inside a rounded text view by driving a linear Scroller.
 * resumeScroll works out the distance left and a duration in proportion to it, then starts the
 * scroller. On a fresh start it first waits a delay on the main thread; otherwise it starts at
 * once. computeScroll runs during drawing, sees when a pass has ended, and either stops (once
 * mode) or starts again from just past the right edge. startScroll resets the shared state
 * mXPaused, mPaused and mFirst, pauseScroll saves the position, and stopScroll cancels any pending
 * delayed start; replacing the text stops and restarts the cycle.
 */
package com.pribevan.xsb_news_common.widget.marqueeTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news_common.R;

public class MarqueeStatusTextView extends RoundTextView {

    /**
     * 默认的第一次启动滚动的延迟时间
     */
    private final static int FIRST_SCROLL_DELAY_DEFAULT = 1000;
    /**
     * 默认的滚动轮询间隔
     */
    private final static int ROLLING_INTERVAL_DEFAULT = 10000;
    /**
     * 持续滚动模式
     */
    public final static int SCROLL_FOREVER = 100;
    /**
     * 滚动一次停止
     */
    public final static int SCROLL_ONCE = 101;

    /**
     * 第一次启动滚动的延迟时间
     */
    private int mFirstScrollDelay;
    /**
     * 左移轮询时间，表示左移完字符串的总时间
     */
    private int mRollingInterval;
    /**
     * 控制滚动模式
     */
    private int mScrollMode;
    /**
     * 滑动类
     */
    private Scroller mScroller;
    /**
     * 记录当前滚动的距离
     */
    private int mXPaused = 0;
    /**
     * 记录是否已暂停滚动
     */
    private boolean mPaused = true;
    /**
     * 记录是否第一次滚动
     */
    private boolean mFirst = true;
    /**
     * 第一次启动滚动使用的 Handler 与待执行任务
     */
    private Handler mHandler;
    /**
     * Set by each fresh resumeScroll so that stopScroll can cancel the delayed first start; only
     * the latest runnable is kept.
     */
    private Runnable mFirstScrollRunnable;

    public MarqueeStatusTextView(Context context) {
        this(context, null);
    }

    public MarqueeStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    /**
     * Measures the whole text with the view's paint, and the width of its bounding box is the
     * length of one pass; text drawn 500 px wide gives 500.
     */
    private int calculateScrollingLen() {
        Paint tp = getPaint();
        Rect rect = new Rect();
        String strTxt = getText().toString();
        tp.getTextBounds(strTxt, 0, strTxt.length(), rect);
        return rect.width();
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeStatusTextView);

        mRollingInterval = typedArray.getInt(R.styleable.MarqueeStatusTextView_scroll_interval, ROLLING_INTERVAL_DEFAULT);
        mScrollMode = typedArray.getInt(R.styleable.MarqueeStatusTextView_scroll_mode, SCROLL_FOREVER);
        mFirstScrollDelay = typedArray.getInt(R.styleable.MarqueeStatusTextView_scroll_first_delay, FIRST_SCROLL_DELAY_DEFAULT);
        typedArray.recycle();
        // One line with no ellipsis keeps the whole text on a single line, so its measured width
        // is what scrolls past.
        setSingleLine();
        setEllipsize(null);
        // The super constructor already started a scroll before the attributes were read.
        stopScroll();
        startScroll();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller == null)
            return;
        // A finished scroller while mPaused is false means a pass just ended; during the
        // first-start delay mPaused is still true, so nothing restarts early.
        if (mScroller.isFinished() && (!mPaused)) {
            if (mScrollMode == SCROLL_ONCE) {
                stopScroll();
                return;
            } else {
                // mPaused must be true here or resumeScroll would return without starting
                // anything.
                mPaused = true;
            }
            // The next pass starts with the text just off the right edge, so for a 300 px wide
            // view and 500 px of text it covers 800 px.
            mXPaused = -1 * getWidth();
            // Clearing mFirst makes repeated passes start at once instead of waiting
            // mFirstScrollDelay.
            mFirst = false;
            resumeScroll();
        }
    }


    public int getRndDuration() {
        return mRollingInterval;
    }

    public int getScrollFirstDelay() {
        return mFirstScrollDelay;
    }

    public int getScrollMode() {
        return mScrollMode;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pauseScroll() {
        if (null == mScroller)
            return;

        if (mPaused)
            return;

        mPaused = true;
        // Saving the current offset lets resumeScroll go on from here rather than from 0.
        mXPaused = mScroller.getCurrX();
        mScroller.abortAnimation();
    }

    public void resumeScroll() {

        // Does nothing while a scroll is running; pauseScroll or startScroll must set mPaused
        // first.
        if (!mPaused)
            return;

        // Lets the single line lay out wider than the view so it can be scrolled.
        setHorizontallyScrolling(true);

        if (mScroller == null) {
            mScroller = new Scroller(this.getContext(), new LinearInterpolator());
            setScroller(mScroller);
        }

        int scrollingLen = calculateScrollingLen();
        // The duration is proportional to the distance left, so speed stays at one text width per
        // mRollingInterval: interval 10000 and text 500 paused at 250 give distance 250 and 5000
        // ms; from -300 they give 800 and 16000 ms.
        final int distance = scrollingLen - mXPaused;
        final int duration = (Double.valueOf(
                mRollingInterval * distance * 1.00
                        / Double.valueOf(scrollingLen)
        ).intValue()
        );

        // A fresh start waits mFirstScrollDelay on the main looper, and mPaused stays true until
        // the runnable runs, so pauseScroll and computeScroll ignore the wait.
        if (mFirst) {
            if (mHandler == null)
                mHandler = new Handler(Looper.getMainLooper());
            mFirstScrollRunnable = new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    mScroller.startScroll(mXPaused, 0, distance, 0, duration);
                    invalidate();
                    mPaused = false;
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            };
            mHandler.postDelayed(mFirstScrollRunnable, mFirstScrollDelay);
        } else {
            // Later passes and resumes after a pause start without delay.
            mScroller.startScroll(mXPaused, 0, distance, 0, duration);
            invalidate();
            mPaused = false;
        }
    }

    /**
     * The new value only applies from the next resumeScroll, not to a pass already running.
     */
    public void setRndDuration(int duration) {
        mRollingInterval = duration;
    }

    public void setScrollFirstDelay(int duration) {
        mFirstScrollDelay = duration;
    }

    public void setScrollMode(int scrollMode) {
        mScrollMode = scrollMode;
    }

    /**
     * Stopping before and restarting after the change makes every new text begin from offset 0
     * with the first delay.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        stopScroll();
        super.setText(text, type);
        startScroll();
    }

    /**
     * Resets to a fresh first pass; setting mPaused true keeps resumeScroll from returning early.
     */
    public void startScroll() {
        mXPaused = 0;
        mPaused = true;
        mFirst = true;
        resumeScroll();
    }

    /**
     * 停止滚动效果
     */
    public void stopScroll() {
        // Without a scroller nothing was started or posted, because resumeScroll creates the
        // scroller before the handler.
        if (null == mScroller)
            return;
        if (mHandler != null && mFirstScrollRunnable != null)
            mHandler.removeCallbacks(mFirstScrollRunnable);
        mPaused = true;
        // A zero-length, zero-duration scroll at 0 replaces any running animation and parks the
        // offset at 0.
        mScroller.startScroll(0, 0, 0, 0, 0);
    }
}
