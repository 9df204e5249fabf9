/*
 * Decodes image bytes into a Bitmap turned upright by the EXIF Orientation tag. Both decode entry
 * points first read the whole source into a byte array, parse the tag from it, and decode the same
 * bytes through the instrumented BitmapFactory wrapper. They hand the result to rotateBitmap when
 * the tag is above normal. Any failure in reading, parsing or decoding ends in a null Bitmap
 * rather than a thrown exception.
 */
package io.dcloud.feature.gallery.imageedit.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.dcloud.common.util.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@NBSInstrumented
public class ExifBitmapUtils {

    // Maps EXIF orientation values to clockwise rotation degrees.
    private static int exifToDegrees(int exifOrientation) {
        int degrees;
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: {
                degrees = 90;
            } break;
            case ExifInterface.ORIENTATION_ROTATE_180: {
                degrees = 180;
            } break;
            case ExifInterface.ORIENTATION_ROTATE_270: {
                degrees = 270;
            } break;
            // Any value not listed here, including normal and the mirrored orientations, yields 0,
            // so rotateBitmap leaves the bitmap as it is.
            default: {
                degrees = 0;
            }
        }
        return degrees;
    }

    /**
     * Returns the input unchanged for a null bitmap or a 0 degree mapping. Otherwise it builds a
     * new bitmap through a rotation matrix with filtering on, so for 90 or 270 degrees a 400x300
     * input comes back 300x400.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        if (bitmap == null) {
            return null;
        }
        int rotationAngle = exifToDegrees(orientation);
        if (rotationAngle > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotationAngle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * A file without an Orientation tag is decoded as upright; returns null when reading or
     * decoding fails.
     */
    public static Bitmap decodeFile(File file, BitmapFactory.Options options) {
        try {
            ExifInterface exif = new ExifInterface(file);
            String orientationAttr = exif.getAttribute("Orientation");
            // A tag that is not an integer makes parseInt throw, and the catch below turns that
            // into a null result.
            int orientation = orientationAttr != null ? Integer.parseInt(orientationAttr) : ExifInterface.ORIENTATION_NORMAL;
            // The file is read only after the tag is parsed, so a file whose EXIF data cannot be
            // read is never decoded.
            byte[] bytes = readFileBytes(file);
            if (orientation > ExifInterface.ORIENTATION_NORMAL) {
                return rotateBitmap(NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options), orientation);
            } else {
                return NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    public static Bitmap decodeStreamWithOrientation(InputStream in, BitmapFactory.Options options) {
        try {
            // A stream can be consumed only once, so it is buffered in full first; the same bytes
            // then feed both the EXIF parser and the decoder.
            byte[] bytes = readBytes(in);
            ByteArrayInputStream bInput = new ByteArrayInputStream(bytes);
            ExifInterface exif = new ExifInterface(bInput);
            try {
                bInput.close();
            } catch (Exception e) {
            }
            String orientationAttr = exif.getAttribute("Orientation");
            int orientation = orientationAttr != null ? Integer.parseInt(orientationAttr) : ExifInterface.ORIENTATION_NORMAL;
            if (orientation > ExifInterface.ORIENTATION_NORMAL) {
                return rotateBitmap(NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options), orientation);
            } else {
                return NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length, options);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Copies the stream into memory in 10240-byte chunks until read returns -1, and closes the
     * stream on success. Any exception is swallowed and null is returned, so callers must handle
     * null rather than IOException.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024 * 10;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            inputStream.close();
            byteBuffer.close();
            return byteBuffer.toByteArray();
        } catch (Exception e) {
        }
        return null;
    }

    private static byte[] readFileBytes(File file) throws IOException {
        // A null or missing file gives null without opening a stream.
        if (file != null && file.exists()) {
            try {
                return readBytes(new FileInputStream(file));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
