/*
 * Robolectric test that mounts a NewsFragment in a bare FragmentActivity, with a local
 * BackendServer standing in for the network, and waits for the floating picture to appear. It then
 * taps the picture and checks which activity the fragment asks to start, and taps the close button
 * and checks that the picture hides. setUp starts the server and publishes its URL as the
 * xsb.server system property before the test body builds any fragment. tearDown clears the
 * property before stopping the server, so no later test reads the address of a stopped server.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.mvp.news_title.MainTabBean;
import com.pribevan.mvp.news_title.NewsTitleUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.activity.NewsDetailTopic_NewMoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** the channel list's floating pictures show on the news page; a tap opens the picture's link, close hides them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsUnderFloorTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theFloatingPicturesOpenTheirLinkAndClose() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsFragment<?> news = new NewsFragment<>();
        MainTabBean tab = new MainTabBean();
        tab.tabName = "新闻";
        tab.url = "/news/index";
        // The tab is registered against this exact fragment instance in the NewsTitleUtils
        // singleton before commitNow, so the registration is already in place when the fragment
        // creates its views.
        NewsTitleUtils.getInstance().put(tab, news);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        View floatView = news.getView().findViewById(R.id.newsUnderFloorFloatView);
        // Poll for up to 10 seconds. Each pass drains the Robolectric main looper so posted UI
        // work runs, then sleeps briefly so a reply from the server thread can arrive. If time
        // runs out, the next assertion fails with the visibility it actually found.
        long end = System.currentTimeMillis() + 10_000;
        while (floatView.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, floatView.getVisibility());
        // While the floating picture is shown, the fragment must report no header under-floor and
        // keep that container GONE.
        assertFalse(news.hasHeaderUnderFloor);
        assertEquals(View.GONE, news.getView().findViewById(R.id.fl_headerUnderFloor).getVisibility());

        floatView.performClick();
        // Robolectric records the intent instead of launching it; only the target class name is
        // compared.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NewsDetailTopic_NewMoreActivity.class.getName(), next.getComponent().getClassName());

        // The close button lives in the fragment's view, not inside floatView, yet it must hide
        // floatView.
        news.getView().findViewById(R.id.imgFloatClose).performClick();
        assertEquals(View.GONE, floatView.getVisibility());
    }
}
