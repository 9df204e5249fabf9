/*
 * Robolectric tests for NewsBeanListAdapter, which chooses a holder class for each NewsBean and
 * binds its fields. The layout depends on list_type, the number of pictures and list fields such
 * as column_news_list, banner_list, form_list_beans and recommend_list. Each test binds holders by
 * hand under a RecyclerView that has a LinearLayoutManager. One test parses the article list
 * served by the local BackendServer. The forum and marquee tests drive MarqueeLayout and the
 * Robolectric clock directly, since the adapter drops a tap that comes within 500 ms of the
 * previous one.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/** The news list adapter picks a layout per item (no picture, one, three, live) and binds the served fields into it. */
@RunWith(RobolectricTestRunner.class)
public class NewsBeanListAdapterTest {

    /**
     * Builds a bean whose id and list_title are both the given title, with the channel 要闻 and 320
     * reads, so every bound row should read 要闻 and 320阅读. The pictures are copied into a mutable
     * ArrayList.
     */
    private static NewsBean bean(String title, int listType, String... pics) {
        NewsBean bean = new NewsBean();
        bean.id = title;
        bean.list_title = title;
        bean.list_type = listType;
        bean.channel_name = "要闻";
        bean.read_count = 320;
        bean.list_pics = new ArrayList<>(Arrays.asList(pics));
        return bean;
    }

    @Test
    public void bindsItemsOfSeveralTypesIntoTheirViews() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        NewsBean text = bean("无图", 1);
        NewsBean single = bean("单图", 1, "http://localhost/pic/1.png");
        NewsBean three = bean("三图", 3, "http://localhost/pic/1.png", "http://localhost/pic/2.png", "http://localhost/pic/3.png");
        NewsBean live = bean("直播", NewsBeanListAdapter.LIST_TYPE_LIVE, "http://localhost/pic/4.png");
        live.live_status = 1;
        NewsBean card = bean("卡片", 1);
        card.column_news_list = Arrays.asList(bean("卡片一", 1), bean("卡片二", 1));
        List<Object> clicked = new ArrayList<>();
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(context).setData(Arrays.asList(text, single, three, live, card));
        adapter.setOnItemClickListener((view, item, position) -> clicked.add(item));

        // The live item also binds into NewsSinglePicViewHolder. The no-picture and one-picture
        // items share list_type 1 and differ only in their picture count.
        Class<?>[] expected = {NewsNoPicViewHolder.class, NewsSinglePicViewHolder.class, NewsThreePicViewHolder.class, NewsSinglePicViewHolder.class};
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        // Only the first four items are checked in this loop; the card item at position 4 has its
        // own layout and is checked separately below.
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            assertSame(expected[i], holder.getClass());
            View item = holder.itemView;
            assertEquals(adapter.getData().get(i).list_title, ((TextView) item.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("要闻", ((TextView) item.findViewById(R.id.tv_source)).getText().toString());
            assertEquals("320阅读", ((TextView) item.findViewById(R.id.tv_readCount)).getText().toString());
            holders.add(holder);
        }
        // The three-picture item fills its three picture views; the live item shows its status tag.
        assertEquals(View.VISIBLE, holders.get(2).itemView.findViewById(R.id.civ_pic_three).getVisibility());
        TextView liveTag = holders.get(3).itemView.findViewById(R.id.tv_tag_video);
        assertEquals(View.VISIBLE, liveTag.getVisibility());
        assertEquals("正在直播", liveTag.getText().toString());
        assertEquals(View.GONE, holders.get(1).itemView.findViewById(R.id.tv_tag_video).getVisibility());

        // A card lists the titles of its news; tapping one reports that news.
        RecyclerView.ViewHolder cardHolder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(4));
        adapter.onBindViewHolder(cardHolder, 4);
        // The card adds one row view per column_news_list entry, so the two entries give two
        // children.
        android.widget.LinearLayout rows = cardHolder.itemView.findViewById(R.id.nintc_container_llayout);
        assertEquals(2, rows.getChildCount());
        assertEquals("卡片二", ((TextView) rows.getChildAt(1).findViewById(R.id.inrntc_title_tv)).getText().toString());
        rows.getChildAt(1).performClick();
        // remove(0) both checks the tapped card entry and empties the list for the tap check that
        // follows.
        assertSame(card.column_news_list.get(1), clicked.remove(0));

