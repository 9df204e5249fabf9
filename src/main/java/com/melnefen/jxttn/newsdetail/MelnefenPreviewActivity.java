/*
 * Full-screen image preview that pages through a list of image URLs or file paths, shows "n/total"
 * as the title and closes when an image is tapped. The list comes from AppConfig.mNewsDetailWebPic
 * and is replaced by the "pic_data" extra when that is non-empty; the starting page comes from the
 * "pos" extra. mPositon tracks the visible page and is what the download and share buttons act on.
 * Downloading first asks for storage permissions. Once they are granted, a local file ("bitmap"
 * extra equal to 1) is copied, otherwise the remote image is fetched through Sketch, and
 * notifyImage then writes the result into the device's image collection.
 */
package com.melnefen.jxttn.newsdetail;

import android.Manifest;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.utils.kt.KtUtilsKt;
import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.attendance.view.HackyViewPager;
import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DownloadListener;
import me.panpf.sketch.request.DownloadResult;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.viewfun.FunctionPropertyView;
import me.panpf.sketch.zoom.ImageZoomer;

@NBSInstrumented
public class MelnefenPreviewActivity extends BaseActivity<String> implements ViewPager.OnPageChangeListener, ImageZoomer.OnViewTapListener {
    private HackyViewPager mHackyViewPager;
    /**
     * Null when neither AppConfig.mNewsDetailWebPic nor a non-empty pic_data extra is given;
     * onActivityCreate and the share branch of click check for that.
     */
    private ArrayList<String> mData;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Index of the page on screen; it starts from the pos extra and is updated by onPageSelected.
     */
    private int mPositon;
    private TextView mTitle;
    /**
     * Only read when the bitmap extra is not 1; in that case paths containing "upload/" still load
     * as remote images.
     */
    private boolean mLocalSelect;//说明是本地图集显示


