/*
 * Builds OkHttp clients that carry the agent's interceptor and, where possible, a TCP-timing event
 * listener factory. createDefaultClient uses a fresh builder with the shared
 * NBSUnitidHttpTcpListener.FACTORY, while createClient reads the current listener factory from a
 * caller's builder by reflection and chains it behind a new NBSUnitidHttpTcpFactory. Each built
 * client is then passed to its interceptor's setClient. If enabled is off or building throws, the
 * code falls back to an interceptor-only client.
 */
package com.networkbench.agent.impl.unitid;

import cn.unitid.okhttp3.EventListener;
import cn.unitid.okhttp3.OkHttpClient;

import com.networkbench.agent.impl.instrumentation.NBSTransactionState;
import com.networkbench.agent.impl.unitid.tcp.NBSUnitidHttpTcpFactory;
import com.networkbench.agent.impl.unitid.tcp.NBSUnitidHttpTcpListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class UnitidClientFactory {

    /**
     * Per-thread transaction state read by NBSUnitidHttpTcpListener callbacks; they write timings
     * only when the thread they run on holds a non-null value here.
     */
    public static ThreadLocal<NBSTransactionState> transactionState = new ThreadLocal<>();

    /**
     * When false, createClient and createClientWithTcpListener add no TCP event listener and build
     * clients with the interceptor only.
     */
    public static boolean enabled = true;

    public static ArrayList<String> blobResponseClassNames = new ArrayList<>();

    static {

        blobResponseClassNames.add("com.RNFetchBlob.Response.RNFetchBlobFileResp");
        blobResponseClassNames.add("com.facebook.react.modules.network.ProgressResponseBody");
        blobResponseClassNames.add("com.ReactNativeBlobUtil.Response.ReactNativeBlobUtilFileResp");

    }


    public static OkHttpClient createDefaultClient() {


        NBSUnitidOkHttp3Interceptor_ interceptor = new NBSUnitidOkHttp3Interceptor_();
        OkHttpClient client = createClientWithTcpListener(interceptor);
        return client;
    }

    private static boolean isSupported() {
        return true;
    }


    public static OkHttpClient buildClient(OkHttpClient.Builder builder) {
        NBSUnitidOkHttp3Interceptor_ interceptor = new NBSUnitidOkHttp3Interceptor_();
        OkHttpClient ret = builder.addInterceptor(interceptor).build();
        // The interceptor is added before the client exists, so the finished client can only be
        // handed to it after build().
        interceptor.setClient(ret);
        return ret;
    }

    public static OkHttpClient createClient(OkHttpClient.Builder builderParam) {
        try {
            try {
                NBSUnitidHttpTcpFactory factory = new NBSUnitidHttpTcpFactory();
                NBSUnitidOkHttp3Interceptor_ interceptor = new NBSUnitidOkHttp3Interceptor_();
                OkHttpClient ret;
                if (!enabled) {
                    ret = buildClient(builderParam);
                } else {
                    // The builder's factory is replaced only after its old value was captured for
                    // chaining; otherwise the caller's listener would be lost, so only the
                    // interceptor is added.
                    if (installEventListenerFactory(builderParam, factory)) {
                        ret = builderParam.addInterceptor(interceptor).eventListenerFactory(factory).build();
                        interceptor.setClient(ret);
                    } else {
                        ret = buildClient(builderParam);
                    }
                }
                return ret;

            } catch (NullPointerException e) {
                return buildClient(builderParam);
            }
        } catch (Throwable e) {
            return buildClient(builderParam);
        }
    }

    /**
     * Starts from a new default builder, not a caller's; if that build throws, a plain default
     * client without the interceptor is returned.
     */
    private static OkHttpClient buildFallbackClient(NBSUnitidOkHttp3Interceptor_ interceptor) {
        OkHttpClient client;
        try {
            client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
            interceptor.setClient(client);
        } catch (Throwable e) {
            client = new OkHttpClient();
        }
        return client;
    }

    // Hands the builder's existing event listener factory to the TCP factory so it can be chained.
    private static boolean installEventListenerFactory(OkHttpClient.Builder builderParam, NBSUnitidHttpTcpFactory factory) {
        try {
            // Looks the private field up by name, so a builder class without this field makes the
            // method return false instead of throwing.
            Field field = ((Object) builderParam).getClass().getDeclaredField("eventListenerFactory");
            field.setAccessible(true);
            factory.setFactory((EventListener.Factory) field.get(builderParam));
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        } catch (IllegalAccessException e) {
            return false;
        }
    }


    private static OkHttpClient createClientWithTcpListener(NBSUnitidOkHttp3Interceptor_ interceptor) {
        OkHttpClient ret;

        if (!enabled || !isSupported()) {
            ret = buildFallbackClient(interceptor);
        } else {

            try {
                ret = new OkHttpClient.Builder()
                        .addInterceptor(interceptor)
                        .eventListenerFactory(NBSUnitidHttpTcpListener.FACTORY)
                        .build();
                interceptor.setClient(ret);
            } catch (NullPointerException e) {
                ret = buildFallbackClient(interceptor);

            }
        }

        return ret;
    }

    private static boolean isEventListenerFactory(NBSUnitidHttpTcpFactory factory) {
        boolean isEventListenerFactory = false;
        if (factory instanceof EventListener.Factory) {
            isEventListenerFactory = true;

        }
        return isEventListenerFactory;
    }

}
