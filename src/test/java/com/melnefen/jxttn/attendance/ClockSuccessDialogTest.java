/*
 * Shows ClockSuccessDialogFragment twice in one activity and reads each one's type and remark
 * texts. The first call passes status 1 and a null message; the second passes status -1 and an
 * empty message. Status 1 is expected to show late, with the clock-in time in the remark. Status
 * -1 with an empty message falls back to the retry prompt.
 */
package com.melnefen.jxttn.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.jxttn.attendance.view.dialog.ClockSuccessDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clock-in result: late shows the time of the clock-in; a failure without a reason asks to retry. */
@RunWith(RobolectricTestRunner.class)
public class ClockSuccessDialogTest {
    @Test
    public void lateShowsTimeFailureAsksToRetry() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClockSuccessDialogFragment late = new ClockSuccessDialogFragment();
        late.showDialog(a.getSupportFragmentManager(), "late", 1, null);
        // showDialog goes through the fragment manager, and idling the main looper makes the
        // dialog's view exist before requireView reads it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打卡迟到", text(late, R.id.typetxt));
        assertTrue(text(late, R.id.remark).startsWith("打卡时间："));

        ClockSuccessDialogFragment failed = new ClockSuccessDialogFragment();
        // A different tag lets the second dialog be added to the same manager while the first is
        // still there.
        failed.showDialog(a.getSupportFragmentManager(), "failed", -1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打卡失败", text(failed, R.id.typetxt));
        assertEquals("请重新打卡", text(failed, R.id.remark));
    }

    private static String text(ClockSuccessDialogFragment dialog, int id) {
        // Reads from the fragment's own view, so each dialog's texts are looked up separately.
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }
}
