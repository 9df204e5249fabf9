package com.pribevan.xsb_local.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pribevan.subordinate.activity.SubordinateChangeTest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The city picker, opened by its route: the server's cities, a pick kept for the local page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class LocalChangeCityTest {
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
    public void pickingACityKeepsItAndCloses() throws Exception {
        LocalChangeCityActivity a = (LocalChangeCityActivity) SubordinateChangeTest.open("/local/change_city");
        SubordinateChangeTest.waitFor(() -> a.adapter.getItemCount() > 0);

        SubordinateChangeTest.row(a.xrv_data, "山城").performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("山城", NewsFragmentPresenter.getCacheChooseSubordinate("cacheLocalCityKey").name);
    }
}
