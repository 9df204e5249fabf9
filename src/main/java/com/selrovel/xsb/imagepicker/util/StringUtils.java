/*
 * Puts one drawable on a chosen side of a TextView and clears the other three sides.
 */
package com.selrovel.xsb.imagepicker.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * 给 TextView 一侧设置图标（原有的其它图标被清除）
     *
     * @param direction 0 左, 1 上, 2 右, 3 下
     */
    public static void setTextViewDrawable(TextView textView, Drawable drawable, int direction) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            // setCompoundDrawables needs bounds set beforehand, so they are taken from the
            // drawable's intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // A direction outside 0 to 3, or a null drawable, clears all four sides.
        textView.setCompoundDrawables(direction == 0 ? drawable : null, direction == 1 ? drawable : null,
                direction == 2 ? drawable : null, direction == 3 ? drawable : null);
    }
}
