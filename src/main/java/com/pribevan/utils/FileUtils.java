/*
 * Reads files bundled in the app's assets.
 */
package com.pribevan.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the app.
 */
public class FileUtils {

    /** The text of an assets file (UTF-8); null when it cannot be read. */
    public static String readAssetsFile(String fileName, Context context) {
        // try-with-resources closes the stream on both success and failure.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded once, all together, so a multi-byte character split between
            // two 4096-byte reads still decodes whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
