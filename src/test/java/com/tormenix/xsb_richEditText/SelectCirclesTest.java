/*
 * Tests the circle-selection screen that hands a chosen circle and its tags back to its caller,
 * run against a local backend. Both tests open it with select type 2 in choose mode, wait for the
 * circle "城市漫步" to load, and click its row to bring up the tag dialog. That dialog sits in the
 * child fragment manager of one of the page's fragments. One test confirms a tag and reads the
 * result intent; the other recreates the page while the dialog is open and expects the dialog to
 * be gone.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.SelectCirclesActivity;
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog;
import com.tormenix.xsb_richEditText.models.ForumSubjectData;
import com.tormenix.xsb_richEditText.models.ForumTagData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendServer;

/** Choosing the circle of a post and its tags: the choice goes back to the page that asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class SelectCirclesTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Returns the matching text view itself, not its row; callers take getParent() when the row is
     * what must be clicked. Only attached rows are searched, and null means the text is not shown
     * yet.
     */
    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCircleAndATagAreChosen() throws InterruptedException {
        Bundle extras = new Bundle();
        // Select type 2 together with choose mode is the setup under which picking a circle opens
        // the tag dialog and the page finishes with a result.
        extras.putInt(SelectCirclesActivity.INTENT_SELECT_TYPE, 2);
        extras.putBoolean(SelectCirclesActivity.INTENT_SELECT_TYPE_IS_CHOOSE, true);
        Activity a = ForumScreens.open(R.string.are_router_select_topic, extras);
        RecyclerView circles = a.findViewById(R.id.rv_circles);
        ForumScreens.waitFor(() -> rowWithText(circles, R.id.tv_circle_name, "城市漫步") != null);
        ((View) rowWithText(circles, R.id.tv_circle_name, "城市漫步").getParent()).performClick();

        TagSelectDialog[] dialog = new TagSelectDialog[1];
        // Waits for the dialog to be attached and for both of its tag rows to be laid out before a
        // tag is clicked.
        ForumScreens.waitFor(() -> {
            dialog[0] = (TagSelectDialog) ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("TagSelectDialog");
            return dialog[0] != null && dialog[0].mBinding.rvSelectingTag.getChildCount() == 2;
        });
        // Tags are shown with a leading "#", but the title sent back is checked below without it.
        rowWithText(dialog[0].mBinding.rvSelectingTag, R.id.tv_tags, "#老街").performClick();
        // Lets the work posted by the tag click finish on the main looper, so Confirm sees the tag
        // as selected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog[0].mBinding.tvConfirm.performClick();
        ForumScreens.waitFor(a::isFinishing);

        assertTrue(a.isFinishing());
        Intent result = shadowOf(a).getResultIntent();
        // The result carries the circle and the tag list as serializable extras; exactly one tag,
        // "老街", is expected.
        assertEquals("城市漫步", ((ForumSubjectData) result.getSerializableExtra(SelectCirclesActivity.INTENT_SELECT_TOPIC)).getName());
        List<ForumTagData> tags = (List<ForumTagData>) result.getSerializableExtra(SelectCirclesActivity.INTENT_SELECT_TAG);
        assertEquals(1, tags.size());
        assertEquals("老街", tags.get(0).title);
    }

    @Test
    public void aTagDialogOpenWhenTheScreenIsRebuiltClosesInsteadOfTakingAChoiceNobodyGets() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putInt(SelectCirclesActivity.INTENT_SELECT_TYPE, 2);
        extras.putBoolean(SelectCirclesActivity.INTENT_SELECT_TYPE_IS_CHOOSE, true);
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), XSBCoreApplication.getInstance().getString(R.string.are_router_select_topic));
        intent.putExtras(extras);
        // Built through a controller rather than ForumScreens.open, so the same page can be
        // recreated below.
        ActivityController<SelectCirclesActivity> page = Robolectric.buildActivity(SelectCirclesActivity.class, intent).setup();
        RecyclerView circles = page.get().findViewById(R.id.rv_circles);
        ForumScreens.waitFor(() -> rowWithText(circles, R.id.tv_circle_name, "城市漫步") != null);
        ((View) rowWithText(circles, R.id.tv_circle_name, "城市漫步").getParent()).performClick();
        ForumScreens.waitFor(() -> tagDialog(page.get()) != null);

        // After recreate, page.get() returns the new activity instance, which is why the lookups
        // use it rather than a saved reference.
        page.recreate();
        ForumScreens.waitFor(() -> tagDialog(page.get()) == null);

        assertNull(tagDialog(page.get()));
    }

    /**
     * Searches the child fragment manager of every top-level fragment, because the dialog is
     * hosted by a fragment rather than by the activity. Returns null when no fragment holds it.
     */
    private static Fragment tagDialog(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            Fragment d = f.getChildFragmentManager().findFragmentByTag("TagSelectDialog");
            if (d != null) return d;
        }
        return null;
    }
}
