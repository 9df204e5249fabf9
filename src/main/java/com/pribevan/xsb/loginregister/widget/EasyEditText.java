/*
 * An AppCompatEditText that adds nothing: both constructors pass straight to the parent, so it
 * behaves like the stock field.
 */
package com.pribevan.xsb.loginregister.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The login pages' plain input field (the password of the OA login). */
public class EasyEditText extends AppCompatEditText {

    public EasyEditText(Context context) {
        super(context);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
