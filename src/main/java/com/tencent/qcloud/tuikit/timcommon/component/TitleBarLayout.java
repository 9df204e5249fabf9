/*
 * Builds a back icon at the start edge and a centered title in code. Callers reach the title
 * through getMiddleTitle and set the back action through setOnLeftClickListener.
 */
package com.tencent.qcloud.tuikit.timcommon.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An IM screen's title bar: a back button on the left and a title in the middle.
 */
public class TitleBarLayout extends FrameLayout {
    private final ImageView leftIcon;
    private final TextView middleTitle;

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon's touch box is 44 dp square, converted to pixels and truncated: 132 at density
        // 3.
        int size = (int) (44 * getResources().getDisplayMetrics().density);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(com.tencent.qcloud.tuikit.timcommon.R.drawable.mvp_title_back);
        // CENTER shows the icon unscaled in the middle of its box.
        leftIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftIcon, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        middleTitle = new TextView(context);
        middleTitle.setTextSize(17);
        middleTitle.setTextColor(0xFF333333);
        // Centered across the whole bar, independent of the icon's width.
        addView(middleTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TextView getMiddleTitle() {
        return middleTitle;
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }
}
