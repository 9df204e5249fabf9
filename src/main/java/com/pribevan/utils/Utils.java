/*
 * Static helpers the screens share: null-safe view and collection checks, permission and login
 * gates, loading-view error states, statistics events, URL flag parsing, video picking and picture
 * saving. Many methods are thin aliases that forward to one implementation, so a change to
 * showLoadingState, showLoadingFail, onPageStart or onPageEnd reaches every alias. The gate
 * methods return true when the caller may go on, and otherwise start a request whose answer
 * arrives later in the caller's result callback. Nothing here keeps state; savePicture alone works
 * on a background thread.
 */
package com.pribevan.utils;

import android.view.View;

import java.util.Collection;
import java.util.List;

/**
 * Small shared helpers of the screens: null-safe visibility and collection size checks.
 */
public class Utils {

    /** Sets the visibility when the view exists and differs; the view comes back for chained calls. */
    public static <V extends View> V setVisibility(V view, int visibility) {
        // Comparing first skips a setVisibility that would change nothing; a null view comes back
        // as null, so chained calls must allow for it.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return view;
    }

    public static void setVisible(View view, int visibility) {
        setVisibility(view, visibility);
    }

    /**
     * True when the activity holds every permission; otherwise asks for the missing ones (with the
     * explanation) under the request code and answers false: the caller goes on in its result.
     */
    public static boolean checkAndRequestPermissions(android.app.Activity activity, String explain, int requestCode, String... permissions) {
        // Only permissions not yet granted are collected, so the request never re-asks for ones
        // already held.
        java.util.ArrayList<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (com.tormenix.xsb_permissions.PermissionsUtils.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With no permissions passed at all the list stays empty and the answer is true.
        if (missing.isEmpty()) {
            return true;
        }
        com.tormenix.xsb_permissions.PermissionsUtils.requestPermissions(activity, explain, requestCode, missing.toArray(new String[0]));
        return false;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** A picked file as a path: a file:// uri loses its scheme; other paths and uris stay as they are. */
    public static String formatPath(String path) {
        return path != null && path.startsWith("file://") ? path.substring(7) : path;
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
        // External app storage is preferred; when it is unavailable (null) the internal files
        // folder is used instead.
        java.io.File base = context.getExternalFilesDir(null);
        java.io.File dir = new java.io.File(base != null ? base : context.getFilesDir(), name);
        // mkdirs also makes missing parent folders and does nothing when the folder exists; the
        // path is returned either way.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The folder that downloaded attachments go to. */
    public static String getDownloadDir(android.content.Context context) {
        return getDirPath(context, "download");
    }

    /** 1536 -> "1.50KB"; bytes, KB, MB and GB with two decimals. */
    public static String formatFileSize(long size) {
        // Below 1024 the plain byte count is returned, e.g. 500 gives "500B"; a negative size also
        // lands here.
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        // i starts at -1 and each division moves one unit up, stopping at GB: 1536 divides once to
        // 1.5 ("1.50KB"), 3 GB divides three times to "3.00GB", and anything larger keeps growing
        // in GB, e.g. "2048.00GB".
        int i = -1;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.CHINA fixes the decimal separator as a dot whatever the device's locale.
        return String.format(java.util.Locale.CHINA, "%.2f%s", value, units[i]);
    }

    /** True when every permission is granted; otherwise asks for the missing ones (explained). */
    public static boolean checkPermission(android.app.Activity activity, String explain, int requestCode, String... permissions) {
        // The whole check and request is left to PermissionsUtils.requestPermissions, whose answer
        // is returned as is.
        return com.tormenix.xsb_permissions.PermissionsUtils.requestPermissions(activity, explain, requestCode, permissions);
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
        // The fraction is clamped to 0..1 before scaling: 0.5 gives round(127.5) = 128 (0x80), so
        // 0xFF336699 becomes 0x80336699, and 1.5 acts as 1.
        int alpha = Math.round(Math.max(0f, Math.min(1f, fraction)) * 255);
        // The mask keeps the RGB bits and drops the old alpha; the shift puts the new alpha in the
        // top byte, giving a negative int for alpha 128 and up, as Android colour ints are.
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** True for a null or empty list. */
    public static boolean isListEmpty(List<?> list) {
        return isEmptyList(list);
    }

    /** True when signed in; otherwise the login screen opens (for requestCode when 0 or more) and false. */
    public static boolean checkLogin(android.app.Activity activity, int requestCode) {
        // A false answer means the caller stops here; the login screen's result arrives later
        // under requestCode.
        if (com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().isLogin()) {
            return true;
        }
        com.pribevan.mvp.utils.JumpUtils.activityJump(activity, com.pribevan.xsb_news.R.string.loginregister_login_path, requestCode);
        return false;
    }

    /** the same from a fragment (the login's result comes back to the fragment). */
    public static boolean checkLogin(androidx.fragment.app.Fragment fragment, int requestCode) {
        if (com.pribevan.xsb_core_net.application.XSBCoreApplication.getInstance().isLogin()) {
            return true;
        }
        com.pribevan.mvp.utils.JumpUtils.activityJump(fragment, com.pribevan.xsb_news.R.string.loginregister_login_path, requestCode);
        return false;
    }

    /** A JSON text as its object or array (so it is embedded as such), any other text as it is. */
    public static Object parseJson(String text) {
        // Empty or null text is returned as is, without parsing.
        if (android.text.TextUtils.isEmpty(text)) {
            return text;
        }
        try {
            // Any text JSON.parse accepts comes back parsed, which also turns "12" into a number
            // and "true" into a Boolean; any parse failure returns the original string.
            return com.alibaba.fastjson.JSON.parse(text);
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * Digit index of the page URL's gaze_control parameter (0 supportShare, 1 hide title, 2 page
     * type: 2 transparent title, 3 transparent title with light status bar text); 0 when absent.
     */
    public static int getUrlFlag(String url, int index) {
        // Absent digits read 0 here but 1 through parseUrlInt(url, index), so the same sharing
        // flag reads off through one and on through the other.
        return parseUrlInt(url, index, 0);
    }

    /** The same digit, 1 when the URL does not set it (sharing is on unless the page turns it off). */
    public static int parseUrlInt(String url, int index) {
        return parseUrlInt(url, index, 1);
    }

    private static int parseUrlInt(String url, int index, int absent) {
        if (android.text.TextUtils.isEmpty(url)) {
            return absent;
        }
        String flags;
        try {
            // gaze_control is a string of single digits, one flag per position; the catch covers
            // getQueryParameter throwing, as it does on an opaque URI such as mailto:.
            flags = android.net.Uri.parse(url).getQueryParameter("gaze_control");
        } catch (Exception e) {
            return absent;
        }
        // An index outside the string or a non-digit there gives the default: for
        // gaze_control=013, index 1 gives 1, index 2 gives 3, index 5 the default.
        if (flags == null || index < 0 || index >= flags.length() || !Character.isDigit(flags.charAt(index))) {
            return absent;
        }
        // Subtracting '0' turns the digit character into its value, so the result is 0 to 9 or the
        // default.
        return flags.charAt(index) - '0';
    }

    /** Hides the title bar of a page whose URL asks for it (gaze_control digit 1 is 1). */
    public static void initTitleByUrl(String url, com.pribevan.mvp.widget.TitleView titleView, android.widget.LinearLayout content) {
        // Only hides: a page whose URL lacks digit 1, or sets it to another value, keeps its title
        // bar.
        if (titleView != null && getUrlFlag(url, 1) == 1) {
            titleView.setVisibility(View.GONE);
        }
    }

    /** The loading view's error state: 804 the page is gone, any other code no network. */
    public static void showLoadingState(com.pribevan.view.LoadingView loadingView, int code) {
        if (loadingView == null) {
            return;
        }
        // The view is made visible first so the error can be seen; only 804 turns the retry off
        // (third argument false).
        loadingView.setVisibility(View.VISIBLE);
        loadingView.stopLoadingError(com.pribevan.xsb_news.R.mipmap.default_page_404,
                code == 804 ? "内容已下线" : "网络不给力，请稍后重试", code != 804);
    }

    public static void setLoadingStatus(com.pribevan.view.LoadingView loadingView, int code) {
        showLoadingState(loadingView, code);
    }

    /** Sends the read event with the time read since start (seconds). */
    public static void sendReadEvent(com.pribevan.xsb_statistics.SWBuilder builder, long start) {
        if (builder != null) {
            // The duration is whole seconds, truncated: 2.9 s of reading sends "2"; start must be
            // a System.currentTimeMillis value.
            com.pribevan.xsb_statistics.SWUtil.send(builder.addParam("duration", String.valueOf((System.currentTimeMillis() - start) / 1000)));
        }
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
        // 506 and 507 show their text with no image and no retry; every other code, 0 included,
        // offers a retry.
        if (code == 506) {
            loadingView.stopLoadingError(0, context.getString(com.pribevan.xsb_news.R.string.news_tab_disabled), false);
        } else if (code == 507) {
            loadingView.stopLoadingError(0, context.getString(com.pribevan.xsb_news.R.string.news_tab_empty), false);
        } else {
            loadingView.stopLoadingError(0, context.getString(com.pribevan.xsb_news.R.string.news_tab_load_fail), true);
        }
    }

    /**
     * the error state of a list's loading view with the server's message (else the code's
     * text, as above); showToast also shows the message as a toast.
     */
    public static void showLoadingError(com.pribevan.view.LoadingView loadingView, String message, int code, boolean showToast) {
        // Without a server message the code decides the text, exactly as in the two-argument form.
        if (android.text.TextUtils.isEmpty(message)) {
            showLoadingError(loadingView, code);
            return;
        }
        // With a message the retry is always offered, so 506 and 507 get no special treatment on
        // this path.
        if (loadingView != null) {
            loadingView.stopLoadingError(0, message, true);
            if (showToast) {
                ToastUtils.showBottomText(loadingView.getContext(), message);
            }
        }
    }

    /** scrolls a list so that the item at position is at its top. */
    public static void scrollToPosition(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, int position) {
        // LinearLayoutManager, and GridLayoutManager as its subclass, can pin the item at offset 0
        // from the top; the plain scrollToPosition of other managers only brings it into view.
        if (layoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            ((androidx.recyclerview.widget.LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    /** A statistics event of a page: its name, code, action and page. */
    public static com.pribevan.xsb_statistics.SWBuilder createSWBuilder(String eventName, String eventCode, String actionName, String pageName) {
        // The event code picks the event; the other three values ride along as parameters under
        // their fixed keys.
        return com.pribevan.xsb_statistics.SWUtil.newEvent(eventCode)
                .addParam("eventName", eventName)
                .addParam("actionName", actionName)
                .addParam("pageName", pageName);
    }

    /** A page stay begins. */
    public static void onPageStart(com.pribevan.xsb_statistics.SWBuilder builder) {
        // Only logs the builder: nothing is sent at the start, and the stay is measured and sent
        // by onPageEnd.
        com.pribevan.utils.LogUtils.log("page start " + builder);
    }

    /** A page stay that began at {@code start} (ms) ends: the event goes with its duration. */
    public static void onPageEnd(com.pribevan.xsb_statistics.SWBuilder builder, long start) {
        if (builder == null) {
            return;
        }
        // Unlike sendReadEvent, the duration here is milliseconds and goes through trackEvent
        // rather than send: a 2.9 s stay sends "2900".
        com.pribevan.xsb_statistics.SWUtil.trackEvent(builder.addParam("duration", String.valueOf(System.currentTimeMillis() - start)));
    }

    /** A failed load with no message of its own: the loading view shows its error state for code. */
    public static void showLoadingFail(com.pribevan.view.LoadingView loadingView, int code) {
        showLoadingState(loadingView, code);
    }

    /** A failed load: the loading view shows the server's message (or the failure text) and a retry. */
    public static void showLoadingFail(com.pribevan.view.LoadingView loadingView, String message, int code) {
        if (loadingView == null) {
            return;
        }
        // An empty message falls back to the generic failure text; the retry is always offered, so
        // there is no 804 case here as in showLoadingState.
        loadingView.stopLoadingError(0, android.text.TextUtils.isEmpty(message)
                ? loadingView.getContext().getString(com.pribevan.xsb_news.R.string.news_tab_load_fail) : message, true);
    }

    /** True for a list with at least one item. */
    public static boolean hasData(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /** True when every permission is held; otherwise the explanation shows and they are asked for (requestCode). */
    public static boolean checkAndRequestPermission(android.app.Activity activity, String explain, int requestCode, String... permissions) {
        // Unlike checkAndRequestPermissions, this path uses the platform's ContextCompat and
        // ActivityCompat and shows the explanation as a toast before the system dialog.
        java.util.List<String> missing = new java.util.ArrayList<>();
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ToastUtils.showBottomText(activity, explain);
        // The system's answer arrives in the activity's onRequestPermissionsResult under
        // requestCode.
        androidx.core.app.ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    // news home (channel and area pages)
    /** The text as an int, or def when it is no number. */
    public static int parseInt(String text, int def) {
        try {
            // Null text also throws NumberFormatException, so null gives def, as does "12 " with a
            // trailing space.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void trackPageStayStart(com.pribevan.xsb_statistics.SWBuilder builder) {
        onPageStart(builder);
    }

    public static void trackPageStayEnd(com.pribevan.xsb_statistics.SWBuilder builder, long start) {
        onPageEnd(builder, start);
    }

    public static void showLoadingFailWithMessage(com.pribevan.view.LoadingView loadingView, String message, int code) {
        showLoadingFail(loadingView, message, code);
    }

    /** The answer the task's request got last time and kept on the device (null when none). */
    @SuppressWarnings("unchecked")
    public static <T> com.pribevan.xsb_core_net.basebean.RT<T> readCachedResult(com.core.network.BaseTask<com.pribevan.xsb_core_net.basebean.RT<T>> task) {
        // Whatever readCache returns is kept only if it is an RT; anything else, like a null task,
        // gives null. The cast cannot check T, hence the suppressed warning.
        Object cached = task == null ? null : task.readCache();
        return cached instanceof com.pribevan.xsb_core_net.basebean.RT ? (com.pribevan.xsb_core_net.basebean.RT<T>) cached : null;
    }

    // news list tab core
    public static int getCount(Collection<?> collection) {
        return getSize(collection);
    }

    /** True when Color.parseColor reads the text. */
    public static boolean isColorValid(String color) {
        try {
            // parseColor throws IllegalArgumentException for unknown text and fails on null too,
            // so catching RuntimeException answers false for both.
            android.graphics.Color.parseColor(color);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // community video grid: permissions asked from a fragment; the system's video picker (result 701) and its pick
    // asked by a screen (the comment input's voice button); true when all are held already
    public static boolean checkPermissions(android.app.Activity activity, String explain, int requestCode, String... permissions) {
        return com.tormenix.xsb_permissions.PermissionsUtils.requestPermissions(activity, explain, requestCode, permissions);
    }

    public static boolean checkPermissions(androidx.fragment.app.Fragment fragment, String explain, int requestCode, String... permissions) {
        return com.tormenix.xsb_permissions.PermissionsUtils.requestPermissions(fragment, explain, requestCode, permissions);
    }

    public static void openVideoPicker(android.app.Activity activity, androidx.fragment.app.Fragment fragment) {
        // Any app that returns video content can answer ACTION_GET_CONTENT; its answer comes back
        // under request code 701.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("video/*");
        // The activity is used when given; otherwise the fragment, which must then be non-null.
        if (activity != null) activity.startActivityForResult(intent, 701);
        else fragment.startActivityForResult(intent, 701);
    }

    /** The picked video's path: a content:// answer is copied through the ContentResolver into a file of the app's cache. */
    public static String getVideoPathFromResult(android.content.Intent data, int requestCode, android.app.Activity activity, androidx.fragment.app.Fragment fragment) {
        android.net.Uri uri = data.getData();
        if (uri == null || !android.content.ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return uri == null ? null : uri.toString();
        }
        android.content.Context context = activity != null ? activity : fragment.requireContext();
        // Each pick gets a new cache file named by the current time, with an .mp4 name whatever
        // the picked format.
        java.io.File file = new java.io.File(context.getCacheDir(), "picked_video_" + System.currentTimeMillis() + ".mp4");
        // Both streams close when the try ends; an IOException while opening or copying gives
        // null.
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the n
            // bytes each read filled.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** the comment list's error state, as {@link #showLoadingState}. */
    public static void showLoadError(com.pribevan.view.LoadingView loadingView, int code) {
        showLoadingState(loadingView, code);
    }

    /** a count as the lists show it (10000 and over in 万). */
    public static String formatCount(long count) {
        return com.pribevan.xsb_news_common.utils.NewsCommonUtils.parserLongNum(count);
    }

    /** Sends the event. */
    public static void trackEvent(com.pribevan.xsb_statistics.SWBuilder builder) {
        com.pribevan.xsb_statistics.SWUtil.trackEvent(builder);
    }

    /** photo page: the size of a collection, 0 for none. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /** photo page: a page number or count as text. */
    public static String numberToString(int number) {
        return String.valueOf(number);
    }

    /**
     * photo page, picture browser: saves the picture at url into the gallery off the main
     * thread and tells the listener on the main thread (hasSaved, or onSaveImageFailed).
     */
    public static void savePicture(android.app.Activity activity, String url, com.pribevan.xsb_news.NewsPicSavedListener listener) {
        // A null activity or empty url returns at once, with no toast and no listener call.
        if (activity == null || android.text.TextUtils.isEmpty(url)) {
            return;
        }
        // A separate thread is needed because Glide's submit().get() blocks until the file is
        // downloaded or cached, which must not happen on the main thread.
        new Thread(() -> {
            boolean saved;
            try {
                // The application context ties the Glide request to the application rather than to
                // this activity's lifecycle.
                java.io.File file = com.bumptech.glide.Glide.with(activity.getApplicationContext()).asFile().load(url).submit().get();
                com.tormenix.utils.QRCodeUtil.saveImageToGallery(activity, file, file.getName());
                saved = true;
            } catch (Exception e) {
                // Any exception, in the download or in the gallery save, counts as a failure.
                saved = false;
            }
            final boolean ok = saved;
            activity.runOnUiThread(() -> {
                // The toast shows in both outcomes, before the listener is told.
                ToastUtils.showBottomText(activity, ok ? "图片已保存到相册" : "图片保存失败");
                if (listener != null) {
                    if (ok) {
                        listener.hasSaved(url);
                    } else {
                        listener.onSaveImageFailed(url);
                    }
                }
            });
        }).start();
    }

    /** photo page: a long press on a picture offers to save it ({@link #savePicture}). */
    public static void showImageLongClickDialog(android.app.Activity activity, String url, Object presenter, Object article,
                                                com.pribevan.xsb_news.NewsPicSavedListener listener) {
        // A single-entry list: choosing it starts savePicture, and dismissing the dialog does
        // nothing.
        new android.app.AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{"保存图片"}, (dialog, which) -> savePicture(activity, url, listener))
                .show();
    }
}
