/*
 * Opens the voice post screen through its route, with the post id as a string extra, against a
 * backend started for each test. It checks that a known post shows its title and that an id the
 * server does not have makes the screen finish. The shared audio player is set up in start before
 * any screen is built.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.torvavel.news.listen.AudioPlayerCompat;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A voice post opens from the listen route and shows the post the server keeps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumVoiceDetailTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        AudioPlayerCompat.init(XSBCoreApplication.getInstance());   // the shared player and its side float, as at the app's start
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theVoicePostShowsItsTitle() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("id", "6003");
        Activity a = ForumScreens.open(R.string.forum_voice_detail_path, extras);
        TextView title = a.findViewById(R.id.rtv_title);
        // The title stays empty until the server's post arrives, so a non-empty title marks the
        // load.
        ForumScreens.waitFor(() -> title.getText().length() > 0);

        assertEquals("听：清晨的江边", title.getText().toString());
    }

    @Test
    public void aPostTheServerDoesNotHaveClosesThePage() throws InterruptedException {
        Bundle extras = new Bundle();
        // An id the server does not keep, which the screen should answer by finishing.
        extras.putString("id", "9999");
        Activity a = ForumScreens.open(R.string.forum_voice_detail_path, extras);
        // Finishing happens after the failed request returns, so it is polled for.
        ForumScreens.waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
    }
}
