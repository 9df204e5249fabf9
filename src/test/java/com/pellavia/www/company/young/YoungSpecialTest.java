/*
 * Drives the young variant from its start screen to the special page that a push of type 2 opens.
 * It uses YoungStartTest's helpers for start-up and waiting, and its shared list of opened
 * screens. setUp gives every test a fresh BackendServer, puts its address in the xsb.server
 * property, points the utilities and router at this test's application and empties LiveEventBus.
 * tearDown destroys the screens the test opened, then clears the property and stops the server.
 * The test checks what the server sends for special 3001 and that choosing a sub-column reloads
 * its articles.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavia.comm.utils.PushEntity;
import com.pellavia.comm.utils.PushNavigator;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.SpecialActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The young variant's special page, opened as a pushed special opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungSpecialTest {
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
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aPushedSpecialShowsItsSummaryAndArticlesAndASubColumnNarrowsThem() throws Exception {
        startToMain();
        PushNavigator.INSTANCE.start(new com.google.gson.Gson().fromJson("{\"type\":2,\"id\":3001}", PushEntity.class));
        SpecialActivity special = openNext(SpecialActivity.class);
        assertEquals(3001, special.id);
        // The title, summary and articles are checked only once the adapter holds the special's
        // three articles, so the server's answer has been shown.
        await(() -> special.getMAdapter().getData().size() == 3);
        assertEquals("江城夏日", ((TextView) special.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
        assertEquals("江城这个夏天的新变化。", special.getAbstractTv().getText().toString());
        assertEquals("江城地铁三号线今日通车", special.getMAdapter().getData().get(0).getTitle());

        RecyclerView columns = special.findViewById(R.id.column_recycler_view);
        // Position 1 has no view holder until the column list has laid it out, so the test waits
        // for one before reading it and tapping it.
        await(() -> columns.findViewHolderForAdapterPosition(1) != null);
        assertEquals("校园", ((TextView) columns.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        columns.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> special.getMAdapter().getData().size() == 1);
        assertEquals("校园开放日迎来八方来客", special.getMAdapter().getData().get(0).getTitle());
    }
}
