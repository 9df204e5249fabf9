/*
 * Shows one news attachment passed in the launching intent, downloads it into the app's download
 * directory over OkHttp, and hands the saved file to the system file opener. initView picks the
 * starting state: an existing non-empty file is opened at once, and otherwise the button offers a
 * download. The rtv_down click path creates an empty placeholder file, streams the response body
 * into it on OkHttp's callback thread, and posts progress and visibility changes back to the UI
 * thread. isDownloading, localFile and downLoadCall are shared between the UI thread and that
 * callback, and onDestroy cancels the call. Permission results for request codes 700 and 800
 * re-enter the download and open paths.
 */
package com.pribevan.xsb_news.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.Target;
import com.core.network.okhttp.SSLSocketManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.FileOpenUtilsKt;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.NewsFileUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsDetailAppendixAdapter;
import com.pribevan.xsb_news.bean.Appendix;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.selrovel.core.common.glide.GlideApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 附件文件预览与下载
 */
@NBSInstrumented
public class NewsPreviewFileActivity extends BaseActivity<NewsDetailPresenter> {

    @BindView(R2.id.preview_Content)
    FrameLayout preview_Content;
    @BindView(R2.id.rtv_down)
    RoundTextView rtv_down;
    @BindView(R2.id.rtv_fileName)
    TextView rtv_fileName;
    @BindView(R2.id.civ_img)
    ImageView civ_img;
    @BindView(R2.id.img_file)
    ImageView img_file;
    @BindView(R2.id.rtv_error)
    TextView rtv_error;
    @BindView(R2.id.rtv_fileSize)
    TextView rtv_fileSize;
    @BindView(R2.id.downloadProgressView)
    DownloadProgressView downloadProgressView;
    @BindView(R2.id.rl_file)
    View rl_file;
    /**
     * Attachment read from the "appendixKey" intent extra. When it is null, initView skips all
     * setup and localFile stays null, so later clicks do nothing.
     */
    Appendix appendix;
    /**
     * Target file in the download directory, and whether it exists is what marks the attachment as
     * downloaded. It is null when the attachment name is not a plain file name, and then neither
     * the download nor the open path runs.
     */
    File localFile;
    boolean preOpen;

    @Override
    public void initView(NewsDetailPresenter presenter) {
        appendix = getIntent().getParcelableExtra("appendixKey");
        if (appendix != null) {
            NewsDetailAppendixAdapter.setFileIcon(civ_img, appendix.file_type);
            rtv_fileName.setText(appendix.name);
            rtv_fileSize.setText(String.format("文件大小：%s", Utils.formatFileSize(appendix.size)));
            NewsDetailAppendixAdapter.setFileIcon(img_file, appendix.file_type);
            // Only a bare name is joined to the download directory, so a name such as "../x" or
            // "a/b.pdf" cannot place the file outside it.
            localFile = isPlainFileName(appendix.name) ? new File(Utils.getDownloadDir(this), appendix.name) : null;
            // An empty file looks like the placeholder that onClick creates before streaming.
            // Deleting it makes the checks below treat the attachment as not yet downloaded.
            if (localFile != null && localFile.exists() && localFile.length() == 0)
                localFile.delete();
            Utils.setVisibility(rl_file, View.VISIBLE);
            Utils.setVisibility(img_file, View.GONE);
            // The title's right-hand menu stays hidden until openImg shows it.
            Utils.setVisibility(titleView.getLl_right(), View.GONE);
            if (localFile == null || !localFile.exists()) {
                rtv_down.setText(downText);
            } else {
                rtv_down.setText(openingText);
                // An already downloaded file is opened straight away, though open still asks for
                // read permission first.
                open(localFile.getPath());
            }
        }
    }

