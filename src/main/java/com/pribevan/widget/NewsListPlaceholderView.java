/*
 * Draws everything in onDraw with one paint, turning fixed dp sizes into pixels through the screen
 * density on every draw. Rows are 100 dp apart and start 12 dp inside the top padding. The loop
 * stops before a row would cross the bottom padding, so only whole rows appear. Each row has two
 * text bars on the left and one picture block on the right, all with 4 dp corners.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The grey outline of a news list shown while its first page loads: rows of a title, a second
 * line and a picture on the right, repeated down the view (inside its padding).
 */
public class NewsListPlaceholderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewsListPlaceholderView(Context context) {
        this(context, null);
    }

    public NewsListPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + 12 * density;
        float right = getWidth() - getPaddingRight() - 12 * density;
        float rowHeight = 100 * density;
        float picWidth = 110 * density;
        float radius = 4 * density;
        // With a 400 dp tall view and no padding, rows start at 12, 112 and 212 dp; 312 + 100
        // passes 400, so three rows are drawn.
        for (float top = getPaddingTop() + 12 * density; top + rowHeight <= getHeight() - getPaddingBottom(); top += rowHeight) {
            // The text column ends 12 dp before the picture, and the second bar is 40 dp shorter
            // than the first.
            float textRight = right - picWidth - 12 * density;
            canvas.drawRoundRect(left, top, textRight, top + 16 * density, radius, radius, paint);
            canvas.drawRoundRect(left, top + 26 * density, textRight - 40 * density, top + 42 * density, radius, radius, paint);
            canvas.drawRoundRect(right - picWidth, top, right, top + 76 * density, radius, radius, paint);
        }
    }
}
