package com.pribevan.xsb.ocr;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.ocr.R2;
import com.pribevan.xsb.ocr.camera.AnimeViewCallback;
import com.pribevan.xsb.ocr.camera.CameraManager;
import com.pribevan.xsb.ocr.camera.FlowLineView;
import com.pribevan.xsb.ocr.camera.open.CaptureActivityHandler;
import com.pribevan.xsb.ocr.mvp.CameraPresenter;
import com.pribevan.xsb.ocr.mvp.OcrResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.selrovel.core.common.glide.GlideApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@NBSInstrumented
public class CameraPreviewActivity extends BaseActivity<CameraPresenter> {
    private final String TAG = getClass().getSimpleName();
    /**
     * True between surfaceCreated and surfaceDestroyed; onResume uses it to decide whether to open
     * the camera now or wait for the callback.
     */
    private boolean hasSurface;
    private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (holder == null) {
                Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
            }
            // Guards against a second surfaceCreated reopening the camera while the surface is
            // already known.
            if (!hasSurface) {
                hasSurface = true;
                initCamera(holder);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            hasSurface = false;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    };
    public CameraManager cameraManager;
    private CaptureActivityHandler handler;
    @BindView(R2.id.surface_view)
    SurfaceView mSurfaceView;
    @BindView(R2.id.autoscanner_view)
    FlowLineView mFlowLineView;
    @BindView(R2.id.cameraclose_btn)
    Button mButton;
    private AnimeViewCallback viewCallback;
    private AlertDialog dialogProtocol;
    /**
     * Default endpoint, replaced in initView when the launching intent carries "api_url".
     */
    private String api_url = "https://test-html5.example/app/?m=api&subm=zscollect&action=clienttake&pid=VGVfV4J924JLdndNXlULdl3Odo==";
    private String api_params = "androidtest";
    /**
     * Number of "continue" presses so far; once it reaches 5 the dialog button closes the screen
     * whatever the action says.
     */
    private int count;
    /**
     * Starts at 1 so the first frame passed to rotateMyBitmap is skipped and only a rescan is
     * scheduled.
     */
    private int index = 1;
    /**
     * Set in onPause so that a later onResume pauses the fresh flow line view again.
     */
    private boolean isPause = false;

    /**
     * Initializes the camera and starts the handler to begin previewing.
     *
     * @param surfaceHolder The surface object which the camera will draw preview frames into.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Opening the camera needs a surface to draw the preview into, so a null holder is
        // rejected before anything is opened.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returns early when the driver is already open, so the surface callback and onResume
        // cannot open it twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            // Open and initialize the camera
            cameraManager.openDriver(surfaceHolder);
            // The handler is created only after openDriver succeeds; if opening throws (the camera
            // busy or not allowed), the user is told and the screen closes.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            ToastUtils.showBottomText(this, "无法打开相机");
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initView(final CameraPresenter presenter) {
        // Intent extras override the defaults only for keys that are present; a key that is
        // present with a null value sets the field to null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("api_url")) {
                api_url = bundle.getString("api_url");
            }
            if (bundle.containsKey("api_params")) {
                api_params = bundle.getString("api_params");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    // Forwards the redraw request to the viewfinder callback, if any
    public void drawViewfinder() {
        if (viewCallback != null) viewCallback.drawViewfinder();
    }

    @MvpNetResult(netRequestCode = 1)
    protected void getOcrResultSuccess(OcrResponse response) {
        showOcrDialog(response);
        LogUtils.log("------getOcrResultSuccess--------->" + response.middle_content);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    protected void getOcrResultFail(String message, int code) {
        handler.sendEmptyMessageDelayed(1006, 3000);
        LogUtils.log("--------getOcrResultFail------->" + message);
    }

    private void showOcrDialog(final OcrResponse response) {
        // A reply is only shown when result is true and there is text; anything else just
        // schedules a rescan after 3000 ms.
        if (response.result && !TextUtils.isEmpty(response.middle_content)) {
            //重点是弹出这个对话框
            if (dialogProtocol == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = LayoutInflater.from(this).inflate(R.layout.ocr_dialog, null);
                builder.setView(view);

                dialogProtocol = builder.create();
                dialogProtocol.setCanceledOnTouchOutside(false);
                dialogProtocol.setCancelable(false);
                // show() must come before findViewById, because the dialog's content views exist
                // only once the dialog has been shown.
                dialogProtocol.show();
                ImageView dialog_img = (ImageView) dialogProtocol.findViewById(R.id.ocr_img);
                Button dialog_btn = (Button) dialogProtocol.findViewById(R.id.ocr_btn);
                RoundTextView dialog_tip = dialogProtocol.findViewById(R.id.ocr_tip);
                dialog_tip.setText(response.middle_content);
                if (!TextUtils.isEmpty(response.middle_image)) {
                    dialog_img.setVisibility(View.VISIBLE);
                    GlideApp.with(this)
                            .load(response.middle_image)
                            .placeholder(R.mipmap.dialog_ocr_cyf)
                            .into(dialog_img);
                }
                // Picks the button image from the button text; any other text keeps the layout's
                // default background, as does a null button_content.
                switch (response.button_content == null ? "" : response.button_content) {
                    case "继续扫描":
                        dialog_btn.setBackground(getResources().getDrawable(R.mipmap.dialog_ocr_goon_btn));
                        break;
                    case "收下":
                        dialog_btn.setBackground(getResources().getDrawable(R.mipmap.dialog_ocr_received_btn));
                        break;
                    case "明天再来":
                        dialog_btn.setBackground(getResources().getDrawable(R.mipmap.dialog_ocr_finished_btn));
                        break;
                }
                dialog_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        if (!TextUtils.isEmpty(response.button_action)) {
                            // "close" or the fifth press leaves the screen; "continue" counts the
                            // press and rescans; any other non-empty action only dismisses the
                            // dialog, with no rescan.
                            if (response.button_action.equals("close") || count == 5) {
                                onBackPressed();
                            } else if (response.button_action.equals("continue")) {
                                count++;
                                handler.sendEmptyMessageDelayed(1006, 3000);
                            }

                        } else {
                            handler.sendEmptyMessageDelayed(1006, 3000);//点击按钮的时候直接重启镜头
                        }
                        // Clearing the field lets the next successful reply build a new dialog.
                        dialogProtocol.dismiss();
                        dialogProtocol = null;
                        ClickTracker.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                Window window = dialogProtocol.getWindow();
                // 设置弹出和弹入的动画，如果不需要，可以不设置
                window.setWindowAnimations(R.style.dialog_style);
                // 设置背景为透明
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 此处可以设置宽高
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        } else {
            handler.sendEmptyMessageDelayed(1006, 3000);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R2.id.cameraclose_btn)
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v.getId() == R.id.cameraclose_btn) {
            onBackPressed();
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        // Every exit, whether the back key, the close button or the dialog, reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // A new CameraManager is built on each resume, because onPause closes the previous driver.
        cameraManager = new CameraManager(getApplication());

        viewCallback = mFlowLineView;
        if (viewCallback != null) viewCallback.setCameraManager(cameraManager);

        // Dropped here so that initCamera builds a handler tied to the new manager.
        handler = null;

        mFlowLineView.setCameraManager(cameraManager);
        if (isPause) {
            mFlowLineView.Pause();
        }
        // The exception is thrown after the instrumentation end call, so the begin and end calls
        // stay paired.
        if (mSurfaceView == null) {
            RuntimeException e = new RuntimeException("SurfaceView can not be null");
            NBSAppInstrumentation.activityResumeEndIns();
            throw e;
        }
        SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT);//透明
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(mSurfaceCallback);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The handler is stopped before the camera driver is closed, so nothing uses the camera
        // once it is released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // Stop using the camera
        cameraManager.closeDriver();
        // Without a surface the callback is removed; onResume adds it again, so no duplicate
        // registration builds up.
        if (!hasSurface) {
            if (mSurfaceView != null) {
                SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
                surfaceHolder.removeCallback(mSurfaceCallback);
            } else {
                throw new RuntimeException("SurfaceView can not be null");
            }

        }

        mFlowLineView.Pause();
        isPause = true;
    }

    /**
     * Called with a captured frame. The first call is skipped; later calls rotate the frame by
     * 90°, encode it as JPEG at quality 40 and send it as Base64 text.
     */
    public void rotateMyBitmap(Bitmap bmp) {
        if (index == 1) {
            index++;
            handler.sendEmptyMessageDelayed(1006, 3000);
        } else {
            //旋转一下
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            // Rotating by 90° swaps the sides, so a 640x480 frame becomes 480x640.
            Bitmap resizeBMP = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            resizeBMP.compress(Bitmap.CompressFormat.JPEG, 40, baos);

            byte[] byteArray = baos.toByteArray();
            String base64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

            presenter.getOrcResult(base64, api_url, api_params);
        }

    }