    @Override
    protected int getActivitylayout() {
        return R.layout.melnefen_preview_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void click(View v) {
        int id = v.getId();
        // The download itself only starts in permissionIsGranted, after both storage permissions
        // have been granted.
        if (id == R.id.atlas_click_down_id) {
            String[][] permissionGroup = new String[][]{{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}};
            hasPermission(permissionGroup);
        } else if (id == R.id.atlas_click_shared_id) {
            if (mData != null && mData.size() > 0) {
                shareImage(mData.get(mPositon));
            }
        }
        super.click(v);
    }

    @Override
    protected void permissionIsGranted(String permission, boolean isPermissionAllGranted) {
        if (isPermissionAllGranted) {
            // Saved under the app's own Pictures directory, in a Melnefen subfolder that
            // createPath makes when needed.
            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + "/" + "Melnefen";
            FileUtils.createPath(path);
            // A bitmap extra of 1 means the entries are local file paths, so the file is copied
            // directly; any other value treats the entry as a remote image and downloads it.
            if (getIntent().getIntExtra("bitmap", 0) == 1) {
                // The copy keeps the source's file name inside the Melnefen folder.
                String mfileName = path + File.separator + FileUtils.getFileName(mData.get(mPositon));
                FileUtils.copyFile(mData.get(mPositon), mfileName);
                notifyImage(mfileName);
            } else {
                // The dialog is dismissed in each of the download's completed, error and canceled
                // callbacks.
                shouCustomProgressDialog("正在下载，请稍候...");
                downLoad(AppconfigBase.ImageUrl(mData.get(mPositon)), path);
            }
        }
        super.permissionIsGranted(permission, isPermissionAllGranted);
    }

    private void downLoad(String mNewsImage, String mfilePath) {
        // Every finishing callback dismisses the progress dialog opened by the caller, so it never
        // stays on screen after the request ends.
        Sketch
                .with(this)
                .download(mNewsImage, new DownloadListener() {
                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onCompleted(@NonNull DownloadResult result) {
                        dissmisCustomProgressDialog();
                        // The downloaded file is read from Sketch's disk cache; when there is no
                        // cache entry, nothing is saved and no toast is shown.
                        DiskCache.Entry cacheEntry = result.getDiskCacheEntry();
                        if (cacheEntry != null) {
                            File imageFile = cacheEntry.getFile();
                            notifyImage(imageFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(@NonNull ErrorCause cause) {
                        dissmisCustomProgressDialog();
                    }

                    @Override
                    public void onCanceled(@NonNull CancelCause cause) {
                        dissmisCustomProgressDialog();
                    }
                }).commit();
    }

    /**
     * 更新图库
     */
    private void notifyImage(String mfileName) {
        // The success toast is shown only after the write; a failure shows an error toast.
        try {
            // Decodes the file, inserts an empty row into MediaStore and writes the image into it
            // as PNG at quality 100, so the saved copy is PNG whatever the source format was; a
            // file that cannot be decoded also ends in the catch.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(mfileName);
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentValues values = new ContentValues();
            Uri st = getContentResolver().insert(uri, values);
            OutputStream os = getContentResolver().openOutputStream(st, "rw");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            ToastUtils.get().show("下载成功，保存在相册目录！");
        } catch (Exception e) {
            ToastUtils.get().show("保存失败");
        }
    }


    private void shareImage(String url) {
        // Local images (bitmap extra 1) skip the URL conversion.
        if (getIntent().getIntExtra("bitmap", 0) != 1) {
            AppconfigBase.ImageUrl(url);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        isToolbarTextColorWrite = true;
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void finish() {
        super.finish();
        // The fade-out runs after super.finish, so closing by tapping an image also gets the alpha
        // exit animation.
        ActivityStartAndFinshAnimation.ActivityFinishAlphaGone(this);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        isCustomAcitivyAnimaiton = true;
        // The URLs are copied into a new list, so later changes to the shared AppConfig list do
        // not alter this preview.
        if (AppConfig.mNewsDetailWebPic != null) {
            mData = new ArrayList<>();
            for (String picUrl : AppConfig.mNewsDetailWebPic) {
                mData.add(picUrl);
            }
        }
        ArrayList<String> mBitmapData = (ArrayList<String>) getIntent().getSerializableExtra("pic_data");
        mLocalSelect = getIntent().getBooleanExtra("localpic", false);
        // A non-empty pic_data extra takes priority over the shared list.
        if (mBitmapData != null && !mBitmapData.isEmpty()) {
            mData = mBitmapData;
        }

        mViewPagerAdapter = new ViewPagerAdapter();
        // setData copies the items, so the pager keeps its own list; a null mData leaves it empty.
        mViewPagerAdapter.setData(mData);
        mPositon = getIntent().getIntExtra("pos", 0);
        mTitle = (TextView) findView(R.id.atlas_title_id);
        mHackyViewPager = (HackyViewPager) findView(R.id.atlas_page_id);
        // With no image list the title and pager are left unset, and nothing is paged.
        if (mData != null) {
            // The title shows a one-based page over the total, e.g. pos 0 with 5 images gives
            // "1/5".
            mTitle.setText((mPositon + 1) + "/" + mData.size());
            mHackyViewPager.setAdapter(mViewPagerAdapter);
            mHackyViewPager.addOnPageChangeListener(this);
            mHackyViewPager.setCurrentItem(mPositon);
            // Keeps up to two pages on each side of the current one alive, so nearby images are
            // not inflated and requested again on every swipe.
            mHackyViewPager.setOffscreenPageLimit(2);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        // A RuntimeException thrown while dispatching is printed and the event is reported as
        // handled, instead of crashing the activity.
        try {
            return super.dispatchTouchEvent(event);
        } catch (RuntimeException ex) {
            ex.printStackTrace();
            return true;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // mData is non-null here because this listener is only registered when it is.
        mTitle.setText((position + 1) + "/" + mData.size());
        mPositon = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    private class ViewPagerAdapter extends PagerAdapter {
        /**
         * getCount and instantiateItem read this copy, not the activity's mData.
         */
        private ArrayList<String> data = new ArrayList<>();

        public void setData(ArrayList<String> data) {
            if (data != null)
                this.data.addAll(data);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned, since isViewFromObject uses the
            // view itself as the page key.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container at the end, because
            // PagerAdapter expects instantiateItem to attach the page itself.
            View itemView = getLayoutInflater().inflate(R.layout.melnefen_atlas_item_pic_layout, null);
            FunctionPropertyView pictureIv = (SketchImageView) itemView.findViewById(R.id.picture_iv_item);
            pictureIv.setZoomEnabled(true);
            // Tapping any image calls onViewTap, which closes the activity.
            pictureIv.getZoomer().setOnViewTapListener(MelnefenPreviewActivity.this);
            String urlOrPath = data.get(position);
            // A bitmap extra of 1 always loads a local file; otherwise the image is remote unless
            // localpic is set, and then only paths containing "upload/" load from the server while
            // the rest load as local files.
            if (getIntent().getIntExtra("bitmap", 0) == 1) {
                KtUtilsKt.displayResource(pictureIv,"file://" + urlOrPath);
            } else {
                if (!mLocalSelect) {
                    KtUtilsKt.display(pictureIv,AppConfig.ImageUrl(urlOrPath));
                } else {
                    if (urlOrPath.contains("upload/")) {
                        KtUtilsKt.display(pictureIv,AppConfig.ImageUrl(urlOrPath));
                    } else {
                        KtUtilsKt.displayResource(pictureIv,"file://" + urlOrPath);
                    }
                }
            }
            container.addView(itemView);
            return itemView;
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onResume() {
        // Begin and end instrumentation calls bracket each lifecycle super call here and in
        // onRestart and onStart.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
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
