package com.pribevan.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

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

        list.notifyComplete(LoadType.LOAD, Arrays.asList("a", "b"), true);
        list.notifyComplete(LoadType.MORE, Arrays.asList("c"), false);
        assertEquals(Arrays.asList("a", "b", "c"), adapter.getData());

        list.notifyComplete(LoadType.FLASH_INSERT_TOP, Arrays.asList("z"), false);
        assertEquals(Arrays.asList("z", "a", "b", "c"), adapter.getData());

        list.notifyComplete(LoadType.FLASH, Arrays.asList("n"), true);
        assertEquals(Arrays.asList("n"), adapter.getData());

        list.addHeaderView(new android.view.View(list.getContext()));
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
        assertEquals(2, list.getChildCount());   // the header above the row
        assertSame(adapter, list.getAdapter());   // the list hands back the adapter it was given
    }
}
