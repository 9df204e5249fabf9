/*
 * initFromCameraParameters measures the screen in landscape order, picks a preview size with
 * findBestPreviewSize and stores it. setDesiredCameraParameters then applies that size and a 90
 * degree display turn, so it must run after init, while cameraResolution is set.
 * getCameraResolution hands the same stored point to CameraManager.
 */
package com.pribevan.scanner;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Picks the camera preview size that fits the screen and applies it.
 */
public final class CameraConfigurationManager {
    private final Context context;
    private Point cameraResolution;

    CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * The supported preview size whose shape is nearest the screen's (both landscape), the larger
     * one on a tie; the camera's current size when it lists none.
     */
    public static Point findBestPreviewSize(Camera.Parameters parameters, Point screenResolution) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size current = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return current == null ? new Point(screenResolution) : new Point(current.width, current.height);
        }
        // Ratios are long side over short side, so a 1920x1080 screen gives about 1.78.
        float screenRatio = (float) screenResolution.x / screenResolution.y;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int w = Math.max(size.width, size.height);
            int h = Math.min(size.width, size.height);
            float diff = Math.abs((float) w / h - screenRatio);
            // Differences within 0.001 count as ties, broken by area: with 1280x720 listed before
            // 1920x1080, both near 1.78, the larger 1920x1080 wins.
            if (best == null || diff < bestDiff - 0.001f
                    || (Math.abs(diff - bestDiff) <= 0.001f && w * h > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        // The chosen size keeps the camera's own width and height order.
        return new Point(best.width, best.height);
    }

    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Point screen = new Point(Math.max(metrics.widthPixels, metrics.heightPixels),
                Math.min(metrics.widthPixels, metrics.heightPixels));
        cameraResolution = findBestPreviewSize(camera.getParameters(), screen);
    }

    void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
        // Turns the shown preview for a portrait screen; the preview frames themselves stay
        // landscape.
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}
