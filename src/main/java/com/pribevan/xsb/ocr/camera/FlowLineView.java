/*
 * Draws a fixed white scanning frame and a blue line that steps down through it, redrawing itself
 * about every 16 ms. The loop runs only while a camera manager is set and the view is not paused;
 * drawViewfinder restarts it, and Pause stops it with the line held in place.
 */
package com.pribevan.xsb.ocr.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The scanning frame over the preview: a line that runs down the frame while a frame is awaited. */
public class FlowLineView extends View implements AnimeViewCallback {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private boolean paused;
    /**
     * Offset of the line in pixels below the frame's top edge; it is kept across pauses, so the
     * line resumes where it stopped.
     */
    private float line;

    public FlowLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        paused = false;
    }

    @Override
    public void drawViewfinder() {
        paused = false;
        invalidate();
    }

    /** Stops the line until the next frame is asked for. */
    public void Pause() {
        paused = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float left = w * 0.1f, top = h * 0.25f, right = w * 0.9f, bottom = h * 0.6f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(Color.parseColor("#0384EA"));
        canvas.drawLine(left, top + line, right, top + line, paint);
        if (!paused && cameraManager != null) {
            // Wraps within the frame's height: with h = 1000 the frame spans 250 to 600, so an
            // offset of 348 becomes 354 % 350 = 4.
            line = (line + 6) % (bottom - top);
            postInvalidateDelayed(16);
        }
    }
}
