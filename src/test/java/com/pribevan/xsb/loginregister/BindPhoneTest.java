/*
 * Tests phone binding from the account page against the backend that LoginTest starts and stops,
 * reusing LoginTest's helpers to open routes, tap, wait and read toasts. Each test signs in as one
 * account and opens the binding page with that account's number as the current one. It then sends
 * a code to a new number and enters the code the server recorded for it. A number already owned by
 * another account leads to the merge page. A free number is bound directly, and the binding page
 * is told through a new intent carrying KEY_BIND_SUCCESS.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.AccountMergeActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.constant.Constants;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone from the account page: the texted code binds it, or merges the account that held it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class BindPhoneTest {
    /**
     * Delegating start and stop to a LoginTest instance gives this test the same backend
     * lifecycle; server() reads the server from that instance.
     */
    private final LoginTest login = new LoginTest();

    @Before
    public void start() throws Exception {
        login.start();
    }

    @After
    public void stop() {
        login.stop();
    }

    /**
     * Signs in on the password page and waits for it to close, then resets toasts so later toast
     * checks see only what follows.
     */
    private static void signIn(String phone, String password) throws InterruptedException {
        Activity a = LoginTest.open(R.string.loginregister_login_password_path, null);
        ((TextView) a.findViewById(R.id.et_name)).setText(phone);
        ((TextView) a.findViewById(R.id.et_pwd)).setText(password);
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        LoginTest.tap(a, R.id.btn_login);
        LoginTest.waitFor(a::isFinishing);
        ShadowToast.reset();
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        // Waits until the activity has started something, then builds the expected class from that
        // intent.
        LoginTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The account page opens binding (rebinding: it passes the current number); a code is texted for the new one. */
    private ActivityController<BindPhoneNumberActivity> codePageFor(String current, String phone, BindPhoneNumberInputActivity[] codePage) throws InterruptedException {
        // The account page is the caller passed to routeToThisActivity.
        Activity accountPage = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString(Constants.KEY_PHONE, current);
        BindPhoneNumberActivity.routeToThisActivity(accountPage, AccountDetailActivity.class, extras);
        Intent intent = shadowOf(accountPage).getNextStartedActivity();
        ActivityController<BindPhoneNumberActivity> bind = Robolectric.buildActivity(BindPhoneNumberActivity.class, intent).setup();
        BindPhoneNumberActivity page = bind.get();
        // The current number is shown split 3, 4 and 4 digits, so 13800000003 reads as 138 0000
        // 0003.
        assertEquals("当前手机号:" + current.substring(0, 3) + " " + current.substring(3, 7) + " " + current.substring(7),
                ((TextView) page.findViewById(R.id.current_phone)).getText().toString());
        ((TextView) page.findViewById(R.id.et_phonenum)).setText(phone);
        LoginTest.tap(page, R.id.tv_send_sms);
        // Sending the code opens the code-entry page. It comes back through the one-element array
        // because the method already returns the binding page's controller.
        codePage[0] = next(page, BindPhoneNumberInputActivity.class);
        return bind;
    }

    @Test
    public void aNumberHeldByAnotherAccountMergesTheAccountChosen() throws InterruptedException {
        signIn("13800000003", "pass1003");
        BindPhoneNumberInputActivity[] code = new BindPhoneNumberInputActivity[1];
        ActivityController<BindPhoneNumberActivity> bind = codePageFor("13800000003", "13800000002", code);
        ((PinEntryView) code[0].findViewById(R.id.pin_entry_border)).setText(server().smsCodeFor("13800000002"));

        // Entering the code for a number that another account holds opens the merge page instead
        // of binding.
        AccountMergeActivity merge = next(code[0], AccountMergeActivity.class);
        TextView current = merge.findViewById(R.id.current_acount).findViewById(R.id.nickName);
        TextView other = merge.findViewById(R.id.other_account).findViewById(R.id.nickName);
        // The merge page lists the signed-in account and the other holder, along with the other
        // account's points.
        assertEquals("山里人家", current.getText().toString());
        assertEquals("城南小记", other.getText().toString());
        assertEquals("30", ((TextView) merge.findViewById(R.id.other_account).findViewById(R.id.point)).getText().toString());
        // Merging stays disabled until an account is chosen.
        assertTrue(!merge.findViewById(R.id.btn_right).isEnabled());

        // Choosing the other account keeps it, so after the merge the signed-in account's id is
        // 1002.
        LoginTest.tap(merge, R.id.other_account);
        assertTrue(merge.findViewById(R.id.btn_right).isEnabled());
        LoginTest.tap(merge, R.id.btn_right);
        LoginTest.waitFor(merge::isFinishing);

        assertEquals("手机号绑定成功", LoginTest.toastText());
        assertEquals("1002", XSBCoreApplication.getInstance().getAccount().id);
        // the binding page hears the result and closes as bound
        LoginTest.waitFor(() -> shadowOf(bind.get()).peekNextStartedActivity() != null);
        // The result reaches the binding page as a new intent; delivering it through the
        // controller makes the page finish with RESULT_OK.
        bind.newIntent(shadowOf(bind.get()).getNextStartedActivity());
        assertTrue(bind.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind.get()).getResultCode());
        // the account merged into the kept one is gone: its password no longer signs in
        ShadowToast.reset();
        // Signing in again with the merged-away account's number and password now fails.
        Activity a = LoginTest.open(R.string.loginregister_login_password_path, null);
        ((TextView) a.findViewById(R.id.et_name)).setText("13800000003");
        ((TextView) a.findViewById(R.id.et_pwd)).setText("pass1003");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_agree)).setChecked(true);
        LoginTest.tap(a, R.id.btn_login);
        // Waits for a toast, since a failed login does not close the page.
        LoginTest.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", LoginTest.toastText());
    }

    @Test
    public void aFreeNumberIsBoundWithoutMerging() throws InterruptedException {
        signIn("13800000003", "pass1003");
        BindPhoneNumberInputActivity[] code = new BindPhoneNumberInputActivity[1];
        codePageFor("13800000003", "13900000009", code);
        ((PinEntryView) code[0].findViewById(R.id.pin_entry_border)).setText(server().smsCodeFor("13900000009"));
        // Without a merge, entering the code finishes the code page.
        LoginTest.waitFor(code[0]::isFinishing);

        assertTrue(code[0].isFinishing());
        // no merge page: the binding page is told at once that the number is bound
        Intent result = shadowOf(code[0]).peekNextStartedActivity();
        assertEquals(BindPhoneNumberActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra(Constants.KEY_BIND_SUCCESS, false));
        assertEquals("手机号绑定成功", LoginTest.toastText());
        // The signed-in account now holds the new number.
        assertEquals("13900000009", XSBCoreApplication.getInstance().getAccount().phone_number);
    }

    /**
     * Reads LoginTest's private server field by reflection, so that smsCodeFor can return the code
     * the server sent; a missing or inaccessible field fails the test.
     */
    private backend.BackendServer server() {
        try {
            java.lang.reflect.Field f = LoginTest.class.getDeclaredField("server");
            f.setAccessible(true);
            return (backend.BackendServer) f.get(login);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
