/*
 * A horizontal LinearLayout holding one centred TextView with a fixed refreshing message. It is
 * built in code, with no layout file and no state changes.
 */
package com.melnefen.jxttn.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pull-down refresh header of the DJH lists: a line of text.
 */
public class ByRecycleViewRefreshHeader extends LinearLayout {
    public ByRecycleViewRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        addView(text);
    }
}
