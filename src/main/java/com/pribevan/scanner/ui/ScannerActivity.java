/*
 * Runs a camera QR and barcode scanning screen. Once the preview surface exists, initCamera sizes
 * the preview, opens the camera through CameraManager, and starts a DecodeThread driven by
 * CaptureActivityHandler. Decoded results arrive in onSuccess, which either sends the text to a
 * server first or passes it straight to handlerSuccess; handlerSuccess then returns the text to
 * the caller or routes to another screen, and finishes. Failures show ScanerErrorDialog, whose
 * buttons post restart_preview to the handler to scan again. Images picked from the gallery are
 * decoded with QrBarToolUtils and fed into the same success and failure path.
 */
package com.pribevan.scanner.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.google.zxing.Result;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.scanner.CameraConfigurationManager;
import com.pribevan.scanner.CameraManager;
import com.pribevan.scanner.CaptureActivityHandler;
import com.pribevan.scanner.DecodeThread;
import com.pribevan.scanner.R;
import com.pribevan.scanner.api.XSBScannerApi;
import com.pribevan.scanner.bean.GetScannerResultResultRequest;
import com.pribevan.scanner.bean.GetScannerResultResultResponse;
import com.pribevan.scanner.decoding.InactivityTimer;
import com.pribevan.scanner.interfaces.OnScanerListener;
import com.pribevan.scanner.interfaces.OnWindowFocusListener;
import com.pribevan.scanner.ui.dialog.ScanerErrorDialog;
import com.pribevan.scanner.utils.AnimationToolUtils;
import com.pribevan.scanner.utils.QrBarToolUtils;
import com.pribevan.scanner.utils.ScannerResultHandlerUtils;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 二维码扫描界面
 */
@NBSInstrumented
public class ScannerActivity extends BaseActivity implements OnScanerListener,ScanerErrorDialog.OnClickCallback,OnWindowFocusListener, View.OnClickListener {
    SurfaceView surfaceView;
    ImageView mQrLineView;
    RelativeLayout mContainerOver, mCropLayout;
    ImageView mIcon;
     View iv_ChoosePic;

    ImageView iv_FLASHLIGHT;
    public static final String SCANNER_RESULT_KEY = "SCANNER_RESULT_KEY";
    /**
     * Built in initCamera together with the decode thread and cleared in onPause, so a non-null
     * value means decoding is live; onReScaner does nothing while it is null.
     */
    private CaptureActivityHandler handler;
    /**
     * Set to true only by the surface callback and to false when the surface is destroyed, so
     * onResume opens the camera directly only when a surface already exists.
     */
    boolean hasSurface=false;
    private ScanerErrorDialog errDialog;
    private InactivityTimer inactivityTimer;
    private boolean isHasGranted=false;

    /**
     * Crop size in camera-preview pixels; the setters also copy it into CameraManager's static
     * frame size.
     */
    private int mCropWidth = 0;
    private int mCropHeight = 0;
    private DecodeThread decodeThread;
    int requestPermissionsCode=100;
    int requestSDCardPermissionsCode=101;

    public static final String handlerResultTypeKey="handlerResultTypeKey";
    /**
     * Read from the launching intent: 0 makes handlerSuccess return the text as an activity
     * result, and any other value routes to a screen.
     */
    int handlerResultType=-1;

    /**
     * True while the flashlight is off; toggleLight flips it, and onPause sets it back to true.
     */
    boolean hasClosed=true;
    public static final int REQUEST_CODE_SCAN_GALLERY = 101;

