/*
 * Passes image loading straight on to GlideAppUtils.disPlay with the same context, URL and view.
 */
package com.pribevan.xsb_service.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class ImageUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideAppUtils.disPlay(context, url, imageView);
    }
}
