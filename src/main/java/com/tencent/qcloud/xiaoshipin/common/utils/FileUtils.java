/*
 * Writes a bitmap to a fixed file in the cache directory given by
 * XSBCoreApplication.getInstance(), and returns that file or null.
 */
package com.tencent.qcloud.xiaoshipin.common.utils;

import android.graphics.Bitmap;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of the short-video editor. */
public class FileUtils {
    /** Keeps the chosen frame as the edited video's cover (the app's cache, video_cover.jpg); a null frame keeps none. */
    public static File saveConv(Bitmap frame) {
        if (frame == null) {
            return null;
        }
        // The name is fixed, so each call overwrites the previous cover.
        File file = new File(XSBCoreApplication.getInstance().getCacheDir(), "video_cover.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            // An IOException while opening or closing the file gives null, the same as a null
            // frame.
            return null;
        }
    }
}
