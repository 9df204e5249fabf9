/*
 * Shows a full-screen dialog with a poster image loaded from a URL, above a horizontal strip of
 * one download entry and five share targets. The caller passes the URL through setBitmap(String)
 * before the dialog appears. onCreateView inflates the layout and sets up the window.
 * onActivityCreated then calls initView, which builds the strip, sizes the poster to the screen
 * and loads the image. onStart stretches the window to the display height. converBitmap gets the
 * poster bitmap from Sketch's memory cache, then its download cache, then the displayed drawable;
 * saveImage29 writes a bitmap to MediaStore, and mHandler turns result codes into toasts.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.utils.kt.KtUtilsKt;
import com.github.panpf.sketch.cache.DiskCache;
import com.github.panpf.sketch.cache.MemoryCache;
import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.djh.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.dialog.ShareUtil;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.jingbin.library.ByRecyclerView;
import me.panpf.sketch.SketchImageView;

@NBSInstrumented
public class NewsPosterDialog extends DialogBaseFragment implements View.OnClickListener {

    private ByRecyclerView mRecyclerView;

    /**
     * Type tags stored in each SharedDialogBean of the strip, one value per target; M_DWON tags
     * the download entry.
     */
    public static final int M_WX = 0x12e;
    public static final int M_WXF = 0x12f;
    public static final int M_QQ = 0x130;
    public static final int M_QQF = 0x131;
    public static final int M_SINA = 0x135;
    public static final int M_DWON = 0x136;
    /**
     * Bitmap supplied through setBitmap(Bitmap); the poster shown on screen comes from mUrl
     * instead.
     */
    private Bitmap mBitmap;
    /**
     * Poster URL, used both to display the image and, through AppconfigBase.ImageUrl, as the
     * Sketch cache key in converBitmap; it has to be set before onActivityCreated, because
     * setImageHw displays it there.
     */
    private String mUrl;
    View mView;

    private int codeSize = 147;
    /**
     * Default bare file name; initRecycle replaces it with a full path under the app's external
     * Pictures directory.
     */
    private String mSavePath = "new_hb1.png";

    /**
     * These codes match the cases in mHandler.handleMessage: 1 success, 2 cancelled, 3 failed.
     */
    private int SHAREC_SUCCESS = 1;
    private int SHAREC_CENCAL = 2;
    private int SHAREC_FAILE = 3;


    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        // Only the cancel button is registered with this listener, so any click that reaches here
        // closes the dialog.
        NBSActionInstrumentation.onClickEventEnter(view);
        dismiss();
        ClickTracker.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before DialogFragment builds its dialog, for the no-title style
        // and full-dialog theme to apply.
        setStyle(STYLE_NO_TITLE, R.style.App_FullDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.news_poster_detail_layout, container, false);
        //去掉dialog的标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the content or the back key both close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.popupAnimation; //添加动画
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView runs first because it needs mView, which onCreateView has already inflated by
        // this point.
        initView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs after super.onStart, once the dialog window exists: width matches the parent and
        // height is the full display height from DisplayMetrics.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels);
        NBSFragmentSession.fragmentStartEnd(this);
    }

    private void initView() {
        mView.findViewById(R.id.shared_cancal_id).setOnClickListener(this);
        initRecycle();

        calBigPostPoint();

    }

    private void calBigPostPoint() {
    }

    private void dissmissParent() {
        if (getActivity() != null) {
            requireActivity().getSupportFragmentManager().findFragmentByTag("share_dialog");
        }
    }

    private void initRecycle() {
        // Builds the save path as "<external Pictures dir>/new_hb1.png", overwriting the field's
        // default.
        mSavePath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "new_hb1.png";
        mRecyclerView = (ByRecyclerView) mView.findViewById(R.id.sheared_recy_id);
        // Stretches the strip to the screen width given by AppconfigBase.
        mRecyclerView.getLayoutParams().width = AppconfigBase.getScreenWidthHeight()[0];
        mRecyclerView.setLoadMoreEnabled(false);
        mRecyclerView.setRefreshEnabled(false);
        // Entries in display order: download, then the five share targets, each with its own icon,
        // label and M_ type tag.
        List<SharedDialogBean> bean = new ArrayList<>();
        SharedDialogBean bean1 = new SharedDialogBean();
        bean1.setRes(R.drawable.user_login_save_icon);
        bean1.setName("下载");
        bean1.setType(M_DWON);
        bean.add(bean1);
        SharedDialogBean bean2 = new SharedDialogBean();
        bean2.setRes(R.drawable.user_shared_wx_icon);
        bean2.setName("微信");
        bean2.setType(M_WX);
        bean.add(bean2);
        SharedDialogBean bean3 = new SharedDialogBean();
        bean3.setRes(R.drawable.user_login_wxfriend_icon);
        bean3.setName("朋友圈");
        bean3.setType(M_WXF);
        bean.add(bean3);
        SharedDialogBean bean4 = new SharedDialogBean();
        bean4.setRes(R.drawable.user_login_sina_icon);
        bean4.setName("微博");
        bean4.setType(M_SINA);
        bean.add(bean4);
        SharedDialogBean bean5 = new SharedDialogBean();
        bean5.setRes(R.drawable.user_shared_qq_icon);
        bean5.setName("QQ好友");
        bean5.setType(M_QQ);
        bean.add(bean5);
        SharedDialogBean bean6 = new SharedDialogBean();
        bean6.setRes(R.drawable.user_login_qqzone_icon);
        bean6.setName("QQ空间");
        bean6.setType(M_QQF);
        bean.add(bean6);
        // Horizontal, not reversed, so the entries scroll left to right in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()
                , LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        setOnClickItem();
        setImageHw();
    }

    private ShareUtil getSharedUtil() {
       return new ShareUtil();
    }

    /**
     * Bound to the main looper, so the toasts are shown on the UI thread even when a message is
     * sent from a worker thread; unknown codes are ignored.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            switch (msg.what) {
                case 1:
                    ToastUtils.get().show("分享成功");
                    break;
                case 2:
                    ToastUtils.get().show("取消分享");
                    break;
                case 3:
                    ToastUtils.get().show("分享失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Looks the poster up in Sketch's memory cache first, then in its download cache by decoding
     * the cached file, and last takes the bitmap from the on-screen image view; returns null if
     * all three come up empty.
     */
    private Bitmap converBitmap() {
        MemoryCache.Value cachedValue = KtUtilsKt.getSketch(requireActivity()).getMemoryCache().get(AppconfigBase.ImageUrl(mUrl));
        if (cachedValue != null) {
            // 在内存中
            return cachedValue.getCountBitmap().getBitmap();
        } else {
            // 不在内存，就尝试从磁盘缓存获取
            DiskCache.Snapshot snapshot = KtUtilsKt.getSketch(requireActivity()).getDownloadCache().get(AppconfigBase.ImageUrl(mUrl));
            if (snapshot != null) {
                return NBSBitmapFactoryInstrumentation.decodeFile(snapshot.getFile().getAbsolutePath());
            } else {
                // Last fallback: whatever the poster view is currently showing, which is null
                // before the image has loaded.
                SketchImageView sketchImageView = mView.findViewById(R.id.image_id);
                Drawable drawable = sketchImageView.getDrawable();
                if (drawable != null) {
                    // The cast requires the view's drawable to be a BitmapDrawable.
                    return ((BitmapDrawable) drawable).getBitmap();
                }
                return null;
            }
        }
    }

    public void setBitmap(String bitmapUrl) {
        mUrl = bitmapUrl;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    public void hasPermission() {
    }

    private void saveBitmap(boolean u1, int type) {
        Observable.just(mUrl);
        Observable.just(u1);
        Observable.just(type);
    }

    /**
     * Inserts a new row with no values into the shared external images collection, opens its
     * stream in "rw" mode and writes the bitmap there. Returns 2 after writing and -1 if access is
     * refused or the stream can't be opened.
     */
    private int saveImage29(Bitmap bitmap) {
        try {
            Uri uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            OutputStream fos = null;
            fos = getActivity().getContentResolver().openOutputStream(uri, "rw");
            // For PNG the quality argument is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            return 2;
        } catch (SecurityException | FileNotFoundException e) {
            return -1;
        }
    }


    //计算海报图片及其容器的大小，并在布局完成后调整海报的底部间距
    private void setImageHw() {
        double screenWidth = AppconfigBase.getScreenWidthHeight()[0];
        double screenHeight = AppconfigBase.getScreenWidthHeight()[1];
        double height = 0;
        double width = 0;
        // The width-to-height ratio picks the branch. For example, a 1080x2340 screen gives about
        // 0.46, so it takes the else branch.
        double scale = screenWidth / screenHeight;
        // Wide screens (ratio above 0.75): height is 60% of the screen height and width is 4/7 of
        // that. A 1600x2000 screen gives 1200 high by 685 wide.
        if (scale > 0.75) {
            double view_g = screenHeight * 0.6;
            double view_w = view_g * 0.5714285714285714;
            height = view_g;
            width = view_w;
        } else {
            // Narrow screens: width is 70% of the screen width and height is 7/4 of that. A
            // 1080x2340 screen gives 756 wide by 1323 high.
            double view_w = screenWidth * 0.7;
            double view_g = view_w * 1.75;
            height = view_g;
            width = view_w;
        }
        mView.findViewById(R.id.image_id).getLayoutParams().height = (int) height;
        mView.findViewById(R.id.image_id).getLayoutParams().width = (int) width;
        // The poster container is larger than the image by space_6 in each dimension, leaving a
        // frame around it.
        mView.findViewById(R.id.poster_root_id).getLayoutParams().height = (int) height + getResources().getDimensionPixelOffset(R.dimen.space_6);
        mView.findViewById(R.id.poster_root_id).getLayoutParams().width = (int) width + getResources().getDimensionPixelOffset(R.dimen.space_6);
        double finalHeight = height;
        // Deferred until after layout so the cancel bar has a measured height to subtract.
        mView.findViewById(R.id.poster_root_id).post(() -> {
            int barHeight = AppconfigBase.getScreenWidthHeight()[1];
            int cancalHeight = mView.findViewById(R.id.cencal_root_id).getHeight();
            // Centres the poster in the space the cancel bar leaves. With a screen height of 2340,
            // a poster of 1323 and a 200 px bar, this gives (2340-1323-200)/2 = 408.
            int margin = (int) ((barHeight - finalHeight - cancalHeight) / 2);
            // When the poster and bar together fill or exceed the screen, the margin is zero or
            // negative and the layout's own margin is kept.
            if (margin > 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mView.findViewById(R.id.poster_root_id).getLayoutParams();
                layoutParams.bottomMargin = margin;
                mView.findViewById(R.id.poster_root_id).setLayoutParams(layoutParams);
            }
        });
        // Loading is asynchronous; once the image is shown, converBitmap can fall back to reading
        // it from this view.
        KtUtilsKt.display((ImageView) mView.findViewById(R.id.image_id), mUrl);
    }

    private void setOnClickItem() {
        mRecyclerView.setOnItemClickListener(new ByRecyclerView.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
        });
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    /**
     * dissmissParent runs before the dialog itself is torn down.
     */
    @Override
    public void dismiss() {

        dissmissParent();
        super.dismiss();
    }
}
