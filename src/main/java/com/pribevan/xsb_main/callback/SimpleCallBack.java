/*
 * A base for network callbacks in which subclasses write only onSuccess, while the two other
 * outcomes get fixed handling.
 */
package com.pribevan.xsb_main.callback;

import com.core.network.callback.ApiCallback;
import com.pribevan.utils.LogUtils;

/** An ApiCallback that needs only onSuccess: a failure is logged, a cancellation ignored. */
public abstract class SimpleCallBack<T> implements ApiCallback<T> {
    @Override
    public void onError(String errorMsg, int netRequestCode) {
        // A message "timeout" on request code 3 logs "timeout (3)"; nothing reaches the user.
        LogUtils.e(errorMsg + " (" + netRequestCode + ")");
    }

    @Override
    public void onCancel() {
    }
}
