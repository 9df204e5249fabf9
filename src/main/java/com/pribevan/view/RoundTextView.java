/*
 * Draws a text view on one GradientDrawable whose radius, fill and optional stroke come from
 * RoundTextView attributes. Both setRoundBg forms change that same drawable, so a later call
 * builds on what earlier calls left. setText with maxLength cuts long text and adds an ellipsis.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.lorvivan.view.RRTextView;

/**
 * The app's text view (RRTextView: the reading font, text scaled to a width) on a rounded
 * background (RoundTextView attrs: radius, fill and stroke colour and width); setRoundBg changes
 * the fill.
 */
public class RoundTextView extends RRTextView {
    /**
     * One drawable for the view's life; every setter changes it in place rather than making a new
     * one.
     */
    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        background.setCornerRadius(ta.getDimension(R.styleable.RoundTextView_rtv_radius, 0f));
        background.setColor(ta.getColor(R.styleable.RoundTextView_rtv_bgColor, 0));
        int strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundTextView_rtv_strokeWidth, 0);
        // Width 0, the default, leaves the drawable with no outline at all.
        if (strokeWidth > 0) {
            background.setStroke(strokeWidth, ta.getColor(R.styleable.RoundTextView_rtv_strokeColor, 0));
        }
        // Recycled once all attributes have been read; the TypedArray must not be used after this.
        ta.recycle();
        setBackground(background);
    }

    public void setRoundBg(int color) {
        background.setColor(color);
        setBackground(background);
    }

    /** With stroke, the colour draws a 1dp outline on a clear fill; without, it fills. */
    public void setRoundBg(int color, boolean stroke) {
        if (stroke) {
            background.setColor(Color.TRANSPARENT);
            // The outline is one dp rounded down but at least 1 px: density 2.0 gives 2 px, and
            // 0.75 gives 0, which is raised to 1.
            background.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
        } else {
            // Width 0 removes an outline left by an earlier stroke call.
            background.setStroke(0, 0);
            background.setColor(color);
        }
        setBackground(background);
    }

    /** Shows at most maxLength characters of the text, ending in "…" when it is cut. */
    public void setText(CharSequence text, int maxLength) {
        // With maxLength 5, "abcdefg" shows "abcde…", which is six characters. null and short text
        // pass unchanged. The cut text becomes a plain String, so spans in it are dropped.
        setText(text != null && text.length() > maxLength ? text.subSequence(0, maxLength) + "…" : text);
    }
}
