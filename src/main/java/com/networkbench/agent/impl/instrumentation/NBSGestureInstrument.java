/*
 * Keeps the position and time of the last down event in static fields and, on the up event,
 * compares the raw screen coordinates with a fixed pixel slop to decide whether the touch was a
 * slide and in which direction.
 */
package com.networkbench.agent.impl.instrumentation;

import android.view.MotionEvent;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.harvest.ScreenNameManager;

/**
 * Called from the app's dispatchTouchEvent. A touch that moves further than a slop between down
 * and up is recorded as a slide action on the current screen.
 */
public class NBSGestureInstrument {
    /**
     * Compared in raw pixels with no density scaling, so the same physical swipe crosses it more
     * easily on denser screens.
     */
    private static final float SLIDE_SLOP_PX = 48f;
    private static float downX;
    private static float downY;
    private static long downTime;

    public static void dispatchTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (Math.abs(dx) > SLIDE_SLOP_PX || Math.abs(dy) > SLIDE_SLOP_PX) {
                    // The larger axis wins: down at (100,500) and up at (130,300) give dx 30 and
                    // dy -200, so "slide-up".
                    String direction = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? "right" : "left") : (dy > 0 ? "down" : "up");
                    // Duration runs from the down event to now, in wall-clock milliseconds.
                    Harvest.record(HarvestData.TYPE_ACTION, "slide-" + direction + "#" + ScreenNameManager.getCurrentScreenName(),
                            downTime, System.currentTimeMillis() - downTime);
                }
                break;
            default:
                break;
        }
    }
}
