/*
 * Receives the outcome of a log send and only logs the status code and the response body, decoded
 * with the platform default charset, printing an empty body when no data came back.
 */
package com.networkbench.agent.impl.plugin.logtrack;

import com.networkbench.agent.impl.logtrack.SendLogCallback;
import com.networkbench.agent.impl.util.Logger;

public class LogTrackSendLogCallback implements SendLogCallback {
    private static final String TAG = "LogTrackSendLogCallback";

    @Override
    public void onLogSendCompleted(int statusCode, byte[] resultData) {
        if (resultData != null) {
            Logger.debug(TAG, "log send statusCode:" + statusCode + ", result data is:" + new String(resultData));
        } else {
            Logger.debug(TAG, "log send statusCode:" + statusCode + ", result data is:" + "");
        }

    }
}