    @Override
    public void setStatusBarTextColor() {
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initView(IBasePresenter presenter) {
        iv_FLASHLIGHT=findViewById(R.id.iv_FLASHLIGHT);
        iv_FLASHLIGHT.setOnClickListener(this);
        handlerResultType = JumpUtils.getInt(handlerResultTypeKey, getIntent());
        surfaceView = findViewById(R.id.capture_preview);
        mQrLineView = findViewById(R.id.capture_scan_line);
        mCropLayout = findViewById(R.id.capture_crop_layout);
        mContainerOver = findViewById(R.id.ry_over);
        mIcon = findViewById(R.id.iv_loading);
        findViewById(R.id.iv_close).setOnClickListener(this);
        iv_ChoosePic=findViewById(R.id.iv_ChoosePic);
        iv_ChoosePic.setOnClickListener(this);
        boolean xsb_scanner_titleShowChoosePic = getResources().getBoolean(R.bool.xsb_scanner_TitleShowChoosePic);
        iv_ChoosePic.setVisibility(xsb_scanner_titleShowChoosePic ? View.VISIBLE : View.GONE);

        AnimationToolUtils.startScanAnimation(mQrLineView);
        // CameraManager is initialized with the application context rather than the activity.
        CameraManager.init(getApplicationContext());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        //检查是否已经获取了相关权限
        if(PermissionsUtils.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            // The answer arrives in onRequestPermissionsResult under requestPermissionsCode, where
            // a denial closes the screen.
            PermissionsUtils.requestPermissions(this,getString(R.string.permissions_camera_explain), requestPermissionsCode, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        SurfaceView surfaceView = findViewById(R.id.capture_preview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
                }
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    // Guard so the camera is initialized only once per surface, even if onResume
                    // already did it.
                    if (!hasSurface) {
                        hasSurface = true;
                        initCamera(holder);
                    }
                }
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    hasSurface = false;
                }
            });
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped and dropped before the driver closes; initCamera builds a new
            // handler and decode thread only when handler is null.
            handler.quitSynchronously();
            handler = null;
        }
        // The flashlight icon and flag are reset to off along with closing the driver, so the next
        // tap calls openLight.
        iv_FLASHLIGHT.setImageResource(R.mipmap.flashlight_line);
        hasClosed=true;
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Any exception here is caught and ignored, and the steps after the one that threw are
        // skipped.
        try{
            if (handler != null) {
                handler.quitSynchronously();
                handler = null;
            }
            inactivityTimer.shutdown();
            dismissDialog();
            CameraManager.get().closeDriver();
        }catch (Exception e){

        }
    }

    private void dismissDialog(){
        if(errDialog!=null&&errDialog.isShowing()){
            errDialog.dismiss();
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            if (surfaceHolder != null) {
                // screenW receives the screen height and screenH the width, and the swap below
                // makes point.x the larger side; for example, a 1080x2340 screen gives a point of
                // (1080,2340), which is swapped to (2340,1080).
                int  screenW=DensityUtil.getScreenHeight(this);
                int screenH=DensityUtil.getScreenWidth(this);
                Point point = new Point(screenH, screenW);
                if (point.x < point.y) {
                    point.x = screenW;
                    point.y = screenH;
                }
                if (point.x > 1 && point.y > 1) {
                    // The camera is opened only to read its parameters, and it is released before
                    // CameraManager.openDriver opens it below.
                    Camera mCamera = Camera.open();
                    Camera.Parameters cameraParameters = mCamera.getParameters();
                    mCamera.release();
                    Point resolution = CameraConfigurationManager.findBestPreviewSize(cameraParameters, point);
                    if (resolution.y > 1 && resolution.x > 1) {
                        // The preview is widened to match the camera aspect; for example,
                        // resolution (1920,1080) with screenW 2340 gives 1080*2340/1920 = 1316, so
                        // the width is max(1316, 1080) = 1316.
                        int targetWidth = (int) (resolution.y * 1.0f * (screenW) / resolution.x);
                        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
                        lp.width = targetWidth >= screenH ? targetWidth : screenH;
                        surfaceView.setLayoutParams(lp);
                    }
                }
            }
            CameraManager.get().openDriver(surfaceHolder);
            Point size = CameraManager.get().getCameraResolution();
            // The camera resolution axes are swapped: its y scales the horizontal crop size and
            // its x scales the vertical one.
            AtomicInteger mScreenWidth = new AtomicInteger(size.y);
            AtomicInteger mScreenHeight = new AtomicInteger(size.x);

            // These locals shadow the fields, and the multiplication happens before the integer
            // division; for example, a 700x700 crop layout with camera size (1920,1080) on a
            // 1080x2340 screen gives 700*1080/1080 = 700 wide and 700*1920/2340 = 574 high.
            int mCropWidth = mCropLayout.getWidth() * mScreenWidth.get() / DensityUtil.getScreenWidth(this);
            int mCropHeight = mCropLayout.getHeight() * mScreenHeight.get() / DensityUtil.getScreenHeight(this);
            setCropWidth(mCropWidth);
            setCropHeight(mCropHeight);
            // Only one handler and decode thread pair exists at a time; the thread gets the
            // handler before it starts, and the handler gets the thread right after.
            if (handler == null) {
                handler = new CaptureActivityHandler(this);
                handler.setListener(this);
                handler.setFinishOig(inactivityTimer);
                decodeThread = new DecodeThread(handler);
                decodeThread.start();
                handler.setDecodeThread(decodeThread);
            }
        } catch (Exception ioe) {
            return;
        }
    }


    /**
     * Asks the handler to restart preview and decoding; this is ignored once the handler has been
     * released.
     */
    private void onReScaner() {
        if (handler != null) {
            handler.sendEmptyMessage(R.id.restart_preview);
        }
    }

    private void setCropHeight(int cropHeight) {
        this.mCropHeight = cropHeight;
        // FRAME_HEIGHT is static, so the value is shared process-wide through CameraManager, and
        // the same holds for FRAME_WIDTH below.
        CameraManager.FRAME_HEIGHT=cropHeight;
    }

    private void setCropWidth(int cropWidth) {
        this.mCropWidth = cropWidth;
        CameraManager.FRAME_WIDTH=cropWidth;
    }

    @Override
    public void onSuccess(Result obj) {
        stopLoadingAnim();
        LogUtils.log("-------------onSuccess------>" + obj);
        // A null result only shows the error dialog, whose buttons restart scanning; an empty text
        // also restarts preview right away.
        if (obj == null) {
            onFail();

        } else {
            String text = obj.getText();
            if(TextUtils.isEmpty(text)){
                onFail();
                onReScaner();
            }else{
                // A resource flag decides whether the text goes to the server first; the reply
                // reaches success or fail, matched by request code 0.
                boolean scannerResult_net = getResources().getBoolean(R.bool.xsb_scanner_result_net);
                if(scannerResult_net){
                    showProgressDialog("正在解析...");
                    GetScannerResultResultRequest scannerResultResultRequest =new GetScannerResultResultRequest(text);
                    CreateTaskFactory.createTask(this, text,
                            CreateTaskFactory.createService(XSBScannerApi.class).getScannerResult(scannerResultResultRequest)
                            , 0);
                }else{
                    handlerSuccess(text);
                }
            }

        }
    }


    /**
     * Either hands the text back to the caller or routes it to a screen, and closes the scanner in
     * every case.
     */
    public void handlerSuccess(String rtext) {
        if(handlerResultType==0){
            Intent intent=new Intent();
            intent.putExtra(SCANNER_RESULT_KEY,rtext);
            setResult(RESULT_OK,intent);
        }else{
            // A leading byte order mark triggers the cleanup, but replace removes every U+FEFF in
            // the string, not only the first.
            if(rtext.startsWith("\uFEFF")){
                rtext=rtext.replace("\uFEFF","");
            }
            String convertResultText = ScannerResultHandlerUtils.convertResult(rtext);
            if(!TextUtils.isEmpty(convertResultText)){
                // A non-empty conversion opens the web-details route with the converted text as
                // its url parameter.
                String url="/webDetails/integral?url="+convertResultText;
                JumpUtils.activityJump(this,url);
                finish();
            }else{
                // Otherwise the raw text is tried as a route, and if no target accepts it,
                // ScannerResultActivity displays the text.
                boolean isJumpSuccess = JumpUtils.activityObjectJump(this, rtext, null, -1);
                if(!isJumpSuccess){
                    Bundle bundle=new Bundle();
                    bundle.putString(ScannerResultActivity.ScannerResultActivityKey,rtext);
                    JumpUtils.activityJump(this,R.string.ScannerResultActivityPath,bundle);
                }
            }
        }
        // Every path ends here; on the converted-route path finish() has already been called once.
        finish();
    }

    @MvpNetResult(netRequestCode = 0, isSuccess = true)
    public void success(GetScannerResultResultResponse getScannerResultResultResponse,String tag){
        // On server success, the response text replaces the scanned text.
        handlerSuccess(getScannerResultResultResponse.text);
        disMissProgress();
    }
    @MvpNetResult(netRequestCode = 0, isSuccess = false)
    public void fail(String failInfo, int responseStatus, String requestTag){
        // On server failure, the request tag is handled as the result, so the scan still
        // completes.
        handlerSuccess(requestTag);
        disMissProgress();
    }


    @Override
    public void onFail() {
        stopLoadingAnim();
        // A new dialog is created for each failure, and only the latest is kept in errDialog for
        // dismissDialog.
        errDialog = new ScanerErrorDialog(this);
        errDialog.setOnClickCallback(this);
        errDialog.show();

    }

    @Override
    public void onOkClick(View view) {
        // Hides the loading overlay if it is still shown, then restarts scanning.
        if (mContainerOver.getVisibility() == View.VISIBLE) {
            mContainerOver.setVisibility(View.GONE);
        }
        onReScaner();
    }

    @Override
    public void onCancel() {
        onReScaner();
    }


    /**
     * 开始动画
     */
    private void startLoadingAnim() {
        // Shows the overlay and spins the loading icon while a gallery image is decoded;
        // stopLoadingAnim reverses both steps.
        if (mContainerOver.getVisibility() == View.GONE) {
            mContainerOver.setVisibility(View.VISIBLE);
        }
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.module_scaner_loading_rotate);
        if (animation != null) {
            mIcon.startAnimation(animation);
        } else {
            mIcon.setAnimation(animation);
            mIcon.startAnimation(animation);
        }
    }

    /**
     * 停止动画
     */
    private void stopLoadingAnim() {
        mIcon.clearAnimation();
        if (mContainerOver.getVisibility() == View.VISIBLE) {
            mContainerOver.setVisibility(View.GONE);
        }
    }


    public void choosePic(){
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        innerIntent.setType("image/*");
        // Opens any image picker, and the pick comes back to onActivityResult under
        // select_mediaJumpCode.
        startActivityForResult(innerIntent,select_mediaJumpCode);
    }

    /**
     * Never assigned, so the picker request code is 0, and onActivityResult matches on this same
     * field.
     */
    int select_mediaJumpCode;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == select_mediaJumpCode) {
            startLoadingAnim();
            Uri localPictureUri = data.getData();
            try {
                if (localPictureUri == null) {
                    stopLoadingAnim();
                } else {
                    // The full bitmap is loaded and scanned on the main thread; any read or decode
                    // exception counts as a failure.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), localPictureUri);
                    Result result=  QrBarToolUtils.decodeBitmap(bitmap);
                    // Both onSuccess and onFail stop the loading animation.
                    if(result!=null){
                        onSuccess(result);
                    }else{
                        onFail();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFail();
            }
        }
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();

        } else if (id == R.id.iv_ChoosePic) {
            // The picker opens only with READ_EXTERNAL_STORAGE; otherwise it opens from
            // onRequestPermissionsResult after the user approves.
            if(PermissionsUtils.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                choosePic();
            }else{
                PermissionsUtils.requestPermissions(this,getString(R.string.permissions_external_explain),
                        requestSDCardPermissionsCode, Manifest.permission.READ_EXTERNAL_STORAGE);
            }


        } else if (id == R.id.iv_FLASHLIGHT) {
            // Passes the current off state, so the light turns on when it is off and off when it
            // is on.
            toggleLight(hasClosed);

        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The parameter shadows the field, so the new state is written through ScannerActivity.this.
     */
    public void toggleLight(boolean hasClosed){
        if (hasClosed) {
            CameraManager.get().openLight();
            iv_FLASHLIGHT.setImageResource(R.mipmap.flashlight_fill);
            ScannerActivity.this.hasClosed=false;

        } else {
            CameraManager.get().offLight();
            iv_FLASHLIGHT.setImageResource(R.mipmap.flashlight_line);
            ScannerActivity.this.hasClosed=true;
        }
    }

    /**
     * Turns an implicit intent into an explicit one, preferring an activity from this app's own
     * package and otherwise taking the first match; for example, if the second of two matches is
     * from this package, it is chosen. Returns null when nothing matches.
     */
    protected Intent queryIntent(Context context,Intent implicitIntent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(implicitIntent, PackageManager.MATCH_ALL);
        try{
            if (resolveInfo == null || resolveInfo.size() == 0) {
                // Thrown only to reach the catch below, which turns a missing match into a null
                // return.
                throw new ActivityNotFoundException("Not match any Activity:" +implicitIntent.toString()
                );
            }
            ActivityInfo activityInfo = resolveInfo.get(0 ).activityInfo;
            for ( int i = 0; i < resolveInfo.size(); i++) {
                if (resolveInfo.get(i).activityInfo.packageName.equals(context.getPackageName())) {
                    activityInfo = resolveInfo.get(i).activityInfo;
                    break;
                }
            }
            implicitIntent.setClassName(activityInfo.packageName,activityInfo .name);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            return null;
        }
        return implicitIntent;
    }

    /**申请权限回调*/
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        // The permissions library callback runs first, whichever request this was.
        PermissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // An empty result means the request was interrupted, so nothing is decided.
        if(grantResults.length==0){
            return;
        }
        // A camera denial closes the scanner, showing a toast only if the message resource is
        // non-empty.
        if(requestCode==requestPermissionsCode){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isHasGranted=true;
            } else {
                isHasGranted=false;
                String xsb_scanner_cameraPermissions = getString(R.string.xsb_scanner_cameraPermissions);
                if(!TextUtils.isEmpty(xsb_scanner_cameraPermissions)){
                    ToastUtils.showBottomText(this,xsb_scanner_cameraPermissions);
                }
                finish();
            }
        }

        // A storage grant opens the picker the user asked for; a denial only shows the optional
        // toast.
        if(requestCode==requestSDCardPermissionsCode){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    choosePic();
            } else {
                String xsb_scanner_cameraPermissions = getString(R.string.xsb_scanner_sdCardPermissions);
                if (!TextUtils.isEmpty(xsb_scanner_cameraPermissions)) {
                    ToastUtils.showBottomText(this, xsb_scanner_cameraPermissions);
                }
            }
        }


    }
}
