/*
 * Robolectric tests drive the app shell's small callback entries on the JVM: the step-counter
 * screen, the notification-click receiver, the WeChat pay and entry activities, and the push
 * landing activity. Each test builds one component and feeds it the input a real trigger would
 * deliver, such as a sensor event, a receiver intent, a pay response or an open-SDK launch. It
 * then reads the shadows for started activities, sent broadcasts, remaining listeners or the
 * finishing flag. The tests share no state, since Robolectric gives every test a fresh
 * application.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.pellavia.www.company.young.wxapi.WXEntryActivity;
import com.pellavia.www.company.young.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tormenix.receiver.CustomNotificationReceiver;
import com.tormenix.xsb_sensors_step.R;
import com.tormenix.xsb_sensors_step.StepActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.TimeUnit;

/**
 * The shell's small entries: the step counter screen, the notification click receiver, WeChat's pay
 * answer and its entry (a mini program opening the app), the push landing screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellCallbacksTest {

    @Test
    public void tappingTheStepTextShowsTheStepCountersReading() {
        // The fake step counter is added to the shadow sensor manager before the activity is
        // built, so a lookup of that sensor type finds it.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepActivity activity = Robolectric.buildActivity(StepActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.textview);

        // The click is what registers the activity's listener, so it must come before the event;
        // the shadow delivers events only to listeners already registered.
        text.performClick();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{1234f}).build());
        // A reading of 1234 is shown as the number followed by the step character, with no
        // separator.
        assertEquals("1234步", text.getText().toString());
        // No listener remains after one event, so the activity stops listening once it has shown a
        // reading.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void notificationClickOpensTheAppsOwnScreenAndClearsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 7 is posted first so that its removal by the receiver can be seen.
        notifications.notify(7, new NotificationCompat.Builder(app, "push").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        Intent own = new Intent(app.getString(com.pribevan.mvp.R.string.xsb_action), Uri.parse("xsb://app/xsb_mvp_Search_QR_JumpPath"));

        // The receiver reads "requestCode" as the notification id to clear and "intent" as the
        // destination; 7 matches the posted notification.
        new CustomNotificationReceiver().onReceive(app, new Intent().putExtra("requestCode", 7).putExtra("intent", own));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.pribevan.scanner.ui.ScannerActivity", started.getComponent().getClassName());
        // The count is checked only after one second of main-looper time, because the clearing is
        // driven through the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(0, shadowOf(notifications).size());

        Intent foreign = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/"));
        // A plain VIEW of a web address is not the app's own action, so the receiver starts
        // nothing for it, even with a different request code.
        new CustomNotificationReceiver().onReceive(app, new Intent().putExtra("requestCode", 8).putExtra("intent", foreign));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void weChatPaySuccessIsBroadcastAndTheScreenCloses() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 is the success code of the open SDK's base response.
        resp.errCode = 0;
        activity.onResp(resp);
        // The first broadcast sent by the application is the pay-success one.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals("afterWXPaySuccess", broadcast.getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMiniProgramOpeningTheAppWithAUrlOpensThatPage() {
        Application app = RuntimeEnvironment.getApplication();
        // what WeChat sends: a message request whose extra info names the page, signed by the open SDK's channel
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        // messageExt carries JSON whose "url" field names the page to open inside the app.
        req.message = new WXMediaMessage();
        req.message.messageExt = "{\"url\":\"qingxinwen://app/newspaper/detail?id=9001\"}";
        android.os.Bundle bundle = new android.os.Bundle();
        req.toBundle(bundle);
        // The bundle gets the token key that the open SDK's receiving side looks for, as a WeChat
        // launch would carry it.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendreq";
        args.bundle = bundle;
        // The SDK's own send builds the launch intent, extras and checksum, so the entry activity
        // sees what a real mini-program launch sends.
        MMessageActV2.send(app, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), fromWeChat.getComponent().getClassName());

        // The entry activity is built with the exact intent the SDK produced, so its handler
        // parses the request from it.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // The two starts go into a set because the test fixes which screens open, not their order.
        java.util.Set<String> started = new java.util.HashSet<>();
        started.add(shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        started.add(shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(MainActivity.class.getName(),
                "com.lorvivan.newspaper.ui.NewsPaperDetailActivity")), started);
        // The entry screen finishes once it has routed the link.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void thePushLandingScreenIsDeclaredAndClosesItself() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getActivityInfo throws NameNotFoundException when the manifest does not declare the
        // activity, so this assertion proves the declaration.
        assertEquals(PushEmptyActivity.class.getName(), app.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(app, PushEmptyActivity.class), 0).name);
        // With the "moveTaskToFront" extra set, the landing screen finishes right after setup.
        PushEmptyActivity landing = Robolectric.buildActivity(PushEmptyActivity.class,
                new Intent(app, PushEmptyActivity.class).putExtra("moveTaskToFront", true)).setup().get();
        assertTrue(landing.isFinishing());
    }
}
