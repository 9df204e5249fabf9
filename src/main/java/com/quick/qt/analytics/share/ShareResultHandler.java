/*
 * Receives a share's outcome: a JSON data object on success, or the throwable on failure.
 */
package com.quick.qt.analytics.share;

import org.json.JSONObject;

public interface ShareResultHandler {
    void onShareResultSuccess(JSONObject data);

    void onShareResultFail(Throwable t);
}
