/*
 * Runs the IM settings screen and the black-list screen under Robolectric against a BackendServer,
 * after a real password login has put a session and an account on the application. IM's native
 * manager is replaced by a shadow, so the screens run here; the test checks that the account's IM
 * identity is shown as the only user and that the black list shows its empty text.
 */
package com.pribevan.xsb_im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_im.ui.activity.IMSettingActivity;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.ImBlackListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import backend.BackendServer;

/**
 * instrumentedPackages makes Robolectric instrument com.tencent.imsdk.manager, which the
 * NoNativeIm shadow needs in order to replace NativeManager's static method.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class, shadows = ImSettingTest.NoNativeIm.class,
        instrumentedPackages = "com.tencent.imsdk.manager")
public class ImSettingTest {
    private BackendServer server;

    /** The IM SDK's native library exists on devices only; here no IM user is signed in. */
    @Implements(className = "com.tencent.imsdk.manager.NativeManager")
    public static class NoNativeIm {
        @Implementation
        protected static String nativeGetIdentifier() {
            // The empty identifier is what the screens get back whenever they ask the IM layer who
            // is signed in.
            return "";
        }
    }

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // The login is posted straight to the server as a form, not through the app, so the test
        // gets the data envelope that the app's session comes from.
        String answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.url() + "/zbtxz/login/password"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("phone_number=13800000001&password=pass1001")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        JSONObject data = JSON.parseObject(answer).getJSONObject("data");
        Session session = new Session();
        // Only the session id is copied into the app's Session; requests made by the screens then
        // carry it.
        session.id = data.getJSONObject("session").getString("id");
        XSBCoreApplication.getInstance().setSessionId(session);
        // The account object is converted from the login's JSON as it is, and the settings screen
        // shows its name and type.
        XSBCoreApplication.getInstance().setAccount(data.getJSONObject("account").toJavaObject(Account.class));
    }

    @After
    public void tearDown() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void theSettingsShowTheAccountsOnlyImIdentityAndTheBlackListSaysItIsEmptyOffline() throws Exception {
        IMSettingActivity settings = Robolectric.buildActivity(IMSettingActivity.class).setup().get();
        TextView name = settings.findViewById(R.id.user_name);
        long end = System.currentTimeMillis() + 10_000;
        // The name is filled in after a request, so this waits up to ten seconds for any text,
        // idling the main looper every 10 ms.
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("江畔晨读", name.getText().toString());
        assertEquals("读者", ((TextView) settings.findViewById(R.id.user_type)).getText().toString());
        assertEquals("当前用户", ((TextView) settings.findViewById(R.id.switch_user)).getText().toString());
        // A hidden arrow means the current user cannot be switched from this row.
        assertEquals(View.GONE, settings.findViewById(R.id.arrow_right).getVisibility());

        ImBlackListActivity blackList = Robolectric.buildActivity(ImBlackListActivity.class).setup().get();
        // One idle lets the black list finish loading before its empty text is read.
        shadowOf(Looper.getMainLooper()).idle();
        com.pribevan.view.LoadingView loading = blackList.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.lv_loading);
        assertEquals("暂无黑名单用户", loading.getTv_emptyText().getText().toString());
    }
}
