/*
 * Holds one process-wide instance, made by init and read through get, which returns null until
 * init has run. openDriver opens and configures the default camera once, and startPreview and
 * stopPreview track the previewing flag. requestPreviewFrame arms a single one-shot callback only
 * while previewing, so each decode round must ask for the next frame. closeDriver stops the
 * preview before releasing the camera.
 */
package com.pribevan.scanner;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * The one camera of the scanner: opens it on the preview surface, hands preview frames to the
 * decoder and switches the torch. FRAME_WIDTH/FRAME_HEIGHT are the scan box in (portrait) camera
 * pixels, set by the scanner screen.
 */
public final class CameraManager {
    public static int FRAME_WIDTH;
    public static int FRAME_HEIGHT;
    private static CameraManager cameraManager;

    private final CameraConfigurationManager configManager;
    private Camera camera;
    private boolean previewing;

    private CameraManager(Context context) {
        configManager = new CameraConfigurationManager(context);
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // The singleton keeps the application context rather than the caller's.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open returns null when the device has no back-facing camera; that becomes an
            // IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            // The preview surface is set before configuring; a second call while open does
            // nothing, even with another holder.
            camera.setPreviewDisplay(holder);
            configManager.initFromCameraParameters(camera);
            configManager.setDesiredCameraParameters(camera);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clears any armed frame callback, so no frame arrives after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message (obj: the YUV data, arg1/arg2: its width
     * and height).
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback((data, cam) -> {
                Point size = getCameraResolution();
                // The dimensions come from the configured preview size, not from the frame itself.
                handler.obtainMessage(message, size.x, size.y, data).sendToTarget();
            });
        }
    }

    public void openLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void offLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The scan box in the middle of a (portrait) frame, at most the frame itself.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // A box size of 0 or less means the whole frame; a 720x1280 frame with a 500x500 box gives
        // a crop at (110, 390).
        int w = FRAME_WIDTH > 0 ? Math.min(FRAME_WIDTH, width) : width;
        int h = FRAME_HEIGHT > 0 ? Math.min(FRAME_HEIGHT, height) : height;
        return new PlanarYUVLuminanceSource(data, width, height, (width - w) / 2, (height - h) / 2, w, h, false);
    }
}
