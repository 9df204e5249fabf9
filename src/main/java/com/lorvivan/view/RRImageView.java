/*
 * Adds nothing to CircleImageView but a name and the constructor that layout inflation calls, so
 * XML can use it.
 */
package com.lorvivan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pribevan.view.CircleImageView;

/** The rounded-corner image view of the newer layouts (corners as CircleImageView's attributes). */
public class RRImageView extends CircleImageView {
    public RRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
