/*
 * Instruments OkHttpClient creation for the cn.unitid OkHttp package. When collection is enabled,
 * builderInit strips any NBSUnitidOkHttp3Interceptor_ already on the builder and lets
 * UnitidClientFactory build the client, and init uses UnitidClientFactory.createClient. Otherwise
 * both build plain clients. The call-site replacements for newBuilder, body and newCall only
 * forward to the original calls.
 */
package com.networkbench.agent.impl.instrumentation;

import cn.unitid.okhttp3.Call;
import cn.unitid.okhttp3.Interceptor;
import cn.unitid.okhttp3.OkHttpClient;
import cn.unitid.okhttp3.Request;
import cn.unitid.okhttp3.Response;
import cn.unitid.okhttp3.ResponseBody;

import com.networkbench.agent.impl.logging.AgentLogger;
import com.networkbench.agent.impl.unitid.NBSUnitidOkHttp3Interceptor_;
import com.networkbench.agent.impl.unitid.UnitidClientFactory;
import com.networkbench.agent.impl.util.AgentConfig;

import java.util.ArrayList;
import java.util.List;

public class NBSOkHttp3UnitidInstrumentation {

    @NBSReplaceCallSite
    public static Response.Builder newBuilder(Response response) {
        return response.newBuilder();
    }

    @NBSReplaceCallSite
    public static Response.Builder body(Response.Builder responseBuilder, ResponseBody responseBody) {
        return responseBuilder.body(responseBody);
    }


    @NBSReplaceCallSite
    public static Call newCall(OkHttpClient okHttpClient, Request request) {
        Call call = okHttpClient.newCall(request);
        return call;
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        // A class-wide lock serialises builder changes and client creation with init().
        synchronized (NBSOkHttp3UnitidInstrumentation.class) {
            try {
                if (!AgentConfig.getInstance().isCollectionEnabled()) {
                    return builder.build();
                }
                // Removes existing NBSUnitidOkHttp3Interceptor_ instances from the builder before
                // it goes to the factory; the boolean result is ignored.
                checkNBSInterceptors(builder);
                return UnitidClientFactory.buildClient(builder);
            } catch (Throwable e) {
                AgentLogger.error("OkHttpClient builderInit() has an error : ", e);
                // On failure the builder is built directly, and a null builder gives null.
                return builder == null ? null : builder.build();
            }
        }
    }

    private static boolean checkNBSInterceptors(OkHttpClient.Builder builder) {
        List<Interceptor> interceptors = builder.interceptors();
        return filterNBSInterceptor(interceptors);
    }

    private static boolean filterNBSInterceptor(List<Interceptor> interceptors) {
        if (interceptors != null && interceptors.size() != 0) {
            List<Interceptor> nbsInterceptors = new ArrayList();
            for (Interceptor interceptor : interceptors) {
                if ((interceptor instanceof NBSUnitidOkHttp3Interceptor_)) {
                    nbsInterceptors.add(interceptor);

                }
            }
            // removeAll works on the list returned by builder.interceptors(), so it changes the
            // builder itself. Collecting the matches first avoids removing entries while
            // iterating.
            AgentLogger.debug(" filterNBSInterceptor  removeAll : " + interceptors.removeAll(nbsInterceptors));
        }

        // The result is false in every case.
        return false;
    }


    public static OkHttpClient init() {
        synchronized (NBSOkHttp3UnitidInstrumentation.class) {
            try {
                if (AgentConfig.getInstance().isCollectionEnabled()) {
                    return UnitidClientFactory.createClient();
                }
            } catch (Throwable e) {
                AgentLogger.error("OkHttpClient init() has an error : ", e);
            }
            // Reached when collection is off or the factory threw.
            return new OkHttpClient();
        }
    }

}
