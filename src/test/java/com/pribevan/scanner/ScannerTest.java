/*
 * Runs the album path of the QR scanner end to end, with native graphics so that bitmaps hold real
 * pixels. The test grants permissions, opens the scanner through its route, taps the album button,
 * and answers the content pick with a PNG of a QR code written to the cache directory. The
 * GalleryPicture shadow, registered in @Config, replaces MediaStore.Images.Media.getBitmap so the
 * scanner receives the decoded picture. The scanner must then finish and start the result screen,
 * which shows the encoded text.
 */
package com.pribevan.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.scanner.ui.ScannerActivity;
import com.pribevan.scanner.ui.ScannerResultActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class, shadows = ScannerTest.GalleryPicture.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScannerTest {

    @Test
    public void aQrCodePickedFromTheAlbumOpensTheResultScreenWithItsText() throws Exception {
        // Permissions are granted on the application before the scanner opens, so its permission
        // checks see them as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.xsb_mvp_Search_QR_JumpPath);
        // The scanner is built from the intent the route produced, so resolving the route is part
        // of what this test covers.
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();

        scanner.findViewById(R.id.iv_ChoosePic).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivity();
        // The album button must ask for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        java.io.File file = new java.io.File(scanner.getCacheDir(), "qr.png");
        java.nio.file.Files.write(file.toPath(), qrPng("WIFI:S:JiangCheng-Library;T:WPA;P:read2025;;"));
        Uri picture = Uri.fromFile(file);
        // The result is delivered for the same pick intent the scanner started, as a real picker
        // reply would be.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Idling runs whatever the scanner posts after receiving the result, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scanner.isFinishing());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScannerResultActivity.class.getName(), next.getComponent().getClassName());
        ScannerResultActivity result = Robolectric.buildActivity(ScannerResultActivity.class, next).setup().get();
        assertEquals("WIFI:S:JiangCheng-Library;T:WPA;P:read2025;;", ((TextView) result.findViewById(R.id.tv_text_result)).getText().toString());
    }

    /** Robolectric's MediaStore gives a blank picture; this one reads it as the platform does. */
    @Implements(android.provider.MediaStore.Images.Media.class)
    public static class GalleryPicture {
        @Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }

    /**
     * Renders the text as a 300 by 300 QR code; the UTF-8 hint makes any non-ASCII text encode as
     * UTF-8.
     */
    private static byte[] qrPng(String text) throws Exception {
        java.util.Map<com.google.zxing.EncodeHintType, Object> hints = new java.util.HashMap<>();
        hints.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
        Bitmap bitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        // Set bits of the BitMatrix become black pixels and the rest white, which gives the
        // decoder full contrast.
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                bitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the modules survive the round trip; the quality argument does not
        // affect PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
