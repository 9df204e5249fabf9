/*
 * Builds the follow-list screen directly from an explicit intent carrying a NewsLocalNumberBean
 * with only id set. It checks that the list shows an account name the local BackendServer returns
 * for that id. The server runs per test with its URL in the xsb.server property, which tearDown
 * removes again. The check polls the main looper for up to ten seconds before the final assertion.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsLocalNumberDetailAttentionListActivity;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A local account's follow list shows the accounts it follows on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsLocalNumberAttentionListTest {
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
    public void listsTheAccountsTheLocalAccountFollows() throws Exception {
        NewsLocalNumberBean number = new NewsLocalNumberBean();
        number.id = "1001";
        Intent intent = new Intent(XSBCoreApplication.getInstance(), NewsLocalNumberDetailAttentionListActivity.class)
                .putExtra("NewsLocalNumberDetailActivityKey", number);
        NewsLocalNumberDetailAttentionListActivity screen = Robolectric.buildActivity(NewsLocalNumberDetailAttentionListActivity.class, intent).setup().get();

        View list = screen.findViewById(R.id.xlv_content);
        long end = System.currentTimeMillis() + 10_000;
        // A miss at the deadline falls through to the assertion below, which then fails.
        while (!hasText(list, "城南小记") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(hasText(list, "城南小记"));
    }

    private static boolean hasText(View v, String text) {
        // Returns on the first TextView in the subtree whose text equals the wanted string.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
