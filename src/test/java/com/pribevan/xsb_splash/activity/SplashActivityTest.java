/*
 * Drives the app's start flow against one BackendServer shared by the whole class. A cold start
 * with isFirstInstallKey false must show the start page with its countdown and then start
 * MainActivity. With the key true, the splash goes to GuideActivity, over which an agreement
 * XSBDialog shows. runUntil advances Robolectric's clock in steps while the backend answers on
 * real threads, and firstRunGuide and firstRunAgreement chain those steps for the two first-run
 * tests.
 */
package com.pribevan.xsb_splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.activity.FirstOpenAppWebActivity;
import com.pellavia.www.company.young.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Each test is a new run of the app: the activity stack follows this run's activities. */
    @Before
    public void newActivityStack() throws Exception {
        // Both the static instance and the stack returned afterwards are reset, so no activity
        // from an earlier test stays registered.
        java.lang.reflect.Field instance = AppManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppManager.getActivityStack().clear();
    }

    /** Lets the app run (backend answers in real time, app time in 100 ms steps) until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 100 rounds, which is about two seconds of real time and ten seconds of app
        // time. It returns without failing if done never becomes true, leaving the caller's
        // assertion to report it.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idleFor moves the looper clock forward, which fires delayed posts such as countdown
            // ticks instead of only running work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void coldStartShowsTheServersStartPageWithItsCountdownThenGoesToMain() throws Exception {
        // False takes the path for a run after the first install, which leads to MainActivity
        // rather than the guide.
        SPUtil.get().put("isFirstInstallKey", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The include layout must be visible as soon as setup returns.
        assertEquals(View.VISIBLE, splash.ll_include.getVisibility());

        // Waits until the countdown shows 3; only then are the start page and the countdown
        // checked as visible.
        runUntil(() -> "跳过 3".contentEquals(splash.rtv_countdown.getText()));
        assertEquals(View.VISIBLE, splash.rl_splash.getVisibility());
        assertEquals(View.VISIBLE, splash.rtv_countdown.getVisibility());

        Intent[] next = new Intent[1];
        // A one-element array carries the intent out of the lambda, since a lambda can only
        // capture effectively final locals; reading it also removes it from the queue.
        runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals("com.pribevan.xsb_main.MainActivity", next[0].getComponent().getClassName());
        assertEquals("xsb://app/main", next[0].getDataString());
        assertTrue(splash.isFinishing());
    }

    private static XSBDialog firstRunAgreement() throws InterruptedException {
        // The agreement appears only after app time has passed, so the latest shown dialog is
        // polled until it is an XSBDialog.
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** A first start: the splash goes on to the guide, over which the agreement shows. */
    private static GuideActivity firstRunGuide() throws InterruptedException {
        // True selects the first-run path. The agreement later stores false when accepted and
        // leaves true after a double decline.
        SPUtil.get().put("isFirstInstallKey", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
        // Robolectric does not start the next activity by itself, so the recorded intent is
        // replayed into a real GuideActivity.
        return Robolectric.buildActivity(GuideActivity.class, next[0]).setup().get();
    }

    @Test
    public void firstRunShowsTheGuideAndTheAgreementThenTheLastPageGoesToMain() throws Exception {
        GuideActivity guide = firstRunGuide();
        // The right button accepts. Reading the key with a default of true means a missing key
        // would also fail the check.
        firstRunAgreement().getRightView().performClick();
        assertFalse(SPUtil.get().getBoolean("isFirstInstallKey", true));

        ViewPager2 pager = guide.findViewById(R.id.imagePager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // Jumps to the last of the three pages without animation, then measures and lays the pager
        // out so that page's view exists for findViewByPosition.
        pager.setCurrentItem(2, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 360, 640);
        ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(2).performClick();
        // Clicking the last page, index 2, must start MainActivity and finish the guide.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.pribevan.xsb_main.MainActivity", next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void firstRunAgreementDeclinedTwiceOpensTheBasicVersionFromTheServer() throws Exception {
        GuideActivity guide = firstRunGuide();
        XSBDialog dialog = firstRunAgreement();

        // The first decline keeps the dialog open and starts nothing.
        dialog.getLeftView().performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        // The second decline leaves the normal flow: it opens FirstOpenAppWebActivity, finishes
        // the guide and keeps the key true, so the next start is again a first run.
        dialog.getLeftView().performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals("com.pribevan.xsb.loginregister.activity.FirstOpenAppWebActivity", next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertTrue(SPUtil.get().getBoolean("isFirstInstallKey", true));

        FirstOpenAppWebActivity basic = Robolectric.buildActivity(FirstOpenAppWebActivity.class, next).setup().get();
        com.tencent.smtt.sdk.WebView web = basic.findViewById(R.id.webView);
        // The WebView here wraps a platform WebView; getView returns that view, whose shadow
        // records the last loaded URL.
        String url = shadowOf((WebView) web.getView()).getLastLoadedUrl();
        // The URL must point at this class's server with a tenantId query, so the page fetched
        // next comes from BackendServer.
        assertTrue(url, url.startsWith(server.url() + "/basic/index.html?tenantId="));
        // Opening the URL for real proves that the server serves the page with the expected texts.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            String page = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(page, page.contains("今日新闻") && page.contains("江边步道全线贯通"));
        }
    }
}
