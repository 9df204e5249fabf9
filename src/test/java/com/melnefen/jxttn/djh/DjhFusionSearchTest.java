/*
 * Runs the fusion search screen against a local BackendServer that is started on a free port for
 * each test. The app is pointed at it through the xsb.server system property, and a user is signed
 * in. The test types a key, taps the search button and waits for the first pager page's list to
 * fill. It checks the titles row by row, then changes the key and moves the pager to its third
 * page to check the accounts found. page and text reach through the ViewPager2's inner
 * RecyclerView to each page's list and its rows. After each test the property is cleared and the
 * server stopped, so no test reuses another's backend.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.melnefen.jxttn.djh.activity.search.DjhFusionSearchActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import me.jingbin.library.ByRecyclerView;

/** The DJH search: works and articles for the key; the user page finds accounts by name. */
@RunWith(RobolectricTestRunner.class)
public class DjhFusionSearchTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; its url() then feeds both the property and
        // the sign-in.
        server = BackendServer.start(0);
        // Set before any activity is built, so the screens under test use this server's address.
        System.setProperty("xsb.server", server.url());
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void searchFindsContentAndAccounts() throws InterruptedException {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/djh_fusion_search");
        Activity a = Robolectric.buildActivity(DjhFusionSearchActivity.class, intent).setup().get();
        EditText search = a.findViewById(R.id.search);
        search.setText("江");
        a.findViewById(R.id.more).performClick();
        ByRecyclerView fusion = page(a, 0);
        // waitFor polls until exactly three rows are laid out, and the assertions below read them
        // by child index, so the server's order is what gets checked.
        ForumScreens.waitFor(() -> fusion.getChildCount() == 3);
        assertEquals("江边步道全线贯通 市民周末踏青", text(fusion, 0, R.id.channel_item_title));
        assertEquals("航拍江城夜景", text(fusion, 1, R.id.channel_item_title));
        assertEquals("清晨的江面", text(fusion, 2, R.id.channel_item_title));

        // The key is changed without tapping the search button; the test expects the accounts page
        // to use the current text when it is shown.
        search.setText("城南");
        ((ViewPager2) a.findViewById(R.id.pager)).setCurrentItem(2, false);
        // The third page may not be bound until the pager has moved, so page(a, 2) can be null and
        // is checked before its rows are counted.
        ForumScreens.waitFor(() -> page(a, 2) != null && page(a, 2).getChildCount() == 1);
        ByRecyclerView users = page(a, 2);
        assertEquals("城南小记", text(users, 0, R.id.rank_name_tv));
    }

    /** The list of the pager's page at position, once it is made. */
    private static ByRecyclerView page(Activity a, int position) {
        // ViewPager2 keeps its pages in a RecyclerView as its first child.
        RecyclerView pages = (RecyclerView) ((ViewPager2) a.findViewById(R.id.pager)).getChildAt(0);
        RecyclerView.ViewHolder holder = pages.findViewHolderForAdapterPosition(position);
        // The holder is null while that position is not bound; otherwise the page's item view is a
        // ViewGroup whose first child is the list.
        return holder == null ? null : (ByRecyclerView) ((android.view.ViewGroup) holder.itemView).getChildAt(0);
    }

    private static String text(ByRecyclerView list, int row, int id) {
        // row is a laid-out child index, not an adapter position, so it only matches the data
        // while all rows fit on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
