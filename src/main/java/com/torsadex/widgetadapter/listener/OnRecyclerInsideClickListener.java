/*
 * Callback for taps on views inside a row, given the row's item and position.
 */
package com.torsadex.widgetadapter.listener;

import android.view.View;

/**
 * A click inside an item; true when the listener handled it (no default jump).
 */
public interface OnRecyclerInsideClickListener {
    boolean onInsideClick(View view, Object item, int position);
}
