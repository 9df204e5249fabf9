/*
 * Robolectric tests for CameraPreviewActivity, the scan page, run against a local BackendServer
 * named through "xsb.server". Each test builds the page and then calls surfaceCreated on every
 * callback of the SurfaceView's fake holder, because the fake holder does not call them itself;
 * after that, the shadow camera is expected to be previewing. The first test pushes preview frames
 * through the shadow camera, waits for the AlertDialog that reports what was collected, and closes
 * the page. The second test swaps in the BusyCamera shadow so that Camera.open throws, then checks
 * the toast and that the page finishes.
 */
package com.pribevan.xsb.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

/** The scan page: camera frames go to the page's collect address; the answer shows in a dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CameraPreviewTest {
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

    private static Camera camera(CameraPreviewActivity page) throws Exception {
        // The manager keeps its Camera in a private field read here by reflection. The shadow of
        // that camera is what receives the test's frames.
        java.lang.reflect.Field f = page.cameraManager.getClass().getDeclaredField("camera");
        f.setAccessible(true);
        return (Camera) f.get(page.cameraManager);
    }

    /** A preview frame from the camera (NV21, the preview size). */
    private static void frame(CameraPreviewActivity page) throws Exception {
        Camera.Size size = camera(page).getParameters().getPreviewSize();
        // An NV21 frame holds width*height luma bytes plus half as many chroma bytes. For example,
        // 640x480 gives 307200 + 153600 = 460800 bytes, all zero here.
        shadowOf(camera(page)).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aScannedFrameIsCollectedAndTheAnswerShown() throws Exception {
        CameraPreviewActivity page = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        SurfaceView surface = page.findViewById(R.id.surface_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // The callbacks are copied to an array, so the loop does not walk the holder's own list
        // while the callbacks run.
        for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            c.surfaceCreated(holder);
        }
        assertTrue(shadowOf(camera(page)).isPreviewing());

        frame(page);   // the first frame only lets the picture settle: a new one is asked for 3 s later
        // Advancing the main looper by 3 s runs the delayed request for the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        frame(page);
        // The answer arrives asynchronously, so the loop sleeps in real time and idles the looper
        // until an AlertDialog is the latest dialog, or until 5 s have passed.
        long end = System.currentTimeMillis() + 5000;
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("已收集 1 张", ((TextView) dialog.findViewById(R.id.ocr_tip)).getText().toString());
        dialog.findViewById(R.id.ocr_btn).performClick();   // 继续扫描
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        page.findViewById(R.id.cameraclose_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take taps again (its flag outlives the test)
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    @Config(shadows = CameraPreviewTest.BusyCamera.class)
    public void aCameraThatCannotBeOpenedIsSaidAndThePageCloses() throws Exception {
        CameraPreviewActivity page = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            c.surfaceCreated(holder);
        }
        // The app's toast uses a custom view, so its text is read from rtv_showText in the view
        // library's R.
        assertEquals("无法打开相机", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.pribevan.view.R.id.rtv_showText)).getText().toString());
        assertTrue(page.isFinishing());
    }

    /** A camera that another app holds: opening it fails as the platform's does. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open() {
            // With @Implementation on a static method, this replaces Camera.open() only in tests
            // that list BusyCamera under @Config shadows.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }
}
