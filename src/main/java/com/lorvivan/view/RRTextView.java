/*
 * Renders text with a minimum text size, taken as 12 sp and converted to pixels, and joins a
 * shared font-switching mechanism while attached to a window. The typeface set in XML is captured
 * at construction so it can be restored later. Font changes reach the view in two ways: through
 * registration with FontSwitcher in onAttachedToWindow, and through a broadcast receiver that
 * forwards font name and file extras. Extra helpers truncate text with an ellipsis or shrink the
 * size so the text fits a given width.
 */
package com.lorvivan.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.ruffian.library.widget.RTextView;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.view.R;

public class RRTextView extends RTextView {
    private FontBroadcastReceiver receiver;
    /**
     * Starts in sp and is stored in pixels from the constructor onward, because setTextWithScale
     * compares it against pixel sizes.
     */
    private int minTextSize = 12;
    boolean isFontAttachedToWindow = true;
    private Typeface typeface;
    public int textStyle;

    public RRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        ta.recycle();
        minTextSize = DensityUtil.sp2px(getContext(), minTextSize);
        receiver = new FontBroadcastReceiver();
        //存储xml设置的字体
        typeface = getTypeface();
        if (typeface != null) {
            textStyle = typeface.getStyle();
        }

        // 资源配置：1 保留字体上下间距，2 去掉
        int xsb_view_setIncludeFontPadding = getResources().getInteger(R.integer.xsb_view_setIncludeFontPadding);
        if (xsb_view_setIncludeFontPadding == 1) {
            setIncludeFontPadding(true);
        } else if (xsb_view_setIncludeFontPadding == 2) {
            setIncludeFontPadding(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setFallbackLineSpacing(false);
        }
        setIncludeFontPadding(false);
    }

    /**
     * Returns null when every corner is -1. Otherwise the order changes to left-top, right-top,
     * right-bottom, left-bottom.
     */
    private float[] getArr(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        boolean isAll = (leftTop == -1 && rightTop == -1 && leftBottom == -1 && rightBottom == -1);
        return isAll ? null : new float[]{leftTop, rightTop, rightBottom, leftBottom};
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is read only here, so setIsFontAttachedToWindow takes effect only if it is
        // called before the view is attached.
        if (isFontAttachedToWindow) {
            FontSwitcher.getInstance(getContext().getApplicationContext()).register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on every detach, whatever the flag says.
        FontSwitcher.getInstance(getContext().getApplicationContext()).unregister(this);
    }

    /**
     * 设置是否加入全局字体共享机制
     *
     * @param fontAttachedToWindow 否(默认是)
     */
    public void setIsFontAttachedToWindow(boolean fontAttachedToWindow) {
        isFontAttachedToWindow = fontAttachedToWindow;
    }

    public void setMinTextSize(int minTextSize) {
        this.minTextSize = DensityUtil.sp2px(getContext(), minTextSize);
    }

    public class FontBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "com.tormenix.font.switch" action is handled; other intents are ignored.
            if ("com.tormenix.font.switch".equals(intent.getAction())) {
                FontSwitcher.getInstance(context.getApplicationContext()).setFont(RRTextView.this, intent.getStringExtra("font_name"), intent.getStringExtra("font_file"));
            }
        }
    }

    /**
     * Longer text keeps lenght - 1 characters plus "...", so "abcdefgh" with lenght 5 becomes
     * "abcd...".
     */
    public void setText(CharSequence text, int lenght) {
        if (text != null && text.length() > lenght)
            setText(String.format("%s...", text.subSequence(0, lenght - 1)));
        else
            super.setText(text);
    }

    /**
     * 根据文字数量重新设定字体大小
     *
     * @param text     文字
     * @param width    TextView 宽度
     * @param textSize 文字大小
     */
    public void setTextWithScale(CharSequence text, int width, float textSize) {
        // Null text counts as one character, so the size check still has a length to divide by.
        float len = text == null ? 1 : text.length();
        if (len * textSize > width) {
            // Sizes are in pixels. With 10 characters at 40 px in a 300 px width, 400 > 300, so
            // the new size is 30 px unless that falls below minTextSize.
            float reSize = width * 1.0f / len;
            if (reSize < minTextSize)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
            else
                setTextSize(TypedValue.COMPLEX_UNIT_PX, reSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        setText(text);
    }

    /**
     * 设置xml里设置的字体样式
     */
    public void setXmlTypeface() {
        if (typeface != null) {
            setTypeface(typeface);
        } else {
            // With no XML typeface, this falls back to the default face in the last style chosen,
            // which is NORMAL unless setText_style set BOLD.
            setTypeface(Typeface.DEFAULT, textStyle);
        }

    }

    /**
     * 根据文字数量重新设定字体大小
     *
     * @param text  文字
     * @param width TextView 宽度
     */
    public void setTextWithScale(CharSequence text, int width) {
        setTextWithScale(text, width, getTextSize());
    }

    /** 0 bold, 1 normal (the invite pages' tab titles). */
    public void setText_style(int style) {
        // Any value other than 0 gives NORMAL.
        textStyle = style == 0 ? Typeface.BOLD : Typeface.NORMAL;
        setTypeface(Typeface.create(getTypeface(), textStyle));
    }
}
