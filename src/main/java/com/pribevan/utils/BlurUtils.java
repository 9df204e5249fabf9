/*
 * A null-guarded wrapper around the glide-transformations stack blur.
 */
package com.pribevan.utils;

import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;

/**
 * 图片高斯模糊（stack blur）：radius 为模糊半径，canReuseInBitmap 为 true 且传入的图可改时直接在它上面模糊（否则在副本上）；
 * 半径小于 1 时返回 null。
 */
public class BlurUtils {
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        // Reuse is requested only when the bitmap is mutable, since blurring in place writes its
        // pixels.
        return bitmap == null ? null : FastBlur.blur(bitmap, radius, canReuseInBitmap && bitmap.isMutable());
    }
}
