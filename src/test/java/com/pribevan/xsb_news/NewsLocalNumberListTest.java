/*
 * Checks that tapping a classification tab of the local-account row opens
 * NewsLocalNumberListActivity on that classification's page. It also checks that following an
 * account in the list survives reopening the screen. Every test signs in through
 * NewsScreens.signIn against a fresh BackendServer, and stop clears the account, session and
 * server property. openOn fakes the tap by tagging a bare View with the tab bean and handing it to
 * the view holder's click handler, then builds the started activity and waits for the pager to
 * show an expected account.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.activity.NewsLocalNumberListActivity;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreClassificationsViewHolder;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** A classification tab of the local-account row opens the list on its page; following an account there is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsLocalNumberListTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Following needs a signed-in user, so sign-in happens before any screen is built.
        NewsScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private NewsLocalNumberListActivity openOn(String id, String name) throws Exception {
        NewsMoreLocalNumberBean tab = new NewsMoreLocalNumberBean();
        tab.id = id;
        tab.name = name;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View tap = new View(host);
        // The click handler takes the tab from the view's tag, so no real row layout is needed.
        tap.setTag(tab);
        NewsLocalNumberMoreClassificationsViewHolder.onClassificationClick(tap);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NewsLocalNumberListActivity list = Robolectric.buildActivity(NewsLocalNumberListActivity.class, intent).setup().get();
        ViewPager pager = list.findViewById(R.id.vp_news);
        // The adapter appears once the classifications arrive; the name check also waits until a
        // page's list has loaded.
        waitFor(() -> pager.getAdapter() != null && hasText(pager, "山里人家"));
        return list;
    }

    @Test
    public void theListOpensOnTheTappedClassificationAndAFollowIsKept() throws Exception {
        NewsLocalNumberListActivity list = openOn("lc2", "乡镇");
        ViewPager pager = list.findViewById(R.id.vp_news);
        // The test expects classification lc2 at index 1, so the pager must open on page 1 rather
        // than the default 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("乡镇", pager.getAdapter().getPageTitle(1));

        View row = row(pager, "山里人家");
        row.findViewById(R.id.img_attention).performClick();
        // followed reads the icon drawable, which changes only after the server's reply has been
        // handled on the main looper.
        waitFor(() -> followed(list, row));
        assertTrue(followed(list, row));

        // A new activity with its own views, built from a fresh tap; the follow must show again on
        // its row.
        NewsLocalNumberListActivity again = openOn("lc2", "乡镇");
        assertTrue(followed(again, row(again.findViewById(R.id.vp_news), "山里人家")));
    }

    /** Waits for the server's answer, letting the main thread's frames (layout) run. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Five-second budget. idleMainLooper with a 20 ms step advances the looper's clock so
        // delayed posts such as layout frames run, which a plain idle would leave queued.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    private static boolean followed(Activity a, View row) {
        android.widget.ImageView img = row.findViewById(R.id.img_attention);
        // The followed state is identified by the icon having been created from
        // place_icon_no_attention; a null drawable counts as not followed.
        return img.getDrawable() != null && shadowOf(img.getDrawable()).getCreatedFromResId() == R.mipmap.place_icon_no_attention;
    }

    /**
     * Returns the row itself, the first direct child of a RecyclerView whose subtree holds the
     * name, or null when none does.
     */
    private static View row(View v, String name) {
        if (v.getParent() instanceof RecyclerView && hasText(v, name)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = row(((ViewGroup) v).getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
