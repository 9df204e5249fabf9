/*
 * Opens the newspaper article page by its route through JumpUtils, or by a link through
 * UriOpenActivity, with a local BackendServer serving the article. It checks the date, the paper
 * title, the WebView content and the error view. Each test builds the activity, then polls with
 * waitFor until the date text is filled or the error view shows, since the content arrives through
 * the server and main-looper posts. The server URL is published as the xsb.server property and
 * cleared in stop.
 */
package com.lorvivan.newspaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lorvivan.newspaper.ui.NewsPaperDetailActivity;
import com.pellavia.www.company.young.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_main.UriOpenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** A newspaper article, opened by its route or its link, loaded from the server into the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsPaperDetailTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        XSBCoreApplication.getInstance().getTag(R.id.isAppRunning, true);
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Resolves the route to an intent and builds whatever activity class the intent's component
     * names, so the test follows the route's mapping. b_id and paper_id are fixed and only id
     * varies. An unknown class becomes an AssertionError that fails the test.
     */
    private static Activity open(String id) {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/newspaper/detail");
        Bundle extras = new Bundle();
        extras.putString("b_id", "1");
        extras.putString("paper_id", "20250101");
        extras.putString("id", id);
        intent.putExtras(extras);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * idle runs only tasks already due, without moving the clock, and the 5 ms sleep lets server
     * replies arrive. After 5 s it returns silently and the caller asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theArticleIsShown() throws InterruptedException {
        Activity a = open("9001");
        TextView time = a.findViewById(R.id.time);
        // A filled date text marks the article as loaded.
        waitFor(() -> time.getText().length() > 0);

        assertEquals("2025-01-01 星期三", time.getText().toString());
        assertEquals("江城日报", ((TitleView) a.findViewById(R.id.title)).getTitle());
        // The HTML last handed to the WebView through loadDataWithBaseURL must contain the
        // headline and a caption from the server.
        String page = shadowOf((WebView) a.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("新年第一天 江城迎来首班高铁"));
        assertTrue(page.contains("首班高铁驶入江城站"));
    }

    @Test
    public void theNewspaperLinkShowsTheArticle() throws InterruptedException {
        // The isAppRunning tag is set before the jump. The activity UriOpenActivity.jump starts is
        // then read from the source activity's shadow and built from that intent.
        XSBCoreApplication.getInstance().setTag(R.id.isAppRunning, true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UriOpenActivity.jump("qingxinwen://app/newspaper/detail?id=9001&b_id=1&paper_id=20250101", from, null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(NewsPaperDetailActivity.class, intent).setup().get();
        TextView time = a.findViewById(R.id.time);
        waitFor(() -> time.getText().length() > 0);

        assertEquals("江城日报", ((TitleView) a.findViewById(R.id.title)).getTitle());
        // On success the error view stays GONE.
        assertEquals(View.GONE, a.findViewById(R.id.ll_error).getVisibility());
    }

    @Test
    public void aMissingArticleShowsTheErrorPage() throws InterruptedException {
        // The server has no article with id "404", so the page must turn its error view visible.
        Activity a = open("404");
        View error = a.findViewById(R.id.ll_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
