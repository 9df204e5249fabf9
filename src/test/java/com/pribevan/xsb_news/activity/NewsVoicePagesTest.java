package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.SideFloatHelper;
import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_main.UriOpenActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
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
    public void anArticleItsPageAsksToPlayOpensTheVoicePageFromTheSideFloat() throws Exception {
        XSBCoreApplication.getInstance().setTag(com.pribevan.xsb_main.R.id.isAppRunning, true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UriOpenActivity.jump("qingxinwen://app/news/detail?id=5051", from, null);
        Intent link = shadowOf(from).getNextStartedActivity();
        NewsDetailWebActivity web = Robolectric.buildActivity(Class.forName(link.getComponent().getClassName()).asSubclass(NewsDetailWebActivity.class), link).setup().get();
        waitFor(() -> web.article != null);
        SideFloatHelper.activityQueue.clear();   // the float follows the resumed pages only through the first test's Application
        SideFloatHelper.activityQueue.offer(web);
        ((NewsJavaScriptObjectInterface<?>) shadowOf(web.bwv_news_tab).getJavascriptInterface(NewsJavaScriptObjectInterface.JS_NAME)).playVoice();   // the page's listen control
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertEquals("听见清晨的菜市场", AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()).getList_title());
        waitFor(() -> AudioPlayer.getInstance().getDuration() > 0);   // the player has loaded the article's track
        assertEquals(3, Math.round(AudioPlayer.getInstance().getDuration() / 1000.0));

        web.findViewById(cn.torvavel.news.listen.R.id.iv_icon).performClick();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(NewsVoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        NewsVoiceDetailActivity voice = Robolectric.buildActivity(NewsVoiceDetailActivity.class, next).setup().get();
        assertEquals("听见清晨的菜市场", voice.rtv_title.getText().toString());
        waitFor(() -> voice.newsBean != null);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(1734890000000L)), voice.rtv_publishTime.getText().toString());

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

    @Test
    public void anAlbumProgrammesVoicePageShowsSharesAndReadsItsArticle() throws Exception {
        NewsVoiceDetailActivity voice = playAndOpenTheVoicePage(2);   // newest first: 第一期, its article 5051
        waitFor(() -> voice.newsBean != null);
        assertEquals("第一期：山路上的脚步", voice.rtv_title.getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(1734890000000L)), voice.rtv_publishTime.getText().toString());
        assertEquals(View.VISIBLE, voice.rtv_publishTime.getVisibility());

        voice.findViewById(R.id.img_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog panel = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        findText(panel.getWindow().getDecorView(), "复制链接").performClick();
        ClipData clip = ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("听见清晨的菜市场", clip.getDescription().getLabel().toString());
        assertEquals(server.url() + "/article/5051", clip.getItemAt(0).getText().toString());
        panel.dismiss();
        shadowOf(Looper.getMainLooper()).idle();   // the page's tap debouncer takes taps again

        voice.findViewById(R.id.rtv_readNews).performClick();
        Intent next = shadowOf(voice).getNextStartedActivity();
        NewsDetailWebActivity web = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(NewsDetailWebActivity.class), next).setup().get();
        waitFor(() -> web.article != null);
        assertEquals("5051", web.article.id);
        assertEquals("听见清晨的菜市场", web.article.doc_title);
    }

    @Test
    public void aProgrammeWithoutArticleOpensItsVoicePageWithNothingToShare() throws Exception {
        NewsVoiceDetailActivity voice = playAndOpenTheVoicePage(1);   // 第二期, no article
        assertEquals("第二期：溪水和石头", voice.rtv_title.getText().toString());
        assertEquals(View.GONE, voice.rtv_publishTime.getVisibility());
        assertNull(voice.mRequest);   // no detail asked for what has no article

        voice.findViewById(R.id.img_share).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        voice.findViewById(R.id.rtv_readNews).performClick();
        assertNull(shadowOf(voice).getNextStartedActivity());
    }

    /** The album 5050 plays its programme at the row (newest first), and the side float over the album opens the voice page. */
    private NewsVoiceDetailActivity playAndOpenTheVoicePage(int row) throws Exception {
        NewsVoiceAlbumActivity album = open("/news/voiceAlbum?id=5050", NewsVoiceAlbumActivity.class);
        waitFor(() -> album.findViewById(R.id.xrv_content) != null && ((RecyclerView) album.findViewById(R.id.xrv_content)).getChildCount() == 3);
        RecyclerView list = album.findViewById(R.id.xrv_content);
        SideFloatHelper.activityQueue.clear();   // the float follows the resumed pages only through the first test's Application
        SideFloatHelper.activityQueue.offer(album);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.getChildAt(row).performClick();
        String title = ((TextView) list.getChildAt(row).findViewById(R.id.rtv_name)).getText().toString();
        waitFor(() -> AudioPlayer.getInstance().isPlaying() && AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()) != null
                && title.equals(AudioPlayer.getInstance().getItem(AudioPlayer.getInstance().getWindowIndex()).getList_title()));
        AudioPlayer.getInstance().pauseAndFold();   // held: here a loaded programme plays out at once, and the next would be the one the float opens

        album.findViewById(cn.torvavel.news.listen.R.id.iv_icon).performClick();   // the float folded with the pause: a first tap unfolds it
        assertNull(shadowOf(album).getNextStartedActivity());
        album.findViewById(cn.torvavel.news.listen.R.id.iv_icon).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(NewsVoiceDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewsVoiceDetailActivity.class, next).setup().get();
    }

    private static View findText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
