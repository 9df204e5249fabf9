/*
 * Checks that returning the app from the background starts HotStartActivity, which shows its
 * countdown and then finishes. A second return right after starts nothing. The background round
 * trip is simulated by pausing and stopping one bare activity, then restarting and resuming it.
 * The hot start screen is stepped in real and virtual time until it finishes.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_splash.activity.HotStartActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HotStartTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void returningFromTheBackgroundShowsTheStartPageOnceInHalfAnHourThenGoesBack() throws Exception {
        SPUtil.get().put("isFirstInstallKey", false);
        SPUtil.get().put("adIntervalKey", null); // no start screen shown yet
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = page.get();

        // Stopping and restarting the only activity takes the app to the background and back,
        // which is what starts HotStartActivity.
        page.pause().stop();
        page.restart().start().resume();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotStartActivity.class.getName(), intent.getComponent().getClassName());

        HotStartActivity hotStart = Robolectric.buildActivity(HotStartActivity.class, intent).setup().get();
        boolean pageShown = false;
        // The loop runs at most 100 rounds, each of 20 ms real time and 100 ms looper time, so up
        // to ten virtual seconds. pageShown records whether the countdown was ever seen, since it
        // need not still be visible once the screen finishes.
        for (int i = 0; i < 100 && !hotStart.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            pageShown |= hotStart.showSplashBean != null && hotStart.findViewById(com.pribevan.xsb_splash.R.id.rtv_countdown).getVisibility() == View.VISIBLE;
        }
        assertTrue(pageShown);
        assertTrue(hotStart.isFinishing());

        page.pause().stop();
        page.restart().start().resume();
        // The second return comes well inside the interval since the start page showed, so nothing
        // starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
