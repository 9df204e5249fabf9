/*
 * A plain AppCompatImageView with the two usual constructors and no behaviour of its own, so it
 * can be created from code or from XML.
 */
package com.melnefen.jxttn.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The picture view of the DJH lists (a plain image view: the app's skins keep its picture).
 */
public class SkinImageView extends AppCompatImageView {
    public SkinImageView(Context context) {
        super(context);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
