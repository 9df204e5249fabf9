/*
 * Loads pictures into ImageViews through Glide; every call returns silently when the view is null.
 * The variants that take a Context fall back to the view's own context when given none, and the
 * others tie the request to the view. setImagePathWithTag keeps the last address on the view under
 * news_image_path_tag, so repeated binds of one address start no new load.
 */
package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.xsb_news_common.R;

/** Picture loading of the news modules. */
public class GlideAppUtils {
    /** Loads the picture (URL or local path) into the view. */
    public static void disPlay(Context context, String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Glide.with(context != null ? context : imageView.getContext()).load(url).into(imageView);
    }

    /** Same, with a placeholder shown while loading and when the picture fails. */
    public static void disPlay(Context context, String url, ImageView imageView, int placeholderRes) {
        if (imageView == null) {
            return;
        }
        // The same drawable covers both the loading and the failed state, so a failed load looks
        // the same as one still loading.
        Glide.with(context != null ? context : imageView.getContext()).load(url)
                .placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /** A round picture (avatars, account icons). */
    public static void disCirclePlay(String url, ImageView imageView) {
        if (imageView != null) {
            // circleCropTransform crops to the centred circle, so the edges of a non-square
            // picture are cut off.
            Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    public static void disCirclePlay(String url, ImageView imageView, int placeholderRes) {
        if (imageView != null) {
            Glide.with(imageView).load(url).placeholder(placeholderRes).error(placeholderRes)
                    .apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    public static void displayImg(ImageView imageView, String url) {
        // A null context makes disPlay use imageView.getContext().
        disPlay(null, url, imageView);
    }

    public static void displayImg(ImageView imageView, String url, int placeholderRes) {
        disPlay(null, url, imageView, placeholderRes);
    }

    /**
     * Loads only when the address differs from the one the view shows (kept as its tag), so a
     * rebind of the same item does not flash the picture.
     */
    public static void setImagePathWithTag(ImageView imageView, String url) {
        // A null url never matches, so it always goes on to a load; for example, binding the same
        // address twice loads it once, and a new address loads again.
        if (imageView == null || (url != null && url.equals(imageView.getTag(R.id.news_image_path_tag)))) {
            return;
        }
        // The tag records the address when the load is requested, whatever its outcome, so the
        // next call with that address returns early.
        imageView.setTag(R.id.news_image_path_tag, url);
        Glide.with(imageView).load(url).into(imageView);
    }

    /** Any picture model Glide takes: address, resource id, file, drawable. */
    public static void setImageData(ImageView imageView, Object data) {
        if (imageView != null) {
            // Whatever model Glide accepts goes straight through, with no tag check, so every call
            // starts a load.
            Glide.with(imageView).load(data).into(imageView);
        }
    }
}
