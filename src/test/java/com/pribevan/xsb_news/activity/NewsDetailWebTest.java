/*
 * Opens NewsDetailWebActivity as its route /news/detail?id=5001 resolves. It checks the article's
 * title, loaded URL and like count from the local server, the title bar's share icon, and two
 * calls the page's script bridge can make. open resolves the route to an intent, builds the
 * activity and waits up to 5 seconds for its article. bridge fetches the object registered on the
 * web view under the script name, so tests call it as the page would. start empties the static
 * article cache before each test.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The article page opened by its route shows the server's article. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsDetailWebTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // the process's article cache may hold the article as an earlier test's server gave it
        java.lang.reflect.Field articles = com.pribevan.utils.ArticleCache.class.getDeclaredField("cache");
        // The cache field is static, so get(null) reads it. Clearing the map makes open fetch from
        // this test's server.
        articles.setAccessible(true);
        ((java.util.Map<?, ?>) articles.get(null)).clear();
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /** The article page as its route opens it, once the server's article is in. */
    private static NewsDetailWebActivity open() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Intent intent = JumpUtils.queryIntent(app, "/news/detail?id=5001");
        // A null intent means the route matched no screen. The message names that, rather than
        // leaving a NullPointerException later.
        assertNotNull("no screen for the route", intent);
        NewsDetailWebActivity a = (NewsDetailWebActivity) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // Returns after the wait even if the article never came, and each test's first use of
        // article then fails.
        while (a.article == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a;
    }

    @Test
    public void theRouteLoadsTheServersArticle() throws Exception {
        NewsDetailWebActivity a = open();

        assertEquals("江边步道全线贯通 市民周末踏青", a.article.doc_title);
        assertEquals(server.url() + "/article/5001", shadowOf(a.bwv_news_tab).getLastLoadedUrl());
        // The like count is checked as the activity's number, not as shown text.
        assertEquals(12, a.likeCount);
    }

    @Test
    public void theTitleBarsShareIconOpensTheShareSheet() throws Exception {
        NewsDetailWebActivity a = open();
        assertEquals(View.VISIBLE, a.titleView.getTv_right_one().getVisibility());
        // Robolectric's web view never reports progress on its own, so the chrome client is called
        // directly.
        shadowOf(a.bwv_news_tab).getWebChromeClient().onProgressChanged(a.bwv_news_tab, 100);   // the page has loaded

        a.titleView.getTv_right_one().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePageHidesAndShowsTheTitleBar() throws Exception {
        NewsDetailWebActivity a = open();
        // true hides the title bar. The idle after each bridge call lets any work it posted to the
        // main thread run before the check.
        bridge(a).toggleNavigationBar(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.titleView.isShown());

        bridge(a).toggleNavigationBar(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.titleView.isShown());
    }

    @Test
    public void withSwipeBackOffOnlyTheTitleBarsBackLeaves() throws Exception {
        NewsDetailWebActivity a = open();
        bridge(a).toggleSwipeBack(false);
        shadowOf(Looper.getMainLooper()).idle();
        // A full back press is a key down then a key up. With swipe-back off, it must not finish
        // the page, while the title bar's back button below still does.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());

        a.titleView.getImb_left_one().performClick();
        assertTrue(a.isFinishing());
    }

    /** The object the page sees as xsb_native. */
    private static NewsJavaScriptObjectInterface<?> bridge(NewsDetailWebActivity a) {
        return (NewsJavaScriptObjectInterface<?>) shadowOf(a.bwv_news_tab).getJavascriptInterface(NewsJavaScriptObjectInterface.JS_NAME);
    }
}
