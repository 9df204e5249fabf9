/*
 * Base activity that gives the detail screens shared plumbing. onCreate calls initView for the
 * layout, a lazily built progress dialog is shown and hidden by the show/dismiss pair, and failed
 * requests become toasts. Permissions flow from hasPermission to NopermissionHintTips and the
 * system request, then from onRequestPermissionsResult to permissionIsGranted. A subclass
 * overrides those two hooks and calls hasPermission. The other empty methods are hooks a subclass
 * fills in as it needs.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.view.comment.CommentDialog;
import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Base of the DJH detail screens under newsdetail.BaseActivity: lays out the screen through
 * initView, keeps the progress dialog and the comment dialog, starts screens, asks permissions and
 * reports request errors.
 */
public abstract class AppBaseActivity<T> extends AppCompatActivity {
    protected Dialog progressDialog;
    protected CommentDialog mCommentDialog;
    /** Whether the title bar's text is white (set before onCreate). */
    protected boolean isToolbarTextColorWrite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window and theme are ready when a subclass sets its
        // content view.
        initView();
    }

    /** Sets the content view; subclasses override. */
    protected void initView() {
    }

    /** Listens for the news playing in the background (none here). */
    protected void listenNews() {
    }

    public void error(Response<?> response) {
    }

    protected void callCommentRequest(String content) {
    }

    public void isVisableView(int error_type) {
    }

    public void startMyActivity(Intent intent, Class<?> cls) {
        // setClass replaces any component the intent already names, while its extras and flags
        // stay.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void startMyActivity(Intent intent) {
        startActivity(intent);
    }

    public void startMyActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void shouCustomProgressDialog() {
        shouCustomProgressDialog(null);
    }

    public void shouCustomProgressDialog(String message) {
        // Built once and reused, so repeated calls show the same dialog instead of stacking new
        // ones.
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.request_dialog);
            // The back key can close it, so a caller can't count on it still showing later.
            progressDialog.setCancelable(true);
        }
        TextView text = progressDialog.findViewById(R.id.request_dialog_txt_id);
        // A null message keeps whatever text the dialog showed last, or its layout's default.
        if (text != null && message != null) {
            text.setText(message);
        }
        // Calling this while the dialog is up only updates the text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dissmisCustomProgressDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A failed request: its message as a toast. */
    public void rxHttpException(Throwable e) {
        // An error without a message shows no toast at all.
        if (e != null && e.getMessage() != null) {
            ToastUtils.get().show(e.getMessage());
        }
    }

    /** Tells which permissions are asked for. */
    public void NopermissionHintTips(List<String> permissions) {
    }

    /** Asks for the permissions of the groups; permissionIsGranted tells when all are granted. */
    public void hasPermission(String[][] groups) {
        List<String> deny = new ArrayList<>();
        // Every permission of every group is checked; a permission listed in two groups is
        // collected twice.
        for (String[] group : groups) {
            for (String p : group) {
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    deny.add(p);
                }
            }
        }
        // When all are held already, permissionIsGranted is told at once with an empty permission
        // name and no system dialog appears.
        if (deny.isEmpty()) {
            permissionIsGranted("", true);
        } else {
            NopermissionHintTips(deny);
            // 1001 is the request code; onRequestPermissionsResult below treats every result the
            // same way, whatever its code.
            requestPermissions(deny.toArray(new String[0]), 1001);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reports only the first refused permission and stops, so the hook runs once per result
        // either way; a grant arrives with an empty name.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionIsGranted(permissions[i], false);
                return;
            }
        }
        permissionIsGranted("", true);
    }

    protected void permissionIsGranted(String permission, boolean isGranted) {
    }

    /** The look of the picture picker. */
    protected Widget.Builder getAppBuilder() {
        // A light picker style with a fixed title.
        return Widget.newLightBuilder(this).title("图片");
    }
}
