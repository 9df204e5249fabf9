/*
 * Checks that following a recommended local account works end to end against a local backend
 * server. setUp starts the server, publishes its url in the "xsb.server" system property and signs
 * a reader in before any holder exists, because the follow is only sent for a signed-in reader.
 * The test binds the account to the holder, checks the name, the +关注 button and the subscriber
 * count. It then taps follow and waits for the network answer. The label must turn to 已关注, the
 * count must go up by one, and the server's follow list must contain the account.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A recommended local account above its news: a signed-in follow goes to the server and counts one more subscriber. */
@RunWith(RobolectricTestRunner.class)
public class NewsRecommendLocalNumberItemViewHolderTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port for this test's server.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // Signing in here, before binding, means the tap below is sent as a signed-in request
        // instead of opening the login page.
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so no later request is pointed at a
        // stopped server.
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void followingTheAccountIsStoredAndCounted() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        ViewGroup parent = new FrameLayout(context);
        View itemView = LayoutInflater.from(context).inflate(com.pellavia.www.company.young.R.layout.news_item_news_recommend_localnumber_item, parent, false);
        NewsRecommendLocalNumberItemViewHolder holder = new NewsRecommendLocalNumberItemViewHolder(itemView, 0);
        NewsBean row = new NewsBean();
        row.place_number = new NewsLocalNumberBean();
        row.place_number.id = "1003";
        row.place_number.name = "城南街道";
        row.place_number.display_attention = 1;
        // The count arrives as a string; after one follow the label must read 5, one more than
        // this.
        row.place_number.attention_count = "4";
        holder.bindData(0, row);

        TextView attention = itemView.findViewById(R.id.rtv_attention);
        TextView subscribers = itemView.findViewById(R.id.rtv_dingYue);
        assertEquals("城南街道", ((TextView) itemView.findViewById(R.id.rtv_localNumberName)).getText().toString());
        assertEquals("+关注", attention.getText().toString());
        assertEquals("订阅数：4", subscribers.getText().toString());

        // Moving the clock on by a second gets the click past the double-tap guard.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        attention.performClick();
        // The follow goes over the network, so the label changes only after the server answers; on
        // timeout the wait just returns, and the next assertion reports it.
        ForumScreens.waitFor(() -> "已关注".equals(attention.getText().toString()));
        assertEquals("已关注", attention.getText().toString());
        assertEquals("订阅数：5", subscribers.getText().toString());
        // Asking the server proves the follow was stored there and not only shown on screen.
        String follows = ForumScreens.get(server.url(), "/api/zbtxz/place_number/attention_list?place_number_id=1001");
        assertTrue(follows, follows.contains("\"1003\""));
    }
}
