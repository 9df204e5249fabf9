/*
 * Drives the local-account detail screen through its route and checks the account name and article
 * list loaded from a local BackendServer, then the follow button in both signed-in and signed-out
 * states. login posts a password login straight to the server over java.net.http and stores the
 * returned session and account on XSBCoreApplication. tearDown clears both, so each test starts
 * signed out whatever the run order. get reads the server's follow list directly, confirming a
 * follow reached the server independently of the screen's own label.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_news.activity.NewsLocalNumberDetailActivity;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A local account's page, opened from a list item: the account, its articles, following it on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsLocalNumberDetailTest {
    /**
     * One client shared by all tests; every request builds its URL from the current test's server
     * at call time.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        // Session and account live on the application object, which outlives a single test, so
        // they must be reset here or the next test inherits a signed-in user.
        XSBCoreApplication.getInstance().clearSessionId();
        XSBCoreApplication.getInstance().setAccount(null);
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void showsTheAccountAndItsArticlesAndFollowsItOnTheServer() throws Exception {
        login("13800000001", "pass1001");
        NewsLocalNumberDetailActivity screen = open();
        View list = screen.findViewById(R.id.xrl_content);
        await(() -> hasText(list, "社区食堂开门 老人吃饭不再愁"));
        assertTrue(hasText(list, "山里人家"));
        TextView follow = screen.findViewById(R.id.tv_attention);
        assertEquals("+关注", follow.getText().toString());

        SystemClock.sleep(1000);
        follow.performClick();
        // The label changes only after the server's reply is handled on the main looper, so await
        // idles it until the followed text shows or ten seconds pass.
        await(() -> "已关注".contentEquals(follow.getText()));
        assertEquals("已关注", follow.getText().toString());
        // Confirms on the server side that the follow was stored, not only that the label changed.
        assertTrue(get("/place_number/attention_list?place_number_id=1001").contains("山里人家"));
        // The screen hands its follow and push state back through its result intent. Both lookups
        // default to 0, so a missing extra fails the assertion.
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getIntExtra("attention", 0));
        assertEquals(1, result.getIntExtra("push", 0));   // following turns pushes on (news_localNumber_attention_openPush)
    }

    @Test
    public void aSignedOutTapOnFollowOpensLoginAndFollowsNothing() throws Exception {
        NewsLocalNumberDetailActivity screen = open();
        View list = screen.findViewById(R.id.xrl_content);
        await(() -> hasText(list, "山里人家"));
        SystemClock.sleep(1000);
        screen.findViewById(R.id.tv_attention).performClick();
        // Signed out, the tap starts the login route instead of following. The assertion message
        // prints the intent, so a null intent is visible in the failure.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertTrue(String.valueOf(next), next.getDataString().endsWith(screen.getString(R.string.loginregister_login_path)));
        // Idles once more so any pending follow callback would have run before the label and the
        // server are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+关注", ((TextView) screen.findViewById(R.id.tv_attention)).getText().toString());
        assertFalse(get("/place_number/attention_list?place_number_id=1001").contains("山里人家"));
    }

    /**
     * Opens the detail screen the way a list item would: the bean goes under the detail key, is
     * sent through JumpUtils to the bean's own route, and the recorded intent is built into the
     * activity.
     */
    private static NewsLocalNumberDetailActivity open() {
        NewsLocalNumberBean bean = new NewsLocalNumberBean();
        bean.id = "1003";
        bean.name = "山里人家";
        bean.related_channel_id = "63";   // its own channel (seed related_channel_id)
        bean.local_url = "/news/local_number_detail";   // the account's route, as the local-account lists open it
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putParcelable("NewsLocalNumberDetailActivityKey", bean);
        JumpUtils.activityJump(from, bean.local_url, bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsLocalNumberDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsLocalNumberDetailActivity.class, intent).setup().get();
    }

    /**
     * Form-encoded password login. The reply's data object carries session.id and the account,
     * which are copied onto the application.
     */
    private void login(String phone, String password) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/zbtxz/login/password"))
                .POST(HttpRequest.BodyPublishers.ofString("phone_number=" + phone + "&password=" + password))
                .header("Content-Type", "application/x-www-form-urlencoded").build();
        JSONObject data = JSON.parseObject(HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body()).getJSONObject("data");
        Session session = new Session();
        // With fastjson a missing data or session object comes back null, so a bad reply fails
        // here with a NullPointerException before any screen is opened.
        session.id = data.getJSONObject("session").getString("id");
        XSBCoreApplication.getInstance().setSessionId(session);
        XSBCoreApplication.getInstance().setAccount(data.getJSONObject("account").toJavaObject(Account.class));
    }

    /**
     * Plain GET with a ten-second timeout. It returns the body unparsed, so callers match on
     * substrings.
     */
    private String get(String path) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + path)).timeout(Duration.ofSeconds(10)).build();
        return HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    /**
     * Returns silently on timeout, so each caller follows the wait with an assertion.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
