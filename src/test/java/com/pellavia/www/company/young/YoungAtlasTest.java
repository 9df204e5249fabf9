/*
 * Walks the young variant from start-up to its picture set page through the push navigator.
 * Helpers from YoungStartTest and YoungRecordTest start the app to its main screen, open the
 * activity that follows and wait on conditions. setUp points xsb.server at a local BackendServer
 * and prepares the utility library and router contexts. tearDown winds down every activity those
 * helpers started.
 */
package com.pellavia.www.company.young;

import static com.pellavia.www.company.young.YoungRecordTest.openNext;
import static com.pellavia.www.company.young.YoungStartTest.await;
import static com.pellavia.www.company.young.YoungStartTest.startToMain;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;


import com.pellavia.comm.utils.PushEntity;
import com.pellavia.comm.utils.PushNavigator;
import com.pellavia.www.company.young.news.R;
import com.pellavia.www.company.young.news.ui.view.AtlasActivity;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** The young variant's picture set page, opened as a pushed picture set opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YoungAtlasTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // The utility library and the router are given the application context before anything is
        // started.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        com.therouter.InnerTheRouterContentProviderKt.setContext(RuntimeEnvironment.getApplication());
        // Clears whatever an earlier test left on the event bus shared through YoungStartTest.
        YoungStartTest.clearBus();
    }

    @After
    public void tearDown() {
        // Every controller the helpers recorded is paused, stopped and destroyed in that order,
        // and the list is then cleared so the next test starts without them.
        for (ActivityController<?> c : YoungStartTest.started) c.pause().stop().destroy();
        YoungStartTest.started.clear();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aPushedPictureSetShowsItsPicturesOneToAPage() throws Exception {
        // The main screen is brought up before the push is handled.
        startToMain();
        // A push of type 3 with id 5001 opens the picture set page.
        PushNavigator.INSTANCE.start(new com.google.gson.Gson().fromJson("{\"type\":3,\"id\":5001}", PushEntity.class));
        AtlasActivity atlas = openNext(AtlasActivity.class);
        TextView index = atlas.findViewById(R.id.index_tv);
        // The index is shown one-based over the set size and fills in once the pictures load,
        // hence the wait.
        await(() -> "1/3".equals(index.getText().toString()));
        assertEquals("江畔步道掠影", ((TextView) atlas.findViewById(com.pellavia.comm.R.id.toolbar_title)).getText().toString());
        ((ViewPager2) atlas.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Page index 2, set just above without animation, is the third of three pictures and is
        // shown as 3/3.
        await(() -> "3/3".equals(index.getText().toString()));
    }
}
