/*
 * Collects static helpers with no shared state: route lookups through JumpUtils, intent resolution
 * and bitmap merging for video thumbnails. It also covers a Uri to file path lookup, keyboard show
 * and hide through InputMethodManager, URL checking, and screen and density numbers. Several
 * helpers are second names that forward to another helper here.
 */
package com.tormenix.xsb_richEditText.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pribevan.mvp.utils.JumpUtils;

import java.util.List;

/** Small helpers of the rich-text editor and the forum screens. */
public class Util {
    /** The app's route address (scheme and host of the route table) for a route path. */
    public static String getSchemeUrl(Context context, String path) {
        return JumpUtils.getUrl(context, path);
    }

    /** The intent made explicit for the app's activity that answers it, or null when none does. */
    public static Intent resolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
        // implicit start could reach.
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (found == null || found.isEmpty()) {
            return null;
        }
        // The first match wins, of whatever package. The given intent itself is changed and
        // returned, not a copy.
        ResolveInfo info = found.get(0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return intent;
    }

    /** The intent of the app's screen for a route path, or null when no screen answers it. */
    public static Intent createIntentFromPath(Context context, String path) {
        return JumpUtils.queryIntent(context, path);
    }

    /** The screen's width and height in pixels (the rich-text editor's name for it). */
    public static int[] getScreenSize(Context context) {
        return getScreenWidthAndHeight(context);
    }

    /** The video's thumbnail with the play icon drawn in its middle (the thumbnail alone when there is no icon). */
    public static Bitmap mergeBitmap(Bitmap thumb, Bitmap icon) {
        if (thumb == null) {
            // With no thumbnail, the icon itself is returned, possibly null and not copied.
            return icon;
        }
        // The copy is mutable, as Canvas needs, so the caller's thumbnail stays untouched. A null
        // icon returns that plain copy.
        Bitmap out = thumb.copy(Bitmap.Config.ARGB_8888, true);
        if (icon != null) {
            // The icon is centred: a 400x300 thumbnail and a 100x100 icon put the icon's corner at
            // 150,100. A larger icon gets negative offsets and is clipped.
            new Canvas(out).drawBitmap(icon, (out.getWidth() - icon.getWidth()) / 2f, (out.getHeight() - icon.getHeight()) / 2f, null);
        }
        return out;
    }

    /** As mergeBitmap, the thumbnail first scaled to the width (its height in proportion). */
    public static Bitmap mergeBitmapWithWidth(Bitmap thumb, Bitmap icon, int width) {
        if (thumb != null && width > 0 && thumb.getWidth() != width) {
            // The height keeps the ratio by integer division and is at least 1, so 400x300 scaled
            // to width 200 gives 150. A width of 0 or less leaves the thumbnail as it is.
            thumb = Bitmap.createScaledBitmap(thumb, width, Math.max(1, thumb.getHeight() * width / thumb.getWidth()), true);
        }
        return mergeBitmap(thumb, icon);
    }

    /** The file path of a content, document or file Uri. */
    public static class GetPathFromUri4kitkat {
        public static String getPath(Context context, Uri uri) {
            if (uri == null) {
                return null;
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            Uri query = uri;
            String selection = null;
            String[] args = null;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // Document ids are split at the first colon only, so later colons stay in the path
                // part.
                String[] split = docId.split(":", 2);
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    // Example: primary:DCIM/a.jpg gives the external storage folder plus
                    // /DCIM/a.jpg. Other volumes give null.
                    return split.length > 1 && "primary".equalsIgnoreCase(split[0]) ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
                }
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.startsWith("raw:")) {
                    // A raw: download id is the file path itself once the prefix is removed.
                    return docId.substring(4);
                }
                if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // Media documents are looked up by the part after the colon, as _id in the
                    // external files table, so image:42 queries _id 42.
                    query = MediaStore.Files.getContentUri("external");
                    selection = MediaStore.MediaColumns._ID + "=?";
                    args = new String[]{split[split.length - 1]};
                }
            }
            // Every other Uri, other documents included, is queried directly for its DATA column,
            // and the first row's value is returned.
            try (Cursor cursor = context.getContentResolver().query(query, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                // A provider that throws during the query or the read gives null, the same as when
                // no row is found.
                return null;
            }
            return null;
        }
    }

    /** Hides the soft keyboard of the dialog's window. */
    public static void hideKeyboard(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // The decor view's window token is the dialog's own window, so its keyboard is hidden
        // whichever view inside has focus.
        View focus = dialog.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Whether the text is a web address (http or https with a host). */
    public static boolean isValidUrl(String url) {
        return url != null && android.util.Patterns.WEB_URL.matcher(url).matches() && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, because the input method shows the keyboard only for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInput(android.app.Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view stands in, since it shares the same window token.
        hideSoftInputFromView(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public static void hideSoftInputFromView(View view, Context context) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The screen's width and height in pixels. */
    public static int[] getScreenWidthAndHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** dp in pixels (rounded). */
    public static int getPixelByDp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest whole for positive values: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
