/*
 * Drives the local music picker against a fake media store: a content provider registered under
 * the MediaStore authority answers every query with one song, and each test sets the storage
 * permissions before the activity starts. The first test waits for the list to fill, checks the
 * shown title and duration, taps the row and reads the result the activity set. The second starts
 * with the permissions denied and checks that the list stays empty. It then grants them and feeds
 * the permission answer back by hand.
 */
package com.melnefen.jxttn.djh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.jxttn.djh.activity.music.LocalMusicSelectActivity;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditText.ForumScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Background music from the device: its songs are listed and the chosen one goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class LocalMusicSelectTest {
    /** The device's media store with one song. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes whatever columns the caller asked for, so the row below must fit
            // them: MatrixCursor.addRow rejects a row whose length differs from the column count,
            // which ties the picker's projection to exactly three columns.
            MatrixCursor c = new MatrixCursor(projection);
            // The values are, in order, the path, the title and the duration in milliseconds;
            // 185000 ms is 185 s, which the list shows as 3:05.
            c.addRow(new Object[]{"/sdcard/Music/river.mp3", "河流", 185_000L});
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

    /**
     * Both storage permissions are granted or denied together, and the denied test answers them
     * with two PERMISSION_GRANTED entries in this same order.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void device() {
        // Registered before each test so that the activity's query on the media store authority is
        // answered by Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @Test
    public void aChosenSongGoesBackToTheCaller() throws InterruptedException {
        // Granted before the activity is built, because the second test shows that the permission
        // check happens during setup().
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(STORAGE);
        Activity a = Robolectric.buildActivity(LocalMusicSelectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.local_recycle_id);
        // The songs arrive asynchronously, so the test polls until the single row is laid out
        // before reading it.
        ForumScreens.waitFor(() -> list.getChildCount() == 1);

        assertEquals("河流", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("3:05", ((TextView) list.getChildAt(0).findViewById(R.id.time)).getText().toString());
        // The tap should set RESULT_OK with the song's path and title as extras and finish the
        // activity.
        list.getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(a);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/sdcard/Music/river.mp3", shadow.getResultIntent().getStringExtra("bgm_path"));
        assertEquals("河流", shadow.getResultIntent().getStringExtra("bgm_name"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutStorageTheSongsWaitForThePermission() throws InterruptedException {
        shadowOf(XSBCoreApplication.getInstance()).denyPermissions(STORAGE);
        Activity a = Robolectric.buildActivity(LocalMusicSelectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.local_recycle_id);
        // The request the activity made while starting is kept so that its request code can be
        // reused when answering it.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // Running the main looper first means the empty count is checked after any posted loading
        // work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());

        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(STORAGE);
        // Robolectric does not deliver the answer itself, so the test calls the callback with the
        // original code and permissions after granting them.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ForumScreens.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
