/*
 * Shows the two comment dialog fragments over a bare AppCompatActivity. The first test types text,
 * inserts the first emoji from the emoji grid and presses send, while the confirm listener appends
 * the sent text to a shared StringBuilder. The second test gives the lighter dialog a 1.5 second
 * countdown and waits for the dialog to go away.
 */
package com.melnefen.jxttn.view.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.R;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The DJH comment boxes: text and emoji go to the listener; a countdown closes the box. */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {
    /**
     * Collects whatever the confirm listener receives; each test gets a fresh one because JUnit
     * creates a new test object per test.
     */
    private final StringBuilder sent = new StringBuilder();

    @Test
    public void typedTextAndAnEmojiAreSent() throws InterruptedException {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        CommentDialog dialog = CommentDialog.newInstance(host.getSupportFragmentManager()).setConfirmListener(sent::append);
        dialog.showWithCountDown();
        // rootView is only set once the fragment has built its view, which happens after
        // showWithCountDown returns.
        ForumScreens.waitFor(() -> dialog.rootView != null);
        View send = dialog.rootView.findViewById(R.id.comment_send_id);
        // Send starts disabled while the input is empty.
        assertFalse(send.isEnabled());

        EditText input = dialog.rootView.findViewById(R.id.comment_edittext_id);
        input.setText("好文");
        // The cursor is placed after the two typed characters, so the emoji is inserted at the
        // end.
        input.setSelection(2);
        dialog.rootView.findViewById(R.id.chang_bq_id).performClick();
        RecyclerView emoji = dialog.rootView.findViewById(R.id.vp_grid_view);
        ForumScreens.waitFor(() -> emoji.getChildCount() > 0);
        emoji.getChildAt(0).performClick();
        assertTrue(send.isEnabled());
        // Both the emulated clock and real time are moved on by 600 ms before sending.
        SystemClock.sleep(600);
        Thread.sleep(600);
        send.performClick();

        // The expected text is the typed words followed by the emoji, written as one UTF-16
        // surrogate pair.
        assertEquals("好文\uD83D\uDE01", sent.toString());
    }

    @Test
    public void theCountdownClosesTheBox() throws InterruptedException {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        LiteCommentDialog dialog = LiteCommentDialog.newInstance(host.getSupportFragmentManager()).setCutDownMillis(1500);
        dialog.start2();
        ForumScreens.waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertTrue(dialog.getDialog().isShowing());

        long end = System.currentTimeMillis() + 4000;
        // Polls for at most 4 seconds, well past the 1500 ms countdown; the loop ends at its own
        // deadline even if the dialog stays.
        while (dialog.getDialog() != null && System.currentTimeMillis() < end) {
            ForumScreens.waitFor(() -> dialog.getDialog() == null);
        }
        assertNull(dialog.getDialog());
    }
}
