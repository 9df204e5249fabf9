/*
 * Robolectric test for NewsCommentAdapter. It fetches the comment list JSON from a local
 * BackendServer, parses data.comment_list into NewsCommentBean objects with Gson, then binds every
 * position by hand through onCreateViewHolder and onBindViewHolder. The test checks the nick name,
 * content, like label and the "more" link on each row, and checks that tapping a like is routed to
 * the OnSaySomethingClickListener set on the adapter. The like view also carries the comment and
 * its position as view tags, which is how a listener that receives only the view can tell which
 * comment was liked.
 */
package com.pribevan.xsb_news_common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentHeaderViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsCommentViewHolder;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The comment list shows the served comments; a tap on a comment's like reaches the screen's listener with that comment. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentAdapterTest {

    @Test
    public void showsServedCommentsAndReportsALike() throws Exception {
        // The server is needed only for the one HTTP read. The finally block stops it even if the
        // request or parsing throws, before any view is built.
        BackendServer server = BackendServer.start(0);
        List<NewsCommentBean> comments;
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/comment/list?channel_article_id=5001").openStream(), StandardCharsets.UTF_8)) {
            JsonObject body = new Gson().fromJson(in, JsonObject.class);
            // The TypeToken subclass keeps the generic List<NewsCommentBean> type for Gson, which
            // a plain List.class would lose.
            comments = new Gson().fromJson(body.getAsJsonObject("data").get("comment_list"), new TypeToken<List<NewsCommentBean>>() { }.getType());
        } finally {
            server.stop();
        }
        // The page marks its last hot comment, which then offers "all comments".
        comments.get(comments.size() - 1).isLastOne = true;

        List<View> likes = new ArrayList<>();
        // The listener's onClick records the view it receives, so the test can later check that it
        // got exactly the tapped like view. Long clicks are ignored here.
        NewsCommentAdapter adapter = new NewsCommentAdapter(R.layout.news_item_news_comment)
                .setSaySomethingClickListener(new NewsCommentHeaderViewHolder.OnSaySomethingClickListener() {
                    @Override
                    public void onClick(View view) {
                        likes.add(view);
                    }

                    @Override
                    public void onLongClick(View view, NewsCommentBean data, int position) {
                    }
                });
        adapter.setData(comments);
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));

        List<NewsCommentViewHolder> holders = new ArrayList<>();
        // Each position gets its own holder, created with the view type the adapter reports for
        // it, mirroring what RecyclerView would do. The served comments carry no parent comment,
        // so the quoted-parent block must be GONE on every row.
        for (int i = 0; i < comments.size(); i++) {
            NewsCommentViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            View item = holder.itemView;
            NewsCommentBean c = comments.get(i);
            assertEquals(c.nick_name, ((TextView) item.findViewById(R.id.rtv_userName)).getText().toString());
            assertEquals(c.content, ((TextView) item.findViewById(R.id.rtv_content)).getText().toString());
            assertEquals(View.GONE, item.findViewById(R.id.ll_parentComment).getVisibility());
        }
        // Newest first: "驿站有饮水点吗？" has no likes yet and shows "赞"; the other shows its count.
        assertEquals("驿站有饮水点吗？", comments.get(0).content);
        assertEquals("赞", likeText(holders.get(0)));
        assertEquals("2", likeText(holders.get(1)));
        // Only the item flagged isLastOne, the last one at index 1, shows the "more" link.
        assertEquals(View.GONE, holders.get(0).itemView.findViewById(R.id.rtv_more).getVisibility());
        assertEquals(View.VISIBLE, holders.get(1).itemView.findViewById(R.id.rtv_more).getVisibility());

        View like = holders.get(1).itemView.findViewById(R.id.itl_zan);
        like.performClick();
        assertEquals(1, likes.size());
        assertSame(like, likes.get(0));
        // The like view is tagged with the very bean object at position 1 (same instance, not a
        // copy) and with the position 1 itself.
        assertSame(comments.get(1), like.getTag(R.id.xsb_view_tag_item));
        assertEquals(1, like.getTag(R.id.xsb_view_tag_item_position));
    }

    /**
     * Reads the label of the like control as the text of child index 1 of the ImgTextLayout, so it
     * relies on the text view being its second child.
     */
    private static String likeText(NewsCommentViewHolder holder) {
        com.pribevan.view.item.ImgTextLayout like = holder.itemView.findViewById(R.id.itl_zan);
        return ((TextView) like.getChildAt(1)).getText().toString();
    }
}
