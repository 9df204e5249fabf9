/*
 * Loads the image at url into imageView by passing all three arguments to GlideAppUtils.disPlay.
 */
package com.tormenix.utils;

import android.content.Context;
import android.widget.ImageView;

import com.pribevan.xsb_news_common.utils.GlideAppUtils;

public class ImageUtil {
    public static void load(Context context, String url, ImageView imageView) {
        GlideAppUtils.disPlay(context, url, imageView);
    }
}
