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
}
