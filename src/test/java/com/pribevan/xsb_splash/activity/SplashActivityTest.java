package com.pribevan.xsb_splash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.dialog.XSBDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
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

    /** Lets the app run (backend answers in real time, app time in 100 ms steps) until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void coldStartShowsTheServersStartPageWithItsCountdownThenGoesToMain() throws Exception {
        SPUtil.get().put("isFirstInstallKey", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.ll_include.getVisibility());

        runUntil(() -> "跳过 3".contentEquals(splash.rtv_countdown.getText()));
        assertEquals(View.VISIBLE, splash.rl_splash.getVisibility());
        assertEquals(View.VISIBLE, splash.rtv_countdown.getVisibility());

        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals("com.pribevan.xsb_main.MainActivity", next[0].getComponent().getClassName());
        assertEquals("xsb://app/main", next[0].getDataString());
        assertTrue(splash.isFinishing());
    }

    private static XSBDialog firstRunAgreement(SplashActivity splash) throws InterruptedException {
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        XSBDialog dialog = (XSBDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstRunAgreementAcceptedGoesOnToMain() throws Exception {
        SPUtil.get().put("isFirstInstallKey", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        XSBDialog dialog = firstRunAgreement(splash);
        dialog.getRightView().performClick();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertFalse(SPUtil.get().getBoolean("isFirstInstallKey", true));
        assertEquals("com.pribevan.xsb_main.MainActivity", next[0].getComponent().getClassName());
    }

    @Test
    public void firstRunAgreementDeclinedTwiceOpensTheBasicVersion() throws Exception {
        SPUtil.get().put("isFirstInstallKey", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        XSBDialog dialog = firstRunAgreement(splash);

        dialog.getLeftView().performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        dialog.getLeftView().performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("com.pribevan.xsb.loginregister.activity.FirstOpenAppWebActivity", next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SPUtil.get().getBoolean("isFirstInstallKey", true));
    }
}
