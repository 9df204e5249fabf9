/*
 * Exercises three news-detail widgets inside a bare AppCompatActivity: a video advert row, a hot
 * topic card and a poster dialog. Each list test parses advert JSON with Gson into AdvertListBean
 * items, hands them to an adapter and lays the list out through show(). A local BackendServer on a
 * free port is published in the xsb.server system property, so the opened detail page loads its
 * article from it. Both the server and the property are undone after each test.
 */
package com.melnefen.jxttn.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnefen.jxttn.djh.bean.AdvertListBean;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import backend.BackendServer;

/** A DJH advert row: a tapped video opens its own DJH detail page with the server's article. */
@RunWith(RobolectricTestRunner.class)
public class AdvertGroupTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; url() then carries the real one.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        // Cleared before the server stops, so a later test never sees this run's address.
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static List<AdvertListBean> items(String json) {
        // The anonymous TypeToken subclass keeps the generic List element type, so Gson builds
        // AdvertListBean objects rather than maps.
        return new Gson().fromJson(json, new TypeToken<List<AdvertListBean>>() { }.getType());
    }

    private static RecyclerView show(AppCompatActivity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        host.setContentView(list);
        // Pending main-thread work runs first, so the adapter's data is in place before layout.
        shadowOf(Looper.getMainLooper()).idle();
        // A raw 2000 carries no MeasureSpec mode bits, so it is an unspecified spec of size 2000.
        // Measure and layout are called by hand because nothing else lays out this list, and
        // without them getChildAt would return null.
        list.measure(2000, 2000);
        list.layout(0, 0, 2000, 2000);
        return list;
    }

    @Test
    public void aTappedVideoOpensItsDetailPageWithTheServersArticle() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdvertVideoItemGroupAdapter adapter = new AdvertVideoItemGroupAdapter(host);
        adapter.addData(items("[{\"type\":64,\"param\":\"5005\",\"title\":\"航拍江城夜景\",\"view\":12000},"
                + "{\"type\":64,\"param\":\"5041\",\"title\":\"山间云海日出\"}]"));
        RecyclerView list = show(host, adapter);
        // Child 1 is the second video, whose param 5041 is the article id the detail page must
        // load.
        list.getChildAt(1).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        ActivityInfo info = host.getPackageManager().getActivityInfo(opened.getComponent(), 0);
        // The started component may be an activity alias; its targetActivity names the real class,
        // and otherwise the entry's own name is used.
        String page = info.targetActivity != null ? info.targetActivity : info.name;
        NewsDetailWebActivity detail = (NewsDetailWebActivity) Robolectric.buildActivity(
                Class.forName(page).asSubclass(Activity.class), opened).setup().get();
        // The page loads its url asynchronously, so the loop polls for up to 5 seconds, sleeping 5
        // ms and running the main looper on each turn.
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(detail.bwv_news_tab).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the page shows the server's article of the tapped video
        String url = shadowOf(detail.bwv_news_tab).getLastLoadedUrl();
        assertEquals(server.url() + "/article/5041", url);
        // Fetching the same url shows that the server serves the tapped video's title, not just
        // that the path was right.
        try (InputStream in = new URL(url).openStream()) {
            String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<h1>山间云海日出</h1>"));
        }
    }

    @Test
    public void aHotTopicCardScrollsItsCommentsAndOpensTheTopic() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HotsTopicalsMainListAdapter adapter = new HotsTopicalsMainListAdapter(host);
        // One hot topic item of type 73 with param 41 and two comments, each with a title and a
        // user nick.
        adapter.addData(items("[{\"type\":73,\"param\":\"41\",\"title\":\"t\",\"likeCount\":3,\"comments\":["
                + "{\"title\":\"first\",\"user\":{\"nick\":\"u1\"}},{\"title\":\"second\",\"user\":{\"nick\":\"u2\"}}]}]"));
        RecyclerView list = show(host, adapter);
        XMarqueeView marquee = list.getChildAt(0).findViewById(com.melnefen.jxttn.djh.R.id.txt_marquee);
        // Each comment becomes one marquee child in list order, so child 1 shows the second
        // comment.
        assertEquals(2, marquee.getChildCount());
        assertEquals("second", ((TextView) marquee.getChildAt(1).findViewById(com.melnefen.jxttn.djh.R.id.txt)).getText().toString());
        assertTrue(marquee.isFlipping());

        list.getChildAt(0).performClick();
        // The string param 41 reaches the opened screen as the int extra id.
        assertEquals(41, shadowOf(host).getNextStartedActivity().getExtras().getInt("id"));
    }

    @Test
    public void thePosterDialogShowsThePosterAndCancelClosesIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsPosterDialog poster = new NewsPosterDialog();
        poster.setBitmap("/pic/poster.png");
        poster.show(host.getSupportFragmentManager(), "poster");
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View image = poster.getView().findViewById(com.melnefen.jxttn.djh.R.id.image_id);
        // Only the proportion is checked: the poster image is laid out taller than it is wide.
        assertTrue(image.getLayoutParams().height > image.getLayoutParams().width);

        poster.getView().findViewById(com.melnefen.jxttn.djh.R.id.shared_cancal_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel dismisses the dialog, so once the looper has run, the fragment manager no longer
        // holds the poster tag.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("poster"));
    }
}
