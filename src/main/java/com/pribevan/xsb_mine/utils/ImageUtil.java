/*
 * Three overloads load a url into an ImageView through Glide, and each does nothing when the view
 * is null; they differ in whether a placeholder and a fixed load size are set.
 */
package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pictures of the mine module: a url into an ImageView, with a placeholder while it loads and
 * when it fails or is empty.
 */
public class ImageUtil {
    /**
     * This form sets no placeholder or error image, so Glide's own defaults decide what shows
     * while loading and after a failure.
     */
    public static void disPlay(Context context, String url, ImageView imageView) {
        if (imageView != null) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    public static void disPlay(Context context, String url, ImageView imageView, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        // One resource serves both while loading and after a failed load, so the view never shows
        // a blank gap for either case.
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** The same, loaded at width x height; placeholderRes 0 shows none. */
    public static void disPlay(Context context, String url, int width, int height, ImageView imageView, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        // override makes Glide load at width by height instead of at the size of the view.
        Glide.with(context).load(url).override(width, height).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
