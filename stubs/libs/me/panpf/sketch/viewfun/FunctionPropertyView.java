/* Replacement for Sketch 2's FunctionPropertyView, written for this app: the ImageView base of
   SketchImageView that holds its display options and, when zoom is on, its ImageZoomer. */
package me.panpf.sketch.viewfun;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.zoom.ImageZoomer;

public abstract class FunctionPropertyView extends AppCompatImageView {
    private DisplayOptions options = new DisplayOptions();
    private ImageZoomer zoomer;
    private ScaleType scaleTypeBeforeZoom;

    public FunctionPropertyView(Context context) {
        super(context);
    }

    public FunctionPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayOptions options) {
        this.options = options != null ? options : new DisplayOptions();
    }

    public boolean isZoomEnabled() {
        return zoomer != null;
    }

    public void setZoomEnabled(boolean enabled) {
        if (enabled == isZoomEnabled()) return;
        if (enabled) {
            scaleTypeBeforeZoom = getScaleType();
            zoomer = new ImageZoomer(this);
            setScaleType(ScaleType.MATRIX);
            zoomer.reset();
        } else {
            zoomer = null;
            setScaleType(scaleTypeBeforeZoom);
        }
    }

    public ImageZoomer getZoomer() {
        return zoomer;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomer != null) zoomer.reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomer != null) zoomer.reset();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomer != null) return zoomer.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
