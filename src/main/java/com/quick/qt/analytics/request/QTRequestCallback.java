/*
 * Receives a request's outcome: a code with a parsed JSON result, or the throwable that ended it.
 */
package com.quick.qt.analytics.request;

import org.json.JSONObject;

public interface QTRequestCallback {
    void onResultSuccess(int code, JSONObject result);

    void onResultFail(Throwable t);
}
