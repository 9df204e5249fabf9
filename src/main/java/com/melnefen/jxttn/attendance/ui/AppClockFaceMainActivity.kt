/*
 * Runs a camera screen that captures one photo and either submits it as a face clock-in or saves
 * it as a new avatar, chosen by the "isFace" intent extra. Once the camera permission is granted,
 * a one-shot layout listener sizes the round preview and, after a delay, builds and starts
 * CameraHelper. The captured JPEG bytes come back through onPreview, which rotates and scales
 * them. In face mode the photo is Base64-encoded and sent to verifyFaces with the location held in
 * mShareClockBean; otherwise it is written to a cache file and sent by updateFace on the next
 * button press. ViewModel results arrive in collet, and mIsTakingPhoto, shared by the click
 * handler, the lifecycle callbacks and setResumePreview, decides whether the preview is restarted.
 */
package com.melnefen.jxttn.attendance.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Point
import android.hardware.camera2.CameraDevice
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer

import com.amap.api.location.AMapLocationClient
import com.blankj.utilcode.util.ThreadUtils
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.bean.shareClockBean
import com.melnefen.jxttn.attendance.databinding.AppClockSignFaceMainBinding
import com.melnefen.jxttn.attendance.model.ClockViewModel
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.CoordinateUtil
import com.melnefen.jxttn.attendance.utils.Exif
import com.melnefen.jxttn.attendance.utils.HuaweiLocationUtils
import com.melnefen.jxttn.attendance.utils.ImageUtils
import com.melnefen.jxttn.attendance.utils.JavaBase64
import com.melnefen.jxttn.attendance.utils.launchWhenResumed
import com.melnefen.jxttn.attendance.utils.showAlertDialog
import com.melnefen.jxttn.attendance.utils.PhotoUtil
import com.melnefen.jxttn.attendance.view.helper.CameraHelper
import com.melnefen.jxttn.attendance.view.helper.CameraListener
import com.maning.mndialoglibrary.MProgressDialog
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.location.LocationUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import kotlin.math.min

/**
 * 考勤打卡拍照页面：拍照后进行人脸打卡，或保存并提交头像
 */
