/*
 * Tests News24HoursViewHolder rows, each inflated from news_item_24_hours and bound with
 * bind24HoursData(position, item, previous item). A row shows the date header only when its day
 * differs from the previous item's day, or when there is no previous item. The header reads 今天 for
 * the current day and yyyy-MM-dd otherwise, and the time always uses the 24-hour HH:mm form. An
 * item's epoch-millisecond time travels as the string in sort_number.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 24-hour feed rows: a date header opens each day ("今天" for today), rows of the same day go on under it. */
@RunWith(RobolectricTestRunner.class)
public class News24HoursViewHolderTest {

    private static NewsBean item(String title, long time) {
        NewsBean bean = new NewsBean();
        bean.doc_title = title;
        bean.sort_number = String.valueOf(time);
        return bean;
    }

    private static News24HoursViewHolder holder() {
        Context context = RuntimeEnvironment.getApplication();
        // Inflated against a throwaway FrameLayout with attach false, so the root gets FrameLayout
        // layout params but no parent.
        View view = LayoutInflater.from(context).inflate(R.layout.news_item_24_hours, new FrameLayout(context), false);
        return new News24HoursViewHolder(view, 0);
    }

    private static String text(News24HoursViewHolder h, int id) {
        return ((TextView) h.getItemView().findViewById(id)).getText().toString();
    }

    @Test
    public void aDayHeaderOpensEachDay() {
        long now = System.currentTimeMillis();
        NewsBean first = item("今天的第一条", now);
        NewsBean second = item("今天的第二条", now - 1000);
        // 2 × 24 × 3600 × 1000 = 172,800,000 ms, exactly two days before now, so this item always
        // falls on a different calendar day from the first two.
        NewsBean older = item("两天前", now - 2 * 24 * 3600 * 1000L);
        List<NewsBean> items = Arrays.asList(first, second, older);
        List<Object> clicked = new ArrayList<>();

        News24HoursViewHolder[] rows = new News24HoursViewHolder[3];
        for (int i = 0; i < 3; i++) {
            rows[i] = holder().setOnItemClickListener((view, item, position) -> clicked.add(item));
            // Row 0 is bound with a null previous item, so it must open with a header. Each later
            // row is compared with the item just before it.
            rows[i].bind24HoursData(i, items.get(i), i == 0 ? null : items.get(i - 1));
        }

        assertEquals("今天的第一条", text(rows[0], R.id.title));
        // Both the expected value and the bound value use the default locale and time zone of the
        // JVM running the test.
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now), text(rows[0], R.id.time));
        assertEquals("今天", text(rows[0], R.id.date));
        assertEquals(View.VISIBLE, rows[0].getItemView().findViewById(R.id.dateTag).getVisibility());
        // The second item is only one second older than the first, so it is normally on the same
        // day, and its header is hidden.
        assertEquals(View.GONE, rows[1].getItemView().findViewById(R.id.date).getVisibility());
        assertEquals(View.VISIBLE, rows[2].getItemView().findViewById(R.id.date).getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(now - 2 * 24 * 3600 * 1000L), text(rows[2], R.id.date));

        // Taps are taken on the content view, not the whole row, and report the bound bean.
        rows[2].getItemView().findViewById(R.id.content).performClick();
        assertEquals(Arrays.asList(older), clicked);
    }

    @Test
    public void anAfternoonItemShowsItsTimeOnTheTwentyFourHourClock() {
        // Today at 15:20, seconds left as they are, so a 12-hour format would show 03:20 and fail.
        java.util.Calendar at = java.util.Calendar.getInstance();
        at.set(java.util.Calendar.HOUR_OF_DAY, 15);
        at.set(java.util.Calendar.MINUTE, 20);
        News24HoursViewHolder row = holder();
        row.bind24HoursData(0, item("下午的一条", at.getTimeInMillis()), null);
        assertEquals("15:20", text(row, R.id.time));
    }
}
