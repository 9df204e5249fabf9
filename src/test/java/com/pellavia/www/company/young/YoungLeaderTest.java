/*
 * Checks that navigating the /news/leader route from the main screen opens LeaderActivity with its
 * toolbar title and a list filled from the local server, then reads two fields of the second row.
 * Setup and teardown follow the other young tests: a fresh BackendServer whose url goes into the
 * xsb.server property, and every started activity destroyed afterwards.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.LeaderActivity;
import com.therouter.TheRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The young leaders list, opened by its route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungLeaderTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // Every controller is destroyed and the shared static list is emptied, because the list
        // outlives this test class.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theLeadersRouteListsTheServersLeaders() throws Exception {
        // TheRouter navigates with the main activity as its context; openNext then picks up the
        // LeaderActivity that was started.
        TheRouter.build("/news/leader").navigation(startToMain());
        LeaderActivity leaders = openNext(LeaderActivity.class);
        assertEquals("领导之窗", ((TextView) leaders.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
        RecyclerView list = leaders.findViewById(R.id.c);
        // Row 1 is awaited because the list fills only after the server replies. Its title_tv and
        // time_tv are checked, so the server's leader data must keep this order.
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        assertEquals("周青", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("江城市长", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.time_tv)).getText().toString());
    }
}
