package com.melnefen.jxttn.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melnefen.jxttn.djh.bean.AdvertListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A DJH advert row: a tapped video opens its own DJH detail page, a block with an address opens that address. */
@RunWith(RobolectricTestRunner.class)
public class AdvertGroupTest {
    private static List<AdvertListBean> items(String json) {
        return new Gson().fromJson(json, new TypeToken<List<AdvertListBean>>() { }.getType());
    }

    private static RecyclerView show(AppCompatActivity host, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(2000, 2000);
        list.layout(0, 0, 2000, 2000);
        return list;
    }

    @Test
    public void aTappedVideoOpensItsDetailPage() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdvertVideoItemGroupAdapter adapter = new AdvertVideoItemGroupAdapter(host);
        adapter.addData(items("[{\"type\":64,\"param\":\"31\",\"title\":\"a\",\"view\":12000},"
                + "{\"type\":73,\"param\":\"32\",\"title\":\"b\"}]"));
        RecyclerView list = show(host, adapter);
        list.getChildAt(1).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("/djh_news_details", opened.getData().getPath());
        assertEquals(32, opened.getExtras().getInt("id"));
    }

    @Test
    public void aBlockWithAnAddressOpensIt() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdvertScrollTextItemGroupAdapter adapter = new AdvertScrollTextItemGroupAdapter(host);
        adapter.addData(items("[{\"type\":1,\"param\":\"https://web.news.example/a.html\",\"title\":\"a\"}]"));
        RecyclerView list = show(host, adapter);
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("https://web.news.example/a.html", opened.getDataString());
    }

    @Test
    public void aHotTopicCardScrollsItsCommentsAndOpensTheTopic() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HotsTopicalsMainListAdapter adapter = new HotsTopicalsMainListAdapter(host);
        adapter.addData(items("[{\"type\":73,\"param\":\"41\",\"title\":\"t\",\"likeCount\":3,\"comments\":["
                + "{\"title\":\"first\",\"user\":{\"nick\":\"u1\"}},{\"title\":\"second\",\"user\":{\"nick\":\"u2\"}}]}]"));
        RecyclerView list = show(host, adapter);
        XMarqueeView marquee = list.getChildAt(0).findViewById(com.melnefen.jxttn.djh.R.id.txt_marquee);
        assertEquals(2, marquee.getChildCount());
        assertEquals("second", ((TextView) marquee.getChildAt(1).findViewById(com.melnefen.jxttn.djh.R.id.txt)).getText().toString());
        assertTrue(marquee.isFlipping());

        list.getChildAt(0).performClick();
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
        assertTrue(image.getLayoutParams().height > image.getLayoutParams().width);

        poster.getView().findViewById(com.melnefen.jxttn.djh.R.id.shared_cancal_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("poster"));
    }
}
