/*
 * Holds per-view state used by ExposureController: the view held weakly so it can be collected,
 * its exposure data, and flags the controller reads on the main thread.
 */
package com.quick.qt.analytics.exposure;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A watched view with its exposure data: counting while it stays visible, reported once.
 */
class ExposureItem {
    private final WeakReference<View> view;
    private final QTExposureData data;
    private boolean exposed;
    private boolean reported;
    private boolean counting;
    /**
     * The runnable currently posted for this item, kept so cancel can remove that exact instance
     * from the handler; it is replaced each time counting starts.
     */
    StayDurationRunnable pending;

    ExposureItem(View view, QTExposureData data) {
        this.view = new WeakReference<>(view);
        this.data = data;
    }

    View getView() {
        // Null once the view has been garbage-collected, so callers must check.
        return view.get();
    }

    QTExposureData getData() {
        return data;
    }

    void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    boolean isReported() {
        return reported;
    }

    void setReported(boolean reported) {
        this.reported = reported;
    }

    boolean isCounting() {
        return counting;
    }

    void setCounting(boolean counting) {
        this.counting = counting;
    }
}
