/*
 * Checks the video picker with a fake media store and no server. Media answers every query with
 * two rows, a 30 s video and a 6 min one, and storage permissions are granted before each test.
 * Tapping the short video must start the publish form with its path and a cover key built from its
 * row id. Tapping the long one must show the five-minute toast and start nothing.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.activity.sendvideo.SendVideoMainActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Publishing a video starts at the picker (the route of the DJH publish menu): it lists the device's videos. */
@RunWith(RobolectricTestRunner.class)
public class DjhVideoSelectTest {
    /** The device's media store with two videos: a 30 s one (row 7) and a 6 min one (row 8). */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every URI gets both rows, and each row has three values, so the projection asked for
            // must have exactly three columns or MatrixCursor rejects the row.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{7L, "/sdcard/DCIM/walk.mp4", 30_000L});
            // The duration of 360 000 ms is six minutes, over the picker's five-minute limit.
            c.addRow(new Object[]{8L, "/sdcard/DCIM/long.mp4", 360_000L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() {
        // Registered under MediaStore's authority, so the picker's content resolver queries reach
        // Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Without these permissions the picker would ask for them instead of listing the videos.
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aShortVideoGoesOnToPublishing() throws InterruptedException {
        Activity a = ForumScreens.open(R.string.djh_video_select, null);
        RecyclerView list = a.findViewById(R.id.video_grid_recycle_id);
        ForumScreens.waitFor(() -> list.getChildCount() == 2);

        // The duration of 30 000 ms is shown as minutes and seconds, "0:30".
        assertEquals("0:30", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // A second passes before the tap, as in the publish test, so the row accepts it.
        SystemClock.sleep(1000);
        list.getChildAt(0).performClick();

        // The started intent is only recorded, not run, so the form itself is never built here.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SendVideoMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/walk.mp4", next.getStringExtra("path"));
        // The cover key is "fid_" followed by the media row id, here 7.
        assertEquals("fid_7", next.getStringExtra("coverpath"));
    }

    @Test
    public void aVideoOverFiveMinutesIsRefused() throws InterruptedException {
        Activity a = ForumScreens.open(R.string.djh_video_select, null);
        RecyclerView list = a.findViewById(R.id.video_grid_recycle_id);
        ForumScreens.waitFor(() -> list.getChildCount() == 2);

        SystemClock.sleep(1000);
        // Row 1 is the six-minute video, which breaks the five-minute limit.
        list.getChildAt(1).performClick();

        assertEquals("请选择5分钟以内的视频", ShadowToast.getTextOfLatestToast());
        // A refused video starts no activity, so the next started intent is null.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
