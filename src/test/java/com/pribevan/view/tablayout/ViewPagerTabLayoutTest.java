/*
 * Builds a ViewPagerTabLayout over a three-page ViewPager. It checks that setupWithViewPager makes
 * one tab per page, titled by getPageTitle. It also checks that clicking a tab both moves the
 * pager and reports the change once to the listener. The listener is registered before
 * setupWithViewPager, so it sees every change that follows.
 */
package com.pribevan.view.tablayout;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerTabLayoutTest {

    @Test
    public void tabsComeFromThePageTitlesAndATapMovesThePagerAndTellsTheListener() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        // A minimal adapter: each page is an empty View added to the container, and
        // isViewFromObject matches by identity because instantiateItem returns that same view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab" + position;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        ViewPagerTabLayout tabs = new ViewPagerTabLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<int[]> changes = new ArrayList<>();
        // Each callback is recorded as a pair of its previous and new position.
        tabs.setOnTabChangeListener((last, now) -> changes.add(new int[]{last, now}));
        tabs.setupWithViewPager(pager);

        assertEquals(3, tabs.getContentLayout().getChildCount());
        // Index 2 is the third tab, whose text comes from getPageTitle(2).
        TextView second = tabs.getContentLayout().getChildAt(2).findViewById(R.id.xsb_view_ViewPagerTabLayout_tab_text);
        assertEquals("tab2", second.getText().toString());

        tabs.getContentLayout().getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // One tap from page 0 to page 2 yields exactly one callback, with 0 as the previous
        // position and 2 as the new one.
        assertEquals(1, changes.size());
        assertEquals(0, changes.get(0)[0]);
        assertEquals(2, changes.get(0)[1]);
    }
}
