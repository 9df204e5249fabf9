/*
 * Clips an image view to a rounded rectangle whose four corner radii come from layout attributes
 * or from the setters. The constructor reads one shared default radius, and each corner attribute
 * can override it. The rectangle and path are created only when some corner is positive. onMeasure
 * rebuilds the path at the measured size, and onDraw clips the canvas to that path before the
 * image is drawn. A new radius therefore takes effect only after a measure pass, which is why both
 * setters request a layout.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 描述:带圆角的ImageView
 */
public class CircleImageView extends AppCompatImageView {
    private float topLeftRadius = 0f;  // 左上角x半径
    private float topRightRadius = 0f;// 右上角x半径
    private float bottomLeftRadius = 0f;// 左下角x半径
    private float bottomRightRadius = 0f;// 右下角x半径

    /**
     * Path.addRoundRect reads x/y radius pairs clockwise from the top-left corner. Each corner
     * fills both of its slots with the same value, so corners are circular arcs rather than
     * ellipses.
     */
    private final float[] radii = new float[8]; //保存8个圆角半径的数组

    /**
     * Stays null until a positive radius is configured. A null path is the signal used by onDraw
     * and onMeasure to skip rounding entirely.
     */
    private RectF src;
    private Path mPath;


    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);

        // Each corner falls back to this shared value unless its own attribute is set. For
        // example, radios=8px with topLeftRadius=0 gives corners 0, 8, 8, 8.
        float defRadius = typedArray.getDimension(R.styleable.CircleImageView_radios, 0f);

        topLeftRadius = typedArray.getDimension(R.styleable.CircleImageView_topLeftRadius, defRadius);
        topRightRadius = typedArray.getDimension(R.styleable.CircleImageView_topRightRadius, defRadius);
        bottomLeftRadius = typedArray.getDimension(R.styleable.CircleImageView_bottomLeftRadius, defRadius);
        bottomRightRadius = typedArray.getDimension(R.styleable.CircleImageView_bottomRightRadius, defRadius);

        // When all four radii are zero, no path is created, so the view draws exactly like a plain
        // image view.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            src = new RectF();
            mPath = new Path();
        }

        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath != null) {
            //裁剪画布
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mPath != null) {
            // The path covers the whole measured box from the view origin; padding is not taken
            // off.
            src.left = 0;
            src.top = 0;
            src.right = getMeasuredWidth();
            src.bottom = getMeasuredHeight();
            // Without the reset, each measure pass would add another rectangle to the same path.
            mPath.reset();
            radii[0] = topLeftRadius;
            radii[1] = topLeftRadius;
            radii[2] = topRightRadius;
            radii[3] = topRightRadius;
            radii[4] = bottomRightRadius;
            radii[5] = bottomRightRadius;
            radii[6] = bottomLeftRadius;
            radii[7] = bottomLeftRadius;
            mPath.addRoundRect(src, radii, Path.Direction.CW);
        }
    }

    /**
     * Sets the radius of each corner (in pixels).
     *
     * @param topLeftRadius     左上角x半径
     * @param topRightRadius    右上角x半径
     * @param bottomRightRadius 右下角x半径
     * @param bottomLeftRadius  左下角x半径
     */
    public void setCornerRadii(float topLeftRadius, float topRightRadius, float bottomRightRadius,
                               float bottomLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomRightRadius = bottomRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        // Creates the path lazily so that a view inflated with zero radii starts clipping. Once
        // created, the path stays non-null even if zeros are passed later.
        if (mPath == null) {
            src = new RectF();
            mPath = new Path();
        }
        // requestLayout leads to onMeasure, which rebuilds the path with the new radii; invalidate
        // then redraws using it.
        requestLayout();
        invalidate();
    }

    /**
     * Applies one radius to all four corners, following the same path-creation and relayout steps
     * as setCornerRadii.
     */
    public void setRadius(float radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomRightRadius = radius;
        this.bottomLeftRadius = radius;
        if (mPath == null) {
            src = new RectF();
            mPath = new Path();
        }
        requestLayout();
        invalidate();
    }
}
