package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Picture loading of the news modules. */
public class GlideAppUtils {
    /** Loads the picture (URL or local path) into the view. */
    public static void disPlay(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
