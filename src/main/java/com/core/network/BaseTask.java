/*
 * Subclasses name an endpoint and fill parameters. exe() turns them into one OkHttp request,
 * queues it on a client shared by all tasks, and posts the outcome to the callback. When
 * keepsResponse() is true, each good body is stored in private preferences under method and URL.
 * That body is delivered in place of an error when the call fails or answers non-2xx.
 */
package com.core.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.core.network.okhttp.HostOverrideInterceptor;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request to the app server; see CreateTaskFactory for the wire format. getApi() gives a path
 * relative to XSBCoreApplication.getBaseUrl() or a full URL; onSetupParams(...) receives the
 * arguments of exe(...) and adds parameters with put(). The response body is parsed with fastjson
 * into the type argument of the subclass (or getResponseType()), and the callback hears of it on the
 * main thread.
 */
public abstract class BaseTask<T> {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final String CACHE_PREFS = "xsb_core_net_cache";
    /**
     * Every outcome is posted here, so ApiCallback methods always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static OkHttpClient client;

    /**
     * Read when the posted outcome runs, not when the call ends, so setCallback(null) in between
     * drops it.
     */
    private ApiCallback<? super T> callback;
    private final ApiType type;
    /**
     * Insertion-ordered, so parameters go out in put() order; putting a key again keeps its first
     * place with the new value.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private Object jsonBody;
    private volatile Call apiCall;

    public BaseTask(ApiCallback<? super T> callback, ApiType type) {
        this.callback = callback;
        this.type = type;
    }

    /** Adds the parameters of this request from the arguments given to exe(...). */
    public abstract void onSetupParams(Object... params);

    /** The path (relative to the base address) or full URL of this request. */
    public abstract String getApi();

    public ApiCallback<? super T> getCallback() {
        return callback;
    }

    public void setCallback(ApiCallback<? super T> callback) {
        this.callback = callback;
    }

    /** The OkHttp call of the last exe(), or null before it; cancel() on it ends the request. */
    public Call getApiCall() {
        return apiCall;
    }

    /** A query (GET, DELETE) or form (POST) parameter; null values are left out. */
    public void put(String key, Object value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /** Sends the object as the JSON body instead of the form parameters. */
    public void setJsonBody(Object body) {
        // Once set, put() parameters are sent neither as a form nor as a query.
        jsonBody = body;
    }

    /** The type the response body is parsed into: the type argument given to BaseTask. */
    protected Type getResponseType() {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass();
        // Climbs from the runtime class to the superclass written as BaseTask<X> and returns X.
        // Example: B extends A, A extends BaseTask<News>; A is a plain class, so the loop moves up
        // and finds News. Without any type argument it returns Object.class.
        while (!(type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseTask.class)) {
            if (cls == null || cls == Object.class) {
                return Object.class;
            }
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        return ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    /** True when the last good body of this request is kept and delivered when the request fails. */
    protected boolean keepsResponse() {
        return false;
    }

    public void exe(Object... params) {
        onSetupParams(params);
        final Request request;
        // onSetupParams ran first so buildRequest sees its parameters; an unparseable URL becomes
        // onError with NET_Unknown and nothing is sent.
        try {
            request = buildRequest();
        } catch (IllegalArgumentException e) {
            deliverError(null, e.getMessage(), XSBNetErrorCode.NET_Unknown);
            return;
        }
        final Call call = client().newCall(request);
        // Stored before enqueue so getApiCall().cancel() can stop a call still waiting for its
        // answer.
        apiCall = call;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                onFailed(call, request, e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                String body;
                // A null body reads as empty text; a read failure goes the same way as a network
                // failure, stored body included.
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailed(call, request, e);
                    return;
                }
                if (!response.isSuccessful()) {
                    // Non-2xx: a stored body that parses is delivered in place of the error;
                    // otherwise the message and the HTTP status go out. Example: a 500 with
                    // {"message":"busy"} and nothing stored gives onError("busy", 500).
                    String cached = cached(request);
                    if (cached != null && deliverBody(call, cached, response)) {
                        return;
                    }
                    deliverError(call, errorMessage(body, response), response.code());
                    return;
                }
                // The store is written only here, and only with a body that parsed and was
                // delivered.
                if (deliverBody(call, body, response) && keepsResponse()) {
                    cache().edit().putString(cacheKey(request), body).apply();
                }
            }
        });
    }

