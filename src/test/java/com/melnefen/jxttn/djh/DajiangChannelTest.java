/*
 * Adds the DJH channel tab to a bare activity, signed in as member 1002 against a local backend,
 * and finds each page's list among the tab's child fragments. The test checks three stages. The
 * pager opens on its second page, where the accounts' articles load, and the subscriptions page
 * holds three rows. After following account 1003, switching to the first page and calling
 * notifyFragmentFlash, the subscriptions page holds five rows. The test waits for the follow's
 * success callback before refreshing, so the reload happens after the follow is done.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.melnefen.jxttn.attendance.utils.FollowUtils;
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment;
import com.melnefen.jxttn.djh.fragment.DajiangChannelFragment;
import com.melnefen.jxttn.djh.fragment.DajiangHaoItemFragment;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import kotlin.Unit;
import me.jingbin.library.ByRecyclerView;

/**
 * The DJH channel tab opens on the accounts' articles; its subscriptions page lists the articles of
 * the followed accounts, and a new follow shows up there on the next refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class DajiangChannelTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signs in once per test, before any screen is built.
        ForumScreens.signIn(server.url(), "13800000002", "pass1002");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void subscriptionsFollowTheFollows() throws InterruptedException {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DajiangChannelFragment tab = new DajiangChannelFragment();
        // commitNow adds the tab at once. The idle that follows runs the work its child fragments
        // posted to the main looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Index 1, not 0: the tab opens on the accounts' page.
        assertEquals(1, ((ViewPager) tab.getView().findViewById(R.id.tabviewpager)).getCurrentItem());
        ByRecyclerView accounts = list(tab, DajiangHaoItemFragment.class);
        // Seven rows is the number of articles the server serves for the accounts' page.
        ForumScreens.waitFor(() -> accounts.getChildCount() == 7);
        assertEquals("江边步道全线贯通 市民周末踏青", title(accounts, 0));

        ByRecyclerView subscriptions = list(tab, ChannelItemFragment.class);
        ForumScreens.waitFor(() -> subscriptions.getChildCount() == 3);
        assertEquals(3, subscriptions.getChildCount());

        // A one-element array lets the callback set a flag that the waiting code reads.
        boolean[] followed = {false};
        // Follows account 1003. The success callback sets the flag, the failure callback ignores
        // the message and code, and the last argument is null. Each callback returns Unit.INSTANCE
        // because the Kotlin function types expect it.
        FollowUtils.INSTANCE.follow(1003, () -> {
            followed[0] = true;
            return Unit.INSTANCE;
        }, (message, code) -> Unit.INSTANCE, null);
        ForumScreens.waitFor(() -> followed[0]);
        ((ViewPager) tab.getView().findViewById(R.id.tabviewpager)).setCurrentItem(0);
        tab.notifyFragmentFlash();
        ForumScreens.waitFor(() -> subscriptions.getChildCount() == 5);
        assertEquals(5, subscriptions.getChildCount());
    }

    /**
     * Compares the exact class, so a subclass does not match. It casts the page's root view to
     * ByRecyclerView, so each page's root must be that list. If no attached child fragment has the
     * class, it throws an AssertionError naming the page.
     */
    private static ByRecyclerView list(Fragment tab, Class<?> page) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getClass() == page) return (ByRecyclerView) f.getView();
        }
        throw new AssertionError("no page " + page);
    }

    private static String title(ByRecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.channel_item_title)).getText().toString();
    }
}
