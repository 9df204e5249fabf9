package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pribevan.mvp.widget.TitleView;

/**
 * Status bar handling of the screens: content drawn under a transparent status bar, with a
 * placeholder view of the status bar's height on top (TitleView's, or the layout's own).
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Lets the content go under a transparent status bar and gives the placeholder its height.
     */
    public static void setStatusBar(Activity activity, View statusBarView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setStatusBarHeight(statusBarView);
    }

    public static void setStatusBarTextColor(Activity activity, TitleView titleView) {
        setStatusBar(activity, titleView == null ? null : titleView.getView_statusBar());
        setAndroidNativeLightStatusBar(activity, true);
    }

    public static void setStatusBarHeight(View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        int height = getStatusBarHeight(statusBarView.getContext());
        if (params == null) {
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            params.height = height;
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * @param isLight true: dark text and icons for a light status bar
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean isLight) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isLight ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setWindowStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Full screen hides the status bar; false shows it again.
     */
    public static void setScreenFull(Activity activity, boolean isFull) {
        if (activity == null) {
            return;
        }
        if (isFull) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows (true) or hides (false) the navigation bar, as a full-screen video needs.
     */
    public static void bottomUIMenuVisibility(Context context, boolean visible) {
        if (!(context instanceof Activity)) {
            return;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        int hideFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(visible ? flags & ~hideFlags : flags | hideFlags);
    }

    /**
     * Makes the window translucent so the page below shows while swiping back.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
        }
    }

    public static void convertActivityFromTranslucent(Context context) {
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ((Activity) context).setTranslucent(false);
        }
    }
}
