/*
 * Follows a share from the service page's banner into a web page and out through the title bar's
 * share panel, against a local backend for each test. The test opens the service page by route,
 * waits for the banner to load, clicks it and builds the web activity from the intent it starts.
 * Robolectric's WebView runs no page, so the test plays the page's part. It fetches the HTML to
 * feed its title to the chrome client, calls the JavaScript bridge's set_share directly and
 * reports progress 100. Only then is the share button shown, and the panel's copy-link entry must
 * put the link set by the page on the clipboard.
 */
package com.pribevan.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.activities.ServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A web page that sets its own share through the bridge (set_share): the title bar's share copies the page's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class WebPageShareTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void thePagesSetShareIsWhatTheTitleBarsShareCopies() throws Exception {
        // the service page's head picture opens its web page
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.service_activity_path);
        ServiceActivity services = Robolectric.buildActivity(ServiceActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ViewPager banner = services.findViewById(R.id.vp_banner);
        // The banner's adapter is filled from the server, and the image view exists only after a
        // page is instantiated, so all three conditions are polled.
        await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0 && banner.findViewById(R.id.civ_banner_image) != null);
        banner.findViewById(R.id.civ_banner_image).performClick();
        // The banner click starts the web activity, and the test builds whichever class the intent
        // names.
        Intent opened = shadowOf(services).getNextStartedActivity();
        BaseWebActivity web = (BaseWebActivity) Robolectric.buildActivity(
                Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
        // The shadow records the URLs loaded and the clients and JavaScript interfaces registered
        // on the web view.
        ShadowWebView page = shadowOf(web.bwv_news_tab);
        String url = page.getLastLoadedUrl();
        // The guide page is served by the same local backend, so its URL starts with the server's
        // address.
        assertTrue(url, url.startsWith(server.url() + "/guide?"));

        // the page names itself (its <title> from the server), its script sets its share, it has loaded
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // 7 is the length of <title>, so the substring is the text between the opening and closing
        // tags.
        String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
        // Delivers the title as a loading page would, through the chrome client that the activity
        // registered.
        page.getWebChromeClient().onReceivedTitle(web.bwv_news_tab, title);
        // This is the object the activity registered under JS_NAME, so calling it here does what
        // the page's script would.
        NewsJavaScriptObjectInterface bridge = (NewsJavaScriptObjectInterface) page.getJavascriptInterface(NewsJavaScriptObjectInterface.JS_NAME);
        bridge.set_share("{\"title\":\"江城办事指南\",\"shareSummary\":\"社保、公积金、户籍办理一站看\","
                + "\"link\":\"https://share.example/guide/2026\",\"imgUrl\":\"" + server.url() + "/pic/service_b1.png\"}");
        // Runs the bridge's reply, which is posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // The bridge answers the page by loading a javascript: URL that calls set_share with
        // success 1.
        assertEquals("javascript:set_share({\"success\":\"1\"})", page.getLastLoadedUrl());
        // Progress 100 marks the page as loaded, and the share button is checked only after that.
        page.getWebChromeClient().onProgressChanged(web.bwv_news_tab, 100);

        assertTrue(web.titleView.getTv_right_one().isShown());
        web.titleView.getTv_right_one().performClick();
        // The share button opens a ShareDialog, read as the latest dialog Robolectric recorded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // findText matches by substring, so the copy-link entry is found even with extra text
        // around it.
        findText(panel.getWindow().getDecorView(), "复制链接").performClick();
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        // The clip's label is the title given to set_share, and its text is the link from
        // set_share rather than the page's own URL.
        assertEquals("江城办事指南", clip.getDescription().getLabel().toString());
        assertEquals("https://share.example/guide/2026", clip.getItemAt(0).getText().toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds, running queued main-looper tasks each round, and returns
        // quietly on timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static View findText(View v, String text) {
        // Returns the first view, in depth-first order, whose text contains the string, or null if
        // none does.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
