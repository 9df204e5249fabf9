/*
 * Checks the sub-tab row of a local-number item through the real adapter. A single NewsBean is
 * handed to NewsBeanListAdapter, which picks the holder kind, creates it in a plain RecyclerView
 * and binds it. The binding adds one text view per classification bean to ll_classifications, and
 * it marks the one whose name equals currentLocalNumTabChoose. A tap on a sub-tab goes to the
 * adapter's local-number tab listener, which here records the bean it receives.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local-number tab's sub-tab row in the news list: the chosen sub-tab is marked, a tap reports the sub-tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsLocalNumberMoreClassificationsViewHolderTest {
    @Test
    public void chosenSubTabIsMarkedAndATapReportsTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        NewsBean row = new NewsBean();
        // This flag makes the adapter choose the sub-tab row's view type for this bean.
        row.isNewLocalNumber = true;
        // The choice matches by name, so the second bean ("关注") is the one that should be marked.
        row.currentLocalNumTabChoose = "关注";
        NewsMoreLocalNumberBean featured = new NewsMoreLocalNumberBean();
        featured.name = "精选";
        NewsMoreLocalNumberBean follow = new NewsMoreLocalNumberBean();
        follow.name = "关注";
        row.local_number_classifications = Arrays.asList(featured, follow);
        List<Object> tapped = new ArrayList<>();
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(context).setData(Arrays.asList(row));
        // The listener only collects the item it is given, so the assertions can check both how
        // many calls there were and which bean was passed.
        adapter.setOnLocalNumberTabItemClickListener((position, item, name, view) -> tapped.add(item));

        // The view type comes from the adapter for position 0, exactly as a RecyclerView would ask
        // for it.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        ViewGroup tabs = holder.itemView.findViewById(R.id.ll_classifications);
        assertEquals(2, tabs.getChildCount());
        // An unchosen tab is drawn in #333333 and the chosen one in #E5352D.
        assertEquals(Color.parseColor("#333333"), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#E5352D"), ((TextView) tabs.getChildAt(1)).getCurrentTextColor());

        // A tap on the unchosen tab is still reported, because the listener fires for any sub-tab.
        tabs.getChildAt(0).performClick();
        assertEquals(1, tapped.size());
        // The very bean instance from the row reaches the listener, not a copy.
        assertSame(featured, tapped.get(0));
    }
}
