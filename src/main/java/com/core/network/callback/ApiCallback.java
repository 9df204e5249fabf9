/*
 * A success or error is dropped if the call was cancelled or the callback cleared before delivery.
 */
package com.core.network.callback;

/**
 * Receives the outcome of a BaseTask on the main thread: the parsed response, a failure (message
 * and code, see XSBNetErrorCode), or the cancellation of its call.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(String errMsg, int errCode);

    void onCancel();
}
