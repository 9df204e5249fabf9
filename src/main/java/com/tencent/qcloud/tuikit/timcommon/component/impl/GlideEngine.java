/*
 * One static helper that starts a Glide load into an image view.
 */
package com.tencent.qcloud.tuikit.timcommon.component.impl;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pictures of the IM screens through Glide.
 */
public class GlideEngine {
    /** A user's portrait; nothing for a missing view. */
    public static void loadUserIcon(ImageView imageView, Object uri) {
        if (imageView == null) {
            return;
        }
        // uri is handed to Glide as it is, so any model Glide can load will work.
        Glide.with(imageView.getContext()).load(uri).into(imageView);
    }
}
