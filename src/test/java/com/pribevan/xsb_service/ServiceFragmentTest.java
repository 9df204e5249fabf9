/*
 * Runs the service page end to end against a local BackendServer. Each test starts the server,
 * opens ServiceActivity through JumpUtils routing, and waits until the category list fills. The
 * first test checks the titles in order and that tapping a service opens its address. The second
 * taps six services in turn and checks the recently used row. texts lays the list out at a fixed
 * size so its rows exist before they are read, and await pumps the main looper while replies
 * arrive on other threads.
 */
package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_service.activities.ServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ServiceFragmentTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The address actually in use is read back through url() and published as xsb.server
        // before any page is opened.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Clearing the history key makes the recently used row start empty, so the second test's
        // expected order depends only on its own taps.
        SPUtil.get().put("service_use_history", null);   // the settings object outlives a test
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static ActivityController<ServiceActivity> openServices() {
        // A bare activity is only the starting point. JumpUtils starts the route, and the intent
        // it started is replayed into a real ServiceActivity so the route's extras and data are
        // kept.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtils.activityJump(from, R.string.service_activity_path);
        return Robolectric.buildActivity(ServiceActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void theServicePageListsTheServersServicesByCategoryAndATapOpensTheService() throws Exception {
        ActivityController<ServiceActivity> page = openServices();
        RecyclerView list = page.get().findViewById(R.id.rv_service);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Each category title is followed by its services, and the list ends with a closing row;
        // this is why index 1 is the first service under the first category.
        assertEquals("[生活, 水电缴费, 社保查询, 燃气缴费, 出行, 公交到站, 违章查询, 没有更多服务了]", texts(list).toString());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.vp_banner).getVisibility());

        // Index 1 is the first service row, following the order asserted above.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(page.get()).getNextStartedActivity();
        assertTrue(String.valueOf(opened), opened.toUri(0).contains("service.example/pay"));
    }

    @Test
    public void theRecentlyUsedRowShowsTheFourServicesOpenedLastNewestFirstWithoutRepeats() throws Exception {
        ActivityController<ServiceActivity> page = openServices();
        RecyclerView list = page.get().findViewById(R.id.rv_service);
        await(() -> list.getAdapter().getItemCount() > 0);
        // 燃气缴费 is tapped third and again sixth. Newest first without repeats, the history is 燃气缴费,
        // 违章查询, 公交到站, 社保查询, 水电缴费, so keeping four drops 水电缴费.
        for (String name : new String[]{"水电缴费", "社保查询", "燃气缴费", "公交到站", "违章查询", "燃气缴费"}) {
            serviceRow(list, name).performClick();
            // Reading the started activity both checks the service address and empties the queue
            // for the next tap.
            assertTrue(name, shadowOf(page.get()).getNextStartedActivity().toUri(0).contains("service.example/"));
            page.pause().resume();   // back from the service
        }
        // Nine rows means the eight seen in the first test plus the recently used row, now that
        // history exists.
        await(() -> list.getAdapter().getItemCount() == 9);
        // This call is made only for its layout pass, so that row 0 exists as a child before it is
        // searched.
        texts(list);
        RecyclerView recent = list.getChildAt(0).findViewById(R.id.rcv_history);
        assertEquals("[燃气缴费, 违章查询, 公交到站, 社保查询]", texts(recent).toString());
    }

    /** The category list's row of a service (not the recently used row). */
    private static View serviceRow(RecyclerView list, String name) {
        // Laying the list out first matters because without a layout pass getChildCount would be
        // zero.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            // Rows that hold rcv_history form the recently used row, whose inner titles could also
            // match the name, so they are skipped.
            if (child.findViewById(R.id.rcv_history) == null && title != null && name.contentEquals(title.getText())) return child;
        }
        throw new AssertionError(name + " is not listed: " + texts(list));
    }

    private static List<String> texts(RecyclerView list) {
        // The 1080 by 4000 size is tall enough for the rows here to be laid out at once, so child
        // i is adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView title = child.findViewById(R.id.tv_title);
            // Rows without tv_title fall back to their own text when they are a TextView, and to
            // an empty string otherwise.
            texts.add(title != null ? title.getText().toString() : child instanceof TextView ? ((TextView) child).getText().toString() : "");
        }
        return texts;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most ten seconds of wall time and then returns without failing; the caller's
        // next assertion reports a timeout.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs main-thread work posted by other threads, and the short sleep gives
            // those threads time to post it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
