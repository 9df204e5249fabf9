/*
 * Builds the news tab's title bar from the home configuration served by a local BackendServer,
 * which is started once for the class. The test fetches the configuration over HTTP and parses the
 * config_json string inside data into MainTabBean objects. It hands the first tab to a
 * NewsTitleView placed in a bare activity. It then checks which view lands in the left, middle and
 * right areas, waits for the search hint switcher to get text, and taps the scan button.
 */
package com.pribevan.mvp.news_title;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The news tab's title bar, built from the server's home configuration as the news page builds it. */
@RunWith(RobolectricTestRunner.class)
public class NewsTitleViewTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        // The property is set before any view is built, so fetches made by the title bar go to
        // this server.
        System.setProperty("xsb.server", server.url());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Each round sleeps in real time so background network work can finish, then advances the main
     * looper 100 ms so posted results are applied. It stops after 100 rounds, about 2 s of sleep,
     * without failing; the caller's assertion then fails.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void newsTabTitleShowsTheConfiguredWeatherSearchAndMessageItems() throws Exception {
        String home = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "/app_version_customize_config/home")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        // config_json is a JSON string nested inside the JSON response, so it is parsed twice.
        List<MainTabBean> tabs = JSON.parseArray(JSON.parseObject(home).getJSONObject("data").getString("config_json"), MainTabBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsTitleView title = new NewsTitleView(activity);
        activity.setContentView(title);
        title.setMainTabBean(tabs.get(0));

        View weather = title.ll_left.getChildAt(0);
        assertEquals(R.id.ll_weatherView, weather.getId());
        TextView temperature = weather.findViewById(R.id.rtv_tem);
        assertEquals(View.VISIBLE, temperature.getVisibility());
        assertEquals("12~18℃", temperature.getText().toString());

        NewsTitleSearchView search = (NewsTitleSearchView) title.ll_middle.getChildAt(0);
        assertEquals(View.VISIBLE, search.tv_Qr.getVisibility());
        // The hint switcher fills in only after its own fetch, so the test waits until the current
        // view has text.
        runUntil(() -> ((TextView) search.textSearchSwitcher.getCurrentView()).getText().length() > 0);
        assertEquals("步道", ((TextView) search.textSearchSwitcher.getCurrentView()).getText().toString());

        assertEquals(R.id.fl_unReadMessage, title.ll_right.getChildAt(0).getId());
        // The right slot must hold exactly the view that the view_messageRight field refers to.
        assertEquals(title.view_messageRight, title.ll_right.getChildAt(0));

        // a tap within 500 ms of the last one (of any test) is dropped as a double tap
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        search.tv_Qr.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        // The scan tap must start the scanner activity, checked by class name.
        assertEquals("com.pribevan.scanner.ui.ScannerActivity", scan.getComponent().getClassName());
    }
}
