/*
 * Robolectric tests drive the vote and PK editor against a local backend, signed in as one account
 * for every test. Setup starts the server, publishes its URL through the xsb.server system
 * property and signs in, and teardown undoes these steps in reverse. Tests reach
 * ForumVotePkActivity either through SelectVoteDialog's PK button or directly with
 * INTENT_VOTE_TYPE, where 2 brings up the PK fields and 1 the vote fields. Loads finish
 * asynchronously, so each step waits with ForumScreens.waitFor before typing into fields, tapping
 * buttons and checking the save button, the list contents or what is handed back.
 */
package com.tormenix.forum_activity_component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData;
import com.tormenix.forum_activity_component.dialog.SelectVoteDialog;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Attaching a PK or a vote to a post: offered by the server, edited, saved there and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class ForumVotePkTest {
    /**
     * A new server for each test; it is started in start and stopped in stop.
     */
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, and url() then reports the chosen port.
        server = BackendServer.start(0);
        // The property is set before signing in; signIn also receives the URL directly.
        System.setProperty("xsb.server", server.url());
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        // The account and session are cleared so the next test starts signed out.
        XSBCoreApplication.getInstance().clearAccount();
        XSBCoreApplication.getInstance().clearSessionId();
        // The property is cleared before the server stops, so nothing left behind points at a
        // closed port.
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aPkIsEditedSavedAndHandedBack() throws InterruptedException {
        // setup() drives the host to resumed, which the dialog needs before it can be shown.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<ForumActivityComponentDetailData> got = new ArrayList<>();
        // Each detail the dialog hands back is appended to got; the test later expects exactly one
        // entry.
        SelectVoteDialog.Companion.showSelectVoteDialog(host, "token", null, got::add);
        // Showing the dialog commits a fragment transaction, so the test waits until the tag
        // resolves.
        ForumScreens.waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("SelectVoteDialog") != null);
        SelectVoteDialog dialog = (SelectVoteDialog) host.getSupportFragmentManager().findFragmentByTag("SelectVoteDialog");
        // Robolectric records the activity this click starts instead of launching it.
        dialog.mBinding.clBtnPK.performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        // The recorded Intent is built into a real page, so any extras set by the dialog reach it.
        ForumVotePkActivity page = Robolectric.buildActivity(ForumVotePkActivity.class, started).setup().get();
        // The PK fields exist only once the page's content has loaded.
        ForumScreens.waitFor(() -> page.findViewById(R.id.et_red) != null);
        // Save stays disabled until the title and both sides are filled; three setText calls
        // follow before it flips.
        assertFalse(page.mBinding.tvSave.isEnabled());
        ((EditText) page.findViewById(R.id.et_pk_title)).setText("周末去哪儿");
        ((EditText) page.findViewById(R.id.et_red)).setText("爬山");
        ((EditText) page.findViewById(R.id.et_blue)).setText("看海");
        assertTrue(page.mBinding.tvSave.isEnabled());
        page.mBinding.tvSave.performClick();
        // Saving goes through the server, after which the page finishes itself.
        ForumScreens.waitFor(page::isFinishing);

        Intent result = shadowOf(page).getResultIntent();
        // Delivers the page's result to the host as the system would, which reaches the dialog's
        // callback.
        shadowOf(host).receiveResult(started, Activity.RESULT_OK, result);
        ForumScreens.waitFor(() -> !got.isEmpty());
        assertEquals(1, got.size());
        // The id is filled in by the server on save.
        assertNotNull(got.get(0).getId());
        assertEquals("pk-app", got.get(0).getApp_id());
        // The blue side is option 1 of the first question, after the red side at option 0.
        assertEquals("看海", got.get(0).getQuestions().get(0).options.get(1).name);
    }

    @Test
    public void aPkPageRebuiltOnRotationHandsOverToTheMainPage() throws InterruptedException {
        // Type 2 opens the PK form without going through the dialog.
        Intent intent = new Intent(XSBCoreApplication.getInstance(), ForumVotePkActivity.class).putExtra(ForumVotePkActivity.INTENT_VOTE_TYPE, 2);
        ActivityController<ForumVotePkActivity> controller = Robolectric.buildActivity(ForumVotePkActivity.class, intent).setup();
        ForumScreens.waitFor(() -> controller.get().findViewById(R.id.et_red) != null);
        // recreate() tears the page down and builds it again as a configuration change would; the
        // rebuilt page must finish itself and hold no fragments.
        ForumVotePkActivity page = controller.recreate().get();
        assertTrue(page.isFinishing());
        assertTrue(page.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void aVoteSavesOnlyWithEveryChoiceFilled() throws InterruptedException {
        // Type 1 opens the vote form, which starts with two choice rows.
        Intent intent = new Intent(XSBCoreApplication.getInstance(), ForumVotePkActivity.class).putExtra(ForumVotePkActivity.INTENT_VOTE_TYPE, 1);
        ForumVotePkActivity page = Robolectric.buildActivity(ForumVotePkActivity.class, intent).setup().get();
        ForumScreens.waitFor(() -> page.findViewById(R.id.et_question_selector) != null);
        RecyclerView choices = page.findViewById(R.id.rv_selector);

        ((EditText) page.findViewById(R.id.et_vote_title)).setText("午饭吃什么");
        ((EditText) page.findViewById(R.id.et_input_title)).setText("选一个");
        ((EditText) choices.getChildAt(0).findViewById(R.id.et_question_selector)).setText("面");
        // Title, question and one of the two choices are filled, so save must still be disabled.
        assertFalse(page.mBinding.tvSave.isEnabled());

        ((EditText) choices.getChildAt(1).findViewById(R.id.et_question_selector)).setText("饭");
        // Filling the last empty choice is the only change, and it enables save.
        assertTrue(page.mBinding.tvSave.isEnabled());
    }

    /**
     * Opens the vote form and waits until its first choice row exists.
     */
    private static ForumVotePkActivity openVote() throws InterruptedException {
        Intent intent = new Intent(XSBCoreApplication.getInstance(), ForumVotePkActivity.class).putExtra(ForumVotePkActivity.INTENT_VOTE_TYPE, 1);
        ForumVotePkActivity page = Robolectric.buildActivity(ForumVotePkActivity.class, intent).setup().get();
        ForumScreens.waitFor(() -> page.findViewById(R.id.et_question_selector) != null);
        return page;
    }

    /**
     * Reads names from the adapter's current list rather than from views, so a row added but never
     * typed into shows as null.
     */
    private static List<String> names(RecyclerView choices) {
        List<String> out = new ArrayList<>();
        for (com.tormenix.forum_activity_component.data.ForumVoteQuestionSelectorData c
                : ((com.tormenix.forum_activity_component.adapter.ForumVoteQuestionSelectorAdapter) choices.getAdapter()).getCurrentList()) {
            out.add(c.name);
        }
        return out;
    }

    /**
     * Same as names but for question titles; untyped questions appear as null.
     */
    private static List<String> titles(RecyclerView questions) {
        List<String> out = new ArrayList<>();
        for (com.tormenix.forum_activity_component.data.ForumVoteQuestionData q
                : ((com.tormenix.forum_activity_component.adapter.ForumVoteQuestionAdapter) questions.getAdapter()).getCurrentList()) {
            out.add(q.title);
        }
        return out;
    }

    @Test
    public void leavingBeforeTheDefaultVoteArrivesKeepsThePage() throws InterruptedException {
        Intent intent = new Intent(XSBCoreApplication.getInstance(), ForumVotePkActivity.class).putExtra(ForumVotePkActivity.INTENT_VOTE_TYPE, 1);
        ActivityController<ForumVotePkActivity> controller;
        // Building and backgrounding the page happen while this thread holds the server's monitor;
        // leaving the block releases it.
        synchronized (server) {   // the server answers only once the user has left the page
            controller = Robolectric.buildActivity(ForumVotePkActivity.class, intent).setup().pause().stop();
        }
        ForumVotePkActivity page = controller.get();
        // A fragment appearing while the page is stopped shows the reply was handled in the
        // background.
        ForumScreens.waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        // Returning to the foreground must still show the vote form.
        controller.start().resume();
        ForumScreens.waitFor(() -> page.findViewById(R.id.et_question_selector) != null);
        assertNotNull(page.findViewById(R.id.et_vote_title));
    }

    @Test
    public void choicesAddedKeepTheNamesTypedAndADoubleTapRemovesOne() throws InterruptedException {
        ForumVotePkActivity page = openVote();
        RecyclerView choices = page.findViewById(R.id.rv_selector);
        ((EditText) choices.getChildAt(0).findViewById(R.id.et_question_selector)).setText("面");
        ((EditText) choices.getChildAt(1).findViewById(R.id.et_question_selector)).setText("饭");
        // Each plus on row 0 inserts a blank choice right after it: [面, 饭] becomes [面, null, 饭],
        // then [面, null, null, 饭].
        for (int n = 3; n <= 4; n++) {
            // Copied into an effectively final local so the lambda can read it.
            int count = n;
            choices.getChildAt(0).findViewById(R.id.iv_plus).performClick();
            // Waiting for the animation to end keeps child positions in step with adapter
            // positions.
            ForumScreens.waitFor(() -> choices.getAdapter().getItemCount() == count && !choices.isAnimating());
        }
        assertEquals(Arrays.asList("面", null, null, "饭"), names(choices));

        // The same view is tapped twice, and the list must shrink by one only, from four rows to
        // three.
        View minus = choices.getChildAt(1).findViewById(R.id.iv_minus);
        minus.performClick();
        ForumScreens.waitFor(() -> choices.getAdapter().getItemCount() == 3 && !choices.isAnimating());
        minus.performClick();
        ForumScreens.waitFor(() -> !choices.isAnimating());
        assertEquals(Arrays.asList("面", null, "饭"), names(choices));
    }

    @Test
    public void questionsAddedKeepTheTitlesTypedAndADoubleTapRemovesOne() throws InterruptedException {
        ForumVotePkActivity page = openVote();
        RecyclerView questions = page.findViewById(R.id.rv_question);
        ((EditText) questions.getChildAt(0).findViewById(R.id.et_input_title)).setText("选一个");
        // The plus on row 0 runs three times, growing the list from one question to four.
        for (int n = 2; n <= 4; n++) {
            int count = n;
            questions.getChildAt(0).findViewById(R.id.iv_plus).performClick();
            ForumScreens.waitFor(() -> questions.getAdapter().getItemCount() == count && !questions.isAnimating());
            // Typed into the row added first, which later inserts push to the end, giving [选一个,
            // null, null, 再选一个].
            if (n == 2) ((EditText) questions.getChildAt(1).findViewById(R.id.et_input_title)).setText("再选一个");
        }
        assertEquals(Arrays.asList("选一个", null, null, "再选一个"), titles(questions));

        // As with choices, two taps on one held minus view must remove a single question.
        View minus = questions.getChildAt(1).findViewById(R.id.iv_minus);
        minus.performClick();
        ForumScreens.waitFor(() -> questions.getAdapter().getItemCount() == 3 && !questions.isAnimating());
        minus.performClick();
        ForumScreens.waitFor(() -> !questions.isAnimating());
        assertEquals(Arrays.asList("选一个", null, "再选一个"), titles(questions));
    }
}
