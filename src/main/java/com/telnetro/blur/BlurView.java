/*
 * Shows a blurred copy of whatever the hosting activity's decor view draws beneath this view, set
 * as the view's background. Calls to render, made on attach or through visible(), post a
 * BitmapProcessor to the UI queue. It waits until the decor view is laid out, draws the decor into
 * a bitmap the size of this view, and passes that to blur. The blur step downscales by bitmapScale
 * and runs RenderScript's intrinsic blur. RenderScript objects are created lazily and released on
 * detach. The context must be an Activity, because render casts it to one.
 */
package com.telnetro.blur;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import pribevan.com.realtimeblurview.R;

public class BlurView extends View {
    private static final float BITMAP_SCALE = 0.4f;
    private static final float BLUR_RADIUS = 25f;
    private RenderScript rs;
    private float blurRadius;
    private ScriptIntrinsicBlur blurScript;
    /**
     * A downscaled copy of the capture. It is reused between blurs unless grantRender is set or
     * the scaled size changes.
     */
    private Bitmap processedInput;
    private int preWidth;
    private int preHeight;
    private Bitmap inputBitmap;
    private Bitmap outputBitmap;
    private boolean grantRender;
    private BitmapProcessor processor;
    private float bitmapScale;
    private RenderListener renderListener;
    public interface RenderListener {
        void onRendered();
    }
    public BlurView(Context context) {
        this(context,null);
    }
    public BlurView(Context context,  @Nullable  AttributeSet attrs) {
        super(context,attrs);
        init(context,attrs);
    }
    /**
     * A 400x200 capture with scale 0.4 becomes a 160x80 bitmap, so the blur runs on far fewer
     * pixels. The result is stretched back when it is set as the background drawable.
     */
    private Bitmap blur(Bitmap input) {
        initRs();
        int width = Math.round(input.getWidth() * bitmapScale);
        int height = Math.round(input.getHeight() * bitmapScale);
        // render() sets grantRender so that fresh screen content gets redrawn into the scaled
        // bitmap, not just the size change.
        if (grantRender || processedInput == null || (width != preWidth || height != preHeight)) {
            preWidth = width;
            preHeight = height;
            processedInput = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(processedInput);
            canvas.drawBitmap(input, new Rect(0, 0, input.getWidth(), input.getHeight()), new Rect(0, 0, width, height), null);
            outputBitmap = Bitmap.createBitmap(processedInput);
            grantRender = false;
        }
        Allocation tmpIn = Allocation.createFromBitmap(rs, processedInput, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());
        blurScript.setRadius(blurRadius);
        blurScript.setInput(tmpIn);
        blurScript.forEach(tmpOut);
        // The blurred pixels are written into outputBitmap. That same bitmap is returned on every
        // call until it is reallocated.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        return outputBitmap;
    }
    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BlurView);
        // Attribute values go through scale() and blurRadius() next, so the same clamping applies
        // as for code callers.
        bitmapScale = ta.getFloat(R.styleable.BlurView_scale, BITMAP_SCALE);
        blurRadius = ta.getFloat(R.styleable.BlurView_blurRadius, BLUR_RADIUS);
        scale(bitmapScale).blurRadius(blurRadius);
        ta.recycle();
        setOnTouchListener(new OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {

                // Consumes every touch while the view is shown, so views underneath receive no
                // touches through it.
                return isShown();
            }
        });
    }
    private void initRs() {
        if (rs == null || blurScript == null) {
            rs = RenderScript.create(this.getContext());
            blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        }
    }
    private void render(View renderView) {
        if (renderView == null) return;
        if (processor == null) {
            processor = new BitmapProcessor(renderView);
        }
        post(processor);
    }
    public BlurView addRenderListener(RenderListener listener) {
        renderListener = listener;
        return this;
    }
    public BlurView blurRadius(float radius) {
        // RenderScript's intrinsic blur accepts radii only up to 25, so larger values are capped
        // there.
        this.blurRadius = (radius > BLUR_RADIUS) ? BLUR_RADIUS : radius;
        return this;
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        render();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rs != null) {
            rs.destroy();
            rs = null;
        }
        if (blurScript != null) {
            blurScript.destroy();
            blurScript = null;
        }
        // Drops any pending or retrying processor run, so no capture runs after the RenderScript
        // objects are gone. initRs recreates them on the next blur.
        this.removeCallbacks(processor);
        super.onDetachedFromWindow();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    public BlurView scale(float scale) {
        // A scale of 1 or more becomes 0.99, so the blur always runs on a downscaled copy.
        this.bitmapScale = (scale >= 1) ? 0.99f : scale;
        return this;
    }
    public void visible() {
        setVisibility(View.VISIBLE);
        render();
    }

    public void render() {
        // Does nothing while the view or any ancestor is hidden. visible() makes the view visible
        // first for that reason.
        if (!this.isShown()) return;
        grantRender = true;
        View root = ((Activity) getContext()).getWindow().getDecorView();
        render(root);
    }
    @NBSInstrumented
    private class BitmapProcessor implements Runnable {
        private View targetView;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        private BitmapProcessor(View targetView) {
            this.targetView = targetView;
        }
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            Log.e("mandy", "realTimeBlurView run");
            if (!BlurView.this.isShown()) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            boolean laidOut = ViewCompat.isLaidOut(targetView);
            if (!laidOut) {
                // Retries every 100 ms until the decor view has been laid out, because an unlaid
                // view would draw nothing useful.
                BlurView.this.postDelayed(this, 100);
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            if (inputBitmap == null) {
                // Allocated once at the view's size at that moment, so the view must already have
                // a nonzero size here.
                inputBitmap = Bitmap.createBitmap(BlurView.this.getWidth(), BlurView.this.getHeight(), Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(inputBitmap);
            int[] loc = new int[2];
            targetView.getLocationOnScreen(loc);
            int x = loc[0];
            int y = loc[1];
            BlurView.this.getLocationInWindow(loc);
            // Shifts drawing so the part of the decor under this view lands at the canvas origin.
            // With the decor at (0,0) and this view at (0,300), the translation is (0,-300).
            canvas.translate(x - loc[0], y - loc[1]);
            targetView.draw(canvas);//截取控件
            Bitmap bm = blur(inputBitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bm);
            ViewCompat.setBackground(BlurView.this, drawable);
            if (renderListener != null) renderListener.onRendered();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
