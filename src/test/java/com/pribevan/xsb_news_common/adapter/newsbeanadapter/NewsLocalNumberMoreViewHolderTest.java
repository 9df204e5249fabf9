/*
 * Checks the local-number row holder directly, without an adapter. The real item layout is
 * inflated, the holder is built around it, and the same row is bound twice: first with five
 * accounts against four slots, then with two. This shows both the cap at four and that binding
 * again on a recycled row hides the slots left over. A final tap on the second slot must start an
 * activity. The data of that activity comes from the account's local_url, and the account itself
 * travels in an extra.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The local-number row shows at most four accounts; tapping one opens its page with the account. */
@RunWith(RobolectricTestRunner.class)
public class NewsLocalNumberMoreViewHolderTest {

    @Test
    public void showsFourAccountsAndOpensTheTappedOne() {
        Application context = RuntimeEnvironment.getApplication();
        ViewGroup parent = new FrameLayout(context);
        // The layout is inflated with the parent but not attached to it, so it gets that parent's
        // layout params, as a list row would.
        View itemView = LayoutInflater.from(context).inflate(com.pellavia.www.company.young.R.layout.news_item_news_localnumber_more, parent, false);
        NewsLocalNumberMoreViewHolder holder = new NewsLocalNumberMoreViewHolder(itemView, 0);
        NewsBean row = new NewsBean();
        row.channel_name = "地方号";
        row.channel_children = new ArrayList<>();
        // Five accounts are one more than the four slots, so the fifth has nowhere to show.
        for (int i = 1; i <= 5; i++) {
            NewsLocalNumberBean account = new NewsLocalNumberBean();
            account.id = "" + i;
            account.name = "地方号" + i;
            account.related_channel_id = "c" + i;
            account.local_url = "/news/detail?id=" + i;
            row.channel_children.add(account);
        }
        holder.bindData(0, row);

        ViewGroup fourth = itemView.findViewById(R.id.item4);
        assertEquals(View.VISIBLE, fourth.getVisibility());
        // Child 1 of a slot is its name text.
        assertEquals("地方号4", ((TextView) fourth.getChildAt(1)).getText().toString());

        // a shorter list on the recycled row hides the slots it no longer fills
        row.channel_children = new ArrayList<>(row.channel_children.subList(0, 2));
        holder.bindData(0, row);
        assertEquals(View.GONE, fourth.getVisibility());
        assertEquals(View.GONE, itemView.findViewById(R.id.item3).getVisibility());

        // Moving the clock on by a second gets the click past the shared double-tap guard.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 1000);
        itemView.findViewById(R.id.item2).performClick();
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        // The id comes from the query of the account's local_url ("/news/detail?id=2").
        assertEquals("2", started.getData().getQueryParameter("id"));
        // The tapped account is passed whole under this key, so its name survives the trip.
        NewsLocalNumberBean passed = started.getParcelableExtra("NewsLocalNumberDetailActivityKey");
        assertEquals("地方号2", passed.name);
    }
}
