/*
 * Checks ScrollTextSwitcher's timing and tap handling on the main looper's virtual clock. idleFor
 * advances time, so the 3 second turn happens without real waiting. The switcher sits in a real
 * activity so that its tap can start an activity that Robolectric records.
 */
package com.pribevan.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.pribevan.mvp.bean.HotWordBean;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The hot words of the search page turn every 3 s; a tap opens the word shown at that moment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ScrollTextSwitcherTest {

    @Test
    public void theWordsTurnAndATapOpensTheOneShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollTextSwitcher switcher = new ScrollTextSwitcher(activity);
        activity.setContentView(switcher);
        // The second argument is a start index; the assertion below expects 4 over three words to
        // land on the second word, as 4 mod 3 = 1.
        switcher.setData(Arrays.asList(
                new HotWordBean("早市", "xsb://app/newspaper/detail?id=1"),
                new HotWordBean("夜市", "xsb://app/newspaper/detail?id=2"),
                new HotWordBean("花市", "xsb://app/newspaper/detail?id=3")), 4);

        TextView shown = (TextView) switcher.getTextSearchSwitcher().getCurrentView();
        assertEquals("夜市", shown.getText().toString());

        // Three seconds of looper time turn the switcher once, to the third word.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shown = (TextView) switcher.getTextSearchSwitcher().getCurrentView();
        assertEquals("花市", shown.getText().toString());

        shown.performClick();
        // The tap opens the link of the word shown now, not of the first word given.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("xsb://app/newspaper/detail?id=3", next.getDataString());
    }

    @Test
    public void aRefreshKeepsOneWordEveryThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ScrollTextSwitcher switcher = new ScrollTextSwitcher(activity);
        activity.setContentView(switcher);
        List<HotWordBean> words = Arrays.asList(
                new HotWordBean("早市", "xsb://app/newspaper/detail?id=1"),
                new HotWordBean("夜市", "xsb://app/newspaper/detail?id=2"),
                new HotWordBean("花市", "xsb://app/newspaper/detail?id=3"));
        switcher.setData(words, 0);
        // The same data is set twice. After 3 seconds only one turn, from index 0 to index 1, is
        // expected; two turns would show the third word.
        switcher.setData(words, 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView shown = (TextView) switcher.getTextSearchSwitcher().getCurrentView();
        assertEquals("夜市", shown.getText().toString());
    }
}