    /**
     * Accepts a name only if it is non-empty, is not "." or "..", and equals its own last path
     * component. For example, "report.pdf" passes, but "docs/report.pdf" fails because getName
     * returns "report.pdf".
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                && name.equals(new File(name).getName());
    }

    @Override
    protected void onRightOneClick(View v) {
        // One-item menu, so position 0 is its only entry, "open with another app".
        XSBBottomDialog.show(this, new XSBBottomDialog.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, String item, int position, XSBBottomDialog dialog) {
                dialog.dismiss();
                if (position == 0) {
                    openByOtherApp();
                }
            }
        }, new String[]{"用其他应用打开"});
    }

    public void openByOtherApp() {
        // Only shows a "not supported" toast, posted 300 ms later through a Handler on the current
        // (UI) thread.
        new Handler().postDelayed(() -> ToastUtils.showBottomText(this, "暂不支持"), 300);
    }

    @OnClick({R2.id.rtv_down, R2.id.rtv_error})
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        // The error text works as a retry button, but only while it is shown. It re-runs the
        // rtv_down branch.
        if (id == R.id.rtv_error) {
            if (rtv_error.getVisibility() == View.VISIBLE) {
                onClick(rtv_down);
            }
        } else if (id == R.id.rtv_down) {
            // Download branch, taken only when a target file is known and not yet on disk.
            // Otherwise the else-if below opens the existing file.
            if (localFile != null && !localFile.exists()) {
                if (TextUtils.isEmpty(appendix.file_url)) {
                    ToastUtils.showBottomText(this, "地址无效");
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // Request code 700 ties a later grant to onRequestPermissionsResult, which calls
                // onClick again to continue from here.
                boolean pass = Utils.checkPermission(this, XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain), 700, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (pass) {
                    // Switches to the progress layout: size visible, error hidden, download button
                    // gone, progress view shown.
                    showWitch(View.VISIBLE, View.INVISIBLE, View.GONE, View.VISIBLE);
                }
                // Without permission, or while a download is already running, nothing more
                // happens, so a repeated tap does not start a second request.
                if (!pass || isDownloading) {
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // An empty placeholder is created before the request. If creation fails, through
                // an IOException or because the file appeared meanwhile, nothing is downloaded.
                boolean isCreated = false;
                if (!localFile.exists()) {
                    try {
                        isCreated = localFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (!isCreated) {
                    ClickTracker.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Set before enqueue so a tap that arrives before the response is rejected above.
                // Both callbacks reset it.
                isDownloading = true;
                LogUtils.log("-------下载地址---------->" + appendix.file_url);
                Request request = new Request.Builder().url(appendix.file_url).get().build();
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                //添加https证书验证
                SSLSocketManager SSLSocketManager = new SSLSocketManager();
                // The client uses the socket factory, trust manager and hostname verifier from
                // SSLSocketManager in place of OkHttp's defaults.
                builder.sslSocketFactory(SSLSocketManager.getSSLSocketFactory(), SSLSocketManager.getX509TrustManager()).hostnameVerifier(SSLSocketManager.getHostnameVerifier());
                // The call is kept so onDestroy can cancel it.
                downLoadCall = NBSOkHttp3Instrumentation.builderInit(builder).newCall(request);
                downLoadCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (e != null)
                            e.printStackTrace();
                        isDownloading = false;
                        // Removing the placeholder or partial file returns the screen to the
                        // not-downloaded state, so the next tap downloads again.
                        if (localFile.exists())
                            localFile.delete();
                        int error = NewsFileUtils.getErrorStringRes(e);
                        // A zero resource id selects the full error view from showError. Any other
                        // id restores the download button and shows that string as a toast.
                        if (error == 0) {
                            showError();
                        } else {
                            runOnUiThread(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    showWitch(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                                    rtv_down.setText(downText);
                                    // Skips the toast once the activity is finishing.
                                    if (!isFinishing())
                                        ToastUtils.showTopText(NewsPreviewFileActivity.this, getString(error));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.code() == 200 && response.body() != null) {
                            long total;
                            InputStream inputStream = null;
                            FileOutputStream fos = null;
                            try {
                                // contentLength is -1 when the server sends no length, and in that
                                // case -1 goes to the progress view instead of a percentage.
                                total = response.body().contentLength();
                                inputStream = response.body().byteStream();
                                int len;
                                byte[] buff = new byte[1024];
                                long current = 0;
                                fos = new FileOutputStream(localFile);
                                while ((len = inputStream.read(buff)) != -1) {
                                    fos.write(buff, 0, len);
                                    current += len;
                                    // Percentage of bytes received; for example, 512 KB of 2048 KB
                                    // gives 25. Each chunk of up to 1 KB posts one update to the
                                    // UI thread.
                                    int progress = (int) (current * 1.0f / total * 100);
                                    showDownProgress(total == -1 ? -1 : progress);
                                }
                                fos.flush();
                                isDownloading = false;
                                // Asks the media scanner to index the saved file.
                                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(localFile)));
                                try {
                                    // Restores the idle layout with the button relabelled to open.
                                    // If posting throws, the file is opened directly instead.
                                    runOnUiThread(new Runnable() {
                                        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                        @Override
                                        public void run() {
                                            NBSRunnableInstrumentation.preRunMethod(this);
                                            showWitch(View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);
                                            rtv_down.setText(openingText);
                                            NBSRunnableInstrumentation.sufRunMethod(this);
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    open(localFile.getPath());
                                }

                            } catch (IOException e) {
                                // A read or write error goes through the failure path, which
                                // deletes the partial file.
                                onFailure(call, e);
                            } finally {
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                if (fos != null) {
                                    fos.close();
                                }
                            }
                            // Runs after the streaming attempt. After an IOException the file has
                            // already been deleted, so open's existence check returns without
                            // opening anything.
                            if (localFile != null) {
                                open(localFile.getPath());
                            }
                        } else {
                            onFailure(call, null);
                        }
                    }
                });
            } else if (!isDownloading) {
                if (localFile != null) {
                    open(localFile.getPath());
                }
            }
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Labels for rtv_down: openingText once the file exists, and downText while it still has to be
     * fetched.
     */
    public static final String openingText = "打开";
    public static final String downText = "下载";

