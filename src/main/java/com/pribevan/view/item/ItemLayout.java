/*
 * Builds a horizontal, vertically centred row from ItemLayout attributes. The left icon and right
 * image are added only when their attributes are set, and the text between them always exists.
 * Only the AttributeSet constructor exists, so the row is meant to be inflated or given
 * attributes.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.R;

/** A row of a form or settings list: an optional icon, the text on the left and an arrow on the right. */
public class ItemLayout extends LinearLayout {
    private final TextView textLeft;

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        // Checks hasValue, so an unset icon adds no view and leaves no empty space.
        if (ta.hasValue(R.styleable.ItemLayout_il_img)) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(ta.getDrawable(R.styleable.ItemLayout_il_img));
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        textLeft = new TextView(context);
        textLeft.setText(ta.getText(R.styleable.ItemLayout_il_textLeft));
        // Width 0 with weight 1 lets the text take all remaining width, pushing the right image to
        // the far edge.
        addView(textLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (ta.hasValue(R.styleable.ItemLayout_il_imgRight)) {
            ImageView arrow = new ImageView(context);
            arrow.setImageDrawable(ta.getDrawable(R.styleable.ItemLayout_il_imgRight));
            addView(arrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Recycled after the last read of the right image.
        ta.recycle();
    }

    public TextView getTextLeft() {
        return textLeft;
    }

    public void setTextLeft(CharSequence text) {
        textLeft.setText(text);
    }
}
