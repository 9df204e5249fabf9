/* Replacement for Sketch 2's ImageZoomer, written for this app: pinch and double-tap zoom and drag of
   an ImageView's drawable through its image matrix; a single tap reports to OnViewTapListener. */
package me.panpf.sketch.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomer {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private final ImageView view;
    private final Matrix base = new Matrix();
    private final Matrix supp = new Matrix();
    private final Matrix draw = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private OnViewTapListener tapListener;

    public ImageZoomer(ImageView imageView) {
        view = imageView;
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(view, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getZoomScale() > 1.01f) supp.reset();
                else supp.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                apply();
                return true;
            }

            // A drag stops where the finger lifts, because no fling is handled here. Sketch's
            // zoomer keeps the image moving after a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                supp.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = d.getScaleFactor();
                float target = getZoomScale() * factor;
                if (target > MAX_SCALE) factor = MAX_SCALE / getZoomScale();
                if (target < 1f) factor = 1f / getZoomScale();
                supp.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    public float getZoomScale() {
        float[] v = new float[9];
        supp.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    /** Fits the drawable in the view again, unzoomed. */
    public void reset() {
        supp.reset();
        base.reset();
        Drawable d = view.getDrawable();
        int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            base.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        Drawable d = view.getDrawable();
        if (d != null && getZoomScale() > 1f) {
            // keep the zoomed image over the view's edges
            draw.set(base);
            draw.postConcat(supp);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            draw.mapRect(r);
            float dx = 0, dy = 0;
            if (r.width() <= view.getWidth()) dx = (view.getWidth() - r.width()) / 2 - r.left;
            else if (r.left > 0) dx = -r.left;
            else if (r.right < view.getWidth()) dx = view.getWidth() - r.right;
            if (r.height() <= view.getHeight()) dy = (view.getHeight() - r.height()) / 2 - r.top;
            else if (r.top > 0) dy = -r.top;
            else if (r.bottom < view.getHeight()) dy = view.getHeight() - r.bottom;
            supp.postTranslate(dx, dy);
        } else {
            supp.reset();
        }
        draw.set(base);
        draw.postConcat(supp);
        view.setImageMatrix(draw);
    }
}