@NBSInstrumented
class AppClockFaceMainActivity :
    BaseBindingActivity<AppClockSignFaceMainBinding, ClockViewModel, String>(),
    CameraListener {
    private var isVolounteerType = false
    /**
     * When true, a granted camera permission also triggers getLocation.
     */
    private var isVolounteer: Boolean = false
    /**
     * Read once from the "isFace" extra in initViews; true selects clock-in and false selects
     * avatar capture.
     */
    private var isFace: Boolean = false
    private var mCameraHelper: CameraHelper? = null
    /**
     * Set when a capture is requested and cleared only by setResumePreview. While it is true,
     * onPause and onResume leave the camera alone, and in avatar mode the button submits instead
     * of shooting.
     */
    private var mIsTakingPhoto: Boolean = false
    /**
     * Filled by the shareType observer. Its ok flag gates clock-in, and its loc is updated by
     * startLocation and passed to verifyFaces. It is null until that result arrives, and while it
     * is null onPreview sends nothing.
     */
    private var mShareClockBean: shareClockBean? = null
    /**
     * Cache path of the last saved photo, empty before any capture; the avatar submit is skipped
     * while it is empty.
     */
    private var tempUploadFace: String = ""
    /**
     * Registered as a property initializer, because result launchers must be registered before the
     * activity starts. On return from location settings it rechecks GPS and starts location only
     * if GPS is now on.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            val gpsIsOpen =
                HuaweiLocationUtils.getInstance().checkGpsIsOpen(this@AppClockFaceMainActivity)
            if (gpsIsOpen == true) {
                startLocation()
            }
        }
    /**
     * Starts location directly when GPS is on. Otherwise it asks the user and opens the system
     * location settings through launcher, whose callback finishes the job.
     */
    private fun getLocation() {
        val gpsIsOpen =
            HuaweiLocationUtils.getInstance().checkGpsIsOpen(this@AppClockFaceMainActivity)
        if (gpsIsOpen == true) {
            startLocation()
        } else {
            showAlertDialog(
                "提示",
                "是否打开定位服务",
                {
                    val intent =
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    launcher.launch(intent)
                },
                {}
            )
        }
    }
    /**
     * Created on first use from the application instance rather than from the activity.
     */
    private val client: AMapLocationClient by lazy { AMapLocationClient(XSBCoreApplication.getInstance()) }

    /**
     * Posts the camera setup to the UI thread after 500 ms. The helper takes its preview size from
     * the view's current layout params and its rotation from the display, falling back to 0.
     */
    private fun initCamera() {
            ThreadUtils.runOnUiThreadDelayed({
                if (binding.roundTextureView == null) {
                    return@runOnUiThreadDelayed
                }

                val expectOrientation = windowManager?.defaultDisplay?.rotation ?: 0
                mCameraHelper = CameraHelper.Companion.Builder()
                    .cameraListener(this)
                    .specificCameraId(CAMERA_ID)
                    .mContext(applicationContext)
                    .previewOn(binding.roundTextureView)
                    .previewViewSize(
                        Point(
                            binding.roundTextureView.layoutParams.width,
                            binding.roundTextureView.layoutParams.height
                        )
                    )
                    .rotation(expectOrientation)
                    .build()
                mCameraHelper?.start()
            }, 500)

    }

    /**
     * Waits for the first layout pass so the measured width and height exist, then removes itself
     * so the setup runs only once.
     */
    private fun initCameraListener() {
        binding.roundTextureView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.roundTextureView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val layoutParams: ViewGroup.LayoutParams =
                    binding.roundTextureView.layoutParams
                // Diameter for the border circle: the smaller of the view width and three quarters
                // of its height. For example, 720 wide by 1280 tall gives min(720, 960) = 720.
                val max = min(
                    binding.roundTextureView.width,
                    binding.roundTextureView.height * 3 / 4
                )
                layoutParams.width = layoutParams.width
                layoutParams.height = layoutParams.height
                binding.roundTextureView.setLayoutParams(layoutParams)
                binding.roundTextureView.turnRound()
                binding.borderView.circleTextureWidth = max
                initCamera()
            }
        })
    }


    /**
     * Requests the camera permission; setup continues in permissionIsGranted.
     */
    private fun initViews() {
        isFace = intent.getBooleanExtra(
            "isFace",
            false
        )
        // 申请相机权限
        // Request permission camera
        hasPermission(
            XSBCoreApplication.getInstance()
                .getString(R.string.permissions_camera_explain),
            Manifest.permission.CAMERA
        )
        // Avatar mode labels the button as take-photo; face mode keeps the layout's label.
        if (!isFace) binding.btnSubmit.text = "拍照"
        binding.borderView.setScanEnabled(true)

        // In avatar mode the first press captures, and a later press, with mIsTakingPhoto still
        // set, submits the saved file. Face mode always captures. The button stays disabled from
        // the capture until onPreview or a result re-enables it.
        binding.btnSubmit.setOnClickListener {
            // 拍照
            if (!isFace && mIsTakingPhoto) {

                if (!TextUtils.isEmpty(tempUploadFace)) {
                    MProgressDialog.showProgress(
                        this@AppClockFaceMainActivity,
                        "正在提交头像，请稍候..."
                    )
                    viewModel.updateFace(
                        tempUploadFace
                    )
                } else {
                    // No photo has been saved yet, so the button is only re-enabled for another
                    // try.
                    binding.btnSubmit.isEnabled = true
                }
            } else {
                mIsTakingPhoto = true
                mCameraHelper?.takePhoto()
                binding.btnSubmit.isEnabled = false
            }
        }
        binding.reset.setOnClickListener {
            resetCamera()
        }
    }

     /**
      * Hides reset and returns the button to take-photo, then restarts the preview, which also
      * clears mIsTakingPhoto.
      */
     fun resetCamera() {
        binding.reset.visibility = View.GONE
        binding.btnSubmit.text = "拍照"
        binding.btnSubmit.isEnabled = true
        setResumePreview()
    }

    override fun collet() {

        // Keeps the latest share result. A not-ok result only warns here, and onPreview then
        // refuses to clock in with it.
        viewModel.shareType.observe(this, Observer {
            when (it) {
                is BaseViewModel.StateController.Success<*> -> {
                    mShareClockBean = it.stateData as shareClockBean
                    if (!mShareClockBean!!.ok) {
                        Toast.makeText(this,"超出打卡范围了",Toast.LENGTH_SHORT).show()
                    }
                }
                is BaseViewModel.StateController.Error -> {
                }
                else -> {}
            }
        })
        launchWhenResumed {
            // After a successful avatar update the saved cache file is uploaded as well, so
            // tempUploadFace must still hold its path at this point.
            viewModel.faceModel.collect { value ->
                when (value) {
                    is BaseViewModel.StateController.Success<*> -> {
                        MProgressDialog.dismissProgress()
                        viewModel.uploadPhoto(this@AppClockFaceMainActivity,tempUploadFace)
                    }
                    is BaseViewModel.StateController.Error -> {
                        viewModel.error=value.error.message
                        MProgressDialog.dismissProgress()
                        Toast.makeText(this@AppClockFaceMainActivity,value.error.message,Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                    }
                }
            }
        }
        launchWhenResumed {
            // Every outcome restarts the preview so the user can retry. Any state other than
            // Success and Error shows the failure toast.
            viewModel.clockModel.collect {

                when (it) {
                    is BaseViewModel.StateController.Success<*> -> {
                        MProgressDialog.dismissProgress()
                        Toast.makeText(this@AppClockFaceMainActivity,"打卡成功",Toast.LENGTH_SHORT).show()
                        setResumePreview()

                    }
                    is BaseViewModel.StateController.Error -> {
                        MProgressDialog.dismissProgress()
                        Toast.makeText(this@AppClockFaceMainActivity,it.error.message,Toast.LENGTH_SHORT).show()
                        viewModel.error=it.error.message
                        setResumePreview()
                    }
                    else -> {
                        Toast.makeText(this@AppClockFaceMainActivity,"打卡失败",Toast.LENGTH_SHORT).show()
                        setResumePreview()
                    }
                }
            }
        }
    }

    override fun main() {
        initViews()
        super.main()
    }

    /**
     * Called once the camera opens; sets the preview height to match the camera's aspect ratio, on
     * the UI thread.
     */
    override fun onCameraOpened(
        cameraDevice: CameraDevice,
        cameraId: String,
        previewSize: Size,
        displayOrientation: Int,
        isMirror: Boolean
    ) {
        "onCameraOpened:  previewSize = ${previewSize.width}  x  ${previewSize.height}"
        runOnUiThread {
            val previewViewParams: ViewGroup.LayoutParams = binding.roundTextureView.layoutParams
            // A rotation of 0 or 180 keeps the preview's aspect and 90 or 270 swaps it. For
            // example, width 720 with a 1280x720 preview at 90 degrees gives 720*1280/720 = 1280.
            previewViewParams.height = if (displayOrientation % 180 == 0) {
                previewViewParams.width * previewSize.height / previewSize.width
            } else {
                previewViewParams.width * previewSize.width / previewSize.height
            }
            binding.roundTextureView.layoutParams = previewViewParams
        }
    }

    /**
     * Receives the captured JPEG bytes and decodes them as RGB_565, which uses two bytes per pixel
     * instead of four for ARGB_8888. The bitmap is then rotated by the EXIF orientation.
     */
    override fun onPreview(byteArray: ByteArray) {

        val opts = NBSBitmapFactoryInstrumentation.decodeByteArray(byteArray, 0, byteArray.size, BitmapFactory.Options().apply { inPreferredConfig = Bitmap.Config.RGB_565 })
        val orientation = Exif.getRotationDegrees(byteArray)
        var matrix = Matrix()
        matrix.postRotate(orientation.toFloat())

        val bitmap: Bitmap =
            Bitmap.createBitmap(opts, 0, 0, opts.width, opts.height, matrix, true)
        // Scales the image so its shorter side becomes 600 px. For example, 1200x1600 gives max
        // 1200 and factor 2, so the result is 600x800. A short side under 600 is scaled up.
        val max: Int = bitmap.width.coerceAtMost(bitmap.height)
        val newWidth: Double = bitmap.width.toDouble() / (max.toDouble() / 600)
        val newHeight: Double = bitmap.height.toDouble() / (max.toDouble() / 600)
        val bImage = ImageUtils.scaleBitmap(
            bitmap,
            newWidth,
            newHeight
        )
        // Face mode clocks in only when the share result is present and ok. A not-ok result warns
        // and restarts the preview, and in that case, as when the bean is null, the button is
        // re-enabled below. After a clock-in request the method returns early, and the button
        // stays disabled until the clock result calls setResumePreview.
        if (isFace) {
            mShareClockBean?.let {
                if (it.ok) {
                    runOnUiThread {
                        MProgressDialog.showProgress(this@AppClockFaceMainActivity,"正在打卡，请稍候...")
                    }
                    val photoBytes = PhotoUtil.toJpegBytes(bImage)
                    val pic = JavaBase64.encode(photoBytes, 0, photoBytes.size)
                    viewModel.verifyFaces(it.loc, pic,isVolounteer,isVolounteerType)
                    // Saved after the request is sent, so tempUploadFace points at this capture.
                    tempUploadFace = cacheDir.path + "/" + "face.jpg"
                    AppUtils.saveJpeg(bImage, tempUploadFace)
                    return
                }
                runOnUiThread {
                    Toast.makeText(this@AppClockFaceMainActivity,"超出打卡范围了",Toast.LENGTH_SHORT).show()
                    setResumePreview()
                }
            }
            runOnUiThread {
                binding.btnSubmit.isEnabled = true
            }
        } else {
            // Avatar mode keeps the photo on disk, switches the button to submit and shows reset.
            // mIsTakingPhoto stays set, so the next press submits.
            tempUploadFace = cacheDir.path + "/" + "face.jpg"
            AppUtils.saveJpeg(bImage, tempUploadFace)
            runOnUiThread {
                binding.btnSubmit.text = "提交"
                binding.reset.visibility = View.VISIBLE
                binding.btnSubmit.isEnabled = true
            }
        }

    }

    override fun onCameraClosed() {
    }

    override fun onCameraError(e: Exception) {
    }

    /**
     * A granted permission starts the camera pipeline. A denied one finishes the screen, since it
     * cannot capture without the camera.
     */
    override fun permissionIsGranted(
        permission: String?,
        isGranted: Boolean
    ) {
        if (isGranted) {
            initCameraListener()
            if (isVolounteer)getLocation()

        } else {
            Toast.makeText(this,"开启相机权限才可以打卡",Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    /**
     * Releases the camera and stops the border view's scan after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCameraHelper?.release()
        binding.borderView.stop()

    }


    /**
     * Stops the camera on pause unless a capture is pending, so a photo in progress is not cut
     * off.
     */
    override fun onPause() {
        super.onPause()
        if (!mIsTakingPhoto) {
            mCameraHelper?.stop()
        }
    }

    /**
     * 如果在拍照之后调用此函数，则会重新开启预览
     */
    fun setResumePreview() {
        // Clearing the flag lets onPause and onResume manage the camera again, and stop followed
        // by start reopens the preview.
        mIsTakingPhoto = false
        mCameraHelper?.stop()
        mCameraHelper?.start()
        binding.btnSubmit.isEnabled = true

    }

    /**
     * Restarts the camera on resume only when no capture is pending. Before initCamera has run the
     * helper is null, so nothing happens.
     */
    override fun onResume() {
        super.onResume()
        Log.e(TAG, "main currentThread = " + Thread.currentThread().name)
        if (!mIsTakingPhoto) {
            mCameraHelper?.start()
        }
    }

    /**
     * Each fix from LocationUtils is converted with CoordinateUtil.wgs84ToGcj02, and index 0 is
     * stored as lat and index 1 as lng in the share bean. If the bean or its loc is still null,
     * the fix is dropped.
     */
    override fun startLocation() {
        LocationUtils.start(client){location ->
            val transformGPSToMars = CoordinateUtil.wgs84ToGcj02(
                location.latitude,
                location.longitude
            )
            mShareClockBean?.loc?.lat = transformGPSToMars[0]
            mShareClockBean?.loc?.lng = transformGPSToMars[1]
        }

    }

    override val titleViewTitle: CharSequence
        get() = "考勤打卡"

    override fun createViewModel() = ClockViewModel()

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): AppClockSignFaceMainBinding {
        return AppClockSignFaceMainBinding.inflate(layoutInflater!!)
    }

    companion object {
        private const val TAG = "MainActivity"

        private const val CAMERA_ID = "1"

    }

    /**
     * This and the following lifecycle and input overrides only wrap the base calls with
     * instrumentation hooks.
     */
    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // Set before super.onCreate so it is already assigned while the base class creates the
        // screen.
        scopeName = "clock"
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event)
    }
}
