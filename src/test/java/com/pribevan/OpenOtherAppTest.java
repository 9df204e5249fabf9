/*
 * Robolectric tests for the route that asks before leaving the app. The LINK route is resolved
 * with JumpUtils.queryIntent, the resolved activity is built with that intent, and its
 * OpenOtherAppTipsDialog is found in the fragment manager under the dialog's class name.
 * Confirming has to start an ACTION_VIEW intent for the decoded jumpUrlKey. Cancelling has to
 * start nothing and leave the screen open. A screen re-created from saved state has to come back
 * without the dialog.
 */
package com.pribevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.lorvivan.dialog.OpenOtherAppTipsDialog;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A link that leaves the app first asks in OpenOtherAppTipsDialog; confirm jumps, cancel only closes the question. */
@RunWith(RobolectricTestRunner.class)
public class OpenOtherAppTest {
    /**
     * Both query values are URL-encoded; jumpUrlKey decodes to the alipays address that the
     * confirm test expects as the started intent's data.
     */
    private static final String LINK = "/news/openOtherApp?currentUrlKey=https%3A%2F%2Fnews.example%2Fpage"
            + "&jumpUrlKey=alipays%3A%2F%2Fplatformapi%2Fstartapp";

    private FragmentActivity open() throws Exception {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), LINK);
        assertNotNull("no screen for the link", intent);
        // The activity class is loaded by name from the resolved component, so the test does not
        // fix the screen type. asSubclass throws ClassCastException if that class is not an
        // Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(c, intent).setup().get();
        // Idling the main looper runs posted work, including the fragment transaction that shows
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private DialogFragment dialog(FragmentActivity activity) {
        // Returns null when no fragment carries that tag, which the cancel check relies on.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(OpenOtherAppTipsDialog.class.getName());
    }

    @Test
    public void confirmJumpsAndCancelOnlyCloses() throws Exception {
        FragmentActivity activity = open();
        assertEquals(NewsOpenOtherAppActivity.class, activity.getClass());
        DialogFragment dialog = dialog(activity);
        assertEquals("即将跳转到其他应用", ((TextView) dialog.requireView().findViewById(R.id.txtContent)).getText().toString());
        dialog.requireView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("alipays://platformapi/startapp", jump.getDataString());

        // A second screen is opened for the cancel path, because the first one's dialog has
        // already been confirmed.
        FragmentActivity other = open();
        dialog(other).requireView().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertNull(dialog(other));
        // RESULT_CANCELED is the result code an activity has when nothing has set one, so this
        // shows that cancelling set no other result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
        assertFalse(other.isFinishing());
    }

    @Test
    public void aScreenRebuiltWhileTheQuestionIsShownClosesIt() {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), LINK);
        ActivityController<NewsOpenOtherAppActivity> shown = Robolectric.buildActivity(NewsOpenOtherAppActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        // Pause and stop come before saveInstanceState, as in the real lifecycle. The Bundle then
        // holds the fragment manager's state, with the dialog still in it.
        shown.pause().stop().saveInstanceState(state);
        // The rebuilt screen finishes in onCreate, so it goes no further than create.
        FragmentActivity rebuilt = Robolectric.buildActivity(NewsOpenOtherAppActivity.class, intent).create(state).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog(rebuilt));
    }
}
