/*
 * Tests the vertical video swiper under Robolectric against a local backend. Each test starts a
 * BackendServer on a free port and puts its address in the xsb.server property. It then opens the
 * swiper the way the channel link does, through UriOpenActivity, and pumps the main looper until
 * the pages have loaded their articles. The backend is checked over plain HttpURLConnection calls
 * that carry the session id the application holds, so a sign-in must come before any call that
 * needs the reader's data. Teardown clears the account, session and property, so every test starts
 * as a guest.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_main.UriOpenActivity;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsDetailVerticalVideoViewPagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** a channel's link opens the vertical video swiper: the first video with its title and likes, a swipe shows the next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsVerticalVideoTest {
    /**
     * A new server for each test, made in start() and stopped in stop().
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, so the property below is built from url()
        // rather than from a fixed address.
        server = BackendServer.start(0);
        // Set before any screen is built, so the screens opened later in the test see this
        // server's address.
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        XSBCoreApplication.getInstance().getTag(com.pellavia.www.company.young.R.id.isAppRunning, true);
        // Clearing the account and session keeps one test's signed-in reader from turning the next
        // test's guest run into a signed-in one.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Builds a bare host Activity and jumps the channel link with id 43 from it. It asserts the
     * recorded intent targets the swiper, then builds the swiper from that same intent so the
     * link's extras reach it.
     */
    private NewsDetailVerticalVideoViewPagerActivity openByLink() {
        XSBCoreApplication.getInstance().setTag(com.pellavia.www.company.young.R.id.isAppRunning, true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UriOpenActivity.jump("qingxinwen://app/news/web_channels_video?id=43", from, null);
        // Robolectric does not start the next activity itself; it only records the intent, which
        // is read back here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsDetailVerticalVideoViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailVerticalVideoViewPagerActivity.class, intent).setup().get();
    }

    /**
     * Finds the pager fragment in fl_VerticalContent and looks a page up in its child fragment
     * manager by the tag "f" plus position, e.g. "f1" for the second video. It returns null until
     * that page has been made, so callers check for null before reading article.
     */
    private static NewsDetailVerticalVideoFragment page(NewsDetailVerticalVideoViewPagerActivity a, int position) {
        NewsDetailVerticalVideoViewPagerFragment pager = (NewsDetailVerticalVideoViewPagerFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_VerticalContent);
        return (NewsDetailVerticalVideoFragment) pager.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void theLinkShowsTheFirstVideoAndASwipeTheNext() throws Exception {
        NewsDetailVerticalVideoViewPagerActivity a = openByLink();
        // The title and counts are filled only after the page's request returns, so the wait is on
        // article and not just on the page.
        waitFor(() -> page(a, 0) != null && page(a, 0).article != null);
        NewsDetailVerticalVideoFragment first = page(a, 0);
        assertEquals("山间云海日出", first.tv_title.getText().toString());
        assertTrue(hasText(first.itl_bottom_zan, "66"));
        assertTrue(hasText(first.itl_comment, "评论"));

        // Without smooth scroll the pager moves straight to the second page, whose own request
        // then loads its article.
        first.fragment.vvp_video.setCurrentItem(1, false);
        waitFor(() -> page(a, 1) != null && page(a, 1).article != null);
        assertEquals("稻田插秧忙", page(a, 1).tv_title.getText().toString());
        assertTrue(hasText(page(a, 1).itl_bottom_zan, "18"));
        assertTrue(first.isPause);   // the first video left the screen: paused, its read time reported
        // The backend's record for 5041 holds read_time_total only once a read report has been
        // posted.
        assertTrue(detail("5041").containsKey("read_time_total"));
    }

    @Test
    public void aSignedInReadersFirstWatchOfAVideoDoesTheVideoTaskOnce() throws Exception {
        signIn("13800000003", "pass1003");
        NewsDetailVerticalVideoViewPagerActivity a = openByLink();
        waitFor(() -> page(a, 0) != null && page(a, 0).article != null);
        // Read from the backend before the report, so the check is relative: 10 points before
        // means 12 expected after.
        int before = me().getIntValue("integral");
        // Called directly rather than waiting for the page to report on its own.
        page(a, 0).upLoadReadTime();
        // Moves the main looper's clock 5 s ahead so tasks the report posted with a delay in that
        // span run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // waitFor gives up silently after 8 s, so it is the assertEquals below that reports a
        // missing increase.
        waitFor(() -> me().getIntValue("integral") == before + 2);
        assertEquals(before + 2, me().getIntValue("integral"));
        // the app's answer to the report: the task's toast (waited for, so it is not left to the next test)
        waitFor(() -> ShadowToast.getLatestToast() != null && hasText(ShadowToast.getLatestToast().getView(), "完成看视频"));
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "完成看视频"));
    }

    @Test
    public void theVideoTasksToastIsShownOnce() throws Exception {
        signIn("13800000003", "pass1003");
        NewsDetailVerticalVideoViewPagerActivity a = openByLink();
        waitFor(() -> page(a, 0) != null && page(a, 0).article != null);
        page(a, 0).upLoadReadTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> ShadowToast.getLatestToast() != null && hasText(ShadowToast.getLatestToast().getView(), "完成看视频"));
        // Counts every toast shown in the test with the task text; exactly one is expected.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
                .filter(t -> hasText(t.getView(), "完成看视频")).count());
    }

    @Test
    public void aGuestWatchesTheFirstVideoForTenSeconds() throws Exception {
        NewsDetailVerticalVideoViewPagerActivity a = openByLink();
        waitFor(() -> page(a, 0) != null && page(a, 0).article != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));   // past the read report's 5 s
        assertEquals("山间云海日出", page(a, 0).tv_title.getText().toString());
        assertFalse(a.isFinishing());
    }

    private JSONObject detail(String id) throws Exception {
        return get("/api/article/detail?id=" + id).getJSONObject("article");
    }

    /**
     * Wraps the checked exception in an AssertionError so me() can be called inside the
     * BooleanSupplier lambdas given to waitFor.
     */
    private JSONObject me() {
        try {
            return get("/api/zbtxz/account/detail");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends X-SESSION-ID only when the application holds a session; without one the request goes
     * out as a guest. It reads the whole body as UTF-8 and returns its "data" object.
     */
    private JSONObject get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        Session s = XSBCoreApplication.getInstance().getSessionId();
        if (s != null) c.setRequestProperty("X-SESSION-ID", s.id);
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    /**
     * Posts the phone number and password as a form. The returned session and account are stored
     * in the application, so both the screens opened afterwards and later get() calls act as this
     * reader.
     */
    private void signIn(String phone, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/zbtxz/login/password").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("phone_number=" + phone + "&password=" + password).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject data = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        XSBCoreApplication.getInstance().setSessionId(data.getObject("session", Session.class));
        XSBCoreApplication.getInstance().setAccount(data.getObject("account", Account.class));
    }

    /**
     * Polls every 5 ms for up to 8000 ms, idling the main looper each round so results posted to
     * the main thread get handled. It returns without failing on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly. It is needed
     * for views like itl_bottom_zan, whose count sits in a child view.
     */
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
