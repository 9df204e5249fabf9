/*
 * LayoutAnnInit calls layoutId to choose the layout and setTitleView with the view found under the
 * title id; activities also supply createSwipeBackView to wrap their content.
 */
package com.pribevan.lib_annotation;

import android.view.View;

/**
 * What LayoutAnnInit needs from a screen (activity, fragment or dialog fragment) to give it its
 * layout and title bar.
 */
public interface LayoutAnnInterface {
    /**
     * The screen's layout; 0 means the layout named after the class (see LayoutAnnInit).
     */
    int layoutId();

    View createSwipeBackView(int layoutId);

    void setContentView(int layoutId);

    void setContentView(View view);

    void setTitleView(View titleView);

    <T extends View> T findViewById(int id);
}
