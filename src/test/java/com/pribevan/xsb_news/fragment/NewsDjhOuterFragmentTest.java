/*
 * Wraps a minimal page in NewsDjhOuterFragment, adds the wrapper to a bare activity and checks two
 * things. First, the page's view must be the first child of the wrapper's fef_empty_flayout
 * container. Second, hiding the wrapper must set a TRUE tag on the page's view, keyed by that
 * view's own id.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The DJH tab wrapper: the wrapped page shows inside it, and hiding the tab marks the page's view hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class NewsDjhOuterFragmentTest {
    /**
     * A one-view page showing 大江号. It is public and static so the fragment machinery can
     * instantiate it.
     */
    public static class DjhPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView v = new TextView(inflater.getContext());
            // The id matters: the hidden flag is read back as a tag keyed by this id, and
            // View.setTag with a key needs an application resource id.
            v.setId(R.id.title);
            v.setText("大江号");
            return v;
        }
    }

    @Test
    public void wrappedPageShowsAndFollowsTheTabsVisibility() {
        DjhPage inner = new DjhPage();
        NewsDjhOuterFragment tab = new NewsDjhOuterFragment(inner);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Idling lets any work the wrapper posts while attaching the page finish before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup container = tab.requireView().findViewById(R.id.fef_empty_flayout);
        assertEquals("大江号", ((TextView) container.getChildAt(0)).getText().toString());

        host.getSupportFragmentManager().beginTransaction().hide(tab).commitNow();
        assertEquals(Boolean.TRUE, inner.requireView().getTag(inner.requireView().getId()));
    }
}
