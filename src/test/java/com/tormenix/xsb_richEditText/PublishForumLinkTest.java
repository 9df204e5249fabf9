/*
 * Publishes link posts end to end with native graphics, against a backend started for each test
 * and a signed-in account. The flow runs from the post entry screen through the circle picker and
 * its tag dialog to the link editor, and for pictures through the image picker, fed by a
 * MediaStore provider backed by an in-memory SQLite table. Because started activities are not
 * launched by Robolectric, each step builds the next activity from the intent the previous one
 * started. listedPost reads back what the server kept by searching for the post's text and
 * fetching its detail, and stop resets the global publish settings a test may change.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.selrovel.xsb.imagepicker.ui.XsbImagePickerActivity;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.ForumPublishCompleteActivity;
import com.tormenix.xsb_richEditText.activities.PublishForumLinkActivity;
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog;
import com.tormenix.xsb_richEditText.ext.PublishConfigKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** A link post from the forum's post entry: link, its title, circle, topic, a picture; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishForumLinkTest {
    /** The device's picture store: rows in SQLite, answered for MediaStore. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider; provider and
         * test body share this one database.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every URI is answered from the single files table with the caller's projection,
            // selection, arguments and sort order; the URI itself is ignored.
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads: insert returns null and, below, delete and update
            // report zero rows.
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
     * The link every test enters. The editor reads the page title for it, checked in the first
     * test and used to find posts in the others.
     */
    private static final String LINK = "https://social.example/webFunction/licence";
    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
    }

    @After
    public void stop() {
        // Restores the two global settings that aCircleIsNeededWhereTheForumRequiresOne changes,
        // so tests do not depend on the order they run in.
        PublishConfigKt.setPublishRequiredSubject(false);
        MVPForumUtilsKt.setOldSelectTopicText(null);
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Looks only at rows currently laid out and needs an exact text match, unlike the substring
     * lookup in ForumPostDetailTest. It returns the matching TextView, or null.
     */
    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.contentEquals(t.getText())) return t;
        }
        return null;
    }

    /** The post entry, "链接", the circle 城市漫步 with its tag 老街: the link editor opens. */
    private static PublishForumLinkActivity openEditorFromThePostEntry() throws InterruptedException {
        Activity post = ForumScreens.open(R.string.are_router_post_forum, null);
        // Choosing the link type starts the circle picker; its intent is taken from the shadow and
        // used to build that screen.
        post.findViewById(R.id.tv_link).performClick();
        FragmentActivity circles = (FragmentActivity) Robolectric.buildActivity(
                com.tormenix.xsb_richEditText.activities.SelectCirclesActivity.class, shadowOf(post).getNextStartedActivity()).setup().get();
        RecyclerView list = circles.findViewById(R.id.rv_circles);
        ForumScreens.waitFor(() -> rowWithText(list, R.id.tv_circle_name, "城市漫步") != null);
        ((View) rowWithText(list, R.id.tv_circle_name, "城市漫步").getParent()).performClick();
        TagSelectDialog[] dialog = new TagSelectDialog[1];
        ForumScreens.waitFor(() -> {
            // The tag dialog is added under the first fragment of the circles screen, so it is
            // searched in that fragment's child manager. The wait ends once both tags are laid
            // out.
            dialog[0] = (TagSelectDialog) circles.getSupportFragmentManager().getFragments().get(0)
                    .getChildFragmentManager().findFragmentByTag("TagSelectDialog");
            return dialog[0] != null && dialog[0].mBinding.rvSelectingTag.getChildCount() == 2;
        });
        rowWithText(dialog[0].mBinding.rvSelectingTag, R.id.tv_tags, "#老街").performClick();
        // Idling lets the tag selection apply before confirming.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dialog[0].mBinding.tvConfirm.performClick();
        // Confirming starts the link editor with the circle and tag, which is built from that
        // started intent.
        return Robolectric.buildActivity(PublishForumLinkActivity.class, shadowOf(circles).getNextStartedActivity()).setup().get();
    }

    /** The link typed and its title read from the page. */
    private static void enterLink(PublishForumLinkActivity editor) throws InterruptedException {
        editor.mBinding.etLinkUrl.setText(LINK);
        editor.mBinding.tvGetTitle.performClick();
        // The title row becomes visible once the page title has been fetched.
        ForumScreens.waitFor(() -> editor.mBinding.llInputTitle.getVisibility() == View.VISIBLE);
    }

    private static void publish(PublishForumLinkActivity editor) throws InterruptedException {
        editor.mBinding.publishBottom.tvPublish.performClick();
        // The editor finishes only after the server accepts the post, and the screen it starts is
        // the publish-complete one.
        ForumScreens.waitFor(editor::isFinishing);
        assertEquals(ForumPublishCompleteActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** The post the server lists under the title, as its detail. */
    private JSONObject listedPost(String title) throws Exception {
        // Searches by keyword and takes the first hit's id, then asks for that post's detail with
        // a JSON POST. A search with no hits throws at getJSONObject(0).
        String listed = ForumScreens.get(server.url(), "/api/forum_post/search?keyword=" + URLEncoder.encode(title, "UTF-8"));
        String id = JSON.parseObject(listed).getJSONObject("data").getJSONArray("article_list").getJSONObject(0).getString("id");
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/bbs/api/post/detail").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"id\":\"" + id + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
    }

    @Test
    public void aLinkPostWithItsCircleAndTopicIsPublished() throws Exception {
        PublishForumLinkActivity editor = openEditorFromThePostEntry();
        enterLink(editor);
        // The fetched page title fills etContent; it is then replaced so the post can be found by
        // its own text.
        assertEquals("相关许可证", editor.mBinding.etContent.getText().toString());
        editor.mBinding.etContent.setText("许可证都在这里");

        RecyclerView recommended = editor.mBinding.publishMiddle.getMBinding().rvRecommend;
        ForumScreens.waitFor(() -> rowWithText(recommended, R.id.tvName, "#城市骑行") != null);
        rowWithText(recommended, R.id.tvName, "#城市骑行").performClick();
        // Tapping a recommended topic inserts it into the topic editor with a trailing space, and
        // its id tp1 is recorded separately.
        assertEquals("#城市骑行 ", editor.mBinding.topicEditor.getMBinding().editText.getText().toString());
        ForumScreens.waitFor(() -> "tp1".equals(editor.mBinding.topicEditor.getHasChooseTopicIds()));
        publish(editor);

        JSONObject post = listedPost("许可证都在这里");
        // The server keeps the link as the content, together with the circle, the chosen tag and
        // the related topic.
        assertEquals(LINK, post.getString("content"));
        assertEquals("城市漫步", post.getString("subjectName"));
        assertEquals("老街", post.getJSONArray("labelListVOS").getJSONObject(0).getString("title"));
        assertEquals("城市骑行", post.getJSONArray("relatedTopicList").getJSONObject(0).getString("topicName"));
    }

    @Test
    public void aPictureFromThePickerGoesWithThePost() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The picker reads the picture store, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "DCIM/cover.png");
        picture.getParentFile().mkdirs();
        BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        // A 300 by 200 picture split at x = 150 into two colours, so the uploaded bytes are a
        // real, non-empty PNG.
        for (int y = 0; y < 200; y++) for (int x = 0; x < 300; x++) img.setRGB(x, y, x < 150 ? 0x2980b9 : 0xc0392b);
        ImageIO.write(img, "png", picture);
        // create(null) gives an in-memory database that disappears with the test.
        Media.db = SQLiteDatabase.create(null);
        // The columns the picker reads from the store.
        Media.db.execSQL("CREATE TABLE files (_id INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, _data TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, media_type INTEGER, date_modified INTEGER)");
        // A single row for the file: its real size and path, one bucket, and media_type 1, which
        // MediaStore uses for images.
        Media.db.execSQL("INSERT INTO files VALUES (1, 'image/png', ?, 0, ?, '7', 'Camera', 1, 1)",
                new Object[]{picture.length(), picture.getAbsolutePath()});
        // Registered under the MediaStore authority so the picker's queries reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        PublishForumLinkActivity editor = openEditorFromThePostEntry();
        enterLink(editor);
        editor.mBinding.ivImg.performClick();
        // The picture button starts the picker for a result; that request is taken from the shadow
        // and used to build the picker.
        IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        XsbImagePickerActivity picker = Robolectric.buildActivity(XsbImagePickerActivity.class, open.intent).setup().get();
        RecyclerView grid = picker.findViewById(com.selrovel.xsb.imagepicker.R.id.recycler_view);
        ForumScreens.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(com.selrovel.xsb.imagepicker.R.id.check_view).performClick();
        picker.findViewById(com.selrovel.xsb.imagepicker.R.id.button_apply).performClick();
        // Robolectric does not deliver the picker's result by itself, so its result code and
        // intent are passed to the editor by hand.
        shadowOf(editor).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(View.VISIBLE, editor.mBinding.imgDel.getVisibility());
        // With a picture and a circle, the publish button shows as ready.
        assertTrue(editor.mBinding.publishBottom.tvPublish.isSelected());
        publish(editor);

        // No text was typed here, so the post is found by the page title the editor filled in.
        String linkPic = listedPost("相关许可证").getString("linkPic");
        assertTrue(linkPic, linkPic.contains("/pic/"));
        // The stored picture under /pic/ must have exactly the bytes of the file that was picked.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(linkPic).openStream().readAllBytes());
    }

    @Test
    public void aCircleIsNeededWhereTheForumRequiresOne() throws Exception {
        PublishConfigKt.setPublishRequiredSubject(true);
        MVPForumUtilsKt.setOldSelectTopicText("选择圈子");
        // Opened straight from its route, so no circle is chosen.
        PublishForumLinkActivity editor = (PublishForumLinkActivity) ForumScreens.open(R.string.are_router_post_link_forum, null);
        enterLink(editor);
        assertFalse(editor.mBinding.publishBottom.tvPublish.isSelected());
        editor.mBinding.publishBottom.tvPublish.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Publishing without a circle only shows this toast; the editor stays open.
        assertEquals("请选择圈子", ForumScreens.toastText());
        assertFalse(editor.isFinishing());
        // A search result with no "id" field means nothing was saved.
        assertFalse(ForumScreens.get(server.url(), "/api/forum_post/search?keyword=" + URLEncoder.encode("相关许可证", "UTF-8")).contains("\"id\""));
    }

    @Test
    public void aPostKeptWithItsTagButNoCircleOpensAgainForEditing() throws Exception {
        PublishForumLinkActivity editor = openEditorFromThePostEntry();
        enterLink(editor);
        // Removing the circle keeps the tag chosen with it.
        editor.mBinding.publishMiddle.getMBinding().ivCirclesDelete.performClick();
        publish(editor);
        JSONObject post = listedPost("相关许可证");
        assertEquals("老街", post.getJSONArray("labelListVOS").getJSONObject(0).getString("title"));

        // The edit route for the saved post reopens the link editor with that post's id.
        android.content.Intent edit = com.pribevan.mvp.utils.JumpUtils.queryIntent(XSBCoreApplication.getInstance(), "/forum/postLink?id=" + post.getString("id"));
        PublishForumLinkActivity again = Robolectric.buildActivity(PublishForumLinkActivity.class, edit).setup().get();
        TextView circle = again.mBinding.publishMiddle.getMBinding().tvSelectedCircles;
        ForumScreens.waitFor(() -> circle.getText().toString().contains("老街"));
        // With no circle, the field shows the tag alone, with a leading space.
        assertEquals(" 老街", circle.getText().toString());
    }
}
