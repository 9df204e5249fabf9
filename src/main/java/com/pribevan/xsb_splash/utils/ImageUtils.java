/*
 * Starts a Glide request for start-page pictures. The call returns at once, and the listener
 * learns the outcome later.
 */
package com.pribevan.xsb_splash.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;

/**
 * Picture loading of the start screens.
 */
public class ImageUtils {
    /**
     * Loads a start page picture into the view, from the disk cache when it was fetched before; a
     * placeholder of 0 means none. The listener hears of the load or its failure.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void loadADImage(Context context, String url, ImageView imageView, int placeholder, RequestListener listener) {
        // DATA caches the fetched source bytes rather than the decoded or transformed result, so a
        // later load of the same url is read from disk.
        RequestBuilder<Drawable> builder = Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.DATA);
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        builder.listener(listener).into(imageView);
    }
}
