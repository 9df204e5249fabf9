/*
 * Callback interface for the stages of a request: started, failed with a throwable, or succeeded
 * with the response text.
 */
package com.quick.qt.analytics.pro;

public interface RequestCallback {
    void onStartRequest();

    void onRequestFailed(Throwable t);

    void onRequestSuccess(String response);
}
