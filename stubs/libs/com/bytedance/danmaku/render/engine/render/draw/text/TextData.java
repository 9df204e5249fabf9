/* Replacement for DanmakuRender's TextData, written for this app: a danmaku of text with its size,
   colour, typeface and outline, drawn by TextDrawItem. */
package com.bytedance.danmaku.render.engine.render.draw.text;

import android.graphics.Color;
import android.graphics.Typeface;

import com.bytedance.danmaku.render.engine.data.DanmakuData;

public class TextData extends DanmakuData {
    public static final int DRAW_TYPE_TEXT = 1000;

    private String text;
    private float textSize = 36f;
    private int textColor = Color.WHITE;
    private Typeface typeface;
    private float textStrokeWidth;
    private int textStrokeColor = Color.BLACK;

    @Override
    public int getDrawType() {
        return DRAW_TYPE_TEXT;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public float getTextStrokeWidth() {
        return textStrokeWidth;
    }

    public void setTextStrokeWidth(float textStrokeWidth) {
        this.textStrokeWidth = textStrokeWidth;
    }

    public int getTextStrokeColor() {
        return textStrokeColor;
    }

    public void setTextStrokeColor(int textStrokeColor) {
        this.textStrokeColor = textStrokeColor;
    }
}
