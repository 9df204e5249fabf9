/*
 * Drives the main screen: it checks the server for a newer APK, shows an update dialog, downloads
 * the APK through the system DownloadManager and installs it, and also handles logout, back-key
 * exit, tab fragment switching, the home ad dialog and the launcher icon chosen by time window.
 * The update path runs from checkVersion through BootDialogHelper to checkData, then to
 * downLoadAPK and managerDownLoad, whose timer reports each status through setDownText.
 * setDownText updates either the dialog or the MainActivity banner. The download status is shared
 * app-wide in XSBApplication.currentUpdateDownStatus, which the polling timer writes and
 * downLoadAPK reads to refuse a second download. The flags isCheckVersion and hasShowDialog stop
 * onResume from starting a check while one is running or after a dialog has been shown.
 */
package com.pribevan.xsb_main;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.lorvivan.base.utils.AppBaseConfigUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.netcallback.NetCallBack;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.AppManager;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.NetUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.loginregister.activity.LoginInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.settings.response.LogoutResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_main.MainAliasActivity.MainAliasActivityDefault;
import com.pribevan.xsb_main.MainAliasActivity.MainAliasActivityFive;
import com.pribevan.xsb_main.MainAliasActivity.MainAliasActivityFour;
import com.pribevan.xsb_main.MainAliasActivity.MainAliasActivityOne;
import com.pribevan.xsb_main.MainAliasActivity.MainAliasActivityThree;
import com.pribevan.xsb_main.MainAliasActivity.MainAliasActivityTwo;
import com.pribevan.xsb_main.bean.CheckVersionResponse;
import com.pribevan.xsb_main.bean.MainHomeAdResponse;
import com.pribevan.xsb_main.callback.SimpleCallBack;
import com.pribevan.xsb_main.dialog.BootDialogHelper;
import com.pribevan.xsb_main.dialog.MainActivityShowAdDialog;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_news.activity.NewsReplyNewsDetailActivity;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_splash.activity.SplashActivity;
import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;
import com.selrovel.core.common.glide.GlideApp;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description: 首页处理逻辑
 */
public class MainActivityPresenter extends IBasePresenter<IBaseView> {
    public static final int TO_LOGIN_REQUEST = 4031;//登录返回的返回码
    private long mExitTime;//退出计时器
    /**
     * Shown by setDownText when the download status is STATUS_FAILED.
     */
    public static final String down_fail = "下载失败，请重试…";//下载失败提示

    public MainActivityPresenter() {
    }

    /**
     * Cached versionCode of the installed package; 0 means not read yet, and getVersionCode fills
     * it on the first successful lookup.
     */
    private int mVersionCode;

    public MainActivityPresenter(IBaseView v) {
        super(v);
    }

    /**
     * True from the start of checkVersion until its network callback returns, so onResume does not
     * start a second request meanwhile.
     */
    private boolean isCheckVersion;

    /**
     * Set once checkData decides to show the update dialog; after that onResume stops checking for
     * updates.
     */
    boolean hasShowDialog = false;

    boolean isShowDialog;

