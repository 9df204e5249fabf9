/*
 * Builds the title-only recommend adapter with two beans and creates and binds one row per
 * position inside a plain FrameLayout parent. It then checks three things: the first row's title
 * is trimmed, the top divider is hidden only on position 0, and a click on the second row hands
 * that row's bean to the listener. Robolectric supplies the application context, so no activity is
 * involved.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Title-only rows of a recommend card: a line above every row but the first, the title trimmed, a tap reporting the row. */
@RunWith(RobolectricTestRunner.class)
public class NewsRecommendNewsVerticalOnlyTitleAdapterTest {

    /**
     * Only list_title is filled in, so the rows are bound from that field alone.
     */
    private static NewsBean item(String title) {
        NewsBean bean = new NewsBean();
        bean.list_title = title;
        return bean;
    }

    @Test
    public void rowsAfterTheFirstHaveALineAbove() {
        Context context = RuntimeEnvironment.getApplication();
        // The leading and trailing spaces let the title assertion prove that the adapter trims.
        NewsBean first = item("  第一条 ");
        NewsBean second = item("第二条");
        NewsRecommendNewsVerticalOnlyTitleViewHolderContentItemAdapter adapter =
                new NewsRecommendNewsVerticalOnlyTitleViewHolderContentItemAdapter(R.layout.news_item_news_recommend_news_vertical_only_title_item);
        adapter.setData(new ArrayList<>(Arrays.asList(first, second)));
        List<Object> clicked = new ArrayList<>();
        // Records each clicked bean, so the final assertion can compare it with the bound list.
        adapter.setOnItemClickListener((view, item, position) -> clicked.add(item));

        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder[] rows = new RecyclerView.ViewHolder[2];
        for (int i = 0; i < 2; i++) {
            // Asking getItemViewType for each position keeps view creation matched to the type the
            // adapter itself chooses for that position.
            rows[i] = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder(rows[i], i);
        }

        assertEquals("第一条", ((TextView) rows[0].itemView.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, rows[0].itemView.findViewById(R.id.ninrnvoti_spread_line_top).getVisibility());
        assertEquals(View.VISIBLE, rows[1].itemView.findViewById(R.id.ninrnvoti_spread_line_top).getVisibility());
        // The click goes to the row's own itemView, not to a child view.
        rows[1].itemView.performClick();
        assertEquals(Arrays.asList(second), clicked);
    }
}
