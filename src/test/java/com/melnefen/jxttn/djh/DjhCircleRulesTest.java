/*
 * Opens the active-account rules screen through ForumScreens.open against a local backend, then
 * checks the title and the rule text the server returns.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The rules of a circle's active accounts are read from the server. */
@RunWith(RobolectricTestRunner.class)
public class DjhCircleRulesTest {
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
    public void theRulesAreShown() throws InterruptedException {
        Activity a = ForumScreens.open(R.string.djh_active_circle_rules, null);
        TextView title = a.findViewById(R.id.title);
        // The title stays empty until the server's answer is handled, so a non-empty title marks
        // the point after which both texts are read.
        ForumScreens.waitFor(() -> title.getText().length() > 0);

        assertEquals("活跃号规则", title.getText().toString());
        // The view with id webview is read as a TextView, and trim drops whitespace around the
        // server's text before comparing.
        assertEquals("圈子内近30天发布并获得互动的大江号为活跃号。", ((TextView) a.findViewById(R.id.webview)).getText().toString().trim());
    }
}
