/*
 * Covers the favourites screen opened from the mine tab, against a local BackendServer. The first
 * test collects two articles on the server with the login session. It opens one, then removes the
 * other through a long press and a confirm dialog, and checks that the server list no longer has
 * it. The second test saves a collected item straight into the on-device LiteOrm store, as a DJH
 * page would. It then checks that the item appears in the second tab and opens the DJH article
 * page at the server's URL. The saved row is deleted in finally so that it cannot leak into other
 * tests. The rowOf helper climbs from a title up to its list row.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.melnefen.jxttn.DjhApplication;
import com.melnefen.jxttn.djh.collection.LocationCollection;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineFavouriteActivity;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.pribevan.view.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** 我的收藏 from the mine tab: the articles I collected, one opened, one taken out on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineFavouriteTest {
    private BackendServer server;
    /**
     * The session id comes from login and is used by the direct collect posts.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        session = MineSession.login(server, "13800000001", "pass1001").getJSONObject("session").getString("id");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void myCollectedArticlesAreListedAndOneIsTakenOut() throws Exception {
        // A collect request with action=1 adds article 5001 to the user's favourites on the
        // server.
        MineSession.post(server, "/favorite/collect", "id=5001&action=1", session);
        MineSession.post(server, "/favorite/collect", "id=5002&action=1", session);
        MineFavouriteActivity page = Robolectric.buildActivity(MineFavouriteActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我的收藏")).setup().get();
        XRecyclerView list = page.findViewById(R.id.xrv_content);
        // The test waits for the other title, 5002's, as the sign that the list has loaded. It
        // then takes the row of 5001's title.
        MineSession.await(() -> MineSession.findText(list, "老街改造完成 百年骑楼换新颜") != null);
        View article = rowOf(list, "江边步道全线贯通 市民周末踏青");

        article.performClick();
        // The test only checks that some activity was started. Its class is not checked.
        assertNotNull(shadowOf(page).getNextStartedActivity());

        // A long press asks for confirmation, and tv_right confirms the removal.
        article.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        MineSession.await(() -> MineSession.findText(list, "江边步道全线贯通 市民周末踏青") == null);
        assertNull(MineSession.findText(list, "江边步道全线贯通 市民周末踏青"));
        // The server's collect list must no longer mention the removed article.
        assertFalse(MineSession.get(server, "/favorite/collect_list").contains("江边步道"));
    }

    @Test
    public void whatICollectedOnDjhPagesIsTheSecondTabAndOpensTheDjhArticle() throws Exception {
        // what a DJH page keeps on the device when the reader collects its article
        LocationCollection kept = new LocationCollection();
        kept.setId(5002);
        kept.setType(1);
        kept.setTitle("老街改造完成 百年骑楼换新颜");
        // The release time is given as a string of epoch seconds.
        kept.setReleaseTime("1700000000");
        // The row goes into the device's LiteOrm database, not to the server, so only the DJH tab
        // can list it.
        DjhApplication.openLiteOrm().save(kept);
        try {
            MineFavouriteActivity page = Robolectric.buildActivity(MineFavouriteActivity.class,
                    MineSession.tapCell(MineSession.openMine().get(), "我的收藏")).setup().get();
            ViewPager pager = page.findViewById(R.id.vp_container);
            pager.setCurrentItem(1);
            // The main looper is idled so that the second tab's page is created and laid out
            // before it is searched.
            shadowOf(Looper.getMainLooper()).idle();
            View row = MineSession.findText(pager, "老街改造完成 百年骑楼换新颜");
            while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            row.performClick();

            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals("xsb://app/djh_news_details", String.valueOf(opened.getData()));
            // The started component resolves to an activity alias, so info.targetActivity names
            // the real class to build.
            ActivityInfo info = page.getPackageManager().getActivityInfo(opened.getComponent(), 0);
            NewsDetailWebActivity detail = (NewsDetailWebActivity) Robolectric.buildActivity(
                    Class.forName(info.targetActivity).asSubclass(Activity.class), opened).setup().get();
            MineSession.await(() -> shadowOf(detail.bwv_news_tab).getLastLoadedUrl() != null);
            assertEquals(server.url() + "/article/5002", shadowOf(detail.bwv_news_tab).getLastLoadedUrl());
            // The server page for 5002 carries the same title as the saved item.
            assertTrue(MineSession.get(server, "/article/5002").contains("<h1>老街改造完成 百年骑楼换新颜</h1>"));
        } finally {
            // The saved row is removed by its Id and Type in finally, so that an assertion failure
            // still cleans the shared store.
            DjhApplication.openLiteOrm().delete(WhereBuilder.create(LocationCollection.class).where("Id=? AND Type=?", 5002, 1));
        }
    }

    /** The list row holding the title. */
    private static View rowOf(XRecyclerView list, String title) {
        // The helper climbs from the matched title until the next parent is the list itself,
        // giving the list's direct child. It also stops when a parent is not a View.
        View v = MineSession.findText(list, title);
        while (v.getParent() != list && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }
}
