/*
 * Exercises the forum and self-media tabs of the comment list screen against a local
 * BackendServer. setUp logs in and keeps the session id, and the tests use it to post a reply or
 * comment straight to the server before the screen opens. The screen is built from the intent
 * produced by tapping the matching cell on the mine screen. Each test then switches the ViewPager
 * tab and waits for the posted text to render. It acts on that row with delete, a tap on the forum
 * or a tap on the article. The tests check the server or the started activity, and the last test
 * also builds the started activity.
 */
package com.pribevan.xsb_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineCommentActivity;
import com.pribevan.xsb_news.activity.NewsDetailWebActivity;
import com.tormenix.xsb_richEditText.activities.ForumDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** 我的评论's forum and self-media tabs: my forum reply (deleted on the server) and my comment on a self-media post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class MineCommentTabsTest {
    private BackendServer server;
    /**
     * This field holds the login's session id, which the direct posts in each test pass along.
     */
    private String session;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // The id is read from the login response's session object.
        session = MineSession.login(server, "13800000001", "pass1001").getJSONObject("session").getString("id");
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void myForumReplyAndMySelfMediaCommentAreListedInTheirTabs() throws Exception {
        // The reply is posted with the user's session, so that it counts as this user's and is
        // listed under the forum tab.
        MineSession.post(server, "/bbs/api/reply/add", "replyId=6101&relationReplyId=6101&content=确实不错", session);
        MineSession.post(server, "/comment/create", "channel_article_id=5003&content=食堂很实惠", session);
        MineCommentActivity page = Robolectric.buildActivity(MineCommentActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我的评论")).setup().get();
        ViewPager pager = page.findViewById(R.id.vp_container);
        // The screen has three tabs: news comments at index 0, forum replies at 1 and self-media
        // comments at 2.
        assertEquals(3, pager.getAdapter().getCount());

        // The tab switches without animation, so its page can be searched at once.
        pager.setCurrentItem(1, false);
        MineSession.await(() -> MineSession.findText(pager, "确实不错") != null);
        // The parent of the matched text is the row that also carries the reply's other texts and
        // its delete button.
        View reply = (View) MineSession.findText(pager, "确实不错").getParent();
        assertNotNull(MineSession.findText(reply, "回复了"));
        assertNotNull(MineSession.findText(reply, "城南小记"));
        assertNotNull(MineSession.findText(reply, "驿站的咖啡不错"));
        reply.findViewById(R.id.rtv_del).performClick();
        // The delete asks for confirmation, and tv_right in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        MineSession.await(() -> MineSession.findText(pager, "确实不错") == null);
        // The deletion is checked on the server's own reply list, not only on screen.
        assertFalse(MineSession.get(server, "/bbs/api/mine/listReply?current=1").contains("确实不错"));

        pager.setCurrentItem(2, false);
        MineSession.await(() -> MineSession.findText(pager, "食堂很实惠") != null);
        View comment = (View) MineSession.findText(pager, "食堂很实惠").getParent();
        assertNotNull(MineSession.findText(comment, "社区食堂开门 老人吃饭不再愁"));
        comment.performClick();
        // Tapping a self-media comment opens the article in BaseWebActivity.
        assertEquals("com.pribevan.web.BaseWebActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myForumReplysPostOpensInThePostPage() throws Exception {
        MineSession.post(server, "/bbs/api/reply/add", "replyId=6101&relationReplyId=6101&content=确实不错", session);
        // Tapping the "我的评论" cell on the mine screen yields the intent from which this screen is
        // built.
        MineCommentActivity page = Robolectric.buildActivity(MineCommentActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我的评论")).setup().get();
        ViewPager pager = page.findViewById(R.id.vp_container);
        pager.setCurrentItem(1, false);
        MineSession.await(() -> MineSession.findText(pager, "确实不错") != null);
        ((View) MineSession.findText(pager, "确实不错").getParent()).findViewById(R.id.ll_forum).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), opened.getComponent().getClassName());
        // ForumDetailActivity is built from the intent, so its own request for the post goes to
        // the test server.
        ForumDetailActivity post = Robolectric.buildActivity(ForumDetailActivity.class, opened).setup().get();
        MineSession.await(() -> MineSession.findText(post.getWindow().getDecorView(), "周末去滨江步道走走") != null);
        assertNotNull(MineSession.findText(post.getWindow().getDecorView(), "周末去滨江步道走走"));
    }

    @Test
    public void myNewsCommentsArticleOpensWithTheServersPage() throws Exception {
        MineSession.post(server, "/comment/create", "channel_article_id=5001&content=步道修得真好", session);
        java.lang.reflect.Field articles = com.pribevan.utils.ArticleCache.class.getDeclaredField("cache");   // an earlier test's server may have given the article
        articles.setAccessible(true);
        ((java.util.Map<?, ?>) articles.get(null)).clear();
        MineCommentActivity page = Robolectric.buildActivity(MineCommentActivity.class,
                MineSession.tapCell(MineSession.openMine().get(), "我的评论")).setup().get();
        ViewPager pager = page.findViewById(R.id.vp_container);
        // The news-comment tab is the default tab, so the test switches no tab before waiting.
        MineSession.await(() -> MineSession.findText(pager, "步道修得真好") != null);
        ((View) MineSession.findText(pager, "江边步道全线贯通 市民周末踏青").getParent()).performClick();

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailWebActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetailWebActivity article = Robolectric.buildActivity(NewsDetailWebActivity.class, opened).setup().get();
        // The article's data arrives asynchronously, so the test waits for getBean() to return it.
        MineSession.await(() -> article.getBean() != null);
        assertEquals("江边步道全线贯通 市民周末踏青", article.getBean().doc_title);
        // The web view loads the article page from this test's server, at /article/5001.
        assertEquals(server.url() + "/article/5001", shadowOf(article.bwv_news_tab).getLastLoadedUrl());
    }
}
