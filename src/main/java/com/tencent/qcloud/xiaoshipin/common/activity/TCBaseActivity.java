/*
 * Base activity that makes each screen fullscreen and keeps it on, and turns runtime permission
 * requests into two hooks that subclasses override. A subclass calls requestPermission with one of
 * the permission arrays and a request code. On Android versions before M, or when
 * PermissionsUtils.requestPermissions returns true, onPermissionGranted runs at once. Otherwise
 * the final onRequestPermissionsResult sends the same code to onPermissionGranted or
 * onPermissionDenied.
 */
package com.tencent.qcloud.xiaoshipin.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.PermissionChecker;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tencent.qcloud.xiaoshipin.R;
import com.tormenix.xsb_permissions.PermissionsUtils;

import java.util.ArrayList;
import java.util.List;

public class TCBaseActivity extends Activity {
    private static final String TAG = "TCBaseActivity";

    /**
     * Request codes are passed to requestPermission and handed back unchanged to the hooks, so a
     * subclass can tell which request finished.
     */
    public static final int CODE_PERMISSION_IMAGE = 1;
    public static final int CODE_PERMISSION_VIDEO = 2;
    public static final int CODE_PERMISSION_RECORD = 3;
    public static final int CODE_PERMISSION_VIDEO_RECORD = 4;
    public static final int CODE_PERMISSION_VIDEO1 = 5;

    public static final String[] PERMISSION_TAKE_PICTURE = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSION_TAKE_VIDEO = new String[]{Manifest.permission.CAMERA};
    public static final String[] PERMISSION_TAKE_VIDEO1 = new String[]{Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSION_TAKE_VIDEO_AND_RECORD = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] PERMISSION_STORAGE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Only PERMISSION_DENIED counts as a failure, and an empty array returns true, which is why
     * the caller also checks the length.
     */
    private boolean isGrantedResult(int... grantResults) {
        for (int value : grantResults) {
            if (value == PermissionChecker.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void showPermissionSetting(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        // The raw permission name becomes a display label. After one match the string is Chinese,
        // so later checks no longer match: "android.permission.CAMERA" becomes the camera label.
        if (permission.contains("STORAGE")) {
            permission = "存储";
        }
        if (permission.contains("CAMERA")) {
            permission = "相机";
        }
        if (permission.contains("RECORD_AUDIO")) {
            permission = "录音";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(TCBaseActivity.this);
        builder.setTitle("权限申请");
        builder.setMessage(String.format("在设置 - 应用 - %s - 权限中开启%s权限，以正常使用相关功能", TCBaseActivity.this.getAppName(), permission));
        // The negative button opens this app's settings page and the positive button only closes
        // the dialog. Both also report the click to ClickTracker.
        builder.setNegativeButton("去设置", (dialog,which) -> {
            toAppSetting(TCBaseActivity.this);
            dialog.dismiss();
            ClickTracker.trackDialog(dialog,which);

        });
        builder.setPositiveButton("取消", (dialog,which) -> {
            dialog.dismiss();
            ClickTracker.trackDialog(dialog,which);

        });
        builder.create().show();
    }

    private void toAppSetting(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start even when the given context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 获取当前app的名称
     *
     * @return app名称
     */
    public String getAppName() {
        String appName = "";
        try {
            // If the application label is not a string resource, the lookup throws. The exception
            // is caught and the empty string is returned, so callers never get null.
            int labelRsid = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).applicationInfo.labelRes;
            appName = this.getResources().getString(labelRsid);
        } catch (Exception e) {
            e.printStackTrace();
            return appName;
        }
        return appName;
    }

    /**
     * 取出未获得授权的权限
     *
     * @param permissions 权限列表
     * @return 未授权的权限
     */
    protected List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> deniedPermissionList = new ArrayList<>();

        // Any state other than PERMISSION_GRANTED, including an app-op denial, is recorded. The
        // input order is kept, and empty input gives an empty list.
        for (String permission : permissions) {
            int selfPermission = PermissionChecker.checkSelfPermission(context, permission);
            if (selfPermission != PermissionChecker.PERMISSION_GRANTED) {
                // permission denied , record it
                deniedPermissionList.add(permission);
            }
        }
        return deniedPermissionList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The screen turns on when the activity appears and stays on while it is visible, which
        // recording and preview screens need.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 权限回调结果
     *
     * @param requestCode request code
     */
    protected void onPermissionDenied(int requestCode) {
    }

    /**
     * 权限回调结果
     *
     * @param requestCode request code
     */
    protected void onPermissionGranted(int requestCode) {
    }

    /**
     * 权限回调结果
     *
     * @param requestCode request code
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This method is final, so subclasses react through the two hooks instead of overriding
        // it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every grant result must be granted for the outcome to be granted. An empty result array,
        // which can happen when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && isGrantedResult(grantResults)) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }

    /**
     * 获取权限
     *
     * @param permissions 权限列表
     */

    protected void requestPermission(String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The rationale text depends on the array's length and first entry. PERMISSION_STORAGE
            // has two entries and gets the storage text. PERMISSION_TAKE_PICTURE has three entries
            // with CAMERA first, so it gets the camera text. An array starting with RECORD_AUDIO
            // gets the microphone text, and anything else gets "".
            String tips = permissions.length == 2 ? "存储权限使用说明\n用于在添加、制作、上传、发布、分享、下载图片和视频以及实名认证等场景中读取和写入相册和文件内容" :
                        permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)?"相机权限使用说明\n用于拍照、录制视频、直播、扫一扫及实名认证中的校验等场景":
                        permissions.length > 0 && permissions[0].equals(Manifest.permission.RECORD_AUDIO)?"麦克风权限使用说明\n用于拍摄，直播等录音场景":"";
            // 一次性申请多种权限
            if (PermissionsUtils.requestPermissions(this, tips, requestCode, permissions)) {
                // When this returns true the granted hook runs right away, with no wait for
                // onRequestPermissionsResult.
                onPermissionGranted(requestCode);
            }
        } else {
            // Below M permissions are granted at install time, so success is reported at once.
            onPermissionGranted(requestCode);
        }
    }

    protected void hidePermissionRoot(){
        // The current layout must contain permission_root; otherwise findViewById returns null and
        // this call throws.
        findViewById(R.id.permission_root).setVisibility(View.GONE);
    }

}
