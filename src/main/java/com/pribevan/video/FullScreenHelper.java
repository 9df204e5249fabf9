/*
 * Lifts a player view out of its layout into the activity's decor view at full size, asks for
 * sensor landscape and sets the fullscreen window flag, then later puts everything back.
 * enterFullScreen records the view's parent, child index, layout params and the requested
 * orientation in fields, and exitFullScreen reads them, so the two calls must alternate. The
 * fullScreen flag makes a repeated call to either one do nothing.
 */
package com.pribevan.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Moves a player view into the activity's window, in landscape, and back to its place.
 */
public class FullScreenHelper {
    private final View playerView;
    /**
     * parent, index and layoutParams record where the view sat before enterFullScreen, so
     * exitFullScreen can put it back in the same slot with the same size.
     */
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams layoutParams;
    private int orientation;
    private boolean fullScreen;

    public FullScreenHelper(View playerView) {
        this.playerView = playerView;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        Activity activity = activity(playerView.getContext());
        // Returns with no change when already full screen, when no activity wraps the context, or
        // when the view has no ViewGroup parent.
        if (fullScreen || activity == null || !(playerView.getParent() instanceof ViewGroup)) return;
        parent = (ViewGroup) playerView.getParent();
        index = parent.indexOfChild(playerView);
        layoutParams = playerView.getLayoutParams();
        // A view can have only one parent, so it must leave the old one before it is added to the
        // decor view.
        parent.removeView(playerView);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Saved before the change so exitFullScreen can restore whatever was requested before,
        // e.g. portrait.
        orientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = true;
    }

    public void exitFullScreen() {
        Activity activity = activity(playerView.getContext());
        if (!fullScreen || activity == null) return;
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        parent.addView(playerView, index, layoutParams);
        activity.setRequestedOrientation(orientation);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        fullScreen = false;
    }

    /**
     * Unwraps ContextWrapper layers until one is an Activity, because a view's context may only
     * wrap it; returns null when the chain ends first.
     */
    private static Activity activity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
