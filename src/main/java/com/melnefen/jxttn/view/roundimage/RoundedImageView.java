/*
 * An AppCompatImageView with only the code and XML constructors. It adds no drawing or corner
 * logic, so any rounding must already be in the picture when it is set.
 */
package com.melnefen.jxttn.view.roundimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture view of the DJH advert cards; the rounded corners come from the picture loader
 * (KtUtilsKt.display with radii), so the view itself draws as an image view.
 */
public class RoundedImageView extends AppCompatImageView {
    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
