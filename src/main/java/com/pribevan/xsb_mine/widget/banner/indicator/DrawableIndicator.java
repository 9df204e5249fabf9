/*
 * Draws a row of bitmap dots for a banner indicator, one per page, using the selected bitmap for
 * the current page and the normal bitmap for the rest. The bitmaps come either from the
 * normal_drawable and selected_drawable XML attributes or from two drawable resource ids. The page
 * count, current position and spacing are read from the inherited config at draw and measure time.
 * Nothing is drawn or resized when there is one page or fewer.
 */
package com.pribevan.xsb_mine.widget.banner.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.pribevan.xsb_mine.R;

/**
 * DrawableIndicator
 */
@NBSInstrumented
public class DrawableIndicator extends BaseIndicator {
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both styled drawables are cast to BitmapDrawable, so the XML attributes must name bitmap
        // drawables for the casts and getBitmap calls to succeed.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.DrawableIndicator);
        if (typedArray!=null){
            BitmapDrawable normal=(BitmapDrawable) typedArray.getDrawable(R.styleable.DrawableIndicator_normal_drawable);
            BitmapDrawable selected=(BitmapDrawable) typedArray.getDrawable(R.styleable.DrawableIndicator_selected_drawable);
            this.normalBitmap =normal.getBitmap();
            this.selectedBitmap=selected.getBitmap();
        }
    }

    public DrawableIndicator(Context context,@DrawableRes int normalResource, @DrawableRes int selectedResource){
        super(context);
        this.normalBitmap= NBSBitmapFactoryInstrumentation.decodeResource(getResources(),normalResource);
        this.selectedBitmap=NBSBitmapFactoryInstrumentation.decodeResource(getResources(),selectedResource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startLeft =0;
        int count = config.getIndicatorSize();
        // With a single page the indicator stays blank, and both bitmaps must be loaded before any
        // dot is drawn.
        if (count > 1) {
            if (normalBitmap != null && selectedBitmap != null) {
                for (int i = 0; i < count; i++) {
                    Bitmap dst = config.getCurrentPosition() == i ? selectedBitmap : normalBitmap;
                    canvas.drawBitmap(dst, startLeft, 0, mPaint);
                    // Each dot is placed after the previous one by the normal bitmap width plus
                    // the spacing; with width 10 and spacing 5, dots start at x = 0, 15 and 30.
                    startLeft += normalBitmap.getWidth() + config.getIndicatorSpace();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count > 1) {
            // Width is the selected bitmap width times the count, plus spacing between dots: 3
            // dots of width 10 with spacing 5 give 20 + 10 + 10 = 40. Height is the taller of the
            // two bitmaps. With one page or fewer, the size from super.onMeasure stays.
            setMeasuredDimension(selectedBitmap.getWidth() * (count - 1) + selectedBitmap.getWidth() + config.getIndicatorSpace() * (count - 1), Math.max(normalBitmap.getHeight(), selectedBitmap.getHeight()));
        }
    }
}
