/*
 * Checks that the horizontal-list route, given an article id and a type in its bundle, resolves to
 * NewsHorizontalListActivity, and that the built screen's list ends up showing a related-article
 * title served by a local BackendServer. setUp starts the server and puts its URL in the
 * xsb.server system property before the test builds any activity. tearDown clears the property and
 * stops the server. The test polls the main looper for the title, so a timeout shows as a plain
 * assertion failure.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsHorizontalListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The horizontal list page, opened by its route: it lists the server's related articles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsHorizontalListActivityTest {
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
    public void routeOpensTheListOfTheArticlesRelatedArticles() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("articleId", 5001);
        bundle.putInt("type", 1);
        // Robolectric does not launch the started activity; it records the intent on the host's
        // shadow, and the screen is built from that intent so its extras arrive as the route
        // delivers them.
        JumpUtils.activityJump(from, "/news/horizontal_list", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(NewsHorizontalListActivity.class.getName(), intent.getComponent().getClassName());
        NewsHorizontalListActivity screen = Robolectric.buildActivity(NewsHorizontalListActivity.class, intent).setup().get();

        View list = screen.findViewById(R.id.mRvHorizontal);
        long end = System.currentTimeMillis() + 10_000;
        // Each pass idles the main looper so callbacks posted by the network reply run, then
        // sleeps 10 ms to give background threads time. The loop ends on the first match or after
        // 10,000 ms.
        while (!hasText(list, "老街改造完成 百年骑楼换新颜") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(hasText(list, "老街改造完成 百年骑楼换新颜"));
    }

    private static boolean hasText(View v, String text) {
        // Depth-first walk over the view tree. contentEquals accepts any CharSequence, so styled
        // text matches on its characters alone.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
