/*
 * Callbacks from CameraHelper; onPreview receives a whole still JPEG from takePhoto, never a
 * stream of preview frames.
 */
package com.melnefen.jxttn.attendance.view.helper

import android.hardware.camera2.CameraDevice
import android.util.Size

/** What CameraHelper tells its screen: the camera opened, a photo was taken (its JPEG bytes), it closed or failed. */
interface CameraListener {
    fun onCameraOpened(cameraDevice: CameraDevice, cameraId: String, previewSize: Size, displayOrientation: Int, isMirror: Boolean)

    fun onPreview(byteArray: ByteArray)

    fun onCameraClosed()

    fun onCameraError(e: Exception)
}
