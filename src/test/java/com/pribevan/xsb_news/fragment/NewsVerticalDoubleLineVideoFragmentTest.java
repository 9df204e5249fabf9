/*
 * Robolectric test for NewsVerticalDoubleLineVideoFragment. It builds the fragment from a NewsTab
 * whose nav_parameter link carries an id and a title, attaches it to a bare activity and polls
 * until the grid shows an item title served by the local BackendServer. The server's URL reaches
 * the code through the xsb.server system property, which is set in setUp and cleared in tearDown
 * before the server stops. hasText searches the whole view tree, so the checks do not depend on
 * where the grid or the head title sit in the layout.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The double-column video channel: its link names the channel and the head title; the server's items fill the grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsVerticalDoubleLineVideoFragmentTest {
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
    public void channelFromTheTabsLinkFillsTheGridUnderItsTitle() throws Exception {
        NewsTab tab = new NewsTab();
        tab.name = "视频";
        // The title query parameter, 江城影像, is the text the test later expects to find in the view
        // tree.
        tab.nav_parameter = "http://app.example/double_video?id=3&title=江城影像";
        // Kotlin companion-object factory; the second argument is passed as false, as it stands.
        NewsVerticalDoubleLineVideoFragment page = NewsVerticalDoubleLineVideoFragment.Companion.getInstance(tab, false);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        View grid = page.requireView();
        // Same wait as the other page tests: up to 10 seconds, alternately draining the main
        // looper and sleeping 10 ms, so the loaded items can reach the views.
        long end = System.currentTimeMillis() + 10_000;
        while (!hasText(grid, "航拍江城夜景") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(hasText(grid, "航拍江城夜景"));
        assertTrue(hasText(grid, "江城影像"));
        // Negative check: this title must be nowhere in the page's view tree.
        assertTrue(!hasText(grid, "江边步道全线贯通 市民周末踏青"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly. contentEquals compares against any CharSequence, so styled (spanned) text still
     * matches. It returns on the first hit and returns false when no node matches.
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
