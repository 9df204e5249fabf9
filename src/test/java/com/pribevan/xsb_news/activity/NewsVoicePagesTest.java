package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.SideFloatHelper;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** what plays opens the voice page from the side float; the audio album lists its programmes and plays the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsVoicePagesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        AudioPlayerCompat.init(XSBCoreApplication.getInstance());   // the shared player and its side float, as at the app's start
        // an earlier test class's last tap may have left the shared tap debouncer off (its re-enable was dropped with that test's looper)
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // and the sort's double-tap guard may hold a tap of an earlier test at a nearby time of the test clock
        java.lang.reflect.Field lastTap = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
        java.lang.reflect.Field lastFloatTap = cn.torvavel.news.listen.ClickTracker.class.getDeclaredField("lastClickTime");   // and the side float's
        lastFloatTap.setAccessible(true);
        lastFloatTap.setLong(null, 0);
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();   // lets a tap's debouncer enable taps again (it is shared by all screens)
        AudioPlayer.getInstance().releasePlayer();
        System.clearProperty("xsb.server");
        server.stop();
    }

    private static <A extends Activity> A open(String route, Class<A> type) throws Exception {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), route);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(type), intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aPlayingArticleOpensTheVoicePageFromTheSideFloat() throws Exception {
        NewsDetailWebActivity web = open("/news/detail?id=5051", NewsDetailWebActivity.class);
        waitFor(() -> web.article != null);
        SideFloatHelper.activityQueue.clear();   // the float follows the resumed pages only through the first test's Application
        SideFloatHelper.activityQueue.offer(web);
        web.playVoice();   // the article page's listen control
        assertTrue(AudioPlayer.getInstance().isPlaying());

        web.findViewById(cn.torvavel.news.listen.R.id.iv_icon).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(NewsVoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsVoiceDetailActivity voice = Robolectric.buildActivity(NewsVoiceDetailActivity.class, next).setup().get();
        assertEquals("听见清晨的菜市场", voice.rtv_title.getText().toString());

        shadowOf(Looper.getMainLooper()).idle();
        boolean playing = AudioPlayer.getInstance().isPlaying();   // under Robolectric the short track may have run out
        voice.img_playBtn.performClick();
        assertEquals(!playing, AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void theAlbumListsItsProgrammesAndPlaysTheTappedOne() throws Exception {
        NewsVoiceAlbumActivity album = open("/news/voiceAlbum?id=5050", NewsVoiceAlbumActivity.class);
        waitFor(() -> album.findViewById(R.id.xrv_content) != null);   // the programme page comes with the album's answer
        RecyclerView list = album.findViewById(R.id.xrv_content);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals("山间晚风电台", album.rtv_name.getText().toString());
        assertEquals("1200次播放", album.rtv_playNum.getText().toString());
        assertEquals(2, album.vp_content.getAdapter().getCount());   // programmes, and the album's recommended news

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(1).performClick();   // newest first: 第二期
        waitFor(() -> AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()) != null);
        assertEquals("第二期：溪水和石头", AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()).getList_title());
        assertEquals(2, AudioPlayer.getInstance().getPlaylist().size());   // it and the older one after it
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void theSortButtonListsTheOldestFirst() throws Exception {
        NewsVoiceAlbumActivity album = open("/news/voiceAlbum?id=5050", NewsVoiceAlbumActivity.class);
        waitFor(() -> album.findViewById(R.id.xrv_content) != null && ((RecyclerView) album.findViewById(R.id.xrv_content)).getChildCount() == 3);
        RecyclerView list = album.findViewById(R.id.xrv_content);
        TextView first = list.getChildAt(0).findViewById(R.id.rtv_name);
        assertEquals("第三期：夜里的虫鸣", first.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // a tap a moment later, not a double tap
        album.findViewById(R.id.tv_sort).performClick();
        waitFor(() -> "第一期：山路上的脚步".equals(((TextView) list.getChildAt(0).findViewById(R.id.rtv_name)).getText().toString()));
        assertEquals("第一期：山路上的脚步", ((TextView) list.getChildAt(0).findViewById(R.id.rtv_name)).getText().toString());
    }
}
