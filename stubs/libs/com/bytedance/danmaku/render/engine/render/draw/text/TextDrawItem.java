/* Replacement for DanmakuRender's TextDrawItem, written for this app: draws a TextData (outline
   first when it has a stroke width). */
package com.bytedance.danmaku.render.engine.render.draw.text;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.bytedance.danmaku.render.engine.control.DanmakuConfig;
import com.bytedance.danmaku.render.engine.render.draw.DrawItem;

public class TextDrawItem extends DrawItem<TextData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public int getDrawType() {
        return TextData.DRAW_TYPE_TEXT;
    }

    private void setUp(TextData data) {
        paint.setTextSize(data.getTextSize());
        paint.setTypeface(data.getTypeface());
    }

    @Override
    public void onMeasure(DanmakuConfig config) {
        TextData data = getData();
        setUp(data);
        String text = data.getText() == null ? "" : data.getText();
        Paint.FontMetrics fm = paint.getFontMetrics();
        setWidth(paint.measureText(text) + 2 * data.getTextStrokeWidth());
        setHeight(fm.descent - fm.ascent + 2 * data.getTextStrokeWidth());
    }

    @Override
    public void onDraw(Canvas canvas, DanmakuConfig config) {
        TextData data = getData();
        if (data.getText() == null) return;
        setUp(data);
        float baseline = getY() + data.getTextStrokeWidth() - paint.getFontMetrics().ascent;
        float x = getX() + data.getTextStrokeWidth();
        if (data.getTextStrokeWidth() > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(data.getTextStrokeWidth());
            paint.setColor(data.getTextStrokeColor());
            canvas.drawText(data.getText(), x, baseline, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.getTextColor());
        canvas.drawText(data.getText(), x, baseline, paint);
    }
}
