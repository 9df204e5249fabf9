/*
 * Inserts videos into the rich editor as AreVideoSpan entries. A click on the toolbar icon
 * inflates a media dialog once, relabels its capture button for video, wires both buttons, then
 * runs the choose action itself. That click opens the media picker or, without storage access, a
 * permission prompt, and each launch first stores this style's strategy in
 * Are_VideoPlayerActivity.videoStrategy. onPermissionsResult takes permission outcomes and resumes
 * capture, picking or a held insertion. insertVideoFromUri and insertVideoFromPath build a
 * thumbnail and hand an AreVideoSpan to insertSpan, which splices it over the current selection.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.loader.content.CursorLoader;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.activities.Are_VideoPlayerActivity;
import com.tormenix.xsb_richEditText.spans.AreVideoSpan;
import com.tormenix.xsb_richEditText.strategies.VideoStrategy;
import com.tormenix.xsb_richEditText.strategies.styles.IARE_Style;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.utils.Util;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/*------------------------------ 视频插入样式 ------------------------------*/
@NBSInstrumented
public class ARE_Style_Video implements IARE_Style, ARE_Style_camera
{
    /**
     * These are static and not final, so every instance shares them, and an assignment anywhere
     * changes the code under which pick and capture results come back.
     */
    public static int pickRequestCode        = 1002;
    public static int captureRequestCode     = 10002;
    /**
     * Request codes for the camera and storage permission prompts; onPermissionsResult branches on
     * these and on the literal 4 used by insertVideoFromUri.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 1112;
    public static final int STORAGE_PERMISSION_REQUEST = 1111;

    private Context   context;
    /**
     * Dialog view inflated on the first click and reused on later clicks.
     */
    View menuView;
    private AREditText editText;
    private ImageView  imageView;
    private VideoStrategy strategy;
    /**
     * Held only for the ARE_Style_camera getter and setter; nothing else in this class reads it.
     */
    Pair<String, Uri> selectedVideo;
    /** The label and uri of a picked video that waits for the read permission (request code 4). */
    private Pair<String, Uri> pendingVideo;
    /**
     * Width for full-screen thumbnails: screen width minus twice the horizontal post margin minus
     * 15 px. For example, a 1080 px screen with a 30 px margin gives 1080 - 2*30 - 15 = 1005.
     */
    private int thumbWidth = 0;
    /**
     * A value of 0 picks image capture in onPermissionsResult and anything else picks video
     * capture; this class only ever sets it to 1.
     */
    private int mediaType = 1;

    public ARE_Style_Video(AREditText editText, ImageView imageView)
    {
        this.editText = editText;
        this.imageView = imageView;
        // The icon's context doubles as the Activity for picker launches and permission requests,
        // where it is cast to Activity.
        context = imageView.getContext();
        // 计算实际显示的控件宽度
        thumbWidth = Util.getScreenSize(context)[0]
                - context.getResources().getDimensionPixelSize(R.dimen.are_post_img_text_margin_left_right) * 2 - 15;
        setupClickListener(imageView);
        // The strategy is built after the listener is set, which is harmless because the listener
        // reads the field only when clicked.
        initStrategy();
    }

