/*
 * Holds immutable thresholds read by ExposureController: areaRate is compared with the visible
 * share in isVisible, and stayDuration is the delay given to postDelayed.
 */
package com.quick.qt.analytics.exposure;

import android.view.View;

/**
 * When a view counts as exposed: the share of its area on screen (0..1) and how long it stays
 * there (ms); the callback is told on the main thread after the exposure is recorded.
 */
public class QTExposureConfig {
    public interface ExposureCallback {
        void onExposure(View view);
    }

    private final float areaRate;
    private final long stayDuration;
    private final ExposureCallback callback;

    /**
     * Values are not range-checked; an area rate of 0 or less is met by any shown view with
     * nonzero size, since the visible share is never negative.
     */
    public QTExposureConfig(float areaRate, long stayDuration, ExposureCallback callback) {
        this.areaRate = areaRate;
        this.stayDuration = stayDuration;
        this.callback = callback;
    }

    public float getAreaRate() {
        return areaRate;
    }

    public long getStayDuration() {
        return stayDuration;
    }

    public ExposureCallback getCallback() {
        return callback;
    }
}
