package com.pribevan.utils;

import android.view.View;

import java.util.Collection;
import java.util.List;

/**
 * Small shared helpers of the screens: null-safe visibility and collection size checks.
 */
public class Utils {

    /** Sets the visibility when the view exists and differs. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setVisible(View view, int visibility) {
        setVisibility(view, visibility);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** True for a null or empty list. */
    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** The app's own folder of that name (made if absent), in its files storage. */
    public static String getDirPath(android.content.Context context, String name) {
        java.io.File base = context.getExternalFilesDir(null);
        java.io.File dir = new java.io.File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The list's size; 0 for null. */
    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Closes the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(android.app.Activity activity) {
        View focus = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The colour with its alpha set to the fraction (0 transparent, 1 opaque). */
    public static int applyAlpha(int color, float fraction) {
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** True for a null or empty list. */
    public static boolean isListEmpty(List<?> list) {
        return isEmptyList(list);
    }

    /** Short name of the release build: {@link #getSize}. */
    public static int G(Collection<?> collection) {
        return getSize(collection);
    }

    /** Short name of the release build: {@link #isEmpty}. */
    public static boolean f0(Collection<?> collection) {
        return isEmpty(collection);
    }

    /** Short name of the release build: {@link #setVisibility}; gives the view back. */
    public static <T extends android.view.View> T B0(T view, int visibility) {
        setVisibility(view, visibility);
        return view;
    }

    /**
     * The loading view shows why a list has nothing: 506 the channel is offline, 507 there is no
     * content, any other code a failed load that can be retried.
     */
    public static void showLoadingError(com.pribevan.view.LoadingView loadingView, int code) {
        if (loadingView == null) {
            return;
        }
        android.content.Context context = loadingView.getContext();
        if (code == 506) {
            loadingView.stopLoadingError(0, context.getString(com.pribevan.xsb_news.R.string.news_tab_disabled), false);
        } else if (code == 507) {
            loadingView.stopLoadingError(0, context.getString(com.pribevan.xsb_news.R.string.news_tab_empty), false);
        } else {
            loadingView.stopLoadingError(0, context.getString(com.pribevan.xsb_news.R.string.news_tab_load_fail), true);
        }
    }

    /** Short name of the release build: {@link #showLoadingError}. */
    public static void I0(com.pribevan.view.LoadingView loadingView, int code) {
        showLoadingError(loadingView, code);
    }

    /** A statistics event of a page: its name, code, action and page. */
    public static com.pribevan.xsb_statistics.SWBuilder createSWBuilder(String eventName, String eventCode, String actionName, String pageName) {
        return com.pribevan.xsb_statistics.SWUtil.newEvent(eventCode)
                .addParam("eventName", eventName)
                .addParam("actionName", actionName)
                .addParam("pageName", pageName);
    }

    /** Short name of the release build: {@link #createSWBuilder}. */
    public static com.pribevan.xsb_statistics.SWBuilder w(String eventName, String eventCode, String actionName, String pageName) {
        return createSWBuilder(eventName, eventCode, actionName, pageName);
    }

    /** Sends the event (short name of the release build). */
    public static void p0(com.pribevan.xsb_statistics.SWBuilder builder) {
        com.pribevan.xsb_statistics.SWUtil.trackEvent(builder);
    }

    /** A page stay begins. */
    public static void onPageStart(com.pribevan.xsb_statistics.SWBuilder builder) {
        com.pribevan.utils.LogUtils.log("page start " + builder);
    }

    /** A page stay that began at {@code start} (ms) ends: the event goes with its duration. */
    public static void onPageEnd(com.pribevan.xsb_statistics.SWBuilder builder, long start) {
        if (builder == null) {
            return;
        }
        com.pribevan.xsb_statistics.SWUtil.trackEvent(builder.addParam("duration", String.valueOf(System.currentTimeMillis() - start)));
    }
}