        holders.get(2).itemView.performClick();
        assertEquals(Arrays.asList((Object) three), clicked);
        // The adapter tags each row with its bean instance, which is checked by identity.
        assertTrue(holders.get(0).itemView.getTag(R.id.xsb_view_tag_item) == text);
    }

    /** The article list the server sends parses into NewsBean and binds: title, channel, read count, picture item. */
    @Test
    public void bindsTheServedArticleList() throws Exception {
        BackendServer server = BackendServer.start(0);
        // try-with-resources closes the HTTP stream, and the finally block stops the server even
        // if parsing or an assertion fails.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/article/list?channel_id=1").openStream(), StandardCharsets.UTF_8)) {
            JsonObject body = new Gson().fromJson(in, JsonObject.class);
            List<NewsBean> list = new Gson().fromJson(body.getAsJsonObject("data").get("article_list"), new TypeToken<List<NewsBean>>() { }.getType());
            NewsBean first = list.get(0);
            Context context = RuntimeEnvironment.getApplication();
            RecyclerView parent = new RecyclerView(context);
            parent.setLayoutManager(new LinearLayoutManager(context));
            NewsBeanListAdapter adapter = new NewsBeanListAdapter(context).setData(list);
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
            adapter.onBindViewHolder(holder, 0);

            // The first served article has the layout and fields of a one-picture item.
            assertSame(NewsSinglePicViewHolder.class, holder.getClass());
            assertEquals(first.doc_title, ((TextView) holder.itemView.findViewById(R.id.tv_title)).getText().toString());
            assertEquals(first.channel_name, ((TextView) holder.itemView.findViewById(R.id.tv_source)).getText().toString());
            assertEquals(first.read_count + "阅读", ((TextView) holder.itemView.findViewById(R.id.tv_readCount)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A row with banner_list loops its titles beside the icon; a row with form_list_beans shows two posts, a tap reports the tapped post. */
    @Test
    public void bannerAndForumRowsShowTheirLists() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        NewsBean banner = bean("轮播", 1);
        banner.banner_list = Arrays.asList(bean("快讯一", 1), bean("快讯二", 1));
        // Only the first banner entry gets a title; the looper's first child must show it.
        banner.banner_list.get(0).title = "快讯一";
        NewsBean forum = bean("社区热帖", 1);
        forum.form_list_beans = Arrays.asList(bean("帖一", 1), bean("帖二", 1), bean("帖三", 1));
        for (NewsBean post : forum.form_list_beans) {
            // The forum rows read title, not list_title, so each post's title is copied over.
            post.title = post.list_title;
        }
        List<Object> clicked = new ArrayList<>();
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(context);
        adapter.setOnItemClickListener((view, item, position) -> clicked.add(item));
        adapter.setData(Arrays.asList(banner, forum));

        RecyclerView.ViewHolder looper = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(looper, 0);
        assertSame(NewsLooperVerticalViewHolder.class, looper.getClass());
        View looperView = looper.itemView.findViewById(R.id.looperVertical);
        assertEquals("快讯一", ((TextView) ((android.view.ViewGroup) looperView).getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        RecyclerView.ViewHolder marquee = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(marquee, 1);
        assertSame(NewsLooperVerticalMarqueeForumViewHolder.class, marquee.getClass());
        assertEquals("社区热帖", ((TextView) marquee.itemView.findViewById(R.id.rtv_title)).getText().toString());
        // Row one opens with the first post and row two with the second; the third post waits for
        // a turn.
        assertEquals("帖一", ((TextView) marquee.itemView.findViewById(R.id.mtv_first_first)).getText().toString());
        TextView second = marquee.itemView.findViewById(R.id.mtv_second_first);
        assertEquals("帖二", second.getText().toString());
        // a tap within 500 ms of the last one (of any test) is dropped as a double tap
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        second.performClick();
        assertEquals(Arrays.asList((Object) forum.form_list_beans.get(1)), clicked);
    }

    /**
     * Builds a forum row with one post per title, each post's title set so the marquee shows it.
     * The list is a mutable ArrayList.
     */
    private static NewsBean forum(String... titles) {
        NewsBean forum = bean("社区热帖", 1);
        forum.form_list_beans = new ArrayList<>();
        for (String title : titles) {
            NewsBean post = bean(title, 1);
            post.title = title;
            forum.form_list_beans.add(post);
        }
        return forum;
    }

    /** The text of each row's pair that is in view (alpha 1). */
    private static String shown(View itemView, int one, int other) {
        TextView first = itemView.findViewById(one);
        return (first.getAlpha() == 1f ? first : (TextView) itemView.findViewById(other)).getText().toString();
    }

    /** After the forum rows have turned once, the row bound again shows the new posts in the rows in view. */
    @Test
    public void forumRowBoundAgainAfterATurnShowsItsNewPosts() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(context).setData(Arrays.asList(forum("帖一", "帖二", "帖三")));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        com.pribevan.xsb_news_common.widget.marqee.MarqueeLayout marquee = holder.itemView.findViewById(R.id.ml_looper);
        // both titles have scrolled to their end, and the turn this schedules runs (the row is off a window here)
        marquee.onScrolling(marquee.getShowFirstTextView(), 2);
        marquee.run();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After one turn the second row has moved on from 帖二 to 帖三.
        assertEquals("帖三", shown(holder.itemView, R.id.mtv_second_first, R.id.mtv_second_second));

        // Rebinding the same holder with a new two-post list must put the new posts in the views
        // at alpha 1, not leave the turned state showing 帖三.
        adapter.setData(Arrays.asList(forum("新帖一", "新帖二")));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("新帖一", shown(holder.itemView, R.id.mtv_first_first, R.id.mtv_first_second));
        assertEquals("新帖二", shown(holder.itemView, R.id.mtv_second_first, R.id.mtv_second_second));
    }

    /** Recommended local accounts show eight at a time; "change" turns to the next page, wrapping round. */
    @Test
    public void recommendedAccountsPageByEight() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        NewsBean item = bean("推荐关注", 1);
        item.recommend_list = new ArrayList<>();
        // 10 accounts split into pages of 8 and 2, with ids 0 to 9.
        for (int i = 0; i < 10; i++) {
            com.pribevan.xsb_news_common.bean.NewsLocalNumberBean account = new com.pribevan.xsb_news_common.bean.NewsLocalNumberBean();
            account.id = "" + i;
            account.name = "地方号" + i;
            item.recommend_list.add(account);
        }
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(context).setData(Arrays.asList(item));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertSame(NewsRecommendLocalNumberViewHolder.class, holder.getClass());
        RecyclerView accounts = holder.itemView.findViewById(R.id.rcv_recommend);
        assertEquals(8, accounts.getAdapter().getItemCount());
        View change = holder.itemView.findViewById(R.id.rtv_change);
        // The first change shows the second page: 10 − 8 = 2 accounts, indices 8 and 9, which are
        // exposed as selectedItems. The second change wraps back to the first page of 8.
        change.performClick();
        assertEquals(2, accounts.getAdapter().getItemCount());
        assertEquals(Arrays.asList(item.recommend_list.get(8), item.recommend_list.get(9)), ((NewsRecommendLocalNumberViewHolder) holder).selectedItems);
        change.performClick();
        assertEquals(8, accounts.getAdapter().getItemCount());
    }
}
