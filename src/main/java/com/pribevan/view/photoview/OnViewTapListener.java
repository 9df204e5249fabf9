/*
 * Receives a confirmed single tap on a PhotoView, with x and y in the view's own pixels.
 */
package com.pribevan.view.photoview;

import android.view.View;

/** A single tap on a {@link PhotoView}, at x, y in the view. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
