/*
 * Drives the topic flow under Robolectric against a BackendServer started fresh for each test. A
 * NewsBean with doc_type 5 is passed to NewsJumpUtils.jumpToDetail, which must start
 * NewsDetailTopic_NewMoreActivity, and the page is then built from that captured intent. The test
 * polls the main looper until the pager's adapter appears and checks the topic title and tabs. It
 * then waits for the first group fragment's list to render a known row, taps that row, and expects
 * an article page for that row's id. The row and hasText helpers walk the view tree to find a
 * rendered item by its text.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.NewsTopicGroupFragment;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** a topic item (doc_type 5) opens the topic page: the server's topic, a tab a group, and a group's article opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class, qualifiers = "w360dp-h800dp")
public class NewsTopicPageTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // The server's url goes into the xsb.server system property for the length of the test,
        // and stop clears that property before stopping the server.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aTopicItemOpensTheTopicPageWithItsGroups() throws Exception {
        // A bare Activity serves as the launching list so that jumpToDetail has a context, and
        // Robolectric records the intents started from it.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsBean bean = new NewsBean();
        bean.id = "5030";
        bean.doc_type = 5;
        NewsJumpUtils.jumpToDetail(bean, list);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailTopic_NewMoreActivity.class.getName(), intent.getComponent().getClassName());

        NewsDetailTopic_NewMoreActivity page = Robolectric.buildActivity(NewsDetailTopic_NewMoreActivity.class, intent).setup().get();
        // One deadline covers both waits: up to 5 s for the adapter here, and up to 5 s past it
        // for the row below.
        long end = System.currentTimeMillis() + 5000;
        // Each pass sleeps briefly so background work can progress, then idles the main looper to
        // run whatever was posted to it.
        while (page.mvp_news.getAdapter() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("城市更新专题", page.tv_topicTitle.getText().toString());
        assertEquals(2, page.mvp_news.getAdapter().getCount());
        assertEquals("出行", page.mvp_news.getAdapter().getPageTitle(1).toString());

        // Fragment 0 is taken to be the first tab's group fragment, and the cast fails if the
        // manager holds a different fragment first.
        NewsTopicGroupFragment first = (NewsTopicGroupFragment) page.getSupportFragmentManager().getFragments().get(0);
        View row = null;
        while ((row = row(first.xrv_content, "江边步道全线贯通 市民周末踏青")) == null && System.currentTimeMillis() < end + 5000) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // row is null only when the second deadline passed without the text appearing.
        assertTrue(row != null);
        row.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), next.getComponent().getClassName());
        // The id extra ties the tapped row to article 5001 in the server's data.
        assertEquals("5001", next.getStringExtra("id"));
    }

    /**
     * Searches depth first and stops at the first RecyclerView it reaches, then checks only that
     * view's attached children. The view it returns is the whole row holding the text, which is
     * the view a tap must hit. Rows scrolled off screen are not children, so they are never found.
     */
    private static View row(View v, String text) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) if (hasText(rv.getChildAt(i), text)) return rv.getChildAt(i);
            return null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Matches by substring, so a TextView whose longer text contains the target also counts.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
