/*
 * Shows one picture in a crop view and lets the user either cancel or save the cropped area,
 * returning the saved file to the caller. onCreate reads the crop settings from the shared
 * SelectionSpec singleton, gets the image path from the intent through initData, decodes the file
 * scaled down toward the screen size, rotates it and passes it to CropImageView. Save passes the
 * cache directory from getCropFile to the crop view, and the result is only set once the view
 * calls back onBitmapSaveComplete. onDestroy detaches that callback and recycles the decoded
 * bitmap.
 */
package com.selrovel.xsb.imagepicker.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.selrovel.xsb.imagepicker.R;
import com.selrovel.xsb.imagepicker.entity.Item;
import com.selrovel.xsb.imagepicker.entity.SelectionSpec;
import com.selrovel.xsb.imagepicker.util.BitmapUtil;
import com.selrovel.xsb.imagepicker.widget.CropImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能：裁剪图片界面
 */
@NBSInstrumented
public class XsbImageCropActivity extends AppCompatActivity implements View.OnClickListener,
        CropImageView.OnBitmapSaveCompleteListener {


    /**
     * Intent extra holding a plain image path; when it is non-empty it wins over EXTRA_ITEM.
     */
    public static final String EXTRA_PATH = "extra_path";
    /**
     * Intent extra holding a Parcelable Item whose path is used only when EXTRA_PATH is null or
     * empty.
     */
    public static final String EXTRA_ITEM = "extra_item";


    /**
     * Stays null when neither extra supplies a path.
     */
    private String imagePath;
    private CropImageView cropImageView;
    private Bitmap originalBitmap;
    private SelectionSpec selectionSpec;
    private Item item;
    /**
     * These three output settings are copied from SelectionSpec in onCreate and passed unchanged
     * to saveBitmapToFile.
     */
    private boolean shouldCompress;
    private int outputWidth;
    private int outputHeight;


    /**
     * Must run before the decode in onCreate, which reads imagePath.
     */
    private void initData() {
        Intent intent = getIntent();
        item = intent.getParcelableExtra(EXTRA_ITEM);
        String path = intent.getStringExtra(EXTRA_PATH);
        if (!TextUtils.isEmpty(path)) {
            imagePath = path;
        } else if (item != null) {
            imagePath = item.getPath();
        }
    }

    /**
     * Only the longer side of the image picks the divisor, and integer division truncates it. For
     * a 3000x4000 photo on a 1080x1920 screen, height is larger, so 4000/1920 gives 2, and the
     * decoded height of 2000 can still exceed the screen. An image that fits in both dimensions
     * keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    /**
     * Lazily filled by getCropFile and kept for the life of this activity.
     */
    private File cropCacheDir;

    /**
     * Builds only the File object for the cache subdirectory and does not create it on disk; the
     * context is used on the first call alone.
     */
    public File getCropFile(Context context) {
        if (cropCacheDir == null) {
            cropCacheDir = new File(context.getCacheDir() + "/ImagePicker/cropFile/");
        }
        return cropCacheDir;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);

        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns the single saved file three ways: its path under extra_result_crop, and one-element
     * Uri and path lists under the selection keys, then closes with RESULT_OK.
     */
    @Override
    public void onBitmapSaveComplete(File file) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_crop", file.getAbsolutePath());
        ArrayList<Uri> selectUri = new ArrayList<>();
        ArrayList<String> selectPath = new ArrayList<>();
        selectUri.add(Uri.fromFile(file));
        selectPath.add(file.getAbsolutePath());
        intent.putParcelableArrayListExtra("extra_result_selection", selectUri);
        intent.putStringArrayListExtra("extra_result_selection_path", selectPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBitmapSaveFailed(File file) {

    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // Cancel returns RESULT_CANCELED with no data intent.
        if (id == R.id.btn_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_save) {
            // Does not finish here; the activity closes only when the crop view reports back
            // through onBitmapSaveComplete.
            cropImageView.saveBitmapToFile(getCropFile(this), outputWidth, outputHeight, shouldCompress);
        }

        // The tracking calls run after either branch, so the exit hook always pairs with the enter
        // hook above.
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imagepicker_xsb_activity_image_crop);
        // Settings are read before initData and before the crop view is configured with them.
        selectionSpec = SelectionSpec.getInstance();
        shouldCompress = selectionSpec.cropShouldCompress;
        outputWidth = selectionSpec.cropOutputWidth;
        outputHeight = selectionSpec.cropOutputHeight;
        initData();
        TextView cancelView = findViewById(R.id.btn_cancel);
        TextView saveView = findViewById(R.id.btn_save);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        cropImageView = findViewById(R.id.civ_crop_image);
        cropImageView.setOnBitmapSaveCompleteListener(this);
        cropImageView.setFocusStyle(selectionSpec.cropFocusStyle);
        cropImageView.setFocusWidth(selectionSpec.cropFocusWidth);
        cropImageView.setFocusHeight(selectionSpec.cropFocusHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        //设置Options，这里我们仅仅读取bitmap的宽高，并不读取bitmap本身的内容
        options.inJustDecodeBounds = true;

        //这里你得到options.outWidth、options.outHeight就是bitmap宽高的值
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The screen size in pixels serves as the target size for downsampling.
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        // Must be reset, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        originalBitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        // The bitmap is rotated by the degree BitmapUtil reports for the file before it is shown,
        // so the crop works on the upright image.
        int degree = BitmapUtil.getImageDegree(imagePath);
        cropImageView.setImageBitmap(cropImageView.rotate(originalBitmap, degree));
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the listener so the crop view stops holding this activity.
        cropImageView.setOnBitmapSaveCompleteListener(null);
        // Recycles only the decoded bitmap; the isRecycled check keeps a second recycle from
        // happening.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps its super call in the NBS begin and end hooks; onStop reports
     * once before super.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();

    }


}
