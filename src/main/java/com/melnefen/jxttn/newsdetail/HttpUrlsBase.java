package com.melnefen.jxttn.newsdetail;

import com.core.network.okhttp.HostOverrideInterceptor;
import com.melnefen.jxttn.DjhApplication;

import okhttp3.HttpUrl;

/** Addresses of the DJH server that the detail screens call with their own client. */
public class HttpUrlsBase {
    /** The user account requests (following the network layer's server setting). */
    public static final String USER_V4 = HostOverrideInterceptor.apply(HttpUrl.get(DjhApplication.HOST + "/user/v4")).toString();
}
