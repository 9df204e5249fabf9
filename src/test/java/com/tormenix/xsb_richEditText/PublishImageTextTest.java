/*
 * End-to-end tests of the image-text post editor, run in native graphics mode so bitmaps are
 * really encoded and decoded. Setup starts the backend, grants read-storage permission, writes a
 * 400 by 300 PNG under the cache's DCIM folder, and registers Media as the MediaStore provider,
 * backed by an in-memory SQLite table holding one row for that file. next and openPath turn a
 * recorded or routed Intent into a running activity, and pickThePicture drives the in-app picker
 * and hands its result back to the editor. The tests publish a post and read it back from the
 * server, record voice, convert spans to HTML, fall back to the system picker, and use an editor
 * after a second one is destroyed.
 */
package com.tormenix.xsb_richEditText;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.activities.PublishForumImageTextActivity;
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog;
import com.tormenix.xsb_richEditText.spans.AreImageSpan;
import com.tormenix.xsb_richEditText.spans.AreVideoSpan;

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
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer;

/** The image-text editor: from the post entry and the circle page, a title, a text and a picture from the picker, published. */
@RunWith(RobolectricTestRunner.class)
@Config(application = XSBCoreApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishImageTextTest {
    /** The device's picture store: rows in SQLite, answered for MediaStore. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; start fills it in
         * before registering the provider.
         */
        static SQLiteDatabase db;

        @Override public boolean onCreate() { return true; }
        /**
         * The URI is ignored, so every MediaStore query reads the same files table, with no
         * grouping.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("files", projection, selection, args, null, null, sortOrder);
        }
        /**
         * The remaining operations are stubs that write nothing.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private BackendServer server;
    private File picture;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("xsb.server", server.url());
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // The picker reads the media store, which needs this permission.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picture = new File(app.getCacheDir(), "DCIM/river.png");
        picture.getParentFile().mkdirs();
        // Every pixel is set to one colour, giving a small non-empty PNG whose exact bytes are
        // compared after upload.
        BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) for (int x = 0; x < 400; x++) img.setRGB(x, y, 0x2980b9);
        ImageIO.write(img, "png", picture);
        // A null path creates an in-memory database that disappears with the handle.
        Media.db = SQLiteDatabase.create(null);
        // Column names follow MediaStore's file columns, so projections and selections on them
        // resolve.
        Media.db.execSQL("CREATE TABLE files (_id INTEGER, mime_type TEXT, _size INTEGER, duration INTEGER, _data TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, media_type INTEGER, date_modified INTEGER)");
        // One row: id 1, image/png, the file's real size and absolute path, and media_type 1,
        // MediaStore's image type.
        Media.db.execSQL("INSERT INTO files VALUES (1, 'image/png', ?, 0, ?, '7', 'Camera', 1, 1)", new Object[]{picture.length(), picture.getAbsolutePath()});
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
    }

    @After
    public void stop() {
        System.clearProperty("xsb.server");
        server.stop();
    }

    /**
     * Takes the next started Intent and builds the class named in its component, then runs it to
     * resumed.
     */
    private static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Only laid-out children are scanned; returns the matching TextView's direct parent as the row
     * to click, or null if none matches.
     */
    private static View rowWithText(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null && text.contentEquals(t.getText())) return (View) t.getParent();
        }
        return null;
    }

    @Test
    public void aPostWithAPictureIsPublishedAndOpensBack() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        Activity entry = ForumScreens.open(R.string.are_router_post_forum, null);
        entry.findViewById(R.id.tv_image_text).performClick();
        // The image-text button opens the circle list.
        Activity circles = next(entry);
        RecyclerView list = circles.findViewById(R.id.rv_circles);
        // Circles load asynchronously, so the test waits for the named row.
        ForumScreens.waitFor(() -> rowWithText(list, R.id.tv_circle_name, "城市漫步") != null);
        rowWithText(list, R.id.tv_circle_name, "城市漫步").performClick();
        TagSelectDialog[] tags = new TagSelectDialog[1];
        // TagSelectDialog is a child fragment of the circle screen's first fragment; the array
        // lets the lambda store it, and the test waits for both tags.
        ForumScreens.waitFor(() -> (tags[0] = (TagSelectDialog) ((FragmentActivity) circles).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().findFragmentByTag("TagSelectDialog")) != null && tags[0].mBinding.rvSelectingTag.getChildCount() == 2);
        tags[0].mBinding.tvConfirm.performClick();
        PublishForumImageTextActivity editor = (PublishForumImageTextActivity) next(circles);
        // The editor opens with the chosen circle shown behind a # sign.
        assertEquals("#城市漫步", ((TextView) editor.findViewById(R.id.tvCircle)).getText().toString());

        ((TextView) editor.findViewById(R.id.etTitle)).setText("江边的傍晚");
        editor.getMBinding().arEditText.setText("风很轻");
        // The caret goes after the three characters, so the picture follows the text.
        editor.getMBinding().arEditText.setSelection(3);
        pickThePicture(editor);

        editor.findViewById(R.id.tvPublish).performClick();
        // Publishing goes through the server, after which the editor finishes.
        ForumScreens.waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());

        // The post is found on the server by its URL-encoded title.
        String listed = ForumScreens.get(server.url(), "/api/forum_post/search?keyword=" + java.net.URLEncoder.encode("江边的傍晚", "UTF-8"));
        // Captures the first quoted numeric id in the response.
        Matcher id = Pattern.compile("\"id\":\"(\\d+)\"").matcher(listed);
        // On failure the assert message shows the whole response.
        assertTrue(listed, id.find());
        Activity detail = openPath("/forum/detail?id=" + id.group(1));
        com.tormenix.xsb_richEditText.widget.ForumDetailContentView view =
                (com.tormenix.xsb_richEditText.widget.ForumDetailContentView) ((android.view.ViewGroup) detail.findViewById(R.id.flContent)).getChildAt(0);
        ForumScreens.waitFor(() -> view.getContentLayoutBinding().tvTitle.getText().toString().endsWith("江边的傍晚"));
        // A new post's title is shown prefixed with 审核中.
        assertEquals("审核中江边的傍晚", view.getContentLayoutBinding().tvTitle.getText().toString());
        // The stored HTML is fetched straight from the server to check its layout.
        String content = com.alibaba.fastjson.JSON.parseObject(post(server.url() + "/api/bbs/api/post/detail", "{\"id\":\"" + id.group(1) + "\"}"))
                .getJSONObject("data").getString("content");
        // Expects the text paragraph followed by a paragraph holding an img whose URL contains
        // /pic/upload_.
        Matcher img = Pattern.compile("<p>风很轻</p><p><img src=\"(http[^\"]*/pic/upload_[^\"]*)\"/>").matcher(content);
        assertTrue(content, img.find());
        // The bytes served at that URL must equal the file on disk.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(img.group(1)).openStream().readAllBytes());
    }

    @Test
    public void aVoiceHeldForTwoSecondsGoesIntoTheTextAndTheNewImageTextRouteOpensTheEditor() throws Exception {
        shadowOf(XSBCoreApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        PublishForumImageTextActivity editor = (PublishForumImageTextActivity) ForumScreens.open(R.string.are_router_post_NewImageText_forum, null);
        editor.findViewById(R.id.are_iv_voice).performClick();
        View hold = editor.findViewById(R.id.flStart);
        assertTrue(hold.isShown());
        // obtain takes downTime, eventTime, action, x, y and metaState; the press starts at time
        // 0.
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Advances the main looper two seconds while the button is held.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The release at 2000 ms closes a two-second hold.
        hold.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 2000, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Editable text = editor.getMBinding().arEditText.getEditableText();
        com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan[] voice = text.getSpans(0, text.length(), com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan.class);
        assertEquals(1, voice.length);
        // Two seconds of hold give a duration of 2.
        assertEquals(2, voice[0].getDuration());
    }

    @Test
    public void theContentKeepsTheTextEscapedAndEachMediaInItsPlace() {
        SpannableStringBuilder text = new SpannableStringBuilder("a<b\n\u200B \n\u200B");
        android.content.Context c = XSBCoreApplication.getInstance();
        text.setSpan(new AreImageSpan(c, new android.graphics.drawable.ColorDrawable(), "http://x/p.png"), 4, 5, 33);
        text.setSpan(new AreVideoSpan(c, android.graphics.Bitmap.createBitmap(2, 2, android.graphics.Bitmap.Config.ARGB_8888), "/v.mp4", "/v.mp4"), 7, 8, 33);
        // Each line becomes a paragraph: < is escaped, the image replaces its character while the
        // space after it stays, and the video's local path /v.mp4 is replaced through the map by
        // its http URL.
        assertEquals("<p>a&lt;b</p><p><img src=\"http://x/p.png\"/> </p><p><video src=\"http://x/v.mp4\" controls></video></p>",
                PublishForumImageTextActivity.toHtml(text, Map.of("/v.mp4", "http://x/v.mp4")));
    }

    /**
     * Resolves a route path into an Intent through JumpUtils.queryIntent, then builds the named
     * activity.
     */
    private static Activity openPath(String path) throws Exception {
        Intent intent = com.pribevan.mvp.utils.JumpUtils.queryIntent(XSBCoreApplication.getInstance(), path);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Sends the JSON body and reads the whole reply as UTF-8 text.
     */
    private static String post(String url, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void aPictureStillShowsInTheEditorLeftOpenWhenALaterEditorIsClosed() throws Exception {
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        PublishForumImageTextActivity editor = (PublishForumImageTextActivity) ForumScreens.open(R.string.are_router_post_NewImageText_forum, null);
        Intent second = com.pribevan.mvp.utils.JumpUtils.queryIntent(XSBCoreApplication.getInstance(),
                XSBCoreApplication.getInstance().getString(R.string.are_router_post_NewImageText_forum));
        // A second editor from the same route is created and fully destroyed before the first one
        // picks a picture.
        Robolectric.buildActivity(PublishForumImageTextActivity.class, second).setup().pause().stop().destroy();

        pickThePicture(editor);
    }

    @Test
    public void aPictureChosenInTheSystemPickerGoesIntoTheText() throws Exception {
        XSBCoreApplication app = XSBCoreApplication.getInstance();
        // With the in-app picker removed, the editor asks for ACTION_GET_CONTENT instead.
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName(app, com.selrovel.xsb.imagepicker.ui.XsbImagePickerActivity.class));
        ForumScreens.signIn(server.url(), "13800000001", "pass1001");
        PublishForumImageTextActivity editor = (PublishForumImageTextActivity) ForumScreens.open(R.string.are_router_post_NewImageText_forum, null);
        editor.findViewById(R.id.are_iv_image).performClick();
        IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, open.intent.getAction());
        // Returns the URI of row 1 in Media's table, the single picture.
        shadowOf(editor).receiveResult(open.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Editable text = editor.getMBinding().arEditText.getEditableText();
        // The picture is loaded asynchronously before its span appears.
        ForumScreens.waitFor(() -> text.getSpans(0, text.length(), AreImageSpan.class).length == 1);
        assertEquals(1, text.getSpans(0, text.length(), AreImageSpan.class).length);
    }

    /**
     * Taps the image tool, builds the picker from the recorded request, selects the only cell,
     * applies, and feeds the picker's result code and Intent back to the editor as the system
     * would.
     */
    private static void pickThePicture(PublishForumImageTextActivity editor) throws InterruptedException {
        editor.findViewById(R.id.are_iv_image).performClick();
        IntentForResult open = shadowOf(editor).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(com.selrovel.xsb.imagepicker.ui.XsbImagePickerActivity.class, open.intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recycler_view);
        // The grid fills from the single row in Media's table, so one cell is expected.
        ForumScreens.waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.check_view).performClick();
        picker.findViewById(R.id.button_apply).performClick();
        shadowOf(editor).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Editable text = editor.getMBinding().arEditText.getEditableText();
        // The span appears only after the picture has loaded, so the test waits for exactly one.
        ForumScreens.waitFor(() -> text.getSpans(0, text.length(), AreImageSpan.class).length == 1);
        assertEquals(1, text.getSpans(0, text.length(), AreImageSpan.class).length);
    }
}
