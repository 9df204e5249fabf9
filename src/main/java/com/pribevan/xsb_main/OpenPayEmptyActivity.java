/*
 * Holds a static, process-wide tag rather than any state of an instance, so any code can read it
 * without a reference to this activity.
 */
package com.pribevan.xsb_main;

import android.app.Activity;

/**
 * Starting point of an in-app payment. PAY_RESULT_TAG is the WeChat app id of the payment in
 * progress; WXPayEntryActivity answers WeChat with it (a placeholder id when none was set).
 */
public class OpenPayEmptyActivity extends Activity {
    public static String PAY_RESULT_TAG;
}
