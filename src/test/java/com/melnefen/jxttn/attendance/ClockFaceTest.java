/*
 * Exercises the face clock-in screen against a local BackendServer: opening it with the isFace
 * extra, granting the camera permission, feeding a JPEG as the camera's still, then reading the
 * clock-in history back from the server. Each test starts a fresh server on a free port, publishes
 * its URL through the xsb.server system property for the app's network code, and registers one
 * fake camera so CameraManager reports a device. The second test checks instead that the preview
 * is started once the preview view gets its texture. Permission results are delivered by calling
 * onRequestPermissionsResult directly after granting them on the shadow.
 */
package com.melnefen.jxttn.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.TextureView;

import com.melnefen.jxttn.attendance.model.ClockViewModel;
import com.melnefen.jxttn.attendance.ui.AppClockFaceMainActivity;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import backend.BackendServer;

/** Face clock-in: the screen opens on the camera, a photo taken with the member's place reaches the server and is in the history. */
@RunWith(RobolectricTestRunner.class)
public class ClockFaceTest {
    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server choose a free port; url() then reports the real address.
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        CameraManager cameras = (CameraManager) XSBCoreApplication.getInstance().getSystemService(Context.CAMERA_SERVICE);
        // Camera id "1" with default characteristics; without it the camera manager would list no
        // cameras for the screen to open.
        shadowOf(cameras).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @After
    public void stop() {
        // Cleared so a later test cannot reach this stopped server through the property.
        System.clearProperty("xsb.server");
        server.stop();
    }

    @Test
    public void aFaceClockInIsKeptInTheHistory() throws Exception {
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        Intent intent = new Intent(XSBCoreApplication.getInstance(), AppClockFaceMainActivity.class).putExtra("isFace", true);
        AppClockFaceMainActivity clock = Robolectric.buildActivity(AppClockFaceMainActivity.class, intent).setup().get();
        assertEquals("考勤打卡", ((TitleView) clock.findViewById(R.id.xsb_view_title)).getTitle());

        // The screen asks for the permission during setup; its first entry must be CAMERA.
        ShadowActivity.PermissionsRequest asked = shadowOf(clock).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(clock).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric does not answer the request itself, so the result is handed to the activity
        // by hand with the same request code.
        clock.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ClockViewModel model = clock.getViewModel();
        // The view model's share type is non-null once the screen's startup data has arrived.
        ForumScreens.waitFor(() -> model.getShareType().getValue() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        clock.findViewById(R.id.btn_submit).performClick();
        // The button stays disabled while the clock-in is in progress, so it cannot be sent twice.
        assertTrue(!clock.findViewById(R.id.btn_submit).isEnabled());
        // the camera's still: a JPEG frame as the device hands it over
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xFF8899AA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90 out of 100; the result is a real JPEG byte array as onPreview would receive.
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        clock.onPreview(jpeg.toByteArray());
        ForumScreens.waitFor(() -> "打卡成功".equals(ForumScreens.toastText()));
        assertEquals("打卡成功", ForumScreens.toastText());
        // Re-enabled once the clock-in has succeeded.
        assertTrue(clock.findViewById(R.id.btn_submit).isEnabled());

        String history = ForumScreens.get(server.url(), "/api/fusion/attendance/clock/history?session_id="
                + XSBCoreApplication.getInstance().getSessionId().id);
        // The history is passed as the failure message so a mismatch shows what the server
        // returned.
        assertTrue(history, history.contains("\"group\":true") && history.contains("\"uid\":1003"));
    }

    @Test
    public void theCameraPreviewShowsOnceThePreviewViewIsDrawn() throws Exception {
        ForumScreens.signIn(server.url(), "13800000003", "pass1003");
        Intent intent = new Intent(XSBCoreApplication.getInstance(), AppClockFaceMainActivity.class).putExtra("isFace", true);
        AppClockFaceMainActivity clock = Robolectric.buildActivity(AppClockFaceMainActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(clock).getLastRequestedPermission();
        shadowOf(clock).grantPermissions(Manifest.permission.CAMERA);
        clock.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ClockViewModel model = clock.getViewModel();
        ForumScreens.waitFor(() -> model.getShareType().getValue() != null);
        // the page is laid out again once the permission dialog is gone, and the camera starts
        TextureView preview = clock.findViewById(R.id.round_texture_view);
        preview.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // the preview view's first draw makes its texture, after the camera was started
        boolean[] previewSent = new boolean[1];
        // The override replaces buffer sizing with a flag, so a call to setDefaultBufferSize is
        // taken as the sign that the camera code has begun using the texture for its preview.
        SurfaceTexture texture = new SurfaceTexture(0) {
            @Override
            public void setDefaultBufferSize(int width, int height) {
                previewSent[0] = true;
            }
        };
        preview.setSurfaceTexture(texture);
        // The listener is only set by the screen's camera code; if none is set there is nothing to
        // notify.
        if (preview.getSurfaceTextureListener() != null) {
            preview.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, preview.getWidth(), preview.getHeight());
        }
        ForumScreens.waitFor(() -> previewSent[0]);
        assertTrue(previewSent[0]);
    }
}
