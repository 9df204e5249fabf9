/*
 * Starts the bind-phone route for a result on first creation and passes its own extras along. It
 * then copies whatever result comes back onto itself and closes, so its caller receives the bind
 * page's result code and data unchanged.
 */
package com.pribevan.xsb.loginregister.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;

/**
 * Between a third-party or one-click login whose account has no phone and the bind-phone page:
 * opens binding with the login's extras and hands its result back to the login screen.
 */
public class NeteaseBindPhoneMiddleActivity extends Activity {
    private static final int REQUEST_BIND = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, when the bind page is already open; a jump that returns false
        // closes this screen at once.
        if (savedInstanceState == null
                && !JumpUtils.activityObjectJump(this, getString(R.string.loginregister_bind_phone_path), getIntent().getExtras(), REQUEST_BIND)) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }
}
