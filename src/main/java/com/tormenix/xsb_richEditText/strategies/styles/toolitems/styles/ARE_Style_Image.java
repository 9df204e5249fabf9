/*
 * Inserts pictures into the rich editor as centred image spans, and starts camera capture or a
 * media picker to get them. The constructor binds the toolbar image button, and a tap on it goes
 * to the image picker, with a storage permission check on API 23 and above. Camera capture writes
 * into a file in the shared Pictures folder, and the file's path and content URI are kept in
 * capturedResult and read back through getCapturedResult. A source to insert passes from loadImage
 * to a Glide target, then through loadResized if it is too wide, then to addImageSpan and finally
 * insertSpan, which replaces the current selection. Permission results must be passed to
 * onRequestPermissionsResult, which starts the capture or picker that was waiting on the
 * permission.
 */
package com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AlignmentSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.tormenix.xsb_richEditTex.R;
import com.tormenix.xsb_richEditText.AREditText;
import com.tormenix.xsb_richEditText.activities.Are_VideoPlayerActivity;
import com.tormenix.xsb_richEditText.activities.PublishForumImageTextActivity;
import com.tormenix.xsb_richEditText.spans.AreImageSpan;
import com.tormenix.xsb_richEditText.strategies.VideoStrategy;
import com.tormenix.xsb_richEditText.strategies.styles.IARE_Image;
import com.tormenix.xsb_richEditText.strategies.styles.IARE_Style;
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault;
import com.tormenix.xsb_richEditText.strategies.styles.windows.ImageSelectDialog;
import com.tormenix.xsb_richEditText.utils.Util;
import com.pribevan.mvp.utils.MVPForumUtilsKt;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ARE_Style_Image implements IARE_Style, IARE_Image, ARE_Style_camera {
    public static final String VIDEO_SUFFIX = "mp4";
    /**
     * Media kind used across the class: 0 means image and 1 means video. The toolbar click sets it
     * back to 0, and onRequestPermissionsResult reads it to pick the capture action.
     */
    int mediaType;
    /**
     * Absolute file path and FileProvider content URI of the current capture target; it is null
     * when no target file could be made.
     */
    Pair<String, Uri> capturedResult;
    /**
     * Inflated on the first toolbar click and kept; its two buttons get new listeners on every
     * click.
     */
    View dialogView;
    private Context context;
    private ImageView imageView;
    private AREditText editText;
    /**
     * Per instance, so each editor loads through a manager bound to its own context.
     */
    private RequestManager glideManager;
    /**
     * Widest image, in pixels, that a span may show; the constructor sets it from the screen
     * width.
     */
    private int maxImageWidth = 0;
    /**
     * Request codes for startActivityForResult; the picker and the camera use these same values
     * throughout this class.
     */
    public static int imageRequestCode = 1001;
    public static int captureRequestCode = 10001;
    /**
     * Permission request codes that come back through onRequestPermissionsResult.
     */
    public static final int cameraPermissionRequestCode = 1011;
    public static final int storagePermissionRequestCode = 1012;

    public ARE_Style_Image(AREditText editText, ImageView imageView) {
        this.editText = editText;
        this.imageView = imageView;
        this.context = imageView.getContext();
        glideManager = Glide.with(context);
        int mScreenWidth = Util.getScreenSize(context)[0];
        // Usable width is the screen width minus the left and right post margins, minus 15 px
        // more; for example, a 1080 px screen with a 30 px margin gives 1080 - 60 - 15 = 1005.
        maxImageWidth = mScreenWidth - context.getResources().getDimensionPixelSize(R.dimen.are_post_img_text_margin_left_right) * 2 - 15;
        bindClick(this.imageView);
    }

    private View inflateDialogView(ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the view is not
        // added to it.
        return LayoutInflater.from(context).inflate(R.layout.are_dialog_img_video_insert, container, false);
    }

    private void insertSpan(ImageSpan imageSpan) {
        Editable editable = this.editText.getEditableText();
        int curr = this.editText.getSelectionStart();
        int selEndIndex = this.editText.getSelectionEnd();
        SpannableStringBuilder textPlusMediaSpanText = new SpannableStringBuilder();
        AlignmentSpan.Standard cameraAlignSpan = new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER);
        // The new text is four chars: a newline, a zero-width space that carries the image, a
        // newline, and a zero-width space. The newlines put the image on a paragraph of its own,
        // so the centre alignment applies to that line only.
        textPlusMediaSpanText.append('\n');
        textPlusMediaSpanText.append('\u200B');
        textPlusMediaSpanText.append('\n');
        textPlusMediaSpanText.append('\u200B');
        // The image and the centre alignment both cover just the char at index 1, the invisible
        // anchor that the ImageSpan draws over.
        textPlusMediaSpanText.setSpan(cameraAlignSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textPlusMediaSpanText.setSpan(imageSpan, 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span on the last char is inclusive at both ends, so text typed next to it grows the
        // span and takes normal alignment, not the image's centring.
        textPlusMediaSpanText.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // With an empty selection, start equals end and the block is inserted at the caret;
        // otherwise it replaces the selected text.
        editable.replace(curr, selEndIndex, textPlusMediaSpanText);

    }

    private void showSelectDialog() {
        ImageSelectDialog dialog = new ImageSelectDialog(context, this, imageRequestCode);
        dialog.showDialog();


    }

    public static void showChooseDialog(ARE_Style_camera are_style_camera, Context context,
                                        int mediaType, int imageRequestCode, int mCaptureRequestCode,
                                        int cameraPermissionRequestCode, VideoStrategy videoStrategy) {
        // The cast throws unless context is an Activity.
        final Activity activity = (Activity) context;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        View contentView = activity.getLayoutInflater().inflate(R.layout.are_dialog_img_video_insert, null);
        alertDialog.setView(contentView);

        final AlertDialog dialog = alertDialog.create();
        TextView takePhotoBtn = contentView.findViewById(R.id.tv_take_photo);
        // mediaType 0 shows the photo icon and label; any other value shows the video ones, though
        // the two actions below only respond to 0 or 1.
        Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(), mediaType == 0 ? R.mipmap.are_take_photo : R.mipmap.are_take_video, null);
        if (drawable != null) {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        takePhotoBtn.setCompoundDrawables(null, drawable, null, null);
        takePhotoBtn.setText(mediaType == 0 ? "拍照" : "拍摄");
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mediaType == 0) {
                    launchCapture(are_style_camera, activity, mediaType, mCaptureRequestCode, cameraPermissionRequestCode);
                } else if (mediaType == 1) {
                    // For video, the strategy is stored in a static field of the player activity
                    // before launching.
                    Are_VideoPlayerActivity.videoStrategy = videoStrategy;
                    launchCapture(are_style_camera, activity, mediaType, mCaptureRequestCode, cameraPermissionRequestCode);
                }
            }
        });
        contentView.findViewById(R.id.tv_take_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaType == 0) {
                    openMediaPicker(activity, mediaType, imageRequestCode);
                } else if (mediaType == 1) {
                    Are_VideoPlayerActivity.videoStrategy = videoStrategy;
                    openMediaPicker(activity, mediaType, imageRequestCode);
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    public static void launchCapture(ARE_Style_camera are_style_camera, Activity context, int mediaType, final int requestCode, int requestCameraPermissionsCode) {
        // 0 picks image capture and any other value picks video capture.
        final String action = mediaType == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE;
        // Below API 23, permissions are granted at install, so the capture starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int statusCamera = PermissionsUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // If the permission is missing, it is requested under requestCameraPermissionsCode and
            // no capture starts; onRequestPermissionsResult starts it once the permission is
            // granted.
            if (statusCamera != PackageManager.PERMISSION_GRANTED) {
                // 申请WRITE_EXTERNAL_STORAGE权限
                String permissionsExternal = XSBCoreApplication.getInstance().getString(R.string.permissions_camera_explain);
                PermissionsUtils.requestPermissions(context, permissionsExternal, requestCameraPermissionsCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (statusCamera != PackageManager.PERMISSION_GRANTED) {
                // 申请WRITE_EXTERNAL_STORAGE权限
                String permissionsExternal = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain);
                PermissionsUtils.requestPermissions(context, permissionsExternal, requestCameraPermissionsCode, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                captureMedia(are_style_camera, context, action, requestCode, mediaType);
            }
        } else {
            captureMedia(are_style_camera, context, action, requestCode, mediaType);
        }
    }

    /**
     * Builds the capture intent, makes the target file, shares it through FileProvider with write
     * permission for the camera app, and starts the capture if context is an Activity. The path
     * and URI pair is stored on are_style_camera and returned. If the file can't be made or
     * storage is not mounted, the result is null and no activity starts.
     */
    public static Pair<String, Uri> captureMedia(ARE_Style_camera are_style_camera, Context context, @NonNull String action, int requestCode, int mediaType) {
        Intent captureIntent = new Intent(action);
        if (mediaType == 1) {
            // The video time limit in seconds is the publish activity's videoLength, or 600 for
            // any other context; a quality extra of 1 asks for high quality.
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, context instanceof PublishForumImageTextActivity ? ((PublishForumImageTextActivity) context).videoLength : 600);
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }

        File mediaFile = null;

        try {
            mediaFile = createMediaFile(context, mediaType, true);
        } catch (IOException e) {
            // The error is only logged; mediaFile stays null and the method goes on to return
            // null.
            e.printStackTrace();
        }
        Pair<String, Uri> result = null;
        if (mediaFile != null) {
            String filePath = mediaFile.getAbsolutePath();
            // The authority is the package name plus a suffix from a string resource, and it must
            // match a declared provider or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + context.getResources().getString(R.string.provider_providerName), mediaFile);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(captureIntent, requestCode);
            }
            result = new Pair<String, Uri>(filePath, uri);

        }
        if (are_style_camera != null) {
            are_style_camera.setCapturedResult(result);
        }

        return result;
    }

    /**
     * Only works out a path and does not create the file; the name carries a timestamp to the
     * second, with a VIDEO_ prefix and .mp4 for mediaType 1, or a JPEG_ prefix and .jpg for any
     * other value. If isPublic is true, the shared Pictures folder is used for both images and
     * video and is created if missing. The method returns null unless the storage holding the path
     * is mounted.
     */
    private static File createMediaFile(Context context, int mediaType, boolean isPublic) throws IOException {
        String imageFileName = String.format(mediaType == 1 ? "VIDEO_%s.mp4" : "JPEG_%s.jpg", new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()));
        File storageDir = null;
        if (isPublic) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

        } else {
            storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        File image = new File(storageDir, imageFileName);
        if (Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(image))) {
            return image;
        } else {
            return null;
        }
    }

    @Override
    public Pair<String, Uri> getCapturedResult() {
        // Last value stored by captureMedia, setCapturedResult or the permission callback; it is
        // null before any capture.
        return capturedResult;
    }

    @Override
    public void onEditableChanged(Editable editable, int start, int count) {

    }


    /**
     * 通过相册或者图片选择器，打开图片，之后管理
     *
     * @param activity
     * @param mediaType
     */

    public static void openMediaPicker(Activity activity, int mediaType, int imageRequestCode) {
        // -1 means no limit was given, so openMediaPickerWithLimit picks the default.
        openMediaPickerWithLimit(activity, mediaType, imageRequestCode, -1);
    }

    /**
     * 通过相册或者图片选择器，打开图片，之后管理
     *
     * @param activity
     * @param mediaType
     */
    public static void openMediaPickerWithLimit(Activity activity, int mediaType, int imageRequestCode, int limitCount) {
        String imagePickerPath = activity.getString(R.string.imagepicker_path_main);
        Intent intent = Util.createIntentFromPath(activity, imagePickerPath);
        if (intent != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("ShowSingleMediaType", true);
            // The picker numbers kinds from one, so image 0 is sent as 1 and video 1 as 2.
            bundle.putInt("ChooseType", mediaType + 1);
            bundle.putBoolean("MediaTypeExclusive", true);
            bundle.putBoolean("Countable", true);
            bundle.putBoolean("Capture", false);
            // A negative limit means the default: the are_max_select_img integer for images and 1
            // for video. Zero or a positive value is passed on unchanged.
            if (limitCount < 0) {
                if (mediaType == 0) {//选图片
                    limitCount = activity.getResources().getInteger(R.integer.are_max_select_img);
                } else {
                    limitCount = 1;
                }
            }
            bundle.putInt("MaxSelectable", limitCount);
            bundle.putInt("SpanCount", 4);
            bundle.putBoolean("IsCrop", false);
            // MaxImageSize is only set when getImageZip returns false.
            if (!MVPForumUtilsKt.getImageZip()) {
                bundle.putInt("MaxImageSize", 20);
            }
            // The video length limit follows the same rule as capture: the publish activity's
            // value, or 600.
            if (activity instanceof PublishForumImageTextActivity) {
                bundle.putInt("MaxVideoTime", ((PublishForumImageTextActivity) activity).videoLength);
            } else {
                bundle.putInt("MaxVideoTime", 600);
            }
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, imageRequestCode);
        } else {
            intent = new Intent();
            intent.setType(mediaType == 0 ? "image/*" : "video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            activity.startActivityForResult(intent, imageRequestCode);
        }
    }


    /**
     * Each click closes the emoji panel, sets mediaType back to 0, inflates dialogView once using
     * the toolbar as the parent for layout params, and rebinds both of its buttons. It then calls
     * the choose handler itself with the clicked view, so a toolbar tap goes straight to the
     * permission check and the picker. The take-photo listener runs only when that button is
     * clicked.
     */
    @Override
    public void bindClick(ImageView clickTarget) {
        clickTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (editText != null) {
                    editText.closeEmojiAndShowKeyboard(false);
                }
                ARE_ToolbarDefault toolbarExecutor = editText.getToolbar();
                mediaType = 0;
                //执行弹出菜单栏。

                if (null == dialogView) {
                    dialogView = inflateDialogView(toolbarExecutor);
                }
                TextView takePhotoBtn = dialogView.findViewById(R.id.tv_take_photo);
                takePhotoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This capture always uses image mode and the clicked toolbar view's
                        // context, cast to Activity.
                        launchCapture(ARE_Style_Image.this, (Activity) v.getContext(), 0, captureRequestCode, cameraPermissionRequestCode);
                        // instanceof is false for null, so the top-bar tools are removed only when
                        // a toolbar is attached.
                        if (editText.getToolbar() instanceof ARE_ToolbarDefault) {
                            editText.getToolbar().removeTopBarTools();
                        }

                    }
                });
                TextView temp = dialogView.findViewById(R.id.tv_take_choose);
                //选择图片
                View.OnClickListener dialogOnClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // On API 23 and above, a missing READ permission leads to a request
                            // for both READ and WRITE under storagePermissionRequestCode.
                            // onRequestPermissionsResult then opens the picker once the first one
                            // is granted.
                            int statusWrite = PermissionsUtils.checkPermission((Activity) view.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (statusWrite != PackageManager.PERMISSION_GRANTED) {
                                // 申请WRITE_EXTERNAL_STORAGE权限
                                String permissionsExternal = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain);
                                PermissionsUtils.requestPermissions((Activity) view.getContext(), permissionsExternal, storagePermissionRequestCode, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            } else {
                                openMediaPicker((Activity) view.getContext(), 0, imageRequestCode);
                            }
                        } else {

                            openMediaPicker((Activity) view.getContext(), 0, imageRequestCode);
                        }
                        if (editText.getToolbar() instanceof ARE_ToolbarDefault) {
                            editText.getToolbar().removeTopBarTools();
                        }
                    }
                };
                temp.setOnClickListener(dialogOnClick);
                if (editText != null) {
                    editText.closeEmojiAndShowKeyboard(true);
                }
                // When called directly like this, view is the toolbar button, so its context is
                // the Activity the picker starts from.
                dialogOnClick.onClick(v);


            }
        });
    }

    @Override
    public void setCapturedResult(Pair<String, Uri> pair) {
        capturedResult = pair;

    }

    @Override
    public void loadImage(final Object source, final AreImageSpan.ImageType type) {
        // A RES source is a resource id and is inserted at once. Every other type loads through
        // Glide without waiting, so spans for several sources can land in the order the loads
        // finish, not the order they were asked for.
        if (type == AreImageSpan.ImageType.RES) {
            insertSpan(new AreImageSpan(context, (Integer) source));
        } else {
            glideManager
                    .load(source)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // If the load fails, Glide's error drawable is inserted, or the app
                            // placeholder when there is none.
                            Drawable drawable = errorDrawable != null ? errorDrawable : ResourcesCompat.getDrawable(XSBCoreApplication.getInstance().getResources(), R.mipmap.image_place_holder, null);
                            addImageSpan(source, drawable, type);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {

                            int w = resource.getIntrinsicWidth();
                            int h = resource.getIntrinsicHeight();
                            int maxWidth = maxImageWidth;
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { //8.0系统特殊处理
                                // On API 26 exactly, the width cap is halved.
                                maxWidth = maxImageWidth / 2;
                            }
                            if (w > maxWidth) {
                                // Height is scaled to keep the aspect ratio: w=2000, h=1500 and
                                // maxWidth=1000 give a factor of 2.0, so the image is loaded again
                                // at 1000x750.
                                loadResized(source, type, maxWidth, (int) (h / (w * 1.0f / maxWidth)));
                            } else {
                                addImageSpan(source, resource, type);
                            }
                        }
                    });


        }


    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean isChecked) {

    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    /**
     * Inserts the drawable as a span bound to its source, with the width capped at maxImageWidth.
     * Only URI, URL and ASSETS types build a span; any other type, RES included, inserts nothing
     * here.
     */
    public void addImageSpan(Object object, Drawable drawable, AreImageSpan.ImageType type) {
        if (drawable == null) {
            // A null drawable inserts nothing, for example when a failed load's placeholder can't
            // be found.
            return;
        }
        int drawableWidth = drawable.getMinimumWidth(); //宽度可能很大，这里做一下限制，按照手机屏幕宽度
        int drawableHeight = drawable.getMinimumHeight();
        int maxWidth = maxImageWidth;

        drawableWidth = drawableWidth > maxWidth ? maxWidth : drawableWidth;
        //注意,必须要设置，不然图片显示不出来 .setbounds(x1,y1,x2,y2)
        int dns = 3;
        int left = 6;
        int top = 0;
        // Bounds start 6 px in and add 3 px of extra width; a 500x300 drawable gets (6, 0, 509,
        // 300). The height is not scaled when the width is capped.
        drawable.setBounds(left, top, left + drawableWidth + dns, drawableHeight);

        ImageSpan imageSpan = null;
        if (type == AreImageSpan.ImageType.URI) {
            imageSpan = new AreImageSpan(context, drawable, (Uri) object);
        } else if (type == AreImageSpan.ImageType.URL) {
            imageSpan = new AreImageSpan(context, drawable, (String) object);
        } else if (type == AreImageSpan.ImageType.ASSETS) {
            imageSpan = new AreImageSpan(context, (String) object, drawable);
        }
        if (imageSpan != null) {
            insertSpan(imageSpan);
        }

    }

    public void loadImages(List<String> imagePathList, AreImageSpan.ImageType imageType) {
        // A null or empty list does nothing; each path is passed to loadImage as a String source.
        if (null == imagePathList || imagePathList.size() <= 0) {
            return;
        }
        for (String path : imagePathList) {
            loadImage(path, imageType);
        }
    }

    /**
     * Loads the source into a span at a fixed size, or at Glide's default size when either width
     * or height is -1.
     */
    public void loadResized(final Object resource, final AreImageSpan.ImageType imageType, int width, int height) {
        CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                addImageSpan(resource, drawable, imageType);
            }


            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                Drawable errorRes = errorDrawable != null ? errorDrawable : ResourcesCompat.getDrawable(XSBCoreApplication.getInstance().getResources(), R.mipmap.image_place_holder, null);
                addImageSpan(resource, errorRes, imageType);
            }
        };

        // The request has the placeholder as its error image, so onLoadFailed usually gets it; the
        // resource lookup there is a fallback.
        RequestBuilder<Drawable> requestBuilder = glideManager.load(resource).error(R.mipmap.image_place_holder);
        if (width != -1 && height != -1) {
            requestBuilder.override(width, height).into(customTarget);
        } else {
            requestBuilder.into(customTarget);
        }
    }

    /**
     * For the camera code, the capture starts again when one or two results came back and all of
     * them are granted, using the current mediaType and captureRequestCode. For the storage code,
     * the image picker opens when the first result is granted. Denials, empty results and other
     * codes do nothing, and context must be an Activity for the picker cast.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == cameraPermissionRequestCode && grantResults.length > 0) {
            if (grantResults.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String action = mediaType == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE;
                    capturedResult = captureMedia(this, context, action, captureRequestCode, mediaType);
                }
            } else if (grantResults.length == 2) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    String action = mediaType == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE;
                    capturedResult = captureMedia(this, context, action, captureRequestCode, mediaType);
                }
            }
        }
        if (requestCode == storagePermissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMediaPicker((Activity) context, 0, imageRequestCode);
            }
        }
    }
}
