package com.pribevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** A link that leaves the app first asks in OpenOtherAppTipsDialog; confirm jumps, cancel only closes. */
@RunWith(RobolectricTestRunner.class)
public class OpenOtherAppTest {
    private static final String LINK = "/news/openMiniProgram?toZhiFuBao=1&url=alipays%3A%2F%2Fplatformapi%2Fstartapp";

    private FragmentActivity open() throws Exception {
        Intent intent = JumpUtils.queryIntent(XSBCoreApplication.getInstance(), LINK);
        assertNotNull("no screen for the link", intent);
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private DialogFragment dialog(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(OpenOtherAppTipsDialog.class.getName());
    }

    @Test
    public void confirmJumpsAndCancelOnlyCloses() throws Exception {
        FragmentActivity activity = open();
        DialogFragment dialog = dialog(activity);
        assertEquals("即将跳转到其他应用", ((TextView) dialog.requireView().findViewById(R.id.txtContent)).getText().toString());
        dialog.requireView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("alipays://platformapi/startapp", jump.getDataString());
        assertTrue(activity.isFinishing());

        FragmentActivity other = open();
        dialog(other).requireView().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(other).getNextStartedActivity());
        assertNull(dialog(other));
        assertTrue(other.isFinishing());
    }
}
