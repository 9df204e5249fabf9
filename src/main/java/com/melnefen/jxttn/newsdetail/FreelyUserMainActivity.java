/*
 * Forwards to DjhPersonalDetailActivity with every extra of its own intent, userId among them. It
 * then finishes, so the back key skips it and returns to the screen that opened it.
 */
package com.melnefen.jxttn.newsdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melnefen.jxttn.djh.activity.DjhPersonalDetailActivity;

/**
 * A DJH user's main page: opens the personal home page of the user the intent names ("userId")
 * and closes itself.
 */
public class FreelyUserMainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, DjhPersonalDetailActivity.class).putExtras(getIntent()));
        finish();
    }
}
