/*
 * Puts a rounded, theme-coloured tag or a drawable icon before a TextView's text. setText(text,
 * tag) builds a SpannableStringBuilder whose first characters carry a TagSpan, which measures and
 * draws the tag at a smaller size on its own background; setText(text, iconRes) covers the first
 * of two leading spaces with an ImageSpan. disableSpannable turns the tag form into plain text for
 * the rest of the view's life.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.xsb_news_common.R;

/**
 * 文本前可带一个圆角标签（如“置顶”“热”），标签与文字在同一行对齐
 */
public class AlignCornerTextView extends AppCompatTextView {

    public AlignCornerTextView(Context context) {
        super(context);
    }

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * tag 为空时只显示文字，否则在文字前加上圆角标签
     */
    public void setText(CharSequence text, String tag) {
        if (TextUtils.isEmpty(tag) || spannableDisabled) {
            setText(text);
            return;
        }
        // The span covers only the tag's characters; the space appended after it separates tag
        // from text, and a null text leaves just the tag and the space.
        SpannableStringBuilder builder = new SpannableStringBuilder(tag);
        builder.setSpan(new TagSpan(AppBaseConfigUtils.getInstance().getAppThemeColor(),
                        getResources().getDimension(R.dimen.news_align_corner_tag_radius)),
                0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ');
        if (text != null) {
            builder.append(text);
        }
        setText(builder);
    }

    /**
     * Only ever set to true; nothing on this view turns tags back on.
     */
    private boolean spannableDisabled;

    /** the text shows alone, without its tag. */
    public void disableSpannable() {
        spannableDisabled = true;
    }

    /** the text after an icon (a drawable resource; 0: the text alone). */
    public void setText(CharSequence text, int iconRes) {
        if (iconRes == 0) {
            setText(text);
            return;
        }
        // The first space is replaced by the icon, the second keeps a gap before the text.
        android.text.SpannableString s = new android.text.SpannableString("  " + text);
        s.setSpan(new android.text.style.ImageSpan(getContext(), iconRes, android.text.style.ImageSpan.ALIGN_BASELINE), 0, 1, 0);
        setText(s);
    }

    /** 圆角背景、白字、字号为正文 0.8 倍的标签 */
    static class TagSpan extends ReplacementSpan {
        private final int color;
        private final float radius;

        TagSpan(int color, float radius) {
            this.color = color;
            this.radius = radius;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float size = paint.getTextSize();
            // The layout's Paint is shared, so its size is set back after measuring; e.g. body
            // 40px gives a 32px tag, and a tag measuring 64px with radius 6 takes 64 + 24 = 88px,
            // 2·radius of padding on each side.
            paint.setTextSize(size * 0.8f);
            int width = (int) (paint.measureText(text, start, end) + radius * 4);
            paint.setTextSize(size);
            return width;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            int oldColor = paint.getColor();
            float size = paint.getTextSize();
            paint.setTextSize(size * 0.8f);
            float width = paint.measureText(text, start, end) + radius * 4;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The background runs from the smaller font's ascent to its descent around the
            // baseline, plus radius/2 above and below.
            float textTop = y + fm.ascent;
            float textBottom = y + fm.descent;
            paint.setColor(color);
            canvas.drawRoundRect(new RectF(x, textTop - radius / 2, x + width, textBottom + radius / 2), radius, radius, paint);
            paint.setColor(0xFFFFFFFF);
            // Tag text starts 2·radius in, and its baseline moves up by a tenth of the body size
            // (4px at 40px), centring the smaller glyphs on the line.
            canvas.drawText(text, start, end, x + radius * 2, y - (size - paint.getTextSize()) / 2, paint);
            paint.setTextSize(size);
            paint.setColor(oldColor);
        }
    }
}
