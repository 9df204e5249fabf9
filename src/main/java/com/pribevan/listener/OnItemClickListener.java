package com.pribevan.listener;

import android.view.View;

/**
 * A tap on a list item: its view, its data and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object item, int position);
}