    @Override public void setupClickListener(ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @QtDataInstrumented
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (editText != null) editText.closeEmojiAndShowKeyboard(false);
                ARE_ToolbarDefault toolbarDefault = editText.getToolbar();
                // Reset on each click so a camera permission granted later leads to video capture.
                mediaType = 1;
                // The toolbar serves only as layout parent; the inflated view is not attached to
                // it.
                if (menuView == null) menuView = inflateInsertDialog(toolbarDefault);
                TextView takePhone = menuView.findViewById(R.id.tv_take_photo);
                Drawable drawable_prize = ResourcesCompat.getDrawable(v.getResources(), R.mipmap.are_take_video, null);
                if (drawable_prize != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its minimum size first; with zero bounds the icon would take no space.
                    drawable_prize.setBounds(0, 0, drawable_prize.getMinimumWidth(), drawable_prize.getMinimumHeight());
                }
                takePhone.setCompoundDrawables(null, drawable_prize, null, null);
                takePhone.setText("拍摄");
                takePhone.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View view)
                    {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // The strategy goes into a single static slot before launching, so the
                        // most recent style to launch owns it.
                        Are_VideoPlayerActivity.videoStrategy = strategy;
                        ARE_Style_Image.launchCapture(
                                ARE_Style_Video.this,
                                (Activity) v.getContext(),
                                1,
                                captureRequestCode,
                                CAMERA_PERMISSION_REQUEST
                        );

                        if (editText.getToolbar() instanceof ARE_ToolbarDefault) {
                            editText.getToolbar().removeTopBarTools();
                        }
                        ClickTracker.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                TextView chooseVideo = menuView.findViewById(R.id.tv_take_choose);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // From API 23 on, read access is a runtime permission. If it is missing,
                        // read and write are requested and the picker opens later from
                        // onPermissionsResult; older versions open it at once.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                            if (PermissionsUtils.checkSelfPermission((Activity) view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                String permStr = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain);
                                PermissionsUtils.requestPermissions((Activity) view.getContext(),
                                        permStr,
                                        STORAGE_PERMISSION_REQUEST, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }else {
                                Are_VideoPlayerActivity.videoStrategy = strategy;
                                ARE_Style_Image.openMediaPicker((Activity) view.getContext(), 1, pickRequestCode);
                            }
                        }else {
                            Are_VideoPlayerActivity.videoStrategy = strategy;
                            ARE_Style_Image.openMediaPicker((Activity) view.getContext(), 1, pickRequestCode);
                        }
                        // The top bar tools are removed whether the picker opened or a permission
                        // prompt appeared.
                        if (editText.getToolbar() instanceof ARE_ToolbarDefault) {
                            editText.getToolbar().removeTopBarTools();
                        }
                        ClickTracker.trackViewOnClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                };
                chooseVideo.setOnClickListener(listener);
                if (editText != null) editText.closeEmojiAndShowKeyboard(true);
                // The choose action runs right away with the icon itself as the view, so a click
                // on the icon goes straight to the picker or the permission prompt, and the icon's
                // context must be an Activity.
                listener.onClick(v);
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Treats every uri as a documents-provider uri and looks the file path up in the external
     * video table.
     */
    public static String getPathFromUri(Context context, Uri uri)
    {
        return getPathFromDocumentUri(context, uri);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getPathFromDocumentUri(Context context, Uri uri)
    {
        // Of a document id "type:id" the part after the first colon is the video's row id; an id
        // without a colon is used whole.
        String wholeID = DocumentsContract.getDocumentId(uri);
        String id = wholeID.substring(wholeID.indexOf(':') + 1);
        String[] column = {MediaStore.Video.Media.DATA};
        String sel = MediaStore.Video.Media._ID + "=?";
        // Asks for the DATA column of the row whose _ID matches the id in the external video
        // collection.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                column,
                sel,
                new String[]{id},
                null);
        String path = null;
        // When no row matches, moveToFirst fails and null is returned; the cursor is closed either
        // way.
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            path = cursor.getString(columnIndex);
        }
        cursor.close();
        return path;
    }

    /**
     * Runs the loader's query synchronously on the calling thread and returns the DATA column of
     * the first row from the uri's own provider, or null when no cursor comes back.
     */
    private static String getPathFromCursorLoader(Context context, Uri uri)
    {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = new CursorLoader(context, uri, proj, null, null, null).loadInBackground();
        if (cursor != null) {
            cursor.moveToFirst();
            String res = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            return res;
        }
        return null;
    }

    /**
     * Same lookup as getPathFromCursorLoader, but through the content resolver directly.
     */
    private static String getPathFromContentUri(Context context, Uri uri)
    {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String res = cursor.getString(cursor.getColumnIndex(proj[0]));
            cursor.close();
            return res;
        }
        return null;
    }

    // 要在XML写一个弹出dialog
    private View inflateInsertDialog(ViewGroup viewGroup)
    {
        return LayoutInflater.from(context).inflate(
                R.layout.are_dialog_img_video_insert,
                viewGroup,
                false);
    }

    /**
     * Both callbacks return null for every input; this object is what gets stored in
     * Are_VideoPlayerActivity.videoStrategy.
     */
    private void initStrategy() {
        strategy = new VideoStrategy() {
            @Override
            public String resolveVideoUri(Uri uri) {
                return null;
            }

            @Override
            public String resolveVideoPath(String url) {
                return null;
            }
        };
    }

    /**
     * Replaces the selection with four characters: newline, zero-width space, newline, zero-width
     * space. The video span and center alignment sit on index 1, so the video is a centered line
     * of its own. The inclusive left alignment on index 3 grows over text typed there. With
     * selection 5..9, the four selected characters are removed and the video lands at offset 6.
     */
    private void insertSpan(AreVideoSpan span)
    {
        Editable editable = this.editText.getEditableText();
        int start = this.editText.getSelectionStart();
        int end = this.editText.getSelectionEnd();

        final AlignmentSpan.Standard CENTER_SPAN;
        final AlignmentSpan.Standard LEFT_SPAN;
        CENTER_SPAN = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        LEFT_SPAN = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL);

        String placeHolder = "\u200B";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append('\n').append(placeHolder).append('\n').append(placeHolder);
        builder.setSpan(span, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(CENTER_SPAN, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(LEFT_SPAN, 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        editable.replace(start, end, builder);
    }

    /**
     * Opens the system content chooser for any video type; the result comes back to the Activity
     * under pickRequestCode.
     */
    private void openVideoPicker()
    {
        Are_VideoPlayerActivity.videoStrategy = strategy;

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intent, pickRequestCode);
    }

    @Override
    public Pair<String, Uri> getSelectedVideo() {
        return selectedVideo;
    }

    @Override
    public void setSelectedVideo(Pair<String, Uri> selectedVideo) {
        this.selectedVideo = selectedVideo;
    }

    /**
     * This is an insert action, not a toggle: it is never checked, setChecked does nothing and
     * selection changes are ignored.
     */
    @Override
    public boolean isChecked() {
        return false;
    }

    @Override public void onTextSelected(Editable editable, int start, int end)
    {
    }

    @Override public ImageView getImageView()
    {
        return imageView;
    }

    @Override public EditText getEditText()
    {
        return editText;
    }

    /**
     * The path is resolved through Util.GetPathFromUri4kitkat, and a mini thumbnail is combined
     * with the video icon by Util.mergeBitmap. The resulting span carries vLabel as its label.
     */
    public void insertVideoFromUri(Uri uri, String vLabel)
    {
        String path = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Without read permission this keeps the video, requests it with code 4 and returns;
            // onPermissionsResult inserts the video once it is granted.
            if (PermissionsUtils.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Only the latest video waits; a second call before the grant replaces the first.
                pendingVideo = new Pair<>(vLabel, uri);
                String permStr = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain);
                // Only the read permission is asked for here, under code 4, which
                // onPermissionsResult checks as a literal.
                PermissionsUtils.requestPermissions((Activity) context,
                        permStr,
                        4, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
        }
        path = Util.GetPathFromUri4kitkat.getPath(context, uri);
        Bitmap thumb = Util.mergeBitmap(
                ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND),
                NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.app_list_icon_video)
        );

        AreVideoSpan videoSpan = new AreVideoSpan(context, thumb, path, vLabel);
        insertSpan(videoSpan);
    }

    /**
     * No permission check is made here. The thumbnail is the full-screen kind, sized with
     * thumbWidth, and url serves as both path and label.
     */
    public void insertVideoFromPath(String url)
    {
        LogUtils.logMessage("------insertVideo---->" + url);
        Bitmap thumb = Util.mergeBitmapWithWidth(
                ThumbnailUtils.createVideoThumbnail(url, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND),
                NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.app_list_icon_video),
                thumbWidth);
        AreVideoSpan videoSpan = new AreVideoSpan(context, thumb, url, url);
        insertSpan(videoSpan);
    }

    @Override public void setChecked(boolean checked) {}

    /**
     * The three request-code checks are independent ifs; a code matching none of them does
     * nothing.
     */
    public void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.length > 0) {
            // A single result must be granted, two results must both be granted, and any other
            // count does nothing.
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    ARE_Style_Image.captureMedia(
                            this,
                            context,
                            mediaType == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE,
                            captureRequestCode,
                            mediaType
                    );
                }
            } else if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    ARE_Style_Image.captureMedia(
                            this,
                            context,
                            mediaType == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE,
                            captureRequestCode,
                            mediaType
                    );
                }
            }
        }

        // Only the first result, the read permission since it was requested first, decides whether
        // the picker opens.
        if (requestCode == STORAGE_PERMISSION_REQUEST && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission Granted
                Are_VideoPlayerActivity.videoStrategy = strategy;

                ARE_Style_Image.openMediaPicker((Activity) context, 1, pickRequestCode);
            }
        }

        // Replays the held insertion; insertVideoFromUri checks the permission again and now
        // proceeds.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && pendingVideo != null) {
            insertVideoFromUri(pendingVideo.second, pendingVideo.first);
        }
    }

    /**
     * Later inserts and clicks use the editor set here, since each reads the field at use time.
     */
    public void setEditText(AREditText editText)
    {
        this.editText = editText;
    }

}
