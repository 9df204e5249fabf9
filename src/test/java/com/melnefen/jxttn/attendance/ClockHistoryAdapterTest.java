/*
 * Binds three history entries into an AppClockSignAdapter on a RecyclerView sized 1000 by 2000 and
 * reads the rows' texts. The first entry, flagged true, is the date header. The other two carry
 * the same Clock, with status 2 and status 3 respectively, and the third has a time of 0. Status 2
 * is expected to read as early leave; status 3 is expected to read as missed, with the not-clocked
 * text in place of a time.
 */
package com.melnefen.jxttn.attendance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.attendance.adapter.AppClockSignAdapter;
import com.melnefen.jxttn.attendance.bean.clockHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The clock-in history: a date header over its clock-ins; early leave is named apart from late, a missed one has no time. */
@RunWith(RobolectricTestRunner.class)
public class ClockHistoryAdapterTest {
    @Test
    public void headersAndStatuses() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        AppClockSignAdapter adapter = new AppClockSignAdapter();
        list.setAdapter(adapter);
        // A fixed content size plus the manual measure and layout below makes all three rows bind,
        // so getChildAt reaches each of them.
        a.setContentView(list, new FrameLayout.LayoutParams(1000, 2000));
        clockHistory.Clock off = new clockHistory.Clock("下班", "18:00");
        adapter.setNewData(Arrays.asList(new clockHistory(true, 1735689600, null, 0),
                new clockHistory(false, 1735722000, off, 2), new clockHistory(false, 0, off, 3)));
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);

        assertEquals(3, list.getChildCount());
        // Row 1 shows the Clock's label and time joined with a colon.
        assertEquals("下班:18:00", text(list, 1, R.id.starttime));
        assertEquals("早退", text(list, 1, R.id.dktype));
        assertEquals("缺卡", text(list, 2, R.id.dktype));
        // The third entry's time of 0 is expected to show the not-clocked text instead of a time.
        assertEquals("未打卡", text(list, 2, R.id.dktime));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
