/*
 * server() is looked up afresh on each use, so a changed system property applies to the next
 * request without rebuilding the client. apply() rewrites a URL with it, and intercept() applies
 * it to every request. webUrl() lets web views follow the same rule for the code's own hosts.
 */
package com.core.network.okhttp;

import android.content.Context;
import android.text.TextUtils;

import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The network layer's one server setting: when the system property "xsb.server" (or else the
 * manifest meta-data "xsb.server") holds an address such as http://127.0.0.1:8080, the scheme, host
 * and port of every request URL are replaced by it; path and query stay. Unset, requests go to the
 * hosts they name.
 */
public class HostOverrideInterceptor implements Interceptor {
    public static final String KEY = "xsb.server";

    /** The configured server, or null. */
    public static HttpUrl server() {
        String value = System.getProperty(KEY);
        if (TextUtils.isEmpty(value)) {
            Context context = XSBCoreApplication.getInstance();
            value = context == null ? null : Utils.getMetaDataValue(context, KEY);
        }
        return TextUtils.isEmpty(value) ? null : HttpUrl.parse(value);
    }

    /** The URL as this setting sends it. */
    public static HttpUrl apply(HttpUrl url) {
        HttpUrl server = server();
        if (server == null) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }

    /**
     * A web page's address as the app's web views load it: one at the code's own hosts (*.example)
     * goes to the configured server like the requests; any other address stays as written.
     */
    public static String webUrl(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        // Only names ending in .example match; a bare host named example is left as written.
        if (parsed == null || !parsed.host().endsWith(".example")) {
            return url;
        }
        return apply(parsed).toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = apply(request.url());
        // apply() returns the same object when no server is set, so the identity check skips
        // rebuilding the request.
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
