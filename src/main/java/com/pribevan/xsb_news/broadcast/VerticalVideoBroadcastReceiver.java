/*
 * onReceive returns at once for any context and Intent, so registering an instance would change
 * nothing.
 */
package com.pribevan.xsb_news.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The vertical video page's receiver (its field's type); the page registers none, so it acts on nothing.
 */
public class VerticalVideoBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
