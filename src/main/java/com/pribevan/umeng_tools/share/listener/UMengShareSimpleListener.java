/*
 * A class with empty methods rather than an interface, so a caller overrides only the callbacks it
 * needs and the others do nothing.
 */
package com.pribevan.umeng_tools.share.listener;

import com.pribevan.umeng_tools.common.PlatformType;

/**
 * Share callbacks; callers override the ones they need.
 */
public class UMengShareSimpleListener {
    public void onStart(PlatformType platformType) {
    }

    public void onResult(PlatformType platformType) {
    }

    public void onError(PlatformType platformType, String errorMsg) {
    }

    public void onCancel(PlatformType platformType) {
    }
}
