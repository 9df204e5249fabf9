/*
 * Gives NewsBeanListAdapter a card that carries a label_list, checks that it is typed as a special
 * card, binds it, and lays out the inner label RecyclerView so its rows exist. The first label
 * holds four news and must show three title views; the second holds one and shows one. Clicking
 * the middle title must start an activity whose id extra is that news's id, which is read from
 * Robolectric's record of started activities.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsBeanLabelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/** A special card (an item with labels): each label lists at most three of its news; a title opens its news. */
@RunWith(RobolectricTestRunner.class)
public class NewsSpecialCardViewHolderTest {

    private static NewsBean news(String id, String title) {
        NewsBean n = new NewsBean();
        n.id = id;
        n.list_title = title;
        return n;
    }

    @Test
    public void labelsListTheirFirstThreeNewsAndATitleOpensItsNews() {
        Application context = RuntimeEnvironment.getApplication();
        NewsBean card = new NewsBean();
        NewsBeanLabelBean label = new NewsBeanLabelBean();
        // Four entries exercise the cap of three: ids 1 to 3 are shown and id 4 is dropped.
        label.content_list = Arrays.asList(news("1", "一"), news("2", "二"), news("3", "三"), news("4", "四"));
        NewsBeanLabelBean other = new NewsBeanLabelBean();
        other.content_list = Arrays.asList(news("5", "五"));
        card.label_list = new ArrayList<>(Arrays.asList(label, other));

        NewsBeanListAdapter adapter = new NewsBeanListAdapter(context);
        adapter.setData(Arrays.asList(card));
        // Having labels is what this card has, and the adapter must map it to
        // SPECIAL_CARD_VIEW_TYPE at position 0.
        assertEquals(NewsBeanListAdapter.SPECIAL_CARD_VIEW_TYPE, adapter.getItemViewType(0));
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // The card sets no picture fields, and its thumb view must be hidden.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.thumb).getVisibility());

        RecyclerView labels = holder.itemView.findViewById(R.id.recyclerView);
        // A RecyclerView creates no child views until it is measured and laid out; an exact 1080
        // width with an unspecified height lets every label row be created.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        labels.layout(0, 0, 1080, labels.getMeasuredHeight());
        LinearLayout first = labels.getChildAt(0).findViewById(R.id.content);
        assertEquals(3, first.getChildCount());
        assertEquals("三", ((TextView) first.getChildAt(2)).getText().toString());
        assertEquals(1, ((LinearLayout) labels.getChildAt(1).findViewById(R.id.content)).getChildCount());

        // Child 1 is the second title, news id 2, so the id extra proves that the tap maps to the
        // clicked news rather than the first one.
        first.getChildAt(1).performClick();
        Intent started = Shadows.shadowOf(context).getNextStartedActivity();
        assertEquals("2", started.getStringExtra("id"));
    }
}
