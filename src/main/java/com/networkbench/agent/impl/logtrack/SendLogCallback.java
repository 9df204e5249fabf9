/*
 * One method receives a status code and the answer's raw bytes.
 */
package com.networkbench.agent.impl.logtrack;

/**
 * Told the collector's answer to a log upload.
 */
public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] resultData);
}
