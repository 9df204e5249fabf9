/*
 * Tests XRecyclerView's notifyComplete paging and its end-of-list loading. The first test feeds
 * one adapter a sequence of load types and checks the resulting data after each, then adds a
 * header and lays the list out. The second test puts the list in an activity with a fixed height
 * and counts loadMore calls as the content grows and is scrolled. Both use a BaseRecyclerAdapter
 * whose setViewData does nothing, since only the data and the row count matter.
 */
package com.pribevan.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    @Test
    public void aFirstPageReplacesTheItemsALaterPageIsAppendedAndHeadersComeAbove() {
        XRecyclerView list = new XRecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        BaseRecyclerAdapter<String, BaseRecycleViewHolder> adapter =
                new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(new ArrayList<>(), R.layout.xsb_view_dialog_item_one) {
                    @Override
                    protected void setViewData(BaseRecycleViewHolder holder, String data, int position) {
                    }
                };
        list.setAdapter(adapter);

        // LOAD sets the data to a, b, and MORE then appends c.
        list.notifyComplete(LoadType.LOAD, Arrays.asList("a", "b"), true);
        list.notifyComplete(LoadType.MORE, Arrays.asList("c"), false);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());

        // FLASH_INSERT_TOP puts its items in front of the existing ones.
        list.notifyComplete(LoadType.FLASH_INSERT_TOP, Arrays.asList("z"), false);
        assertEquals(Arrays.asList("z", "a", "b", "c"), adapter.getData());

        // FLASH replaces everything, so only n remains.
        list.notifyComplete(LoadType.FLASH, Arrays.asList("n"), true);
        assertEquals(Arrays.asList("n"), adapter.getData());

        // Children are counted after a fixed 100 by 1000 layout, which is tall enough for every
        // view to be laid out.
        list.addHeaderView(new android.view.View(list.getContext()));
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        assertEquals(2, list.getChildCount());   // the header above the row
        assertSame(adapter, list.getAdapter());   // the list hands back the adapter it was given
    }

    @Test
    public void theNextPageIsAskedForOnlyWhenTheReaderScrollsToTheEnd() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(new ArrayList<>(), R.layout.xsb_view_dialog_item_one) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, String data, int position) {
            }
        });
        int[] asked = {0};
        list.setXRecyclerViewListener(new XRecyclerView.XRecyclerViewListener() {
            @Override
            public void onFlash() {
            }

            @Override
            public void loadMore() {
                asked[0]++;
            }
        });
        // A fixed 300 pixel height gives the list an end that longer content can pass.
        screen.setContentView(list, new ViewGroup.LayoutParams(100, 300));

        list.notifyComplete(LoadType.LOAD, Arrays.asList("a", "b"), true);   // shorter than the list
        // Idling for a second lets the posted layout and any load-more check run before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, list.getChildCount());
        // Both rows fit on screen, so no next page is requested.
        assertEquals(0, asked[0]);

        list.notifyComplete(LoadType.MORE, Collections.nCopies(40, "c"), true);   // now longer than the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Now 42 rows overflow the 300 pixel list, yet nothing is requested while the top is
        // shown.
        assertEquals(0, asked[0]);
        list.scrollBy(0, 100_000);   // to its end
        // Reaching the end asks for the next page exactly once.
        assertEquals(1, asked[0]);
    }
}
