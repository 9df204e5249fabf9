/*
 * Covers the photo pages. NewsJumpUtils.jumpToDetail sends an item of doc_type 4 to
 * NewsDetailPhotoActivity, which loads album 5010 from the local server and tracks the current
 * page, caption and read share. NewsPicBrowseActivity, opened by its route, shows the given
 * picture first and records the pictures seen in order.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

/** a picture album item opens the photo page with the server's pictures; the picture browser's route shows the pictures given. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsPhotoPagesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void anAlbumItemOpensThePhotoPage() throws Exception {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsBean bean = new NewsBean();
        bean.id = "5010";
        bean.doc_type = 4;
        NewsJumpUtils.jumpToDetail(bean, list);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewsDetailPhotoActivity.class.getName(), intent.getComponent().getClassName());

        NewsDetailPhotoActivity<?> a = Robolectric.buildActivity(NewsDetailPhotoActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 5000;
        // The adapter is set only after the pictures arrive, so its presence marks the load as
        // done; the wait stops after 5 seconds.
        while (a.adapter == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("春日街景图集", a.rtv_title.getText().toString());
        // The total is shown with its slash, as /3 for three pictures, beside the current-page
        // view.
        assertEquals("/3", a.rtv_allPage.getText().toString());
        assertEquals("滨江步道的清晨", a.rtv_content.getText().toString());

        a.mvp_photo.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", a.rtv_curPage.getText().toString());
        assertEquals("骑楼下的午后", a.rtv_content.getText().toString());
        // After moving to index 1 of 3, the current page shows 2. readPercent is 2/3 as a float
        // string, 0.6666667.
        assertEquals("0.6666667", a.readPercent());
    }

    @Test
    public void theBrowserShowsTheTappedPictureAndCountsItSeen() {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        Bundle bundle = new Bundle();
        // The picture list is one string whose entries are separated by @:@HEADER:, here a.png and
        // b.png. STRING_KEY names the one shown first.
        bundle.putString("STRING_ARRAY_KEY", "a.png@:@HEADER:b.png");
        bundle.putString("STRING_KEY", "b.png");
        Intent intent = JumpUtils.queryIntent(app, app.getString(R.string.NewsPicBrowseActivity));
        intent.putExtras(bundle);
        NewsPicBrowseActivity a = Robolectric.buildActivity(NewsPicBrowseActivity.class, intent).setup().get();
        assertEquals("b.png", a.getCurrentSavePath());
        a.mvp_photo.setCurrentItem(0);
        // checkedList records pictures in the order they were shown: b.png on opening, then a.png
        // after moving to index 0.
        assertEquals("[b.png, a.png]", a.checkedList.toString());
    }
}
