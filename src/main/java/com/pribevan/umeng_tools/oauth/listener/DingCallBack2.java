/*
 * An activity that finishes inside onCreate. When opened it closes without showing anything and
 * returns to whatever started it; super.onCreate runs first, as every Activity requires.
 */
package com.pribevan.umeng_tools.oauth.listener;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen DingTalk calls back after a share or a sign-in. This build has no DingTalk SDK (it is
 * not served), so no share or sign-in is ever started and a callback carries nothing for the app:
 * the screen closes at once.
 */
public class DingCallBack2 extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
