/*
 * Keeps a horizontal list moving on its own. start() posts a poll task every three seconds, and
 * each tick scrolls forward by one item width plus the spacing of the first item decoration. Once
 * the last item has come into view, a later tick jumps back to position 0. A touch down stops the
 * polling, and a touch up or cancel restarts it. A scroll listener cuts off the slow tail of a
 * fling and, after a scroll that neither the poller nor the snap correction started, posts a
 * correction that aligns the first visible child. The flags isAutoScroll and isUserControl are
 * shared by the task, the listener and the correction so that their own scrolls do not trigger
 * another correction.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;

public class AutoScrollRecyclerView extends RecyclerView {
    /**
     * Delay in milliseconds between ticks, used for the first post in start() and for every
     * re-post.
     */
    private static final long TIME_AUTO_POLL = 3000;

    /**
     * Set by the poll task before it scrolls and cleared when scrolling reaches idle, so the
     * listener does not treat that scroll as one to correct.
     */
    private boolean isAutoScroll;

    /**
     * Set by the snap correction so its own smooth scroll is not corrected again; cleared whenever
     * the state is not settling.
     */
    private boolean isUserControl = false;

    /**
     * 是否允许启动轮询任务
     */
    private boolean canRun;
    /**
     * 是否运行
     */
    private boolean running;
    /**
     * Last measured width of the first child; it is kept so scrollTo still has a width when no
     * child is attached.
     */
    int meWidth;
    public AutoScrollRecyclerView(@NonNull Context context) {
        super(context);
        scroll();
    }

    public AutoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroll();
    }

    /**
     * A single instance is reused for every post, which lets stop() cancel the pending tick with
     * removeCallbacks.
     */
    private AutoPollTask autoPollTask = new AutoPollTask(this);

    @NBSInstrumented
    class AutoPollTask implements Runnable {

        private final WeakReference<AutoScrollRecyclerView> mReference;

        /**
         * Set after the tick that scrolls while the last item is already laid out, so the next
         * tick takes the reset branch.
         */
        private boolean loopEnd;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        public AutoPollTask(AutoScrollRecyclerView reference) {
            this.mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            AutoScrollRecyclerView recyclerView = mReference.get();
            // Once stop() has run or the view has been collected, nothing is re-posted and the
            // chain of ticks ends.
            if (null != recyclerView && recyclerView.running && recyclerView.canRun) {
                AutoScrollRecyclerView.this.isAutoScroll = true;
                int count = AutoScrollRecyclerView.this.getAdapter().getItemCount();
                int pos = ((LinearLayoutManager) AutoScrollRecyclerView.this.getLayoutManager()).findLastVisibleItemPosition();
                View targetView = AutoScrollRecyclerView.this.getLayoutManager().findViewByPosition(count-1);
                // Example with 5 items: while item 4 has no view, each tick scrolls one step. The
                // first tick that finds item 4 scrolls once more and sets loopEnd. The next tick
                // sees 4 + 1 >= 5, clears loopEnd and jumps to 0.
                if(null == targetView || loopEnd) {
                    if (pos + 1 >= count) {
                        loopEnd = false;
                        recyclerView.scrollToPosition(0);
                    } else AutoScrollRecyclerView.this.scrollTo();
                }else {
                    AutoScrollRecyclerView.this.scrollTo();
                    loopEnd = true;
                    AutoScrollRecyclerView.this.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                AutoScrollRecyclerView.this.postDelayed(recyclerView.autoPollTask, TIME_AUTO_POLL);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    private void scroll() {
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 如果不是用户和程序控制，则进行定位校正，防止过渡滚动；
                    if (!isAutoScroll && !isUserControl) {
                        postDelayed(runnable, 100);// reset
                    }
                    isAutoScroll = false;
                }
                // 不处于惯性滚动时，isUserControl = false;
                if (recyclerView.getScrollState() != SCROLL_STATE_SETTLING) {
                    isUserControl = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 惯性滚动时，若不由用户和程序控制，并且监听到滑动距离很小，则调用stopScroll停止滚动
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING && !isUserControl && !isAutoScroll) {
                    // A fling not driven by the poller or the correction is stopped once its
                    // horizontal step per frame is within 3 pixels either way.
                    if (dx >= -3 && dx <= 3) {
                        recyclerView.stopScroll();
                    }
                }
            }
        });
    }

    /**
     * 向前滚动一个item的宽度（含间距）
     */
    private void scrollTo() {
        if (getItemDecorationCount() > 0) {
            if (getChildAt(0) != null){
                meWidth = getChildAt(0).getMeasuredWidth();
            }
            // Needs at least one decoration, and the first must be a SpacesItemLeftDecoration. A
            // child 300 wide with a space of 20 scrolls 320 pixels; with no decoration nothing
            // moves.
            smoothScrollBy(meWidth + ((SpacesItemLeftDecoration)getItemDecorationAt(0)).getSpace(), 0);
        }
    }

    Runnable runnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            smoothScrollToPosition();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }

    };

    // 滚动到对齐的位置，以达修正的目的；如图片显示不完全
    private void smoothScrollToPosition() {
        // 根据滚动距离调整
        isUserControl = true;
        View view = getChildAt(0);
        if (null != view) {
            int mRight = view.getRight();
            int mWidth = view.getMeasuredWidth();

            // The right edge equals the width only when the child's left edge is at 0. With width
            // 300, a right edge at 200 scrolls back 100 to show the whole child, while a right
            // edge at 100 scrolls forward 100 plus the spacing to bring the next child to the
            // start.
            if (mRight != mWidth) { // 滚动有偏差，则进行修正
                if (mRight >= mWidth / 2) {
                    smoothScrollBy(-(mWidth - mRight), 0);
                } else {
                    if (getItemDecorationCount()>0){
                        smoothScrollBy(mRight + ((SpacesItemLeftDecoration) getItemDecorationAt(0)).getSpace(), 0);
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (running) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // canRun is set only by start(), and stop() leaves it true, so polling resumes
                // after a touch only once start() has been called.
                if (canRun){
                    start();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    /**
     * 开始
     */
    public void start() {
        // Any pending tick is removed first, so repeated calls leave only one chain of posts.
        if (running) {
            stop();
        }
        canRun = true;
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    /**
     * 停止
     */
    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }

}
