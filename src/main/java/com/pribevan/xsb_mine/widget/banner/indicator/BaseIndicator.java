/*
 * Keeps an IndicatorConfig and one anti-aliased paint for subclasses to draw dots with. On each
 * page change the count and index are stored first. Then a layout is requested, because a new
 * count can change the width, and a redraw shows the new current dot.
 */
package com.pribevan.xsb_mine.widget.banner.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pribevan.xsb_mine.widget.banner.config.IndicatorConfig;

/** The base of a banner's indicator: its state (config) and paint; a page change redraws it. */
public class BaseIndicator extends View {
    protected final IndicatorConfig config = new IndicatorConfig();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The gap defaults to 4 dp in pixels, for example 12 px at density 3.0; the int cast drops
        // any fraction.
        config.setIndicatorSpace((int) (4 * context.getResources().getDisplayMetrics().density));
    }

    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    /** count pages, the one at position current. */
    public void onPageChanged(int count, int current) {
        config.setIndicatorSize(count);
        config.setCurrentPosition(current);
        requestLayout();
        invalidate();
    }
}
