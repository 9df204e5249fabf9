/*
 * Encodes text into a QR matrix with zxing, paints it into a bitmap, can stamp a logo over the
 * centre, and writes the result as a PNG. The gallery step then registers a saved file with
 * MediaStore.
 */
package com.tormenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Makes QR code images (zxing) and puts saved pictures into the gallery. */
public class QRCodeUtil {
    /**
     * Writes a width x height QR code of content (with logo in its middle when given) to filePath
     * as PNG; false when it could not be made.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-ASCII content encode. The margin keeps a quiet zone one module wide
            // instead of the default width.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // One ARGB int per pixel, in row-major order: with width 200, the pixel at x=3, y=2
            // sits at index 2*200+3 = 403.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                // The logo is centred by halving the free space: a 40-pixel logo on a 200-pixel
                // code starts at (200-40)/2 = 80. It covers the middle modules.
                new Canvas(bitmap).drawBitmap(logoBm, (widthPix - logoBm.getWidth()) / 2f, (heightPix - logoBm.getHeight()) / 2f, null);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality value 100 has no effect. try-with-resources
                // closes the stream even when compress fails.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (WriterException | IOException e) {
            // Reached only on encoding or file errors. Runtime exceptions, for instance from empty
            // content, reach the caller.
            return false;
        }
    }

    /** Adds a saved picture to the system gallery. */
    public static void saveImageToGallery(Context context, File file, String fileName) throws FileNotFoundException {
        // Copies the file into the media store with fileName as its title. FileNotFoundException
        // reaches the caller when the file cannot be opened.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
    }
}
