/* Replacement for BannerViewPager (zhpan), written for this app: a ViewPager2 banner that loops, plays by itself at an interval and shows a slider indicator of its pages. */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Draws one rounded slider per page; the current page's slider in the checked colour. */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageSize;
    private int current;
    int sliderWidth;
    int sliderHeight;
    int sliderGap;
    int normalColor = 0xFFEEEEEE;
    int checkedColor = 0xFF417CE5;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sliderWidth = getDefaultSliderWidth();
        sliderHeight = getDefaultSliderHeight();
        sliderGap = getDefaultSliderGap();
    }

    public int getDefaultSliderWidth() {
        return (int) (8 * getResources().getDisplayMetrics().density);
    }

    public int getDefaultSliderHeight() {
        return (int) (3 * getResources().getDisplayMetrics().density);
    }

    public int getDefaultSliderGap() {
        return (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setSlider(int width, int height, int gap, int normal, int checked) {
        sliderWidth = width;
        sliderHeight = height;
        sliderGap = gap;
        normalColor = normal;
        checkedColor = checked;
        requestLayout();
        invalidate();
    }

    public void setPageSize(int size) {
        pageSize = size;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = pageSize == 0 ? 0 : pageSize * sliderWidth + (pageSize - 1) * sliderGap;
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(sliderHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Page changes jump with no sliding animation here, unlike the library's IndicatorView,
        // which can animate the checked slider between pages.
        float left = (getWidth() - (pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderGap)) / 2f;
        float radius = sliderHeight / 2f;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            float x = left + i * (sliderWidth + sliderGap);
            canvas.drawRoundRect(x, 0, x + sliderWidth, sliderHeight, radius, radius, paint);
        }
    }
}
