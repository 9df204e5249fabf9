package com.pribevan.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.activity.CommunityVideoListActivity;
import com.pribevan.community.activity.SubmitCommunityVideoActivity;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.MineSession;
import com.tormenix.xsb_richEditText.ForumScreens;
import com.pribevan.xsb_news.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import backend.BackendServer;

/** A circle's video list page (route /community/video_list): the grid of the server's videos under the circle's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
public class CommunityVideoListTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        // the submit page's double-tap guard remembers the last tap of an earlier test on its restarted clock
        java.lang.reflect.Field last = com.pribevan.mvp.utils.ClickTracker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @After
    public void tearDown() throws ReflectiveOperationException {
        System.clearProperty("xsb.server");
        server.stop();
        MineSession.allowButterKnifeTaps();   // a tap leaves ButterKnife's guard shut until a main-looper turn that this test no longer runs
    }

    /** The square as its route opens it, once its grid shows the server's videos. */
    private static CommunityVideoListActivity openSquare() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString(CommunityVideoActivity.forumIdKey, "1");
        bundle.putString(CommunityVideoActivity.nameKey, "江边随手拍");
        JumpUtils.activityJump(from, "/community/video_list", bundle);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(CommunityVideoListActivity.class.getName(), intent.getComponent().getClassName());
        CommunityVideoListActivity screen = Robolectric.buildActivity(CommunityVideoListActivity.class, intent).setup().get();

        View grid = screen.findViewById(R.id.rcv_content);
        long end = System.currentTimeMillis() + 10_000;
        while ((grid == null || !hasText(grid, "清晨的江面")) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            grid = screen.findViewById(R.id.rcv_content);
        }
        return screen;
    }

    @Test
    public void routeShowsTheCirclesVideosUnderItsName() throws Exception {
        CommunityVideoListActivity screen = openSquare();
        assertTrue(hasText(screen.findViewById(R.id.rcv_content), "清晨的江面"));
        assertTrue(hasText(screen.findViewById(R.id.xsb_view_title), "江边随手拍"));
    }

    @Test
    public void publishTakesAPickedVideoToTheSubmitPage() throws Exception {
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MineSession.allowButterKnifeTaps();
        CommunityVideoListActivity screen = openSquare();
        View publish = screen.findViewById(R.id.img_publish);
        assertEquals(View.VISIBLE, publish.getVisibility());

        publish.performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("/sdcard/clip.mp4")));
        Intent submit = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubmitCommunityVideoActivity.class.getName(), submit.getComponent().getClassName());
        assertEquals("/sdcard/clip.mp4", submit.getStringExtra("COMMUNITY_VIDEO_URI_KEY"));
    }

    /** The system picker's documents: the picked video, answered by its content:// address. */
    public static class PickedDocuments extends ContentProvider {
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(video, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "video/mp4";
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

    @Test
    public void aVideoPickedAsContentIsUploadedAndListedOnTheServer() throws Exception {
        PickedDocuments.video = File.createTempFile("clip", ".mp4");
        Files.write(PickedDocuments.video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Robolectric.setupContentProvider(PickedDocuments.class, "com.android.providers.media.documents");
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        MineSession.allowButterKnifeTaps();
        CommunityVideoListActivity screen = openSquare();

        screen.findViewById(R.id.img_publish).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.android.providers.media.documents/document/video%3A41")));
        SubmitCommunityVideoActivity submit = Robolectric.buildActivity(SubmitCommunityVideoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) submit.findViewById(R.id.ret_videoTitle)).setText("江边的晚霞");
        submit.findViewById(R.id.imb_right_one).performClick();
        MineSession.await(submit::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        assertTrue(ForumScreens.get(server.url(), "/api/community_video/list").contains("江边的晚霞"));
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
