/*
 * Drives the 24-hour news page in a bare Robolectric activity against a local BackendServer. setUp
 * starts the server on a free port and puts its address in the xsb.server property before the
 * fragment exists. It then commits the page with a NewsTab argument, and tearDown clears the
 * property and stops the server. The tests read the page only through its views. The helpers today
 * and waitFor run the main looper so that layout and network callbacks get delivered.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The 24-hour tab: today's month and day, today's feed from the server, and no day after today. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class News24HoursFragmentTest {
    private BackendServer server;
    private News24HoursFragment page;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, and url() then carries the port it chose.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsTab tab = new NewsTab();
        tab.id = "1";
        tab.name = "24小时";
        Bundle args = new Bundle();
        args.putParcelable("NewsTab", tab);
        page = new News24HoursFragment();
        page.setArguments(args);
        // commitNow runs the fragment up to its view at once, so the tests can call requireView
        // without idling first.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void opensOnTodayAndShowsTheServersAnswerForIt() throws Exception {
        TextView yearMonth = page.requireView().findViewById(R.id.yearMonth);
        // The header must show the current year and month as yyyy-MM in the China locale, taken
        // from the test's own clock.
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(System.currentTimeMillis()), yearMonth.getText().toString());
        LoadingView loading = page.requireView().findViewById(R.id.loading);
        // Waits until the loading view shows the empty-state text 暂无数据 after today's request.
        waitFor(() -> "暂无数据".contentEquals(loading.getTv_emptyText().getText()));
        assertEquals(Color.parseColor("#E5352D"), today().getCurrentTextColor());
    }

    @Test
    public void noDayAfterToday() throws Exception {
        page.requireView().findViewById(R.id.nextPage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#E5352D"), today().getCurrentTextColor());
    }

    private TextView today() {
        RecyclerView strip = page.requireView().findViewById(R.id.timeRecycler);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The strip has one item per day of the month, so today sits at position day - 1, for
        // example position 14 on the 15th. Scrolling and then idling lays that item out, and only
        // then does findViewHolderForAdapterPosition return a holder for it.
        strip.scrollToPosition(day - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) strip.findViewHolderForAdapterPosition(day - 1).itemView;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls for up to 10 seconds, running the looper between checks, and fails through
        // assertTrue if the condition never holds.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
