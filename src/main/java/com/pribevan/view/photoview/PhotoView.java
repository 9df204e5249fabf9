/*
 * Shows a drawable through three matrices: base fits it into the view, user holds the zoom and
 * pan, and draw is base followed by user. Pinch and double tap call zoomBy, which clamps the zoom
 * to 1 through MAX_SCALE. Dragging moves user only while zoomed. apply then pulls the picture back
 * so it covers the view or stays centred, and draws it. While zoomed, the parent is asked not to
 * take touches.
 */
package com.pribevan.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for pictures: the picture fits the view, pinch or double-tap zooms it (1x to
 * MAX_SCALE), a zoomed picture can be dragged, a single tap goes to the OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {
    public static final float MAX_SCALE = 3f;
    public static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Recomputed by fit on a new drawable or size, and independent of the user's gestures.
     */
    private final Matrix base = new Matrix();
    /**
     * Its x scale is the zoom that getScale reports; the shift apply adds is stored here too, so
     * it lasts into the next gesture.
     */
    private final Matrix user = new Matrix();
    private final Matrix draw = new Matrix();
    private final RectF rect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnViewTapListener onViewTapListener;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only MATRIX mode draws with setImageMatrix; super avoids any override of setScaleType.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onViewTapListener != null) {
                    onViewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Above 1.01 a double tap returns to fit: at 2.5 the factor is 1 / 2.5 = 0.4,
                // giving 1. Otherwise it zooms to 2x around the tap. The 0.01 margin absorbs float
                // drift after zooming back.
                zoomBy(scale > 1.01f ? 1f / scale : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fit size the drag is not used, so a swipe in the parent can still handle it.
                if (getScale() <= 1.01f) {
                    return false;
                }
                // dx and dy are the previous position minus the current one, so they are negated
                // to move the picture with the finger.
                user.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.onViewTapListener = listener;
    }

    /** The zoom against the fitted picture (1 = fitted). */
    public float getScale() {
        float[] values = new float[9];
        user.getValues(values);
        // Reads only the x scale; zoomBy always scales x and y alike and nothing rotates, so it
        // stands for both.
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps first, then scales by the ratio: at zoom 2.5 a factor of 1.5 asks for 3.75, the
        // clamp gives 3, so the matrix is scaled by 3 / 2.5 = 1.2 around the focus.
        float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * factor));
        float f = target / getScale();
        user.postScale(f, f, focusX, focusY);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a tap or drag can be recognised from the
        // same stream.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // Re-evaluated on every event: zoomed, the parent may not steal the drag; back at fit,
            // it may intercept swipes again.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
        }
        // Always true, so the view keeps getting the rest of each gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (user == null) {
            return; // called by ImageView's constructor, before this view's fields exist
        }
        // A new picture starts at fit size, without the old zoom or pan.
        user.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits to the new size but keeps the user's zoom.
        fit();
    }

    private void fit() {
        Drawable d = getDrawable();
        // Skips views not yet laid out and drawables without a size, such as plain colours, which
        // report -1.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // CENTER keeps the aspect ratio and centres the picture, leaving bars on one axis.
        base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        apply();
    }

    /** Keeps the zoomed picture covering the view where it can, then draws it. */
    private void apply() {
        Drawable d = getDrawable();
        draw.set(base);
        // postConcat applies user after base, so zoom and pan work in view pixels.
        draw.postConcat(user);
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(rect);
            float dx = 0, dy = 0;
            // A picture no wider than the view is centred; otherwise a gap at one side is closed.
            // With view width 1000 and picture from 50 to 1550, dx is -50.
            if (rect.width() <= getWidth()) dx = (getWidth() - rect.width()) / 2 - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < getWidth()) dx = getWidth() - rect.right;
            if (rect.height() <= getHeight()) dy = (getHeight() - rect.height()) / 2 - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
            user.postTranslate(dx, dy);
            // Added to both matrices: draw for this frame, user so later gestures start from the
            // corrected place.
            draw.postTranslate(dx, dy);
        }
        setImageMatrix(draw);
    }
}
