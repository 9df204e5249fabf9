/*
 * Checks each card kind of the 推荐 channel's list against a local BackendServer, one item per test
 * picked by its id. show opens the channel page as the tab factory would, waits until the list's
 * adapter holds the item, scrolls it into view and returns its ViewHolder cast to the type the
 * test expects. The tests then read the holder's views and tap them. The list field is shared:
 * show sets it, and adapter, indexOf and the video test read it afterwards. tap returns the Intent
 * the click started, or an empty Intent if there was none, so a tap that starts nothing fails the
 * check that follows.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsTab;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The card kinds of a news list, in the 推荐 channel of the news tab as the server seeds it: each shows its news
 * with the holder of its kind, and a tap opens what the holder opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsListCardsTest {
    private BackendServer server;
    /**
     * Set by each call of show; adapter() and indexOf() read it, so they only work after show has
     * attached a list.
     */
    private XRecyclerView list;

    @Before
    public void setUp() throws Exception {
        // Published as xsb.server before any fragment opens, so the news this test shows points at
        // this test's server.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // the double-tap guard keeps the last tap of the previous test, whose clock started alike
        Field lastTap = ClickTracker.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // Static field, hence the null receiver.
        lastTap.setLong(null, 0);
        // no list of the channel cached by the previous test (SPUtil keeps the preferences it got first): shown
        // while this test's own list is on its way, its news would point at the previous test's server
        SPUtil.get().put("news_list_cache_1_tuijian", null);
    }

    @After
    public void tearDown() {
        // The player manager is a single shared instance; resetting it keeps a player started by
        // the video test out of the next test.
        VideoPlayerViewManager.getInstance().reset();
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void bannerShowsItsPagesWithThumbnailsAndAPageOpensItsNews() throws Exception {
        NewsBannerViewPager2ViewHolder banner = show("7001");
        assertTrue(hasText(banner.itemView, "江边步道全线贯通 市民周末踏青"));
        RecyclerView thumbnails = banner.itemView.findViewById(R.id.rlv_banner);
        // One thumbnail per banner page in the strip beside the pager.
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        View page = pageOf(banner.itemView.findViewById(R.id.mlbBanner));
        // Taps the picture on the first attached banner page; the detail Intent carries the
        // article address as its data and the NewsBean as its news_bean extra.
        Intent opened = tap(page.findViewById(R.id.img_banner));
        assertEquals(server.url() + "/article/5001", opened.getDataString());
        assertEquals("5001", ((NewsBean) opened.getParcelableExtra("news_bean")).id);
    }

    @Test
    public void iconGridShowsFourAPageWithADotAPageAndAnIconOpensItsNews() throws Exception {
        NewsHorizontalViewPager2ViewHolder pager = show("7002");
        // One dot a page: two dots, while the first page holds four icons.
        assertEquals(2, ((ViewGroup) pager.itemView.findViewById(R.id.ll_point)).getChildCount());
        RecyclerView firstPage = (RecyclerView) pageOf(pager.itemView.findViewById(R.id.mvp_horizontal));
        assertEquals(4, firstPage.getAdapter().getItemCount());
        assertOpensNews(firstPage.getChildAt(0), "5003");
    }

    @Test
    public void iconGridBoundAgainToNewsWithoutAListShowsNoPages() throws Exception {
        NewsHorizontalViewPager2ViewHolder pager = show("7002");
        // A fresh NewsBean has no news list set, as when a recycled row is bound to such news.
        pager.bindData(0, new NewsBean());   // the row recycled for news with no list
        layout();
        // Child 0 of the ViewPager2 is its internal RecyclerView; with no list it must hold no
        // pages.
        assertEquals(0, ((ViewGroup) ((ViewGroup) pager.itemView.findViewById(R.id.mvp_horizontal)).getChildAt(0)).getChildCount());
    }

    @Test
    public void pictureRowShowsItsHeadAndPicturesAndOpensANewsOrItsChannel() throws Exception {
        NewsHorizontalLayoutViewHolder row = show("7003");
        assertTrue(hasText(row.itemView, "看江城"));
        assertTrue(hasText(row.recyclerView, "社区食堂开门 老人吃饭不再愁"));
        assertOpensNews(row.recyclerView.getChildAt(0), "5001");
        // The head's more button goes to the channel route, not to a single news item.
        assertEquals("/news/channel", tap(row.itemView.findViewById(R.id.rtv_more)).getData().getPath());
    }

    @Test
    public void scrollingRowShowsAllItsNewsAndOneOpens() throws Exception {
        NewsHorizontalLayoutMoreItemViewHolder row = show("7004");
        RecyclerView items = row.itemView.findViewById(R.id.xrv_item_news);
        assertTrue(hasText(items, "社区食堂"));
        assertOpensNews(items.getChildAt(0), "5003");
    }

    @Test
    public void recommendRowSharesItsWidthAmongItsNewsAndOneOpens() throws Exception {
        NewsHorizontalLayoutRecommendViewHolder row = show("7005");
        // The third share is allowed 3 px of rounding: a 1000 px row gives 333 px per child.
        assertEquals(row.marqueeRecyclerView.getWidth() / 3, row.marqueeRecyclerView.getChildAt(0).getWidth(), 3);
        assertOpensNews(row.marqueeRecyclerView.getChildAt(0), "5001");
    }

    @Test
    public void circleStripShowsPostsWithTheirPostersAndASignedInReaderFollowsOne() throws Exception {
        // Signs in before the strip is shown, so the follow button acts for a signed-in reader.
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        NewsRecommendForumHorizontalViewHolder strip = show("7006");
        View second = strip.getRlv_recommend_forum().getChildAt(1);
        assertTrue(hasText(second, "老街糖画哪家好"));
        assertTrue(hasText(second, "城南小记"));
        TextView follow = second.findViewById(R.id.rtv_forum_attention);
        assertEquals("+关注", follow.getText().toString());
        tap(follow);
        // The follow request goes to the server, so the button text changes only once the answer
        // is back.
        ForumScreens.waitFor(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        // The follow must have reached the server too: the attention list for place number 1003
        // now names 1002.
        assertTrue(ForumScreens.get(server.url(), "/api/zbtxz/place_number/attention_list?place_number_id=1003").contains("\"1002\""));
        assertEquals("/forum/detail", tap(second).getData().getPath());   // a post opens the post's page
    }

    @Test
    public void fourItemGridPutsItsNewsInOneRowAndOneOpens() throws Exception {
        NewsFourItemViewHolder grid = show("7007");
        RecyclerView cells = grid.itemView.findViewById(R.id.rcv_item);
        assertEquals(4, cells.getChildCount());
        // Equal tops for the first and fourth cells put all four in one row.
        assertEquals(cells.getChildAt(0).getTop(), cells.getChildAt(3).getTop());
        assertOpensNews(cells.getChildAt(3), "5007");
    }

    @Test
    public void newsGridShowsItsTitleAndNewsInTwoColumnsAndOneOpens() throws Exception {
        NewsRecommendNewsGridViewholder grid = show("7008");
        assertTrue(hasText(grid.itemView, "视频精选"));
        RecyclerView news = grid.itemView.findViewById(R.id.rcv_recommend);
        // The first two items side by side show the two columns.
        assertEquals(news.getChildAt(0).getTop(), news.getChildAt(1).getTop());
        assertTrue(hasText(news, "航拍江城夜景"));
        assertOpensNews(news.getChildAt(1), "5006");
    }

    @Test
    public void verticalCardListsItsNewsAndOneOpens() throws Exception {
        NewsRecommendNewsVerticalViewHolder card = show("7009");
        RecyclerView news = card.itemView.findViewById(R.id.rcv_recommend);
        assertEquals(2, news.getChildCount());
        assertTrue(hasText(news, "本周末全市气温回升"));
        assertOpensNews(news.getChildAt(1), "5004");
    }

    @Test
    public void pictureCardShowsItsFirstNewsLargeOverTheOthersAndOpensThemOrItsChannel() throws Exception {
        NewsRecommendNewsVerticalCardViewHolder card = show("7010");
        assertEquals("本地高校发布新型储能电池", card.tv_title.getText().toString());
        assertTrue(hasText(card.itemView, "专题"));
        RecyclerView others = card.itemView.findViewById(R.id.rcv_recommendCard);
        assertEquals(2, others.getChildCount());
        assertOpensNews(card.itemView.findViewById(R.id.imgTop), "5006");
        assertOpensNews(others.getChildAt(1), "5008");
        assertEquals("/news/channel", tap(card.moreView).getData().getPath());
    }

    @Test
    public void hotListShowsItsFirstThreeUntilExpandedAndARowOpens() throws Exception {
        NewsHotRecommendHolder hot = show("7011");
        RecyclerView rows = hot.itemView.findViewById(R.id.rcv_recommend);
        TextView more = hot.itemView.findViewById(R.id.rtv_more);
        // Collapsed, the adapter holds only the first three rows; expanding grows it to five.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("展开更多", more.getText().toString());
        tap(more);
        assertEquals(5, rows.getAdapter().getItemCount());
        assertEquals("收起", more.getText().toString());
        // Lays out the newly added rows, so child 2 exists before it is tapped.
        layout();
        assertOpensNews(rows.getChildAt(2), "5003");
    }

    @Test
    public void activityShowsItsSignUpsDaysLeftAndJoinAndOpens() throws Exception {
        NewsActivitySinglePicViewHolder activity = show("7012");
        assertTrue(hasText(activity.itemView, "滨江徒步大会报名中"));
        assertTrue(hasText(activity.itemView, "128人参与"));
        assertTrue(hasText(activity.itemView, "去参加"));
        // Only the prefix is checked, because the days left depend on the clock.
        assertTrue(((TextView) activity.itemView.findViewById(R.id.rtv_time)).getText().toString().startsWith("剩余"));
        assertOpensNews(activity.itemView, "7012");
    }

    @Test
    public void serviceCardShowsThreeLargePicturesOverTheRestAndEachOpens() throws Exception {
        NewsHomeServiceModuleVerticalCardViewHolder2 card = show("7013");
        assertOpensNews(card.itemView.findViewById(R.id.img2), "5003");
        RecyclerView rest = card.itemView.findViewById(R.id.gridrecycle);
        assertEquals(2, rest.getChildCount());
        assertOpensNews(rest.getChildAt(1), "5002");
    }

    @Test
    public void serviceCardBoundAgainToThreeNewsShowsNoRest() throws Exception {
        NewsHomeServiceModuleVerticalCardViewHolder2 card = show("7013");
        NewsBean three = new NewsBean();
        // The first three of the card's own news, taken from the adapter item the card was bound
        // to.
        three.column_news_list = adapter().getItem(indexOf("7013")).column_news_list.subList(0, 3);
        card.bindData(0, three);   // the card recycled for news with only its three large pictures
        layout();
        assertEquals(0, ((RecyclerView) card.itemView.findViewById(R.id.gridrecycle)).getChildCount());
    }

    @Test
    public void twoColumnServiceCardShowsItsNewsWithTitlesAndOneOpens() throws Exception {
        NewsHomeServiceModuleVerticalCardViewHolder3 card = show("7014");
        RecyclerView cells = ((RecyclerView.ViewHolder) card).itemView.findViewById(R.id.contentrecycle);
        assertEquals(4, cells.getChildCount());
        assertTrue(hasText(cells, "智慧公交站台上线 到站时间实时可查"));
        assertOpensNews(cells.getChildAt(2), "5006");
    }

    @Test
    public void webCardLoadsItsPageAndATapOpensThePageOrMore() throws Exception {
        NewsRecommendWebViewViewHolder web = show("7015");
        // The WebView shadow records the address instead of loading it.
        assertEquals(server.url() + "/article/5004", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(server.url() + "/article/5004", tap(web.itemView).getDataString());
        assertEquals("/news/channel", tap(web.moreButton).getData().getPath());
    }

    @Test
    @Config(qualifiers = "xxhdpi")   // a phone's screen: the video item is more than 300 px high
    public void videoPlaysInPlaceWhenTheListRestsOnItOverWifiAndStopsWhenScrolledAway() throws Exception {
        // Reports a connected Wi-Fi network, the condition under which the list plays a video by
        // itself.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NewsVideoSinglePicViewHolder video = show("5005");
        assertTrue(hasText(video.itemView, "航拍江城夜景"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));   // the list rests: the page tells its list 3 s after loading
        VideoPlayerView player = VideoPlayerViewManager.getInstance().playerView;
        assertEquals(server.url() + "/media/v5005.mp4", player.getPath());
        // The buffering view is shown while the player starts on the address.
        assertEquals(View.VISIBLE, video.itemView.findViewById(R.id.exo_buffering).getVisibility());

        // Scrolling back to the top moves the video item out of view; the player must then drop
        // its path.
        list.scrollToPosition(0);
        layout();
        assertNull(player.getPath());
    }

    // ---- the 推荐 channel's page, as the tab factory makes it for /news_channelPath?code=tuijian&id=1

    /** Opens the channel, waits for its list, and brings the item of the id into view: its holder. */
    @SuppressWarnings("unchecked")
    private <H extends RecyclerView.ViewHolder> H show(String id) throws InterruptedException {
        // The same tab as in NewsTabFragmentTest's channelTab for id 1.
        NewsTab tab = new NewsTab();
        tab.tab_type = 2;
        tab.code = "tuijian";
        tab.nav_parameter = "1";
        tab.name = "推荐";
        tab.nav_type = "channel";
        tab.enabled = true;
        NewsTabFragment fragment = new NewsTabFragment();
        Bundle args = new Bundle();
        args.putParcelable(NewsTab.class.getSimpleName(), tab);
        fragment.setArguments(args);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Called directly, as the pager would when the channel is selected.
        fragment.loadData(LoadType.LOAD);
        list = fragment.getXRecyclerView();
        // The adapter is reached through an attached holder, so it stays null until one is on
        // screen; the && keeps indexOf from running on a null adapter.
        waitFor(() -> adapter() != null && indexOf(id) >= 0);
        // List positions count the header views first: an item at adapter index 4 below one header
        // sits at position 5.
        int position = indexOf(id) + list.getheaderViews().size();
        list.scrollToPosition(position);
        layout();
        // Null if the position is not laid out yet; the id is the failure message.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(id, holder);
        // Unchecked: a holder of another type fails with a ClassCastException where the caller
        // assigns it.
        return (H) holder;
    }

    /**
     * Taken from the first attached NewsBeanViewHolder that holds a newsBeanListAdapter; null when
     * no such holder is on screen.
     */
    private NewsBeanListAdapter adapter() {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof NewsBeanViewHolder && ((NewsBeanViewHolder) holder).newsBeanListAdapter != null) {
                return (NewsBeanListAdapter) ((NewsBeanViewHolder) holder).newsBeanListAdapter;
            }
        }
        return null;
    }

    private int indexOf(String id) {
        // Linear scan for the first matching id, or -1. adapter() is called on every step, so a
        // holder must stay attached throughout.
        for (int i = 0; i < adapter().getItemCount(); i++) {
            if (id.equals(adapter().getItem(i).id)) return i;
        }
        return -1;
    }

    /** The page a pager shows. */
    private static View pageOf(View pager) {
        // Accepts a plain ViewPager2 or a MyLoopBanner, which exposes its ViewPager2; in both
        // cases child 0 of the ViewPager2 is its internal RecyclerView.
        RecyclerView pages = (RecyclerView) ((ViewGroup) (pager instanceof androidx.viewpager2.widget.ViewPager2 ? pager
                : ((com.pribevan.xsb_news_common.widget.MyLoopBanner) pager).getViewPager2())).getChildAt(0);
        // The first attached page, which is the shown one before any swipe.
        return pages.getChildAt(0);
    }

    /** A tap (past the double-tap guard) opens the news detail page of the id. */
    private static void assertOpensNews(View view, String id) throws InterruptedException {
        Intent opened = tap(view);
        // A news tap goes to the detail route with the news id as the id extra.
        assertEquals("/news/detail", opened.getData().getPath());
        assertEquals(id, opened.getStringExtra("id"));
    }

    private static Intent tap(View view) throws InterruptedException {
        // Moves the looper clock a second forward first, so the double-tap guard takes this as a
        // new tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        layout();
        // Reading the next started activity consumes it, so each tap sees only its own Intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An empty Intent instead of null, so a tap that starts nothing fails in the check on its
        // data or extras.
        return started == null ? new Intent() : started;
    }

    private static void layout() throws InterruptedException {
        // Five 20 ms looper steps, 100 ms of looper time, are enough for a scroll or rebind to be
        // laid out; the short sleeps let other threads post their work.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Twice the deadline of the other test's waitFor: about twenty seconds of 20 ms steps.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    private static boolean hasText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        // Matches a part of the text, so a short excerpt such as the one in
        // scrollingRowShowsAllItsNewsAndOneOpens finds a longer title.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
