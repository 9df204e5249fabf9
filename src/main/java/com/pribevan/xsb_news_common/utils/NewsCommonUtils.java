package com.pribevan.xsb_news_common.utils;

import android.view.View;

/**
 * Small view helpers shared by the news screens.
 */
public class NewsCommonUtils {
    /** Sets the visibility of a view that may be missing from the layout (null is ignored). */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
