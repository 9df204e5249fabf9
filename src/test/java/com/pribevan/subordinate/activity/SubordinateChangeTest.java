/*
 * Exercises the unit picker against a local backend started for each test, with its address passed
 * to the app in the xsb.server property. Each test opens the picker by route and waits until the
 * adapter holds rows from the server. It then lays the list out to reach a row by its name and
 * clicks it. The static helpers open, waitFor and row are public so that other tests can reuse
 * them.
 */
package com.pribevan.subordinate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavia.www.company.young.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The unit picker, opened by its route: the server's units, a pick saved on the server and kept for the unit page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SubordinateChangeTest {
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

    /**
     * queryIntent resolves the route without a starting activity. The class named in the intent's
     * component is then loaded and built with that intent, so whatever activity the route maps to
     * is what runs.
     */
    public static Activity open(String route) throws Exception {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), route);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits at most 5 seconds, sleeping 5 ms and running pending main-looper tasks each round;
        // it returns quietly on timeout and leaves the failure to the assertion after it.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row of the list whose text is name. */
    public static View row(RecyclerView list, String name) {
        // A fixed 1080 by 1920 measure and layout makes the RecyclerView bind the rows that fit;
        // without a layout pass it has no child views to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that contain a tv_city_name view are compared.
            View v = list.getChildAt(i).findViewById(R.id.tv_city_name);
            if (v != null && name.equals(((TextView) v).getText().toString())) return list.getChildAt(i);
        }
        // If no laid-out row matches, the test fails here.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void pickingAUnitSavesItAndCloses() throws Exception {
        SubordinateChangeActivity a = (SubordinateChangeActivity) open("/subordinate/change");
        waitFor(() -> a.adapter.getItemCount() > 0);
        // Before anything is picked, the title names the unit currently saved on the server.
        assertEquals("当前单位：城南街道", a.titleView.getTitle());

        row(a.xrv_data, "江北街道").performClick();
        // Picking a different unit finishes only after the pick is handled, so the test waits for
        // it.
        waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The pick is read back from the cache under the picker's own key.
        assertEquals("江北街道", NewsFragmentPresenter.getCacheChooseSubordinate(SubordinateChangeActivity.cacheSubordinateKey).name);
    }

    @Test
    public void pickingTheCurrentUnitClosesWithoutSaving() throws Exception {
        SubordinateChangeActivity a = (SubordinateChangeActivity) open("/subordinate/change");
        waitFor(() -> a.adapter.getItemCount() > 0);

        // Picking the current unit finishes at once, with no wait, and RESULT_CANCELED tells the
        // caller nothing changed.
        row(a.xrv_data, "城南街道").performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
