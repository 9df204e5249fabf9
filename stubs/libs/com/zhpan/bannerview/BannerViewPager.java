/* Replacement for BannerViewPager (zhpan), written for this app: a ViewPager2 banner that loops, plays by itself at an interval and shows a slider indicator of its pages. */
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager extends FrameLayout {
    /** Indicator gravity values: 0 centre, 2 start, 4 end. */
    public static final int GRAVITY_CENTER = 0, GRAVITY_START = 2, GRAVITY_END = 4;

    private final ViewPager2 viewPager;
    private final IndicatorView builtInIndicator;
    private IndicatorView indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseBannerAdapter adapter;
    private boolean canLoop = true;
    private boolean autoPlay;
    private boolean playing;
    private long interval = 3000;
    private int scrollDuration;
    private int sliderWidth, sliderHeight, sliderGap;
    private int normalColor = 0xFFEEEEEE, checkedColor = 0xFF417CE5;
    private int slideMode, indicatorStyle;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getListSize() > 1) {
                int target = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(target < adapter.getItemCount() ? target : 0, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        builtInIndicator = new IndicatorView(context);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(builtInIndicator, lp);
        indicator = builtInIndicator;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (adapter != null) indicator.onPageSelected(adapter.realPosition(position));
            }
        });
    }

    public BannerViewPager setAdapter(BaseBannerAdapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void create(List<?> data) {
        if (adapter == null) throw new IllegalStateException("setAdapter first");
        adapter.canLoop = canLoop;
        adapter.setData((List) data);
        viewPager.setAdapter(adapter);
        int size = adapter.getListSize();
        if (canLoop && size > 1) {
            int middle = BaseBannerAdapter.LOOP_COUNT / 2;
            viewPager.setCurrentItem(middle - middle % size, false);
        }
        indicator.setSlider(sliderWidth > 0 ? sliderWidth : indicator.getDefaultSliderWidth(), sliderHeight > 0 ? sliderHeight : indicator.getDefaultSliderHeight(), sliderGap > 0 ? sliderGap : indicator.getDefaultSliderGap(), normalColor, checkedColor);
        indicator.setPageSize(size);
        indicator.onPageSelected(0);
        startLoop();
    }

    public void startLoop() {
        stopLoop();
        if (autoPlay && adapter != null && adapter.getListSize() > 1) {
            playing = true;
            handler.postDelayed(next, interval);
        }
    }

    public void stopLoop() {
        playing = false;
        handler.removeCallbacks(next);
    }

    public BannerViewPager setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    /** Kept for the caller; ViewPager2 scrolls pages at its own speed. */
    public BannerViewPager setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager setUserInputEnabled(boolean enabled) {
        viewPager.setUserInputEnabled(enabled);
        return this;
    }

    public BannerViewPager setOrientation(int orientation) {
        viewPager.setOrientation(orientation);
        return this;
    }

    /** Stops playing while the owner is paused, plays again on resume. */
    public BannerViewPager registerLifecycleObserver(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
            else if (event == Lifecycle.Event.ON_RESUME) startLoop();
        });
        return this;
    }

    public BannerViewPager setIndicatorSlideMode(int mode) {
        // Slide mode and style are only stored in this stub and never reach the indicator, which
        // always draws plain rounded sliders, while the library's indicator changes its shape and
        // page animation by them.
        slideMode = mode;
        return this;
    }

    public BannerViewPager setIndicatorStyle(int style) {
        indicatorStyle = style;
        return this;
    }

    public BannerViewPager setIndicatorGravity(int gravity) {
        LayoutParams lp = (LayoutParams) builtInIndicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | (gravity == GRAVITY_START ? Gravity.START : gravity == GRAVITY_END ? Gravity.END : Gravity.CENTER_HORIZONTAL);
        builtInIndicator.setLayoutParams(lp);
        return this;
    }

    public BannerViewPager setIndicatorSliderWidth(int width) {
        sliderWidth = width;
        return this;
    }

    public BannerViewPager setIndicatorHeight(int height) {
        sliderHeight = height;
        return this;
    }

    public BannerViewPager setIndicatorSliderGap(int gap) {
        sliderGap = gap;
        return this;
    }

    public BannerViewPager setIndicatorSliderColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        return this;
    }

    public BannerViewPager setIndicatorVisibility(int visibility) {
        builtInIndicator.setVisibility(visibility);
        return this;
    }

    /** Shows the pages on the given indicator instead of the built-in one. */
    public BannerViewPager setIndicatorView(IndicatorView view) {
        indicator = view;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && !playing) startLoop();
    }
}