    /**
     * 切换aap图标
     */
    public static void changeAppIcon() {
        // Picks which launcher alias to enable from five start:end time windows kept as string
        // resources, each parsed as two longs and compared with currentTimeMillis. The bounds are
        // exclusive and the first matching window wins: with made-up windows 100:200 and 150:300,
        // a time of 160 picks the first alias and a time of 200 picks the second. If no window
        // matches, the default alias is chosen. A resource without a colon or with a non-number
        // makes split or parseLong throw, and the catch leaves the enabled alias unchanged.
        try {
            ComponentName defaultComInfo = ((XSBApplication) XSBCoreApplication.getInstance()).defaultComponentName;
            if (null != defaultComInfo) {
                long requestTimeMillis = System.currentTimeMillis();
                /******求目前的时间是否处于某个图标的日子********/
                String time = XSBCoreApplication.getInstance().getString(R.string.icon1_time);//第一套
                String[] spString = time.split(":");
                long iconDay1S = Long.parseLong(spString[0]);
                long iconDay1E = Long.parseLong(spString[1]);

                String time2 = XSBCoreApplication.getInstance().getString(R.string.icon2_time);//第二套
                String[] spString2 = time2.split(":");
                long iconDay2S = Long.parseLong(spString2[0]);
                long iconDay2E = Long.parseLong(spString2[1]);

                String time3 = XSBCoreApplication.getInstance().getString(R.string.icon3_time);//第三套
                String[] spString3 = time3.split(":");
                long iconDay3S = Long.parseLong(spString3[0]);
                long iconDay3E = Long.parseLong(spString3[1]);

                String time4 = XSBCoreApplication.getInstance().getString(R.string.icon4_time);//第四套
                String[] spString4 = time4.split(":");
                long iconDay4S = Long.parseLong(spString4[0]);
                long iconDay4E = Long.parseLong(spString4[1]);

                String time5 = XSBCoreApplication.getInstance().getString(R.string.icon5_time);//第五套
                String[] spString5 = time5.split(":");
                long iconDay5S = Long.parseLong(spString5[0]);
                long iconDay5E = Long.parseLong(spString5[1]);

                String className = defaultComInfo.getClassName();
                String iconClassName = MainAliasActivityDefault.class.getCanonicalName();
                if (requestTimeMillis > iconDay1S && requestTimeMillis < iconDay1E) {
                    iconClassName = MainAliasActivityOne.class.getCanonicalName();
                } else if (requestTimeMillis > iconDay2S && requestTimeMillis < iconDay2E) {
                    iconClassName = MainAliasActivityTwo.class.getCanonicalName();
                } else if (requestTimeMillis > iconDay3S && requestTimeMillis < iconDay3E) {
                    iconClassName = MainAliasActivityThree.class.getCanonicalName();
                } else if (requestTimeMillis > iconDay4S && requestTimeMillis < iconDay4E) {
                    iconClassName = MainAliasActivityFour.class.getCanonicalName();
                } else if (requestTimeMillis > iconDay5S && requestTimeMillis < iconDay5E) {
                    iconClassName = MainAliasActivityFive.class.getCanonicalName();
                }
                /******求目前的时间是否处于某个图标的日子********/
                if (!TextUtils.equals(iconClassName, className)) {
                    PackageManager pm = XSBCoreApplication.getInstance().getPackageManager();
                    pm.setComponentEnabledSetting(defaultComInfo, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(XSBCoreApplication.getInstance(), iconClassName), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the latest version and hands the result to BootDialogHelper; the failure
     * path passes null with false. The flag is set before the tenant check, so for a non-base
     * tenant it stays true and onResume never starts another check.
     */
    public void checkVersion() {
        isCheckVersion = true;
        if (!XSBCoreApplication.getInstance().isBaseTenant())
            return;
        Api apiService = CreateTaskFactory.createService(Api.class);
        NetCallBack netCallBack = new NetCallBack() {
            // The net layer picks the callback method by this annotation: isSuccess = false marks
            // the failure handler, and the plain annotation below marks the success handler.
            @MvpNetResult(isSuccess = false)
            public void getVersionFail(String errorMsg, int netRequestCode) {
                isCheckVersion = false;
                BootDialogHelper.getInstance().onVersionChecked(null, false);
            }

            @MvpNetResult
            public void getVersionSuccess(CheckVersionResponse homeResponse) {
                isCheckVersion = false;
                BootDialogHelper.getInstance().onVersionChecked(homeResponse.latest, true);
            }
        };
        CreateTaskFactory.createTask(netCallBack, apiService.getVersionDetail(), 0);
    }

    public void checkData(CheckVersionResponse.VersionBean mVersionBean) {
        // Returns without a dialog when there is nothing to offer, no view, or the installed
        // versionCode is already at least the offered version_code. For example, installed 120
        // against offered 121 goes on, while 121 against 121 stops.
        if (mVersionBean == null || v == null || getVersionCode(v.getMyContext()) >= mVersionBean.version_code) {
            return;
        }
        hasShowDialog = true;
        // This Handler binds to the calling thread's Looper, so checkData must run on a thread
        // that has one; the dialog then appears 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            XSBDialog updateDialog = XSBDialog.create(v.getMyContext(), null, null, "暂不升级", "立即升级");
            updateDialog.setContentLayoutId(R.layout.main_dialog_custom_update_layout)
                    .setOnDialogClickListener((dialogView, confirm) -> {
                        if (confirm) {
                            ProgressBar pb_update = dialogView.findViewById(R.id.pb_update);
                            // For a forced upgrade the dialog stays open and its own progress bar
                            // shows the download. Otherwise the dialog closes, and the null bar
                            // makes setDownText use the MainActivity banner instead.
                            if (mVersionBean.force_upgraded) {
                                com.pribevan.utils.Utils.setVisibility(pb_update, View.VISIBLE);
                            } else {
                                dialogView.dismiss();
                                pb_update = null;
                            }
                            downLoadAPK(v.getMyContext(), mVersionBean, pb_update);
                            onSWEvent("引导老版本用户立刻升级安装点击", "100006", "升级");
                        } else {//取消蒙层
                            if (mVersionBean.force_upgraded) {//强制更新取消，关闭退出，程序
                                // Declining a forced upgrade finishes the activity and then calls
                                // onKeyDown with confirm = true. That skips the press-again toast
                                // and goes straight to exit, unless the listen-news config moves
                                // the task to the back instead.
                                final Context mContext = v.getMyContext();
                                ToastUtils.showBottomText(mContext, "请升级后使用");
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).finish();
                                    onKeyDown(v.getMyContext() instanceof MainActivity ? (MainActivity) v.getMyContext() : null, KeyEvent.KEYCODE_BACK, true);
                                }
                            } else {
                                dialogView.dismiss();
                                onSWEvent("暂不升级按钮点击", "100007", "取消升级");
                            }
                        }
                    });
            updateDialog.showAndFill(true);
            // Set after showing so that back presses and outside taps cannot close the dialog;
            // only its buttons can.
            updateDialog.setCancelable(false);
            BaseWebView content_webView = updateDialog.findViewById(R.id.update_remark);
            // The remark is loaded only when the layout has the update_remark view and the server
            // sent a non-empty remark.
            if (content_webView != null && !TextUtils.isEmpty(mVersionBean.remark)) {
                content_webView.loadDataWithBaseURL(mVersionBean.remark, null, null);
            }
        }, 500);
    }

    public static void downLoadAPK(Context mContext, CheckVersionResponse.VersionBean mVersionBean, ProgressBar pb_update) {
        // Does nothing without a package URL.
        if (mVersionBean == null || TextUtils.isEmpty(mVersionBean.pkg_url)) {
            return;
        }
        /*创建下载任务*/
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mVersionBean.pkg_url));
        //   判断是否已有下载任务
        int status = ((XSBApplication) XSBCoreApplication.getInstance()).currentUpdateDownStatus;
        // -1 means no download is being tracked; any other value is the last status the polling
        // timer wrote, so a toast is shown and no second request is enqueued. The default branch
        // sits before STATUS_FAILED, but Java still matches the failed case by value, so default
        // covers only the remaining statuses such as running. This class never sets the value back
        // to -1, so after a success or failure every later call only shows the toast.
        if (status != -1) {
            switch (status) {
                case DownloadManager.STATUS_PAUSED://    下载已暂停
                    ToastUtils.showBottomText(mContext, "下载已暂停");
                    break;
                case DownloadManager.STATUS_PENDING://  正在排队下载
                    ToastUtils.showBottomText(mContext, "正在下载队列中...");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:// 下载完成
                    ToastUtils.showBottomText(mContext, "下载已成功,请直接安装");
                    break;
                default://   正在下载
                    ToastUtils.showBottomText(mContext, "正在下载中...");
                    break;
                case DownloadManager.STATUS_FAILED://   下载失败
                    ToastUtils.showBottomText(mContext, "下载失败,请重试");
                    break;
            }
            return;
        }
        // setNotificationStyle already swaps the dots in version for underscores, so the replace
        // below finds none by then.
        setNotificationStyle(mContext, mVersionBean, request);

