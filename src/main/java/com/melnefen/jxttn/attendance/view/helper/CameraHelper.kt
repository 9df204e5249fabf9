/*
 * All camera and session callbacks run on one HandlerThread that start() creates once and only
 * release() ends. start() and stop() are synchronized on the helper. openGen lets stop() outrun an
 * open still in flight: a device that opens after stop() is closed at once. The calls run in the
 * order start(), openCamera(), onOpened, startPreview(), then the session's onConfigured.
 * takePhoto() does nothing until camera, session and reader are all set. The Builder must supply a
 * context and a TextureView.
 */
package com.melnefen.jxttn.attendance.view.helper

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.TextureView

/**
 * Camera2 on a TextureView: start opens the chosen camera (specificCameraId, else the first) and
 * shows its preview; takePhoto takes one JPEG still and hands its bytes to the listener's onPreview;
 * stop closes the camera, release also ends the camera thread.
 */
class CameraHelper private constructor(builder: Builder) {
    private val listener = builder.cameraListener
    private val cameraId = builder.specificCameraId
    /**
     * build() throws NullPointerException when mContext or previewOn was not set.
     */
    private val context = builder.mContext!!
    private val textureView = builder.previewOn!!
    private val previewViewSize = builder.previewViewSize
    private val rotation = builder.rotation
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var camera: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var reader: ImageReader? = null
    private var previewSize: Size? = null
    private var sensorOrientation = 0
    /**
     * stop() increments this counter. Each open captures its value, and its onOpened closes the
     * device when the value has changed since.
     */
    private var openGen = 0
    private val waitForTexture = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = start()
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
        // Returning true lets the TextureView release its SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    @Synchronized
    fun start() {
        // Once a device is held, further start calls do nothing.
        if (camera != null) return
        // The view's texture is made at its first draw (again after the page comes back): until then start waits for it.
        if (!textureView.isAvailable) { textureView.surfaceTextureListener = waitForTexture; return }
        // The thread and handler survive stop() and are reused by the next start.
        if (thread == null) thread = HandlerThread("CameraHelper").also { it.start(); handler = Handler(it.looper) }
        openCamera()
    }

    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val gen = openGen
        try {
            // The requested id is used only when the manager lists it, otherwise the first id.
            // With no cameras this returns without any callback.
            val id = cameraId?.takeIf { it in manager.cameraIdList } ?: manager.cameraIdList.firstOrNull() ?: return
            val chars = manager.getCameraCharacteristics(id)
            sensorOrientation = chars.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val sizes = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)?.getOutputSizes(SurfaceTexture::class.java)
            // Without a builder size, the view's current size is used; it is 0×0 before layout.
            val wanted = previewViewSize ?: Point(textureView.width, textureView.height)
            // The output size whose area is closest to the wanted area wins. For example, with a
            // wanted area of 1080×1920 = 2,073,600, a 1920×1080 size (difference 0) beats 1280×720
            // (921,600). With no size list, the wanted size is used, each side at least 1.
            previewSize = sizes?.minByOrNull { Math.abs(it.width * it.height - wanted.x * wanted.y) } ?: Size(maxOf(wanted.x, 1), maxOf(wanted.y, 1))
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(device: CameraDevice) {
                    synchronized(this@CameraHelper) {
                        // This open is from before a stop(), so the device is closed and not kept.
                        if (gen != openGen) { device.close(); return }
                        camera = device
                        startPreview(device, id, chars.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT)
                    }
                }

                override fun onDisconnected(device: CameraDevice) {
                    // The reference is cleared so that a later start() can open the camera again.
                    device.close()
                    camera = null
                    listener?.onCameraClosed()
                }

