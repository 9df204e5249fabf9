/*
 * Opens article pages the way a user does, by tapping a title in a channel list built by
 * NewsTabFragment. It checks that each share control opens the share panel with the article's
 * title and link. openFromList builds the fragment from a NewsTab, scrolls until the titled row is
 * bound, taps its nearest clickable ancestor and builds the started activity. assertSharePanel
 * presses the panel's 复制链接 and reads the clipboard. start and stop reset static and stored state
 * that would otherwise persist between tests.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The share of the article pages on NewsDetailActivity, opened from their row in a channel: the share panel carries the article's title and link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsDetailShareTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // ClickTracker's static lastClickTime persists within the process. Zeroing it by
        // reflection keeps this test's first tap from being judged against a tap from an earlier
        // test.
        Field lastTap = ClickTracker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        SPUtil.get().put("news_list_cache_1_tuijian", null);   // no list of the previous test's server
        SPUtil.get().put("news_list_cache_3_shipin", null);
    }

    @After
    public void stop() {
        // The video player manager is a singleton, so it is reset to keep the video page's player
        // from reaching the next test.
        VideoPlayerViewManager.getInstance().reset();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void thePhotoPagesBottomShareAndTitleShareIconShareTheArticle() throws Exception {
        NewsDetailPhotoActivity<?> a = (NewsDetailPhotoActivity<?>) openFromList("tuijian", "1", "春日街景图集");
        // The page is usable only once its article has arrived. await gives up after 20 seconds,
        // and the share asserts then fail.
        await(() -> a.article != null);

        a.itl_bottom_share.performClick();
        assertSharePanel("春日街景图集", server.url() + "/article/5010");

        // isShown needs the icon and all its ancestors to be visible, so this checks that the
        // title bar really shows it, not just the icon's own flag.
        assertTrue(a.titleView.getTv_right_one().isShown());
        a.titleView.getTv_right_one().performClick();
        assertSharePanel("春日街景图集", server.url() + "/article/5010");
    }

    @Test
    public void theVideoPagesShareSharesTheArticle() throws Exception {
        NewsDetailVideoActivity<?> a = (NewsDetailVideoActivity<?>) openFromList("shipin", "3", "航拍江城夜景");
        await(() -> a.article != null);

        a.itl_bottom_share.performClick();
        assertSharePanel("航拍江城夜景", server.url() + "/article/5005");
    }

    /** The channel as the tab factory makes it; a tap on the title's row opens its page. */
    private static Activity openFromList(String code, String id, String title) throws Exception {
        NewsTab tab = new NewsTab();
        // The code and id pairs used by the tests, 1/tuijian and 3/shipin, match the cached lists
        // cleared in start.
        tab.tab_type = 2;
        tab.code = code;
        tab.nav_parameter = id;
        tab.nav_type = "channel";
        tab.enabled = true;
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle args = new Bundle();
        args.putParcelable(NewsTab.class.getSimpleName(), tab);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Starts the list's LOAD explicitly once the fragment is attached.
        fragment.loadData(LoadType.LOAD);
        XRecyclerView list = fragment.getXRecyclerView();
        // A one-element array lets the lambda record the row it found, since a captured local
        // cannot be reassigned.
        View[] row = new View[1];
        await(() -> {
            RecyclerView.LayoutManager rows = list.getLayoutManager();
            // Each round scrolls to every position in turn and idles so the row gets bound.
            // Off-screen positions give null from findViewByPosition and are skipped. The loop
            // stops at the first row containing the title. While the layout manager is unset, the
            // round just returns false.
            for (int i = 0; rows != null && row[0] == null && i < list.getAdapter().getItemCount(); i++) {
                rows.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                View item = rows.findViewByPosition(i);
                row[0] = item == null ? null : findText(item, title);
            }
            return row[0] != null;
        });
        assertNotNull(title, row[0]);
        View tapped = row[0];
        while (!tapped.hasOnClickListeners()) tapped = (View) tapped.getParent();   // the row, or the card's cell, of the title
        // Idling for a simulated second runs any delayed posts left from loading the list before
        // the tap is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapped.performClick();
        // The intent is read from the application's shadow, not the host's, because that is where
        // the row's tap records the started page.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is built from the intent's component, so the caller casts the result to the
        // page type it expects.
        return Robolectric.buildActivity(Class.forName(page.getComponent().getClassName()).asSubclass(Activity.class), page).setup().get();
    }

    /** The share panel is up; its 复制链接 copies the shared link under the shared title. */
    private static void assertSharePanel(String title, String link) {
        // The latest dialog must be the ShareDialog, not just any dialog shown along the way.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        findText(panel.getWindow().getDecorView(), "复制链接").performClick();
        // The clip's label carries the title and its first item carries the link; both are
        // compared as plain strings.
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals(title, clip.getDescription().getLabel().toString());
        assertEquals(link, clip.getItemAt(0).getText().toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor advances simulated time by 20 ms each round, so delayed posts run too,
            // unlike a plain idle. The loop ends quietly after 20 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static View findText(View v, String text) {
        // Matches by contains, so a row whose text holds the title plus more still matches.
        // Returns the first such TextView in depth-first order, or null.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
