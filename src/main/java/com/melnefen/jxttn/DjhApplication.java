/*
 * Sets up the DJH module's networking and storage once, then serves both statically. init points
 * the Net library at HOST with an OkHttp client. The client's first interceptor adds the session
 * header, and its second applies HostOverrideInterceptor. openLiteOrm opens the module's database
 * lazily on the core application, and getEmojiToTextView builds the key pages of the emoji
 * keyboard.
 */
package com.melnefen.jxttn;

import android.app.Application;
import android.text.TextUtils;

import com.core.network.okhttp.HostOverrideInterceptor;
import com.drake.net.NetConfig;
import com.litesuits.orm.LiteOrm;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;
import com.melnefen.jxttn.djh.bean.send.EmjioCustomModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The DJH module's holder: the application it runs in, its local database (LiteOrm) and the
 * setup of its coroutine HTTP client (Net): requests name paths of the DJH server
 * (https://social.example/api/fusion), carry the app's session and follow the network layer's
 * server setting (xsb.server).
 */
public class DjhApplication {
    /** Base of the DJH server; the module's Net requests name paths under it. */
    public static final String HOST = "https://social.example/api/fusion";
    private static final String DB_NAME = "djh.db";
    private static LiteOrm liteOrm;

    /** Sets up the module; the main app's Application calls it once in onCreate. */
    public static void init(Application application) {
        // Net's relative paths resolve against this base.
        NetConfig.setHost(HOST);
        NetConfig.setOkHttpClient(new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    Session session = XSBCoreApplication.getInstance().getSessionId();
                    // With no session, or an empty id, the request goes out without the header
                    // rather than failing.
                    if (session != null && !TextUtils.isEmpty(session.id)) {
                        builder.header("X-SESSION-ID", session.id);
                    }
                    // Interceptors run in the order they were added, so the host override receives
                    // this request already carrying the header.
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new HostOverrideInterceptor())
                .build());
    }

    public static Application getApplication() {
        return XSBCoreApplication.getInstance();
    }

    /** The module's database of local collections. */
    public static synchronized LiteOrm openLiteOrm() {
        // synchronized, so two first callers cannot open two instances; every later call returns
        // the same one.
        if (liteOrm == null) {
            liteOrm = LiteOrm.newSingleInstance(getApplication(), DB_NAME);
        }
        return liteOrm;
    }

    /** Shows a local picture (a file's path) in the view. */
    public static void displayResource(String path, android.widget.ImageView view) {
        com.melnefen.jxttn.attendance.utils.KtFlowKt.displayResource(view, path);
    }

    /** The emoji keys of the code points first..last, with a delete key after every 20 and at the end. */
    public static List<EmjioCustomModel> getEmojiToTextView(int first, int last) {
        List<EmjioCustomModel> keys = new ArrayList<>();
        for (int c = first; c <= last; c++) {
            // Character.toChars gives a surrogate pair for code points above the basic plane, so
            // each key holds one whole code point.
            keys.add(new EmjioCustomModel(new String(Character.toChars(c)), false));
            // Example: first 1 and last 45 give delete keys after 20, 40 and 45, for 48 keys in
            // all. A count that ends exactly at last adds only one delete there, and a last below
            // first gives an empty list.
            if ((c - first + 1) % 20 == 0 || c == last) {
                keys.add(new EmjioCustomModel("", true));
            }
        }
        return keys;
    }
}
