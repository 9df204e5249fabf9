/*
 * Its one method hands out the screen's Activity, the only thing this interface requires.
 */
package com.pribevan.xsb_news_common;

import android.app.Activity;

/**
 * A screen that plays videos through VideoPlayerViewManager: the activity whose network changes it follows.
 */
public interface VideoPlayInterface {
    Activity getActivity();
}