    /**
     * synchronized so concurrent first calls build one client; as an application interceptor, the
     * override sees each call's request once.
     */
    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new HostOverrideInterceptor())
                    .build();
        }
        return client;
    }

    private Request buildRequest() {
        String api = getApi();
        if (!api.startsWith("http://") && !api.startsWith("https://")) {
            api = XSBCoreApplication.getInstance().getBaseUrl() + (api.startsWith("/") ? api.substring(1) : api);
        }
        HttpUrl url = HttpUrl.parse(api);
        if (url == null) {
            throw new IllegalArgumentException("Bad URL: " + api);
        }
        Request.Builder builder = new Request.Builder();
        RequestBody body = null;
        if (jsonBody != null) {
            body = RequestBody.create(JSON.toJSONString(jsonBody), JSON_TYPE);
        } else if (type == ApiType.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), text(e.getValue()));
            }
            body = form.build();
        } else {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                query.addQueryParameter(e.getKey(), text(e.getValue()));
            }
            url = query.build();
        }
        // POST always has a body here (the JSON, else the form, possibly empty); DELETE has the
        // JSON body or none.
        if (type == ApiType.POST) {
            builder.post(body);
        } else if (type == ApiType.DELETE) {
            builder.delete(body);
        } else {
            builder.get();
        }
        // Ids are read each time a request is built, so a new login or tenant applies from the
        // next exe(); empty ids add no header.
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Session session = app.getSessionId();
        if (session != null && !TextUtils.isEmpty(session.id)) {
            builder.header("X-SESSION-ID", session.id);
        }
        Account account = app.getAccount();
        if (account != null && !TextUtils.isEmpty(account.id)) {
            builder.header("X-ACCOUNT-ID", account.id);
        }
        if (!TextUtils.isEmpty(app.getTENANT_ID())) {
            builder.header("X-TENANT-ID", app.getTENANT_ID());
        }
        return builder.url(url).build();
    }

    private static String text(Object value) {
        // Scalars and enums go as their string form, anything else as JSON text. Example: true
        // gives true, a list of 1 and 2 gives [1,2].
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                || value instanceof Character || value instanceof Enum) {
            return String.valueOf(value);
        }
        return JSON.toJSONString(value);
    }

    /** Parses and delivers a body; false (after delivering the failure) when it can't be parsed. */
    private boolean deliverBody(Call call, String body, Response response) {
        // Parsing runs on OkHttp's thread; the main-thread post drops the result if the call was
        // cancelled or the callback cleared by then.
        final Object result;
        try {
            result = parse(body, response);
        } catch (RuntimeException e) {
            deliverError(call, XSBCoreApplication.getInstance().getString(R.string.xsb_core_api_result_error),
                    XSBNetErrorCode.NET_api_result_error);
            return false;
        }
        MAIN.post(() -> {
            if (call.isCanceled() || callback == null) {
                return;
            }
            @SuppressWarnings("unchecked") T data = (T) result;
            callback.onSuccess(data);
        });
        return true;
    }

    private Object parse(String body, Response response) {
        // String takes the body as is, and Response a copy carrying the read text as a new body.
        // Void or an empty body give null. Other types go through fastjson, where a JSON null
        // counts as a parse error.
        Type responseType = getResponseType();
        if (responseType == String.class) {
            return body;
        }
        if (responseType == Response.class) {
            return response.newBuilder().body(ResponseBody.create(body, response.body() == null
                    ? null : response.body().contentType())).build();
        }
        if (responseType == Void.class || TextUtils.isEmpty(body)) {
            return null;
        }
        Object result = JSON.parseObject(body, responseType);
        if (result == null) {
            throw new IllegalStateException("Not a JSON value: " + body);
        }
        return result;
    }

    private static String errorMessage(String body, Response response) {
        // A non-empty top-level message field wins; a body that isn't a JSON object, or has none,
        // gives the generic result-error text.
        try {
            JSONObject object = JSON.parseObject(body);
            if (object != null && !TextUtils.isEmpty(object.getString("message"))) {
                return object.getString("message");
            }
        } catch (RuntimeException ignored) {
            // not an envelope: the generic text below
        }
        return XSBCoreApplication.getInstance().getString(R.string.xsb_core_api_result_error);
    }

    private void onFailed(Call call, Request request, IOException e) {
        if (call.isCanceled()) {
            MAIN.post(() -> {
                if (callback != null) {
                    callback.onCancel();
                }
            });
            return;
        }
        String cached = cached(request);
        if (cached != null && deliverBody(call, cached, null)) {
            return;
        }
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        int code;
        // Order matters: being offline wins over the exception, so a timeout while offline is
        // NET_noNet. SocketTimeoutException is an InterruptedIOException and ConnectException a
        // SocketException, so both are caught before the SocketException branch.
        if (!isNetworkConnected(app)) {
            code = XSBNetErrorCode.NET_noNet;
        } else if (e instanceof InterruptedIOException) {
            code = XSBNetErrorCode.NET_timeOut;
        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
            code = XSBNetErrorCode.NET_connection;
        } else if (e instanceof SocketException) {
            code = XSBNetErrorCode.NET_socket;
        } else {
            code = XSBNetErrorCode.NET_Unknown;
        }
        // Only NET_noNet has its own text; every other code shares the generic network-error text.
        deliverError(call, app.getString(code == XSBNetErrorCode.NET_noNet
                ? R.string.xsb_core_net_noNet : R.string.xsb_core_net_error), code);
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void deliverError(Call call, String message, int code) {
        MAIN.post(() -> {
            // call is null only when the request could not be built, and such errors are posted
            // unless the callback is gone.
            if ((call != null && call.isCanceled()) || callback == null) {
                return;
            }
            callback.onError(message, code);
        });
    }

    private String cached(Request request) {
        return keepsResponse() ? cache().getString(cacheKey(request), null) : null;
    }

    private static SharedPreferences cache() {
        return XSBCoreApplication.getInstance().getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    private static String cacheKey(Request request) {
        return request.method() + " " + request.url();
    }

    // news home (area tabs): the kept answer, read without asking the server
    /** The last good answer kept for this request (see keepsResponse), parsed; null when none is kept. */
    public Object readCache() {
        // Builds the request as exe() would but skips onSetupParams, so it finds a body only while
        // the parameters last set still match. It runs on the caller's thread, and a bad URL
        // throws IllegalArgumentException here.
        String body = cached(buildRequest());
        return body == null ? null : parse(body, null);
    }
}