    /**
     * Hides the size, button and progress view and shows only the error text, whose message
     * depends on whether NetUtils reports a connection. It posts to the UI thread, so the OkHttp
     * callback can call it.
     */
    public void showError() {
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                showWitch(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                if (NetUtils.isNetworkConnected(NewsPreviewFileActivity.this))
                    rtv_error.setText("文件已过期或已被清理");
                else
                    rtv_error.setText("网络连接失败，请检查网路链接");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Most recently enqueued download, cancelled in onDestroy.
     */
    Call downLoadCall;
    /**
     * True from just before enqueue until a callback finishes or the activity is destroyed. It is
     * written on OkHttp's thread and read on the UI thread.
     */
    boolean isDownloading;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDownloading = false;
        // Cancels any in-flight download so the transfer does not outlive the activity.
        if (downLoadCall != null)
            downLoadCall.cancel();
    }

    public void showDownProgress(final int progress) {
        // Called from the download loop on OkHttp's thread, so the view update is posted to the UI
        // thread.
        runOnUiThread(() -> downloadProgressView.setProgress(progress));
    }

    /**
     * Sets, in order, the visibility of the size text, error text, download button and progress
     * view. The last parameter is a visibility, not a percentage. It does not switch threads, so
     * background callers wrap it in runOnUiThread.
     */
    public void showWitch(final int fileSizeVisibility, final int errorVisibility, final int downVisibility, final int progress) {
        Utils.setVisibility(rtv_fileSize, fileSizeVisibility);
        Utils.setVisibility(rtv_error, errorVisibility);
        Utils.setVisibility(rtv_down, downVisibility);
        Utils.setVisibility(downloadProgressView, progress);
    }

    public void open(String path) {
        // Request code 800 links a later grant to onRequestPermissionsResult, which calls open
        // again with localFile's path.
        if (!Utils.checkPermission(this, XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain), 800, Manifest.permission.READ_EXTERNAL_STORAGE))
            return;
        // Checks localFile rather than path, so a file deleted after a failed download is never
        // opened.
        if (localFile == null || !localFile.exists())
            return;
        // Posted to the UI thread because open is also called from the download callback.
        runOnUiThread(() -> FileOpenUtilsKt.openFile(this, path));
    }

    public void openImg(final String path) {
        runOnUiThread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Swaps the file card for a full image loaded by Glide at original size and fitted
                // with centerInside. A plain colour serves as both placeholder and error image.
                Utils.setVisibility(rl_file, View.GONE);
                Utils.setVisibility(img_file, View.VISIBLE);
                GlideApp.with(NewsPreviewFileActivity.this)
                        .load(path)
                        .override(Target.SIZE_ORIGINAL)
                        .error(R.color.color_img_bg_line)
                        .placeholder(R.color.color_img_bg_line)
                        .centerInside()
                        .into(img_file);
                // Reveals the title menu that onRightOneClick handles.
                Utils.setVisibility(titleView.getLl_right(), View.VISIBLE);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }


    @Override
    public void onStart() {
        // Each lifecycle override wraps its super call in the instrumentation's begin and end
        // hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports the touch event, then dispatches it normally.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 700 is the write-permission request from the download path, and a grant re-runs the
        // download click. Only the first result is read, since each request asks for one
        // permission.
        if (requestCode == 700) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onClick(rtv_down);
            }
        }
        // 800 is the read-permission request from open, and a grant retries opening localFile.
        if (requestCode == 800) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                open(localFile.getPath());
            }
        }
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

}
