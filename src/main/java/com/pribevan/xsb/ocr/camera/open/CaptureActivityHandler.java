/*
 * Drives a preview-capture cycle for the OCR camera. The constructor starts the camera preview and
 * asks the CameraManager to post the next preview frame to this handler as message 1001. When that
 * frame arrives, the handler leaves PREVIEW, converts the NV21 bytes to JPEG, decodes a
 * downsampled Bitmap and hands it to the activity's rotateMyBitmap. Message 1006 asks for another
 * frame, but only from SUCCESS, so frames are requested one at a time. quitSynchronously moves to
 * DONE, where neither request path acts again, and drops any queued 1001 and 1006 messages.
 */
package com.pribevan.xsb.ocr.camera.open;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.pribevan.xsb.ocr.CameraPreviewActivity;
import com.pribevan.xsb.ocr.camera.CameraManager;

import java.io.ByteArrayOutputStream;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
@NBSInstrumented
public class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class
            .getSimpleName();
    private final CameraManager cameraManager;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final CameraPreviewActivity activity;
    /**
     * Guards frame requests: SUCCESS means no request is pending, PREVIEW means one is, and DONE
     * ends the cycle for good.
     */
    private State state;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CameraPreviewActivity activity, CameraManager cameraManager) {
        this.activity = activity;
        // Set to SUCCESS first because restartPreviewAndDecode only requests a frame from SUCCESS;
        // without it the first frame would never be asked for.
        this.state = State.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();

    }

    /**
     * Returns a power-of-two sample size tested against half the JPEG's size, so the decoded image
     * can reach about twice the limits. Example: 1280x720 with limits 200x250 gives halves
     * 640x360; 640/1 and 640/2 exceed 200, 640/4=160 fits and 360/4=90 fits 250, so 4 is returned
     * and the bitmap is about 320x180. Images already within both limits get 1.
     */
    private int caculateSampleSize(BitmapFactory.Options options, int imgMaxWidth, int imgMaxHeight) {

        int sampleSize = 1;

        final int width = options.outWidth;
        final int height = options.outHeight;

        if (width > imgMaxWidth || height > imgMaxHeight) {
            int widthRadio = width / 2;
            int heightRadio = height / 2;

            while (widthRadio / sampleSize > imgMaxWidth
                    || heightRadio / sampleSize > imgMaxHeight) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    private void decode(byte[] data, int width, int height) {
        try {
            Bitmap srcBitmap = null;
            BitmapFactory.Options options;

            // 构造一个YuvImage
            YuvImage image = new YuvImage(data, ImageFormat.NV21,
                    width, height, null);
            ByteArrayOutputStream outputs = new ByteArrayOutputStream();
            // 压缩成jpg格式的图片
            image.compressToJpeg(new Rect(0, 0, image.getWidth(),
                    image.getHeight()), 80, outputs);

            options = new BitmapFactory.Options();
            // The first decode only fills outWidth and outHeight for caculateSampleSize; the
            // second decode builds the real Bitmap with the chosen sample size.
            options.inJustDecodeBounds = true;
            NBSBitmapFactoryInstrumentation.decodeByteArray(outputs.toByteArray(), 0, outputs.size(), options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = caculateSampleSize(options, 200, 250);
            srcBitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(outputs.toByteArray(), 0, outputs.size(), options);
            activity.rotateMyBitmap(srcBitmap);
            outputs.close();

        } catch (Exception e) {
            Log.e("Sys", "Error:" + e.getMessage());
        }
    }

    @Override
    public void handleMessage(Message message) {
        NBSRunnableInstrumentation.preRunMethod(this);
        switch (message.what) {

            // a preview frame arrived
            case 1001:
                // Leaving PREVIEW first clears the frame callback and lets a later 1006 request a
                // new frame; arg1 and arg2 carry the frame width and height passed to decode.
                stopPreviewAndDecode();
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            // restart the preview
            case 1006:
                restartPreviewAndDecode();
                break;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        removeMessages(1001);
        removeMessages(1006);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(this,
                    1001);
            activity.drawViewfinder();
        }
    }

    private void stopPreviewAndDecode() {
        if (state == State.PREVIEW) {
            state = State.SUCCESS;
            cameraManager.requestPreviewFrame(null, 0);
        }
    }

}
