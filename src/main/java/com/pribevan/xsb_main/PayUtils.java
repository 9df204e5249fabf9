/*
 * Holds one static listener slot: a waiting page sets wxResultListener, and handleWXResult
 * delivers the answer to it once.
 */
package com.pribevan.xsb_main;

import com.pribevan.utils.LogUtils;

/**
 * Hands WeChat's answers (a sign-in code with its state, or a payment result) to the page that is
 * waiting for them.
 */
public class PayUtils {
    public interface WXResultListener {
        void onWXResult(String result, String state);
    }

    /** The page waiting for WeChat's answer; it is taken off once the answer has come. */
    public static WXResultListener wxResultListener;

    public static void handleWXResult(String result, String state) {
        LogUtils.log("PayUtils.handleWXResult " + result);
        WXResultListener listener = wxResultListener;
        // The slot is cleared before the call, so a listener that sets a new one during its
        // callback keeps it. An answer that arrives with no listener is only logged.
        wxResultListener = null;
        if (listener != null) {
            listener.onWXResult(result, state);
        }
    }
}
