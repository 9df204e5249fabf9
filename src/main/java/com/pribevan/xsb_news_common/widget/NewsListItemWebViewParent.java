/*
 * When interceptTouchEvent is set it returns true from onInterceptTouchEvent for every event, so
 * its children, such as the page, never receive the gesture and this layout's own touch and click
 * handling gets it; when cleared, LinearLayout's default applies.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** The web card's parent: when set, it takes the page's touches, so a tap on the page is a tap on the item. */
public class NewsListItemWebViewParent extends LinearLayout {
    private boolean interceptTouchEvent;

    public NewsListItemWebViewParent(Context context) {
        super(context);
    }

    public NewsListItemWebViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEvent(boolean intercept) {
        interceptTouchEvent = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return interceptTouchEvent || super.onInterceptTouchEvent(ev);
    }
}
