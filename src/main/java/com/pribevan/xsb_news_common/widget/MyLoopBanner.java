/*
 * Builds its own children in the constructor: a full-size ViewPager2 and a bottom bar of tag,
 * title and page indicator. Auto-paging is one loopRunnable chain guarded by three flags: canLoop
 * (allowed), looping (a chain is scheduled) and videoPlay (paused by video). startLoop posts only
 * when looping is false, so every path that drops a chain clears looping: stopLoop, the runnable's
 * own exit, bindData with first, and onAttachedToWindow. Callers feed each page's text through
 * bindData.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * 圆角轮播图：ViewPager2 铺满，底部一条显示当前页的标题、标签和“页码/总数”。
 * 可循环时每隔 LOOP_INTERVAL_MS 自动翻到下一页（翻页前通知 MyLoopBannerListener）；
 * 有视频在播放时不自动翻页。
 */
public class MyLoopBanner extends CardView {
    public static final long LOOP_INTERVAL_MS = 3000;

    private final ViewPager2 viewPager2;
    private final LinearLayout bottomLayout;
    private final TextView titleView;
    private final TextView tagView;
    private final TextView indicatorView;
    private boolean canLoop;
    private boolean looping;
    private boolean videoPlay;
    private MyLoopBannerListener myLoopBannerListener;

    private final Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            // The chain ends here if any flag has turned against it, clearing looping so a later
            // startLoop is not blocked.
            if (!looping || !canLoop || videoPlay) {
                looping = false;
                return;
            }
            if (myLoopBannerListener != null) {
                myLoopBannerListener.onLoop(MyLoopBanner.this);
            }
            // Always moves forward by one, so endless paging depends on the adapter having pages
            // beyond the last real one.
            viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1, true);
            postDelayed(this, LOOP_INTERVAL_MS);
        }
    };

    public MyLoopBanner(Context context) {
        this(context, null);
    }

    public MyLoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCardElevation(0);
        viewPager2 = new ViewPager2(context);
        addView(viewPager2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        // 10dp of side padding and 5dp top and bottom; at density 3 that is 30px and 15px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        bottomLayout.setPadding(padding, padding / 2, padding, padding / 2);
        tagView = new TextView(context);
        tagView.setTextColor(Color.WHITE);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        indicatorView = new TextView(context);
        indicatorView.setTextColor(Color.WHITE);
        bottomLayout.addView(tagView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Weight 1 on zero width gives the title all the space between tag and indicator,
        // ellipsized at the end.
        bottomLayout.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottomLayout.addView(indicatorView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bottomLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    // the under-floor pictures: touches may go past the banner to its parent, and the page number may hide
    private boolean dispatchTouch = true;
    private boolean showPointIndex = true;

    public void setDispatchTouchEvent(boolean dispatchTouch) {
        this.dispatchTouch = dispatchTouch;
    }

    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        // When off, super is never called and false is returned, so neither the banner nor its
        // pages get the touch and the parent handles the gesture.
        return dispatchTouch && super.dispatchTouchEvent(ev);
    }

    public void setShowPointIndex(boolean show) {
        showPointIndex = show;
        indicatorView.setVisibility(show ? VISIBLE : GONE);
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    public boolean getCanLoop() {
        return canLoop;
    }

    /** 是否可循环（自动翻页）；不可循环时停止自动翻页 */
    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        if (!canLoop) {
            stopLoop();
        }
    }

    /**
     * 显示第 position 页（循环时 position 可大于 size）的标题、标签和页码；first 为 true 时（初次绑定）可循环则开始自动翻页
     */
    public void bindData(int position, int size, String title, String tag, boolean first) {
        titleView.setText(title);
        tagView.setText(tag);
        tagView.setVisibility(TextUtils.isEmpty(tag) ? GONE : VISIBLE);
        // Wraps looping positions: position 7 of size 3 shows 7 % 3 + 1, "2/3"; size 0 shows
        // nothing.
        indicatorView.setText(size == 0 ? "" : (position % size + 1) + "/" + size);
        // Hidden for a single page as well as when turned off.
        indicatorView.setVisibility(showPointIndex && size > 1 ? VISIBLE : GONE);
        if (first && canLoop) {
            // Clearing looping first lets startLoop post even if a stale flag was left set.
            looping = false;
            startLoop();
        }
    }

    /** showOnlyViewPager 为 true 时（如视频在播）只显示图片，隐藏底部标题条 */
    public void showOnlyViewPager(boolean showOnlyViewPager, String title) {
        bottomLayout.setVisibility(showOnlyViewPager ? GONE : VISIBLE);
        titleView.setText(title);
    }

    public void startLoop() {
        startLoop(LOOP_INTERVAL_MS);
    }

    /** delay 毫秒后开始自动翻页；已在翻页、不可循环或视频在播时不做事 */
    public void startLoop(long delay) {
        if (looping || !canLoop || videoPlay) {
            return;
        }
        looping = true;
        // Removes any pending runnable so only one chain exists.
        removeCallbacks(loopRunnable);
        postDelayed(loopRunnable, delay);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopRunnable);
    }

    /** 只改“正在自动翻页”的标记，让下一次 startLoop 能重新开始 */
    public void setLooping(boolean looping) {
        // Touches no callbacks; setting it true without a posted runnable keeps startLoop from
        // posting until stopLoop or a reset.
        this.looping = looping;
    }

    /** 视频在播时停止自动翻页 */
    public void setVideoPlay(boolean videoPlay) {
        this.videoPlay = videoPlay;
        if (videoPlay) {
            // Setting it back to false does not restart paging; startLoop has to be called.
            stopLoop();
        }
    }

    public void setMyLoopBannerListener(MyLoopBannerListener myLoopBannerListener) {
        this.myLoopBannerListener = myLoopBannerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattachment, as when a list item is reused, restarts the chain stopped on detach.
        looping = false;
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }

    /** 自动翻到下一页之前回调 */
    public interface MyLoopBannerListener {
        void onLoop(MyLoopBanner myLoopBanner);
    }
}
