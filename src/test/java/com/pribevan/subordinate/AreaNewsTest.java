/*
 * Drives the two area pages end to end against a local backend. Each test starts a route the way
 * the app does, waits for the page's list to arrive over HTTP, then searches the view tree for the
 * expected text. setUp starts the server and publishes its address in the xsb.server system
 * property before any activity is built. tearDown clears the property and stops the server, so
 * each test gets a fresh server state. The helpers are used in a fixed order: open the route, poll
 * with await until a text appears, then assert with hasText.
 */
package com.pribevan.subordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.activity.NewsLocalActivity;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The area pages: local cities and subordinate units, each with its channels as tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class AreaNewsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, and its real address is read back through
        // url().
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theLocalPageShowsTheCitiesAsTabsAndTheFirstCitysArticles() throws Exception {
        // The route is the string resource the app uses for this page, so the route-to-activity
        // mapping is exercised too.
        Activity screen = open(NewsLocalActivity.class, XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity));
        View content = screen.findViewById(R.id.fl_content);
        // await never fails on its own, so the assertTrue after it is what reports a page that
        // never loaded.
        await(() -> hasText(content, "社区食堂开门 老人吃饭不再愁"));
        assertTrue(hasText(content, "社区食堂开门 老人吃饭不再愁"));
        assertTrue(hasText(content, "江城"));
        assertTrue(hasText(content, "山城"));
        // The title bar names the first city, the one whose articles were awaited.
        assertEquals("江城", ((TextView) screen.findViewById(R.id.tv_title_title)).getText().toString());
    }

    @Test
    public void aUnitOpenedByItsLinkIsSavedAsTheUsersUnit() throws Exception {
        // The route's query carries the unit's id and name, and 902 is the id the server is later
        // asked to have stored.
        String link = XSBCoreApplication.getInstance().getString(R.string.NewsSubordinateActivity) + "?id=902&name=江北街道";
        Activity screen = open(NewsSubordinateActivity.class, link);
        View content = screen.findViewById(R.id.fl_content);
        await(() -> hasText(content, "城南街道"));
        assertTrue(hasText(content, "城南街道"));
        assertTrue(hasText(content, "江北街道"));
        assertEquals("江北街道", ((TextView) screen.findViewById(R.id.tv_title_title)).getText().toString());
        // Asks the server directly rather than the app, so the check proves the choice was saved
        // on the server and not only shown.
        HttpResponse<String> mine = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(server.url() + "/local/area_list?type=2")).build(), HttpResponse.BodyHandlers.ofString());
        // The body is passed as the assertion message, so a failure prints what the server
        // returned.
        assertTrue(mine.body(), mine.body().contains("\"own_area\":{\"id\":\"902\""));
    }

    /** As the app opens it: the route through JumpUtils and the manifest. */
    private static Activity open(Class<? extends Activity> expected, String route) {
        // The blank activity only serves as the caller whose started intents Robolectric records.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, route);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks that the route resolved to the expected screen before building it, so a wrong
        // mapping fails here rather than later.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, intent).setup().get();
        // Runs the main-looper tasks posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for at most 20 seconds and simply returns on timeout.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));   // the area page loads its list a moment after it is shown
            Thread.sleep(10);
        }
    }

    private static boolean hasText(View v, String text) {
        // contentEquals needs the whole text to match, not a substring; the search is depth first
        // and stops at the first hit.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
