/*
 * Reads a picture file's EXIF orientation tag and turns it into a rotation in degrees, so a caller
 * can turn the decoded bitmap upright.
 */
package com.selrovel.xsb.imagepicker.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** 图片文件 EXIF 中记录的旋转角度（0、90、180、270），读不到时为 0 */
    public static int getImageDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag counts as normal. Mirrored and transverse orientations fall to the
            // default and give 0, the same as an unreadable file.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