                override fun onError(device: CameraDevice, error: Int) {
                    device.close()
                    camera = null
                    listener?.onCameraError(Exception("camera error $error"))
                }
            }, handler)
        } catch (e: Exception) {
            listener?.onCameraError(e)
        }
    }

    private fun startPreview(device: CameraDevice, id: String, mirror: Boolean) {
        val size = previewSize!!
        // The preview shows once the view's texture is there (after its first draw).
        val preview = textureView.surfaceTexture?.let { it.setDefaultBufferSize(size.width, size.height); Surface(it) }
        // JPEG images at the preview size, at most 2 held at once; acquireLatestImage drops older
        // ones.
        val imageReader = ImageReader.newInstance(size.width, size.height, ImageFormat.JPEG, 2)
        imageReader.setOnImageAvailableListener({ r ->
            r.acquireLatestImage()?.use { image ->
                val buffer = image.planes[0].buffer
                // The single JPEG plane's remaining bytes are copied into a new array, and use
                // closes the image afterwards.
                listener?.onPreview(ByteArray(buffer.remaining()).also { buffer.get(it) })
            }
        }, handler)
        reader = imageReader
        // rotation counts quarter turns. For example, sensor 90 with rotation 1 gives (90 − 90 +
        // 360) % 360 = 0; the +360 keeps the result non-negative.
        val displayOrientation = (sensorOrientation - rotation * 90 + 360) % 360
        listener?.onCameraOpened(device, id, size, displayOrientation, mirror)
        @Suppress("DEPRECATION")
        device.createCaptureSession(listOfNotNull(preview, imageReader.surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(s: CameraCaptureSession) {
                session = s
                // A repeating preview runs only with a preview surface. Its failures reach
                // onCameraError, and a non-Exception throwable is wrapped in an Exception.
                if (preview != null) runCatching {
                    s.setRepeatingRequest(device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(preview) }.build(), null, handler)
                }.onFailure { listener?.onCameraError(it as? Exception ?: Exception(it)) }
            }

            override fun onConfigureFailed(s: CameraCaptureSession) {
                listener?.onCameraError(Exception("camera session failed"))
            }
        }, handler)
    }

    /** Takes one still; its JPEG bytes go to the listener's onPreview. */
    fun takePhoto() {
        // Before the session is configured, a call returns without capturing.
        val device = camera ?: return
        val s = session ?: return
        val r = reader ?: return
        try {
            // The JPEG orientation adds the rotation instead, for example sensor 270 with rotation
            // 1 gives (270 + 90) % 360 = 0.
            val request = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE).apply {
                addTarget(r.surface)
                set(CaptureRequest.JPEG_ORIENTATION, (sensorOrientation + rotation * 90) % 360)
            }
            // No capture callback is passed; the bytes arrive through the reader listener set in
            // startPreview.
            s.capture(request.build(), null, handler)
        } catch (e: Exception) {
            listener?.onCameraError(e)
        }
    }

    @Synchronized
    fun stop() {
        // The counter goes up first, so an open still pending closes its device in onOpened.
        openGen++
        textureView.surfaceTextureListener = null
        session?.close()
        session = null
        camera?.close()
        camera = null
        reader?.close()
        reader = null
        // onCameraClosed is reported even when nothing was open.
        listener?.onCameraClosed()
    }

    fun release() {
        stop()
        // quitSafely lets messages already due finish. Clearing thread and handler makes the next
        // start() build a new thread.
        thread?.quitSafely()
        thread = null
        handler = null
    }

    companion object {
        class Builder {
            internal var cameraListener: CameraListener? = null
            internal var specificCameraId: String? = null
            internal var mContext: Context? = null
            internal var previewOn: TextureView? = null
            internal var previewViewSize: Point? = null
            /**
             * rotation is 0 unless set, so both orientation formulas then use the sensor angle
             * alone.
             */
            internal var rotation: Int = 0

            fun cameraListener(l: CameraListener) = apply { cameraListener = l }
            fun specificCameraId(id: String) = apply { specificCameraId = id }
            fun mContext(c: Context) = apply { mContext = c }
            fun previewOn(v: TextureView) = apply { previewOn = v }
            fun previewViewSize(p: Point) = apply { previewViewSize = p }
            fun rotation(r: Int) = apply { rotation = r }
            fun build() = CameraHelper(this)
        }
    }
}
