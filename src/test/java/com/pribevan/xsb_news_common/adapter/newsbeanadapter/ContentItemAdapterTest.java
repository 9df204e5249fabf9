/*
 * Checks that ContentItemAdapter sets the picture's ConstraintLayout dimension ratio by position:
 * wide (w,981:196) at positions 0 and 4, card-shaped (w,313:228) at 1 to 3. It also checks that a
 * tap on the row is reported to the item click listener with that position's bean. Each of five
 * one-picture beans is bound into a fresh holder under a plain FrameLayout.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The service module's picture list: every fourth picture from the first is a wide banner, the others cards; a tap reports the item. */
@RunWith(RobolectricTestRunner.class)
public class ContentItemAdapterTest {

    @Test
    public void everyFourthPictureIsWide() {
        Context context = RuntimeEnvironment.getApplication();
        List<NewsBean> items = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            NewsBean bean = new NewsBean();
            bean.list_pics = new ArrayList<>(Arrays.asList("http://localhost/pic/" + i + ".png"));
            items.add(bean);
        }
        ContentItemAdapter adapter = new ContentItemAdapter();
        adapter.setData(items);
        List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, item, position) -> clicked.add(item));

        FrameLayout parent = new FrameLayout(context);
        String[] ratios = new String[5];
        NewsHomeServiceModuleVerticalCardViewHolder1.ItemViewHolder last = null;
        for (int i = 0; i < 5; i++) {
            // View type 0 is passed directly, since this adapter is given a single kind of row
            // here.
            last = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(last, i);
            ratios[i] = ((ConstraintLayout.LayoutParams) last.itemView.findViewById(R.id.img).getLayoutParams()).dimensionRatio;
        }

        assertEquals(Arrays.asList("w,981:196", "w,313:228", "w,313:228", "w,313:228", "w,981:196"), Arrays.asList(ratios));
        // Only the last holder, bound to position 4, is tapped, so the listener must have received
        // exactly items.get(4).
        last.itemView.performClick();
        assertEquals(Arrays.asList(items.get(4)), clicked);
    }
}
