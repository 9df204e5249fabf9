package com.pribevan.xsb.ocr.camera;

/** The scanning view over the camera preview: redrawn when a frame is asked for. */
public interface AnimeViewCallback {
    void setCameraManager(CameraManager cameraManager);

    void drawViewfinder();
}
