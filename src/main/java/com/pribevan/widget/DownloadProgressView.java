/*
 * Keeps one percentage in a volatile field that setProgress clamps and onDraw reads. The track
 * rectangle fills the whole view, the bar rectangle covers a left part in proportion to the value,
 * and the label is centred over both. Writers on any thread only store the value and ask for a
 * redraw, and the drawing itself runs on the UI thread.
 */
package com.pribevan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download's progress: a bar filled to the percentage with the percentage written over it.
 * setProgress may be called from any thread; -1 means the total is unknown (the bar is full and
 * no number is shown).
 */
public class DownloadProgressView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Volatile, so a value written off the UI thread is seen by the next onDraw.
     */
    private volatile int progress;

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(Color.parseColor("#E5E5E5"));
        bar.setColor(Color.parseColor("#2A7DE1"));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the label 14 sp, so it follows the user's font size setting.
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Any negative value becomes -1 and anything above 100 becomes 100, so 130 is stored as
        // 100 and -7 as -1.
        this.progress = progress < 0 ? -1 : Math.min(progress, 100);
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, 0, w, h, track);
        // With w 400 and progress 25 the bar ends at 400 * 25 / 100f = 100, and -1 fills the whole
        // width.
        canvas.drawRect(0, 0, progress < 0 ? w : w * progress / 100f, h, bar);
        if (progress >= 0) {
            // Ascent is negative and descent positive, so subtracting their half-sum puts the
            // glyphs' vertical middle on the view's middle.
            canvas.drawText(progress + "%", w / 2f, h / 2f - (text.descent() + text.ascent()) / 2, text);
        }
    }
}
