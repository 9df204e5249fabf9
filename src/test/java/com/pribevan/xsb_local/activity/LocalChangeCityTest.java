/*
 * Goes from the local page to the city picker and back against a BackendServer, signed in as a
 * test user. The picked city is kept under cacheLocalCityKey, which start and stop clear.
 * Robolectric records the picker intent and the test returns the result by hand; the local page
 * must then show the picked city's tabs. The page is opened twice more to check that each tab's
 * list is kept between visits and still loads on first use. Helpers search the view tree for text
 * and read the tab fragments from the pager's current page.
 */
package com.pribevan.xsb_local.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribevan.subordinate.activity.SubordinateChangeTest;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The city picker, opened from the local page: the server's cities, a pick kept, and the local page lists the picked city's news. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class LocalChangeCityTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Clearing the kept city first makes the local page open on the first city, whose article
        // the test waits for.
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheLocalCityKey", null);
    }

    @After
    public void stop() {
        NewsFragmentPresenter.saveCacheChooseSubordinate("cacheLocalCityKey", null);   // other tests' local pages start from the first city
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void pickingACityKeepsItAndTheLocalPageShowsItsNews() throws Exception {
        com.tormenix.xsb_richEditText.ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        FragmentActivity local = (FragmentActivity) SubordinateChangeTest.open(XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity));
        // This runs the pending transactions, so the LocalFragment is in fl_content before it is
        // looked up.
        local.getSupportFragmentManager().executePendingTransactions();
        LocalFragment page = (LocalFragment) local.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // current(page) returns null until the pager and its page exist, so the check only passes
        // once the first city's article and the change-city button are both shown.
        waitFor(() -> hasText(current(page), "社区食堂开门 老人吃饭不再愁") && current(page).findViewById(R.id.rtv_localChangeCity) != null);
        current(page).findViewById(R.id.rtv_localChangeCity).performClick();   // 切换城市 above the list
        // The picker is started for a result; its intent is kept so the result can be handed back
        // to the local page with receiveResult.
        Intent toPicker = shadowOf(local).getNextStartedActivityForResult().intent;
        LocalChangeCityActivity a = Robolectric.buildActivity(LocalChangeCityActivity.class, toPicker).setup().get();
        // The picker fills its list from the server, so rows can be searched only once the adapter
        // has items.
        SubordinateChangeTest.waitFor(() -> a.adapter.getItemCount() > 0);

        SubordinateChangeTest.row(a.xrv_data, "山城").performClick();

        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("山城", NewsFragmentPresenter.getCacheChooseSubordinate("cacheLocalCityKey").name);
        // Robolectric does not pass a built activity's result to its caller by itself, so the test
        // hands over the picker's code and intent here.
        shadowOf(local).receiveResult(toPicker, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        waitFor(() -> hasText(current(page), "数码"));
        assertTrue(hasText(current(page), "数码") && hasText(current(page), "出行"));   // 山城's channel, with its tabs
        // The first city's article is gone, so the page was rebuilt for 山城 and not just added to.
        assertFalse(hasText(current(page), "社区食堂开门 老人吃饭不再愁"));
        assertEquals("山城", ((TextView) local.findViewById(R.id.tv_title_title)).getText().toString());
        theTabsListTheirNews(page);

        local.finish();   // opened again, the tabs first show the lists kept from this visit
        FragmentActivity again = (FragmentActivity) SubordinateChangeTest.open(XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity));
        again.getSupportFragmentManager().executePendingTransactions();
        LocalFragment second = (LocalFragment) again.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> tab(second, "数码") != null && hasText(tab(second, "数码").getXRecyclerView(), "国产折叠屏手机销量翻番"));
        // The tab shows kept rows but has not loaded its own first page yet; the drag below
        // happens in that state.
        assertFalse(tab(second, "数码").hasLoad);   // the kept rows, its first page not yet asked for
        dragUp(again, tab(second, "数码").getXRecyclerView());   // the reader drags 数码's list at once
        theTabsListTheirNews(second);

        again.finish();   // and the next visit finds 数码's articles kept
        FragmentActivity third = (FragmentActivity) SubordinateChangeTest.open(XSBCoreApplication.getInstance().getString(R.string.NewsLocalActivity));
        third.getSupportFragmentManager().executePendingTransactions();
        theTabsListTheirNews((LocalFragment) third.getSupportFragmentManager().findFragmentById(R.id.fl_content));
    }

    /** A finger drags the list up (towards its end) through the screen's window. */
    private static void dragUp(Activity screen, View list) {
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // The drag starts at the list's centre in window coordinates; for a list at y 100 that is
        // 800 high, it starts at y 500.
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves 10 ms apart, each 50 px higher than the start: with that list, y goes 450,
        // 400, 350, 300.
        for (int i = 1; i <= 4; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 50 * i, 0));
        }
        // The finger lifts at t plus 50 ms, 200 px above the start, which is where the last move
        // left it.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** 数码, the first second-level page of 山城, lists its news, and so does 出行 once its tab is tapped, each after its own first load. */
    private static void theTabsListTheirNews(LocalFragment page) throws Exception {
        waitForItsLoad(page, "数码");
        assertTrue(hasText(tab(page, "数码").getXRecyclerView(), "国产折叠屏手机销量翻番"));
        View tab = find(current(page), "出行");   // its tab in the strip
        while (!(tab.getTag() instanceof Integer)) tab = (View) tab.getParent();
        tab.performClick();
        waitForItsLoad(page, "出行");
        assertTrue(hasText(tab(page, "出行").getXRecyclerView(), "城区新增五条夜间公交线路"));
    }

    /** The second-level page of the area the local page shows, by its tab's name. */
    private static NewsTabFragment tab(LocalFragment page, String name) {
        if (current(page) == null) return null;
        // Only the pager's current area page is searched, so a tab of another area is never
        // returned.
        for (Fragment f : page.pagerAdapter.getFragment(page.mvp_news.getCurrentItem()).getChildFragmentManager().getFragments()) {
            if (f instanceof NewsTabFragment && name.equals(((NewsTabFragment) f).getTab().name)) return (NewsTabFragment) f;
        }
        return null;
    }

    /** Waits until the page's own first load is answered, and a moment more for any answer after it. */
    private static void waitForItsLoad(LocalFragment page, String name) throws Exception {
        // listLoadStatus is read by reflection, and String.valueOf makes the "SUCCESS" match work
        // whether the field holds an enum or a string.
        java.lang.reflect.Field status = NewsTabFragment.class.getDeclaredField("listLoadStatus");
        status.setAccessible(true);
        waitFor(() -> {
            try {
                return tab(page, name) != null && tab(page, name).hasLoad && "SUCCESS".equals(String.valueOf(status.get(tab(page, name))));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // 50 rounds of 20 ms of looper time plus a 10 ms sleep give about one second in which a
        // late answer can replace the list.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Waits with the clock running: the area page loads its list a moment after it is shown. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The page of the area the local page shows. */
    private static View current(LocalFragment page) {
        // This returns null rather than throwing while the pager, its adapter or the current page
        // is not built yet, so it can be used inside waitFor checks.
        return page.mvp_news == null || page.pagerAdapter == null || page.pagerAdapter.getFragment(page.mvp_news.getCurrentItem()) == null
                ? null : page.pagerAdapter.getFragment(page.mvp_news.getCurrentItem()).getView();
    }

    private static boolean hasText(View v, String text) {
        return find(v, text) != null;
    }

    /**
     * Depth-first in child order, returning the first TextView whose text equals the given string
     * exactly.
     */
    private static View find(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text still matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
