/*
 * Checks the strip of recommended local accounts without an adapter under test. The item layout is
 * inflated and a holder is built on it. Binding sets up the inner list, which gets its children
 * only after the test measures and lays it out at a phone width. The checks are that a long name
 * is cut with an ellipsis while a short one stays whole. A follow tap with nobody signed in must
 * start the login route instead of sending a follow.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The strip of recommended local accounts: names cut to the limit; following while signed out asks to sign in first. */
@RunWith(RobolectricTestRunner.class)
public class NewsRecommendLocalNumberMoreViewHolderTest {

    @Test
    public void listsAccountsAndSendsSignedOutFollowToLogin() {
        Application context = RuntimeEnvironment.getApplication();
        ViewGroup parent = new FrameLayout(context);
        View itemView = LayoutInflater.from(context).inflate(com.pellavia.www.company.young.R.layout.news_item_news_recommend_localnumber_more, parent, false);
        NewsRecommendLocalNumberMoreViewHolder holder = new NewsRecommendLocalNumberMoreViewHolder(itemView, 0);
        NewsBean row = new NewsBean();
        row.list_title = "推荐地方号";
        row.localNumberChildren = new ArrayList<>();
        for (String name : new String[]{"西湖区融媒体中心", "余杭"}) {
            NewsLocalNumberBean account = new NewsLocalNumberBean();
            // Ids come from the list size, so they run 0 and 1.
            account.id = "" + row.localNumberChildren.size();
            account.name = name;
            row.localNumberChildren.add(account);
        }
        holder.bindData(0, row);

        RecyclerView strip = itemView.findViewById(R.id.rcv_recommend);
        // The width is fixed at 1080 px and the height is left unspecified; without this pass the
        // inner RecyclerView creates no children, and getChildCount would be 0.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        assertEquals(2, strip.getChildCount());
        // "西湖区融媒体中心" has eight characters; the first six are kept and followed by an ellipsis,
        // while the two-character "余杭" stays as it is.
        assertEquals("西湖区融媒体…", ((TextView) strip.getChildAt(0).findViewById(R.id.rtv_name)).getText().toString());
        assertEquals("余杭", ((TextView) strip.getChildAt(1).findViewById(R.id.rtv_name)).getText().toString());

        // Moving the clock on by a second gets the click past the double-tap guard.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        strip.getChildAt(1).findViewById(R.id.img_attention).performClick();
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        // No reader is signed in, so the follow button leads to the login path instead of a follow
        // request.
        assertEquals("/loginregister/login", started.getData().getPath());
    }
}