        if (!TextUtils.isEmpty(mVersionBean.version)) {
            mVersionBean.version = mVersionBean.version.replace(".", "_");
        }
        // With version "1.2.3" and version_code 123 the file name is <app_name>-1_2_3-v123.apk.
        String fileName = String.format("%s-%s-v%s.apk", mContext.getString(R.string.app_name), mVersionBean.version, String.valueOf(mVersionBean.version_code));
        // If app-specific external storage for Downloads is unavailable, the PODCASTS subdirectory
        // name is passed instead.
        String dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) == null ? Environment.DIRECTORY_PODCASTS : Environment.DIRECTORY_DOWNLOADS;
        request.setDestinationInExternalFilesDir(mContext, dir, fileName);
        request.setMimeType("application/vnd.android.package-archive");
        request.setAllowedOverRoaming(true);
        request.setVisibleInDownloadsUi(true);
        //若是wifi
        int netType = NetUtils.getNetworkType(mContext);
        // Any other network type asks for confirmation first. The request is enqueued only if the
        // user confirms, limited to mobile networks, and is dropped on cancel.
        if (1 == netType) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            try {
                managerDownLoad(mContext, request, mVersionBean.force_upgraded, pb_update);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            XSBDialog.createAndShow(mContext, "当前为非WIFI环境确认下载吗？", null, "取消", "确定")
                    .setOnDialogClickListener((dialog, confirm) -> {
                        dialog.dismiss();
                        if (confirm) {
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE);
                            try {
                                managerDownLoad(mContext, request, mVersionBean.force_upgraded, pb_update);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 获取DowanLoadManager
     *
     * @param mContext 上下文信息
     * @return
     */
    public static DownloadManager getDownManager(Context mContext) {
        // Returns null when the system service is missing or of another type, so callers must
        // check the result.
        Object service = mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        if (service instanceof DownloadManager) {
            return (DownloadManager) service;
        }
        return null;
    }

    /**
     * 安装应用，打开应用程序
     *
     * @param mApkLocation apk文件路径
     */
    public static void installApk(Context context, String mApkLocation) {
        // Returns silently when the path is empty or the file no longer exists.
        if (TextUtils.isEmpty(mApkLocation)) {
            return;
        }
        File file = new File(mApkLocation);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the given context may be a non-Activity one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = context.getPackageName();
                String authority = packageName + context.getResources().getString(R.string.provider_providerName);
                Uri apkUri = FileProvider.getUriForFile(context, authority, file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            // 执行意图进行安装
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //管理下载
    public static void managerDownLoad(Context mContext, DownloadManager.Request request, boolean forceUpgrad, @Nullable ProgressBar pb_update) throws Exception {
        /*获取下载管理器*/
        DownloadManager downloadManager = getDownManager(mContext);
        // Progress updates come from the Timer's background thread, so every view change is posted
        // to the main Looper through this handler.
        Handler mHandler = new Handler(Looper.getMainLooper());
        if (downloadManager != null) {
            /*将任务加入下载队列，否则不会进行下载*/
            long downloadId = downloadManager.enqueue(request);
            DownloadManager.Query query = new DownloadManager.Query();
            Timer mTimer = new Timer();
            // Each tick reads the row for downloadId and stores its status app-wide before acting
            // on it, so downLoadAPK sees the latest state.
            TimerTask mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Cursor cursor = null;
                    try {
                        cursor = downloadManager.query(query.setFilterById(downloadId));
                        if (cursor != null && cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            String apkSavePath = null;
                            ((XSBApplication) XSBCoreApplication.getInstance()).currentUpdateDownStatus = status;
                            switch (status) {
                                default:
                                    // Covers running and any other status not listed below.
                                    int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                    //下载中
                                    //计算进度
                                    final int down_progress = new BigDecimal(bytes_downloaded * 100l).divide(new BigDecimal(bytes_total), RoundingMode.DOWN).intValue();
                                    setDownText(pb_update, status, down_progress, mHandler);
                                    mHandler.post(() -> {
                                        if (pb_update != null && pb_update.getVisibility() == View.VISIBLE) {
                                            pb_update.setProgress(down_progress);
                                        }
                                    });
                                    break;
                                case DownloadManager.STATUS_SUCCESSFUL://下载成功
                                    mHandler.post(() -> {
                                        if (pb_update != null && pb_update.getVisibility() == View.VISIBLE) {
                                            pb_update.setProgress(100);
                                        }
                                    });
                                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    // On API levels above M the local URI is parsed into a path;
                                    // older levels read the local filename column directly.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                        if (uriString != null) {
                                            apkSavePath = Uri.parse(uriString).getPath();//7.0及以上取本地Uri的路径
                                        }
                                    } else {//7.0以下
                                        apkSavePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                    }
                                    installApk(mContext, apkSavePath);
                                    cursor.close();
                                    // cancel stops this task from running again, so the install
                                    // starts once per download.
                                    this.cancel();
                                    setDownText(pb_update, status, 100, mHandler);
                                    break;
                                case DownloadManager.STATUS_FAILED:// 下载失败
                                    // Failure stops polling. A progress of -1 tells setDownText to
                                    // leave the progress bar and percent text as they are.
                                    setDownText(pb_update, status, -1, mHandler);
                                    cursor.close();
                                    this.cancel();
                                    break;
                                case DownloadManager.STATUS_PAUSED://    下载已暂停
                                    // A paused download keeps being polled, so the display picks
                                    // up again when it resumes.
                                    setDownText(pb_update, status, -1, mHandler);
                                    break;
                                case DownloadManager.STATUS_PENDING:
                                    setDownText(pb_update, status, 0, mHandler);
                            }
                        } else {
                            // No row means the download was removed, so polling stops.
                            this.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the cursor on every path, including after an exception.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            };
            // The first tick runs at once, then every 500 ms until a terminal status or a missing
            // row cancels the task.
            mTimer.schedule(mTimerTask, 0, 500);
        }
    }

    /**
     * Maps a DownloadManager status to a message and visibilities, always on the main thread. When
     * pb_update is given, text goes to the tvWaitDown view in the same parent inside the update
     * dialog. Otherwise, or if that view is missing, it drives the download banner of the
     * MainActivity held by the application, and does nothing if none is set.
     */
    public static void setDownText(@Nullable ProgressBar pb_update, final int status, final int down_progress, Handler mHandler) {
        mHandler.post(() -> {
            TextView tvWaitDown = pb_update != null ? ((ViewGroup) pb_update.getParent()).findViewById(R.id.tvWaitDown) : null;
            String vTitleText = null;
            int tvState = View.GONE;
            // vFrame hides the banner's progress row for the pending and failed states.
            int vFrame = View.VISIBLE;
            if (status == DownloadManager.STATUS_PAUSED) {
                vTitleText = "下载已暂停…";
                tvState = View.VISIBLE;
            } else if (status == DownloadManager.STATUS_PENDING) {
                vTitleText = "正在下载队列中，请稍等…";
                tvState = View.VISIBLE;
                vFrame = View.GONE;
            } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                vTitleText = "下载成功…";
                tvState = View.GONE;
            } else if (status == DownloadManager.STATUS_FAILED) {
                vTitleText = down_fail;
                tvState = View.VISIBLE;
                vFrame = View.GONE;
            } else {
                // For a running download the dialog text keeps tvState at GONE, so it stays
                // hidden, while the banner gets the longer message.
                if (tvWaitDown == null) {
                    vTitleText = "正在下载最新版本…";
                    tvState = View.VISIBLE;
                } else {
                    vTitleText = "下载中…";
                }
            }
            if (tvWaitDown != null) {
                //弹窗内的下载提示
                tvWaitDown.setVisibility(tvState);
                tvWaitDown.setText(vTitleText);
            } else {
                //首页的下载进度条
                XSBApplication xsbCoreApplication = (XSBApplication) XSBCoreApplication.getInstance();
                MainActivity mActivity = xsbCoreApplication.mainActivity;
                if (mActivity != null) {
                    // Called before any of the banner's views are touched.
                    mActivity.initDownloadProgress();
                    mActivity.llDownloadProgress.setVisibility(View.VISIBLE);
                    mActivity.tvMainDownText.setText(vTitleText);
                    mActivity.llProgress.setVisibility(vFrame);
                    if (down_progress != -1) {
                        mActivity.pbDownUpdate.setProgress(down_progress);
                    }
                    TextView tvProgress = mActivity.llDownloadProgress.findViewById(R.id.tvDownProgress);
                    if (down_progress != -1) {
                        // For example, a progress of 35 is shown as 35%; a progress of -1 leaves
                        // the previous text.
                        tvProgress.setText(String.format(Locale.CHINA, "%d%%", down_progress));
                    }
                    // The close button appears only once the download has ended, in success or
                    // failure.
                    mActivity.downloadProgressClose.setVisibility((status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL) ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * 设置下载属性
     *
     * @param mContext 上下文信息
     * @param request  请求
     */
    public static void setNotificationStyle(Context mContext, CheckVersionResponse.VersionBean mVersionBean, DownloadManager.Request request) {
        // Mutates the bean, so "1.2.3" becomes "1_2_3" and the title becomes
        // <app_name>-v1_2_3.apk. downLoadAPK reads this same field afterwards.
        if (!TextUtils.isEmpty(mVersionBean.version)) {
            mVersionBean.version = mVersionBean.version.replace(".", "_");
        }
        String fileName = String.format("%s-v%s.apk", mContext.getString(R.string.app_name), mVersionBean.version);
        request.setTitle(fileName);
        request.setDescription(mContext.getString(R.string.app_name));
        // The notification shows while downloading and stays after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }

    public void onResume(MainActivity mActivity) {
        // Starts a check only when no update dialog has been shown and none is running, so
        // returning to the screen does not stack requests.
        if (!hasShowDialog && !isCheckVersion) {
            checkVersion();
        }
    }

    /**
     * 广传监听回调，操作天气回显 ne_default icon
     */
    public BroadcastReceiver getWeatherLogoBroadcast(final MainActivity mActivity, LocalBroadcastManager mLocalBroadcastManager) {
        // Refreshes the weather logo whenever the local "addWarningMsg" broadcast arrives. The
        // receiver is returned so the caller can unregister it from the same
        // LocalBroadcastManager.
        BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.printLog("-------getWeatherLogoBroadcast--------onReceive------->");
                Utils.refreshWeatherLogo(mActivity);
            }
        };
        //实例化过滤器并设置要过滤的广播
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("addWarningMsg");
        //注册本地广播监听
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter);
        return mBroadcastReceiver;
    }


    public void clearAndLogout() {
        // clearAccount below runs right after exe is called, not in a callback, so it does not
        // depend on the request's outcome. On success, onLogoutSuccess stores what the server
        // returns; errors are only logged.
        if (null != XSBCoreApplication.getInstance().getAccount()) {
            //清除账号的时候要请求 用户登出接口
            new BaseTask<LogoutResponse>(new SimpleCallBack<LogoutResponse>() {
                @Override
                public void onSuccess(LogoutResponse response) {
                    LogUtils.printLog("-----clearAndLogout---onSuccess---------->");
                    MainActivityPresenter.this.onLogoutSuccess(response);
                }

                @Override
                public void onError(String errorMsg, int netRequestCode) {
                    super.onError(errorMsg, netRequestCode);
                    LogUtils.printLog("-----clearAndLogout---onError---------->");
                }
            }, ApiType.POST) {

                @Override
                public void onSetupParams(Object... params) {
                }

                @Override
                public String getApi() {
                    return "zbtxz/log_out";
                }
            }.exe();
        }

        //执行清除账号
        XSBCoreApplication.getInstance().clearAccount();
    }

    /**
     * 登出成功后更新账号和会话
     */
    @MvpNetResult(netRequestCode = 1)
    public void onLogoutSuccess(LogoutResponse resp) {
        // Replaces the account and session with the ones in the logout response, then calls
        // bindPushCliendId for them.
        XSBCoreApplication.getInstance().setAccount(resp.account);
        XSBCoreApplication.getInstance().setSessionId(resp.session);
        XSBCoreApplication.getInstance().bindPushCliendId();
    }

    /**
     * 退出时清除APP所有Fragment的标签缓存
     *
     * @param activity
     */
    public void exitApp(MainActivity activity) {
        //先记录
        SWUtil.track(SWUtil.createEvent("app_terminate")
                .put("view_start", ((XSBApplication) XSBCoreApplication.getInstance()).view_start)
                .put("view_end", String.valueOf(System.currentTimeMillis() / 1000)));
        // Runs after the terminate event is tracked, whose view_end is the current time in
        // seconds. Then it resets hasLoad on every NewsTabFragment, looked up by the path tag on
        // each tab view, before the process-level exit.
        XSBCoreApplication.getInstance().clearTag();
        if (activity != null && activity.tab_container != null) {
            int childCount = activity.tab_container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                String mTag = activity.tab_container.getChildView(i).getTag(R.id.mainTabTag_path).toString();
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(mTag);
                if (fragment instanceof NewsTabFragment) {
                    ((NewsTabFragment) fragment).hasLoad = false;
                }
            }
        }
        XSBApplicationUtils.exitApp(false);
    }

    /**
     * Code 50101 only clears the session id, and any other code goes through clearAndLogout; the
     * method always returns false.
     */
    public boolean loginOut(String errorMsg, int netRequestCode, boolean isFirstLogin) {
        Activity activity = AppManager.getAppManager().currentActivity();
        boolean needJump = true;//跳转登录页
        int loginCode = -1;//跳转登录页来源

        if (netRequestCode != 50101) {
            // 调用登出接口
            clearAndLogout();
        } else {
            XSBCoreApplication.getInstance().clearSessionId();
        }
        // No jump is made from the splash, push or login screens. loginCode records the source
        // screen: 1002 from the reply detail, 1001 from news detail and 50101 from any other. It
        // stays -1 only when no activity is current, and the jump is then made from the
        // application context.
        if (null != activity) {//不跳转登录页场景
            if (activity instanceof SplashActivity || activity instanceof PushEmptyActivity
                    || activity instanceof LoginInputSmsActivity || activity instanceof LoginMainActivity
                    || activity instanceof LoginPasswordActivity) {
                needJump = false;
            }
            //新闻评论禁言处理
            if (activity instanceof NewsReplyNewsDetailActivity) {
                //评论禁言
                loginCode = 1002;
            } else if (activity instanceof NewsDetailActivity) {
                loginCode = 1001;
            } else {
                loginCode = 50101;
            }
        }

        // The login screen opens only for codes other than 50101 and 50201, and only when needJump
        // holds and the caller passes isFirstLogin.
        if (netRequestCode != 50101 && netRequestCode != 50201 && needJump && isFirstLogin) {
            if (loginCode != -1) {
                JumpUtils.activityJump(activity, R.string.loginregister_login_path, loginCode);
            } else {
                JumpUtils.activityJump(XSBCoreApplication.getInstance(), R.string.loginregister_login_path);
            }
        }
        return false;
    }

    /**
     * Consumes the back key and returns true for it; other keys return false. With the listen-news
     * config present, the task goes to the background instead of exiting.
     */
    public boolean onKeyDown(MainActivity activity, int keyCode, boolean confirm) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AppBaseConfigUtils.getInstance().getListenNewsConfig() != null) {
                activity.moveTaskToBack(true);
            } else {
                // A second press within 2000 ms exits. For example, presses at 10,000 and 11,500
                // ms exit, while a second press at 12,500 ms only shows the toast again and
                // restarts the window. mExitTime starts at 0, so the first press always shows the
                // toast, and confirm = true skips the wait.
                if ((System.currentTimeMillis() - mExitTime) > 2000 && !confirm) {
                    ToastUtils.showBottomText(v.getMyContext(), "再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    exitApp(activity);
                }
            }
            return true;
        }
        return false;
    }

    public int getVersionCode(Context context) {
        // A null context returns a large fixed value, which makes checkData return early unless
        // the offered version_code is higher.
        if (context == null)
            return 10000000;

        // Only a positive cached value is reused. If the lookup fails, 0 is returned and the next
        // call tries again.
        if (mVersionCode > 0)
            return mVersionCode;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null)
                mVersionCode = pi.versionCode;
        } catch (Exception e) {
            Log.e("Update", "get version code error", e);
        }
        return mVersionCode;
    }

    /**********************切换显示页面模板***********************/
    public boolean showFragment(View clickView, String tag, Fragment showFragment, MainActivity activity, boolean isHomePage, Fragment current) {
        // A null target is reported as handled (true) without any change; reselecting the current
        // fragment returns false.
        if (showFragment == null) return true;
        if (showFragment == current) return false;
        //切换fragment
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The current fragment is hidden, not removed, so it stays in the manager across the
        // switch.
        if (current != null) {
            transaction.hide(current);//隐藏当前显示的Fragment
        }
        if (current instanceof BaseFragment) {//执行当前显示Fragment的onTabPause方法
            ((BaseFragment) current).onTabPause();
        }
        //判断需要显示的Fragment是否已经被添加，已添加直接show()，否则add()到事务
        if (showFragment.isAdded()) {
            transaction.show(showFragment);
        } else {
            // On first display the fragment is added to fl_content under tag, the same tag exitApp
            // later passes to findFragmentByTag.
            transaction.add(R.id.fl_content, showFragment, tag);
        }
        // currentShowFragment and onTabResume are updated before the commit, so they run before
        // the transaction is applied.
        activity.currentShowFragment = showFragment;
        if (showFragment instanceof BaseFragment) {//执行要显示Fragment的onTabResume方法
            ((BaseFragment) showFragment).onTabResume();
        }
        transaction.commitAllowingStateLoss();//使用commitAllowingStateLoss()，避免Can not perform this action after onSaveInstanceState
        //设置状态栏字体颜色
        clickView.post(() -> {
            // Posted on clickView, so the status bar text color is set after this call returns.
            // Fragments not extending BaseFragment go through StatusBarUtils directly.
            if (showFragment instanceof BaseFragment) {
                ((BaseFragment) showFragment).setAndroidNativeLightStatusBar(activity, isHomePage);
            } else {//如果没有实现基类，则需要手动设置
                StatusBarUtils.setAndroidNativeLightStatusBar(activity, isHomePage);
            }
        });
        return true;
    }

    /**********************切换显示页面模板***********************/
    /***********************首页弹窗********************************/

    /**
     * 打开首页广告弹窗
     */
    public static void showHomeAdDialog(MainActivity fragmentActivity, MainHomeAdResponse azSimpleScreenResp) {
        // Does nothing for a null response or activity.
        if (azSimpleScreenResp != null && fragmentActivity != null) {
            // Type 1 needs detail and type 2 needs article_detail; any other type shows nothing.
            if (azSimpleScreenResp.type == 1 && azSimpleScreenResp.detail == null) {
                return;
            }
            if (azSimpleScreenResp.type == 2 && azSimpleScreenResp.article_detail == null) {
                return;
            }
            if (azSimpleScreenResp.type == 1) {
                // For type 1 the picture is loaded first and the dialog is shown only in
                // onResourceReady, so it never appears if loading delivers no drawable.
                GlideApp.with(fragmentActivity).asDrawable()
                        .load(azSimpleScreenResp.detail.pic_url)
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                MainActivityShowAdDialog dialog = new MainActivityShowAdDialog();
                                dialog.setAdData(azSimpleScreenResp, resource);
                                dialog.show(fragmentActivity.getSupportFragmentManager(), "dialog");
                            }
                        });
            } else if (azSimpleScreenResp.type == 2) {
                // Type 2 shows the dialog right away with no drawable.
                MainActivityShowAdDialog dialog = new MainActivityShowAdDialog();
                dialog.setAdData(azSimpleScreenResp, null);
                dialog.show(fragmentActivity.getSupportFragmentManager(), "dialog");
            }
        }
    }

    /**
     * 指定埋点的页面类型为升级页
     *
     * @param resId
     * @param object_id
     */
    public void onSWEvent(String resId, String object_id, String object_name) {
        // Passes resId, object_id, the fixed AppTabClick and the page name to SWBuilder.create,
        // and records object_name as the clickTabName property.
        SWBuilder builder = SWBuilder.create(resId, object_id, "AppTabClick", "升级页")
                .putProperty("clickTabName", object_name);
        SWUtil.trackClick(builder);
    }
}
