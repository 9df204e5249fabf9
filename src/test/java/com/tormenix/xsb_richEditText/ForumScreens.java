/*
 * Shared helpers for the forum tests. open resolves a route string resource to an activity and
 * builds it with Robolectric; waitFor polls a condition while draining the main looper; signIn and
 * get talk to the test backend over HttpURLConnection; toastText reads the latest toast, including
 * toasts shown in a custom view. signIn stores the session and account on the application
 * instance, so it must run before a screen that should see them is built.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Test helpers of the forum screens: open by route, wait for the main thread, sign in. */
public final class ForumScreens {
    private ForumScreens() {
    }

    /**
     * route is a string resource id holding the path; extras, when given, are merged into the
     * resolved intent, and null adds nothing.
     */
    public static Activity open(int route, Bundle extras) {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Intent intent = JumpUtils.queryIntent(app, app.getString(route));
        assertNotNull("no screen for the route", intent);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is turned into an AssertionError so callers need no throws
            // clause and the test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /**
     * Polls every 5 ms for up to 5000 ms. Each pass sleeps first so background work can post its
     * result, then idles the main looper so that result runs. The method returns without failing
     * on timeout, and returns at once without idling if the condition already holds.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs in on the server (password login) and keeps the session as the login screens do. */
    public static void signIn(String serverUrl, String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + "/api/zbtxz/login/password").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            // The form body is built from the values as given, without URL encoding.
            out.write(("phone_number=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        // Only the data object of the reply is used; its session and account are converted to the
        // app's own types and stored as the login screens store them.
        JSONObject data = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        XSBCoreApplication.getInstance().setSessionId(data.getObject("session", Session.class));
        XSBCoreApplication.getInstance().setAccount(data.getObject("account", Account.class));
    }

    /** The server's answer to a GET (path below its url), as text. */
    public static String get(String serverUrl, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(serverUrl + path).openConnection();
        // A plain connection with the default GET method; the whole body is read as UTF-8 text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The text of the last toast (the app's styled toasts show it in a custom view). */
    public static String toastText() {
        // Returns null when no toast has been shown yet.
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        android.view.View v = t.getView();
        // Follows the first child at each level down to a leaf. For a custom view such as a layout
        // holding one TextView, the result is that TextView's text; a toast with no view or a
        // non-text leaf falls back to ShadowToast's plain text.
        while (v instanceof android.view.ViewGroup) {
            v = ((android.view.ViewGroup) v).getChildAt(0);
        }
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
