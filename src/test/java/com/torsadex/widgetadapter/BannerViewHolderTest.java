/*
 * Builds one banner block through TorsaDexBaseAdapter outside any RecyclerView: its view type, its
 * holder class and its bound view are checked by hand. The block's three pages are bound into a
 * MyViewPager, which is the holder's item view. The test then finds the page currently in view,
 * checks its position label and taps it. The tap must start the activity that the first page's
 * link names.
 */
package com.torsadex.widgetadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pribevan.view.MyViewPager;
import com.torsadex.widgetadapter.bean.TorsaDexBaseBanner;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.bean.TorsaDexImage;
import com.torsadex.widgetadapter.viewholder.BannerViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A "banner" block of the study page: a looping pager of pictures, each page marked "n/total", a tap opening its link. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewHolderTest {

    /**
     * Each page gets a picture address built from its link's length, which differs for the three
     * links used here (22, 20 and 19 characters).
     */
    private static TorsaDexBaseBanner page(String link) {
        TorsaDexBaseBanner b = new TorsaDexBaseBanner();
        b.image = new TorsaDexImage();
        b.image.uri = "http://localhost/pic/" + link.length() + ".png";
        b.link = link;
        return b;
    }

    @Test
    public void theBannerBlockShowsItsFirstPageAndATapOpensItsLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorsaDexBaseItemBean block = new TorsaDexBaseItemBean();
        block.type = "banner";
        block.bannerData = new ArrayList<>(Arrays.asList(page("loginregister/password"), page("news/horizontal_list"), page("loginregister/login")));
        TorsaDexBaseAdapter adapter = new TorsaDexBaseAdapter();
        // The block is the only item, so it sits at adapter position 0.
        adapter.setData(new ArrayList<>(Arrays.asList(block)));

        FrameLayout parent = new FrameLayout(activity);
        // The parent is set as the activity's content so the bound views are attached to a window
        // and laid out.
        activity.setContentView(parent);
        int type = adapter.getItemViewType(0);
        assertEquals(TorsaDexBaseAdapter.VIEW_TYPE_BANNER, type);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, type);
        assertSame(BannerViewHolder.class, holder.getClass());
        // The item view is added to the parent before binding, as a RecyclerView would have done.
        parent.addView(holder.itemView);
        adapter.onBindViewHolder(holder, 0);
        shadowOf(Looper.getMainLooper()).idle();

        MyViewPager pager = (MyViewPager) holder.itemView;
        // The pager starts at item 300 rather than 0. With three pages 300 is a multiple of three,
        // and the first page is the one shown.
        assertEquals(300, pager.getCurrentItem());
        View current = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The page in view is the child whose left edge matches the pager's scroll offset.
            if (child.getLeft() == pager.getScrollX()) {
                current = child;
            }
        }
        assertNotNull(current);
        // The label counts from one, so the first of three pages reads 1/3.
        assertEquals("1/3", ((TextView) current.findViewById(R.id.tv_position)).getText().toString());

        current.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The first page's link is loginregister/password, and tapping it must start the activity
        // for that route.
        assertEquals("com.pribevan.xsb.loginregister.activity.LoginPasswordActivity", opened.getComponent().getClassName());
    }
}
