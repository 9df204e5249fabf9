/*
 * Builds OkHttp clients whose interceptor list includes NBSOkHttp3Interceptor, added only when the
 * builder lacks one. For each call the interceptor fills an ActionData with URL, method, headers,
 * timing, status and sizes, and hands it to Harvest.addHttpTransactionForScene, whether the call
 * succeeds or throws.
 */
package com.networkbench.agent.impl.instrumentation;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.session.network.NBSNetworkCallbackManager;
import com.networkbench.agent.impl.util.AgentConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stands in for the app's OkHttpClient construction: the clients it builds carry an interceptor
 * that records every request (URL, method, status, time, sizes, error) into the agent.
 */
public class NBSOkHttp3Instrumentation {

    public static OkHttpClient init() {
        return builderInit(new OkHttpClient.Builder());
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        // Skips adding when one is present, so building twice from the same builder does not
        // record each request twice.
        for (Interceptor interceptor : builder.interceptors()) {
            if (interceptor instanceof NBSOkHttp3Interceptor) {
                return builder.build();
            }
        }
        return builder.addInterceptor(new NBSOkHttp3Interceptor()).build();
    }

    static final class NBSOkHttp3Interceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // With collection off, the request passes through untouched and nothing is recorded.
            if (!AgentConfig.getInstance().isCollectionEnabled() || !Harvest.isHttp_network_enabled()) {
                return chain.proceed(request);
            }
            ActionData data = new ActionData();
            String url = request.url().toString();
            data.setUrl(url);
            data.setHttpMethod(request.method());
            data.setStartTime(System.currentTimeMillis());
            for (String name : request.headers().names()) {
                // Header names come out distinct and header(name) yields one value, so a repeated
                // header keeps a single value.
                data.requestHeaderParam.put(name, request.header(name));
            }
            long startNanos = System.nanoTime();
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                // A failed call is recorded with its duration and error text but no status code,
                // then the same exception is rethrown so the app sees no difference.
                data.setDuration((System.nanoTime() - startNanos) / 1000000L);
                data.setErrorMessage(e.toString());
                Harvest.addHttpTransactionForScene(data);
                throw e;
            }
            data.setDuration((System.nanoTime() - startNanos) / 1000000L);
            data.setStatusCode(response.code());
            for (String name : response.headers().names()) {
                data.responseHeaderParam.put(name, response.header(name));
            }
            RequestBody body = request.body();
            if (body != null) {
                // contentLength is -1 when the size is unknown, and that value is stored as is.
                data.setBytesSent(body.contentLength());
                // Content is captured only for NBSOk3RequestBody wrappers and only when content
                // recording is on; the callback's return value is what gets stored.
                if (body instanceof NBSOk3RequestBody && NBSNetworkCallbackManager.instance.isEnableNetworkContentRecord()) {
                    data.setRequestBody(NBSNetworkCallbackManager.instance.invokeRequestBodyCallback(url,
                            ((NBSOk3RequestBody) body).getRequestBodyContent()));
                }
            }
            if (response.body() != null) {
                // Reads only the declared length without consuming the body, so the app can still
                // read it; -1 means unknown.
                data.setBytesReceived(response.body().contentLength());
            }
            Harvest.addHttpTransactionForScene(data);
            return response;
        }
    }
}
