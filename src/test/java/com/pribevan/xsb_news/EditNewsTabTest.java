/*
 * Shows the channel editor dialog fragment over a bare AppCompatActivity with two channels. It
 * taps the row of 本地 and checks that the editor closes with that channel as its selection.
 */
package com.pribevan.xsb_news;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news_common.bean.NewsTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The channel editor: tapping one of my channels closes it on that channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class EditNewsTabTest {

    @Test
    public void tappingMyChannelSelectsIt() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An AppCompat theme is set on the host before the dialog fragment is shown.
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        EditNewTabFragment editor = new EditNewTabFragment();
        NewsTab local = new NewsTab("本地");
        editor.setTabs(Arrays.asList(new NewsTab("推荐"), local), 0);
        editor.show(host.getSupportFragmentManager(), "edit");
        NewsScreens.waitFor(() -> editor.getView() != null);
        RecyclerView list = editor.getView().findViewById(R.id.rv_editTab);
        // Waits until more than two rows are attached before the channel rows are searched.
        NewsScreens.waitFor(() -> list.getChildCount() > 2);

        View row = rowOf(list, "本地");
        row.performClick();
        NewsScreens.waitFor(() -> !editor.isAdded());

        // The selected tab is compared with the very NewsTab passed in, through its equals.
        assertEquals(local, editor.getSelectTab());
    }

    /**
     * Searches only rows with id fl_other and matches them by substring through
     * NewsCommentPageTest.hasText; with no match the test fails with an AssertionError.
     */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getId() == R.id.fl_other && NewsCommentPageTest.hasText(row, name)) return row;
        }
        throw new AssertionError("no channel " + name);
    }
}
