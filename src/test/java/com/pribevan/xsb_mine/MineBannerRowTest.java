/*
 * Checks the mine tab's banner row against a local BackendServer under Robolectric. The test logs
 * in, opens the mine screen and waits for the row to appear. It then taps the first real picture
 * in the row's looping ViewPager2 and then the row's "more" link, reading each started activity's
 * class in turn.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The mine tab's banner rows (BannerViewAdapter, BannerLayout): a picture and the row's "more" open their links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineBannerRowTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // The property is set before login, so that the login and the banner request both go to
        // this server.
        System.setProperty("xsb.server", server.url());
        MineSession.login(server, "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aBannerPictureAndTheRowsMoreOpenTheirScreens() throws Exception {
        MineMainActivity mine = MineSession.openMine().get();
        RecyclerView banners = mine.findViewById(R.id.rv_banner);
        // The server's data yields exactly one banner row.
        MineSession.await(() -> banners.getChildCount() == 1);
        ViewGroup row = (ViewGroup) banners.getChildAt(0);
        assertEquals("精彩推荐", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        ViewPager2 pictures = row.findViewById(R.id.vp_banner);
        // two pictures loop: the first real one sits after the extra copy of the last
        assertEquals(4, pictures.getAdapter().getItemCount());
        assertEquals(1, pictures.getCurrentItem());
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child. Page
        // positions there match adapter positions, so position 1 is the first real picture.
        RecyclerView pages = (RecyclerView) pictures.getChildAt(0);
        // Pages are laid out later than the adapter is set, so the test waits for position 1 to
        // have a view before clicking it.
        MineSession.await(() -> pages.getLayoutManager().findViewByPosition(1) != null);
        pages.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals("com.pribevan.xsb_mine.activity.MineVipGradeActivity",
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        row.findViewById(R.id.tv_more).performClick();
        assertEquals("com.pribevan.xsb_service.activities.ServiceActivity",
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
