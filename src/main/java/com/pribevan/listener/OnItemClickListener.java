/*
 * Generic in the item type, so callers get their data without casting.
 */
package com.pribevan.listener;

import android.view.View;

/**
 * A tap on a list item: its view, its data and its position.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
