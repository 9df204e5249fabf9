/*
 * Helpers shared by the mine tests. A test first starts a backend and sets xsb.server, then calls
 * login to put a member's session and account into the application. post and get talk to the
 * server over plain HTTP, and get signs its requests with the application's session, so it must
 * follow a login. open and openMine follow routes through JumpUtils and build the screens they
 * resolve to. await drives the main looper until a condition holds, and findText and tapCell
 * locate shown texts and cells.
 */
package com.pribevan.xsb_mine;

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
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Test helper of the mine screens: a signed-in user on the backend stand-in, routes, waiting. */
public final class MineSession {
    /**
     * One client serves every request of every test in the JVM.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    private MineSession() {
    }

    /** Signs in on the server with a seed user's password and keeps session and account in the app. */
    public static JSONObject login(BackendServer server, String phone, String password) throws Exception {
        JSONObject data = JSON.parseObject(post(server, "/zbtxz/login/password", "phone_number=" + phone + "&password=" + password, null))
                .getJSONObject("data");
        Session session = new Session();
        session.id = data.getJSONObject("session").getString("id");
        // The session and the account are set on the application so that the app's own requests,
        // and get below, act as this member; the raw data is returned so that callers can read the
        // session id.
        XSBCoreApplication.getInstance().setSessionId(session);
        XSBCoreApplication.getInstance().setAccount(data.getJSONObject("account").toJavaObject(Account.class));
        return data;
    }

    public static String post(BackendServer server, String path, String form, String session) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path))
                .POST(HttpRequest.BodyPublishers.ofString(form)).header("Content-Type", "application/x-www-form-urlencoded");
        // A null session sends the request without a session header, as the login request does.
        if (session != null) b.header("X-SESSION-ID", session);
        return HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    public static String get(BackendServer server, String path) throws Exception {
        // The header always carries the application's current session, so get can be used only
        // after login.
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(server.url() + path))
                .header("X-SESSION-ID", XSBCoreApplication.getInstance().getSessionId().id);
        return HTTP.send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Follows a route from a plain screen, as the app's callers do, and opens what it resolves to. */
    public static <A extends Activity> A open(Class<A> screen, int route, Bundle bundle) {
        return open(screen, RuntimeEnvironment.getApplication().getString(route), bundle);
    }

    /** The same for a route that comes as a path (from the server's menu, say). */
    public static <A extends Activity> A open(Class<A> screen, String route, Bundle bundle) {
        // A bare Activity is the starting point, so the screen is reached only through JumpUtils'
        // route resolution. If nothing is started, or the started class is not screen, an
        // AssertionError names the intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, route, bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("route did not resolve to " + screen.getName() + ": " + intent);
        }
        // setup() takes the screen through create, start and resume, so it is ready to be read
        // when returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // The wait gives up after ten seconds without throwing, so callers must assert afterwards
        // to catch a timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idle() runs the messages queued on the main looper, where loaded results are
            // delivered. The sleep gives the work going on outside that looper time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The shown TextView under root whose text is text, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        // isShown also requires every ancestor to be visible, so text under a hidden parent is
        // skipped.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())
                && root.isShown()) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            // Children are searched depth-first, and the first shown match is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the mine tab as the bottom tabs' route does. */
    public static org.robolectric.android.controller.ActivityController<com.pribevan.xsb_mine.activity.MineMainActivity> openMine() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.xsb_mine_Fragment);
        return Robolectric.buildActivity(com.pribevan.xsb_mine.activity.MineMainActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Taps the mine tab's entry titled title and returns what it starts. */
    public static Intent tapCell(Activity mine, String title) throws InterruptedException {
        // The first child of item_banner is the ViewPager2 whose pages hold the cells; its adapter
        // may be set only after the data loads, so both are awaited.
        android.view.ViewGroup pages = mine.findViewById(R.id.item_banner);
        await(() -> pages.getChildCount() > 0 && ((androidx.viewpager2.widget.ViewPager2) pages.getChildAt(0)).getAdapter() != null);
        androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) pages.getChildAt(0);
        // A page that lacks title costs a full ten-second wait. For a title on page 1, page 0 is
        // selected and its wait times out, then page 1 is selected and found, and the loop
        // condition stops it.
        for (int page = 0; page < pager.getAdapter().getItemCount() && findText(pages, title) == null; page++) {
            pager.setCurrentItem(page, false);
            await(() -> findText(pages, title) != null);
        }
        android.view.View cell = findText(pages, title);
        ((android.view.View) cell.getParent().getParent()).performClick();
        return shadowOf(mine).getNextStartedActivity();
    }

    /**
     * ButterKnife takes one tap until the main looper runs its re-enabling message; a test that ended
     * before that message ran leaves taps shut for the tests after it, so they are opened again here.
     */
    public static void allowButterKnifeTaps() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is a static field, so it is set with a null target object.
        enabled.setBoolean(null, true);
    }
}