    /**
     * Called when you are no longer visible to the user. You will next receive either
     * {?@link #onRestart}, {?@link #onDestroy}, or nothing, depending on later user activity.
     * <p>
     * <p>Note that this method may never be called, in low memory situations where the system does not have enough
     * memory to keep your activity's process running after its {?@link #onPause}
     * method is called.
     */
    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * Perform any final cleanup before an activity is destroyed. This can happen either because the activity is
     * finishing (someone called {?@link #finish} on it, or because the system is
     * temporarily destroying this instance of the activity to save space. You can distinguish between these two
     * scenarios with the {?@link #isFinishing} method.
     * <p>
     * <p><em>Note: do not count on this method being called as a place for saving data! For example, if an activit
     * y is editing data in a content provider, those edits should be committed in either {?@link #onPause} or
     * {?@link #onSaveInstanceState}, not here.</em> This method is usually implemented to free resources like threads
     * that are associated with an activity, so that a destroyed activity does not leave things around
     * which can adversely affect other applications. Many activities will also implement
     * {?@link #onPause} to store interactive data into a content provider, and do the
     * onPause() more quickly but still keep data around in order to resume processing during
     * onResume().</p><p>Derived classes must call through to the super class's
     * implementation of this method. If they do not, an exception will be thrown.</p>
     *
     * @see #onPause
     * @see #onStop
     * @see #finish
     * @see #isFinishing
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called after {?@link #onStop} when the current activity is being re-displayed
     * to the user (the user has navigated back to it).  It will
     * be followed by {?@link #onStart} and then {?@link #onResume}.
     * <p>
     * <p>For activities that are using raw {?@link Cursor} objects (instead of
     * creating them through
     * {?@link #managedQuery(Uri, String[], String, String[], String)},
     * this is usually the place
     * where the cursor should be requeried (because you had deactivated it in
     * {?@link #onStop}.
     * <p>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @see #onStop
     * @see #onStart
     * @see #onResume
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Called when the activity is becoming visible to the user.  Followed by
     * {?@link #onResume} if the activity comes
     * to the foreground, or {?@link #onStop} if it becomes hidden.
     * <p>
     * <p><em>Derived classes must call through to the super class's
     * implementation of this method.  If they do not, an exception will be
     * thrown.</em></p>
     *
     * @see #onResume
     * @see #onStop
     */
    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
