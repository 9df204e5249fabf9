/*
 * Paints its own background under the children. onDraw fills the padded rect with a rounded shape
 * twice, first with a blurred, offset shadow layer and then plain, so the shadow shows only around
 * the card. Setters that change the reserved space go through updatePadding; the rest only redraw.
 */
package com.pribevan.mvp.widget.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带阴影的卡片容器：内容区四周留出 shadowLimit 的空间，在其中画出偏移后的阴影，再画圆角背景。
 */
public class ShadowLayout extends FrameLayout {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shadowColor = 0x2A000000;
    private int layoutBackground = 0xFFFFFFFF;
    private float shadowLimit;
    private float offsetX;
    private float offsetY;
    private float cornerRadius;
    private boolean shadowHidden;
    private boolean shadowHiddenBottom;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
        // setShadowLayer on shapes needs software rendering on many Android versions, hence the
        // software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadowHidden(boolean hidden) {
        shadowHidden = hidden;
        updatePadding();
    }

    public void setShadowHiddenBottom(boolean hidden) {
        shadowHiddenBottom = hidden;
        updatePadding();
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        invalidate();
    }

    public void setLayoutBackground(int color) {
        layoutBackground = color;
        invalidate();
    }

    public void setShadowLimit(int limit) {
        shadowLimit = limit;
        updatePadding();
    }

    public void setShadowOffsetX(float x) {
        offsetX = x;
        invalidate();
    }

    public void setShadowOffsetY(float y) {
        offsetY = y;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    private void updatePadding() {
        // Hidden shadows reserve no space; shadowHiddenBottom drops only the bottom side, so a
        // limit of 10 gives padding 10, 10, 10, 0.
        int space = shadowHidden ? 0 : (int) shadowLimit;
        setPadding(space, space, space, shadowHiddenBottom ? 0 : space);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        if (!shadowHidden && shadowLimit > 0) {
            shadowPaint.setColor(layoutBackground);
            // The shadow comes from a shape filled with the background colour, blurred by
            // shadowLimit and moved by the offsets; any part past the view's bounds is clipped.
            shadowPaint.setShadowLayer(shadowLimit, offsetX, offsetY, shadowColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
        }
        bgPaint.setColor(layoutBackground);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
        super.onDraw(canvas);
    }
}
