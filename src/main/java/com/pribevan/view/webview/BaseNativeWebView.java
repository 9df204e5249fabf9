/*
 * Adds only the two constructors; the settings, clients and listeners all come from BaseWebView's
 * init.
 */
package com.pribevan.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/** The system (android.webkit) web view, for the layouts that name it; it behaves as {@link BaseWebView}. */
public class BaseNativeWebView extends BaseWebView {
    public BaseNativeWebView(Context context) {
        super(context);
    }

    public BaseNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
