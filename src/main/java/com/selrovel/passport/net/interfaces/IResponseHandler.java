/*
 * Declares how request outcomes reach a caller and provides DEFAULT, which posts each outcome onto
 * the Android main thread so callbacks can touch UI. On success the callback gets the Response,
 * and on failure it gets the error code and message. DEFAULT does not pass the Request argument
 * on.
 */
package com.selrovel.passport.net.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.selrovel.passport.net.request.Request;
import com.selrovel.passport.net.response.Response;

import java.io.IOException;

/**
 * 请求结果分发处理
 */
public interface IResponseHandler {

    void onSuccess(CallBack callBack, Response response);

    void onFailure(CallBack callBack, Request request, int errorCode, String message);

    IResponseHandler DEFAULT = new IResponseHandler() {
        // One main-looper Handler is shared by every caller of DEFAULT, so cancelPending drops
        // pending deliveries for all of them.
        Handler handler = new Handler(Looper.getMainLooper());

        private void post(Runnable runnable) {
            handler.post(runnable);
        }

        @Override
        public void onSuccess(final CallBack callBack, final Response response) {
            post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    try {
                        // A null callback is skipped without notice, and an IOException thrown by
                        // onSuccess is printed and swallowed on the main thread.
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }

            });
        }

        @Override
        public void onFailure(final CallBack callBack, final Request request, final int errorCode, final String message) {
            post(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    if (callBack != null) {
                        callBack.onFail(errorCode, message);
                    }
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });

        }

        // Passing null removes every queued success and failure delivery that has not yet run,
        // including ones posted by other users of DEFAULT.
        public void cancelPending() {
            handler.removeCallbacksAndMessages(null);
        }
    };
}
