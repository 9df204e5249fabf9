/*
 * A single shared instance sends two IM requests through the network core and passes each outcome
 * to a caller's Callback. Each fetch wraps the callback in an Answer and gives it to
 * CreateTaskFactory.createTask together with the request and code 0. Answer's methods carry
 * @MvpNetResult marks with that code, one for success and one for failure.
 */
package com.tencent.qcloud.tuikit.timcommon.util;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.tencent.qcloud.tuikit.timcommon.api.ImUserListResponse;
import com.tencent.qcloud.tuikit.timcommon.bean.ImConfigResponse;

/**
 * The app server's IM requests (IM setting, the account's IM identities), answered to a callback
 * on the main thread.
 */
public class HttpUtils {
    private static final HttpUtils INSTANCE = new HttpUtils();
    /**
     * Request interface from createService, made once along with the singleton.
     */
    private final ImApi api = CreateTaskFactory.createService(ImApi.class);

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailed(String error, int code);
    }

    interface ImApi {
        @GET("im/config")
        BaseTask<RT<ImConfigResponse>> getImConfig();

        @GET("im/user_list")
        BaseTask<RT<ImUserListResponse>> getUserList();
    }

    public void fetchImConfig(Callback<Object> callback) {
        // Uses the same code 0 as Answer's annotations.
        CreateTaskFactory.createTask(new Answer(callback), api.getImConfig(), 0);
    }

    public void fetchInfoList(Callback<Object> callback) {
        CreateTaskFactory.createTask(new Answer(callback), api.getUserList(), 0);
    }

    /** Takes one answer of the network core to the callback. */
    public static final class Answer {
        /**
         * Every outcome goes to this one callback; a success result arrives untyped, as Object.
         */
        private final Callback<Object> callback;

        Answer(Callback<Object> callback) {
            this.callback = callback;
        }

        @MvpNetResult(netRequestCode = 0)
        public void success(Object result) {
            callback.onSuccess(result);
        }

        @MvpNetResult(netRequestCode = 0, isSuccess = false)
        public void fail(String error, int code) {
            callback.onFailed(error, code);
        }
    }
}
