/*
 * Abstract activity base that sets up layout injection, view binding, presenter lookup, title-bar
 * clicks, swipe-to-close, status bar styling, progress dialogs, the location permission flow and
 * page analytics for subclasses. onCreate is the entry point. On a fresh start it runs
 * layoutAnnInitBind, butterKnifeBind, getPresenter and initView in that order, then styles the
 * status bar. On a restore it skips all of that and calls checkSavedInstanceState instead.
 * Location runs from startLocation through the permission result to a broadcast receiver that
 * reports through onLocationCallBack. onDestroy releases the dialog, views and receiver, then
 * either the presenter or the network calls tied to this activity.
 */
package com.pribevan.mvp;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.core.network.BaseTask;
import com.lorvivan.base.pugin.PluginManager;
import com.lorvivan.base.pugin.imp.ListenNewsPlugin;
import com.lorvivan.base.utils.EventBusUtils;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.lib_annotation.LayoutAnnInit;
import com.pribevan.lib_annotation.LayoutAnnInterface;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.share.UMengShare;
import com.pribevan.umeng_tools.share.listener.UMengShareSimpleListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @description activity 基类
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity
        implements LayoutAnnInterface, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener {
    /**
     * Set only by createSwipeBackView. While it is null, convertActivityToTranslucent does nothing
     * and setSwipeBack has no effect.
     */
    public MySlidingPaneLayout slidingPaneLayout;
    /**
     * Set through setTitleView and null until then. When it is null, setStatusBarTextColor falls
     * back to R.id.view_status_bar.
     */
    public TitleView titleView;
    /**
     * Assigned in onCreate only on a fresh start. After a restore it stays null, so onDestroy
     * takes the CreateTaskFactory.removeApiCall branch.
     */
    public P presenter;
    public List<View> currentWebViews;//当前页面中的WebView
    /**
     * Passed back into ProgressDialogUtils.showProgressDialog on every show and replaced by its
     * result. It is null until the first show and is also handed to disMissProgress and onDestroy.
     */
    CustomProgressDialog dialog;//加载数据框
    /**
     * Within this class it is only ever reset, to false, in onDestroy.
     */
    public boolean hasShowSingleLoginDialog;//是否显示过 被踢出系统弹框

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //解决Android 8.0在透明主题中设置屏幕方向报错
        if (isNeedFixOrientation() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Before super.onCreate the stored orientation is set to unspecified. This happens
            // only when the API level is exactly 26 and the reflective theme check reports a
            // translucent or floating window.
            fixOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        super.onCreate(savedInstanceState);
        // After super.onCreate the orientation is forced to portrait under the same three
        // conditions, so such pages end up portrait rather than unspecified. Both guards are hooks
        // that subclasses can turn off separately.
        if (isNeedFixOrientationAfterOnCreate() && Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //Activity被系统杀死时系统自动保存的状态，再次启动App直接进入首页
        if (savedInstanceState != null) {
            // On a restore, none of the binding, presenter or initView steps run, and presenter
            // stays null.
            checkSavedInstanceState();
        } else {
            // Layout injection runs first because ButterKnife binds against views already in the
            // window. initView then gets the presenter just stored in the field.
            // setStatusBarTextColor comes last so titleView can be set by then.
            layoutAnnInitBind();//依赖注入
            butterKnifeBind();//控件绑定
            presenter = getPresenter();
            initView(presenter);
            setStatusBarTextColor();
        }
        // Logs the concrete class name at error level on every create, restored or not.
        Log.e("API_LOG-------当前跳转页面路径------", this.getClass().toString());
    }

    public abstract void initView(P presenter);

    /**
     * Looks up the main page from the path in R.string.main_activity_path. If found, it is started
     * as the root of a new, cleared task; otherwise this same activity class is started again with
     * no extras.
     */
    public void checkSavedInstanceState() {
        //如果主页面已经打开则直接返回，如果非主页面则跳转到主页面
        Intent intent = JumpUtils.queryIntent(this, getString(R.string.main_activity_path));
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent = new Intent(this, getClass());
        }
        try {
            // Any failure to start is swallowed, so the finish check below still runs.
            startActivity(intent);
        } catch (Exception e) {
        }
        // The test is a substring match on the canonical name, so any class whose name contains
        // MainActivity stays open. Anonymous or local classes have a null canonical name and are
        // not finished either.
        if (getClass().getCanonicalName() != null && !getClass().getCanonicalName().contains("MainActivity")) {
            finish();
        }
    }

    /**
     * 控件绑定
     */
    public void butterKnifeBind() {
        ButterKnife.bind(this);
    }

    /**
     * 依赖注入
     */
    public void layoutAnnInitBind() {
        LayoutAnnInit.bindActivity(this, R.id.xsb_view_title);
    }

    /**
     * 侧滑布局
     */
    public View createSwipeBackView(View childView) {
        // Wraps an already built view in the swipe container and stores the container in
        // slidingPaneLayout as it is returned. The listener forwards the three swipe events to the
        // overridable methods below: a capture makes the window translucent, and a fully opened
        // panel finishes the activity.
        return slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(this)
                .setListener(new MySlidingPaneLayout.OnSwipeBackListener() {

                    @Override
                    public void tryCaptureViewListener(View v) {
                        BaseActivity.this.tryCaptureViewListener(v);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        BaseActivity.this.onPanelSlide(panel, slideOffset);
                    }

                    @Override
                    public void onPanelOpened(View panel) {
                        BaseActivity.this.onPanelOpened(panel);
                    }
                })
                .addView(childView, false);
    }

    @Override
    public View createSwipeBackView(int childLayoutId) {
        // Same wrapping as the View overload, but it inflates childLayoutId. It passes false to
        // addView as that overload does, whereas BaseDialogFragment passes true.
        return slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(this)
                .setListener(new MySlidingPaneLayout.OnSwipeBackListener() {

                    @Override
                    public void tryCaptureViewListener(View v) {
                        BaseActivity.this.tryCaptureViewListener(v);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        BaseActivity.this.onPanelSlide(panel, slideOffset);
                    }

                    @Override
                    public void onPanelOpened(View panel) {
                        BaseActivity.this.onPanelOpened(panel);
                    }
                })
                .addView(childLayoutId, false);
    }

    /**
     * 设置titleView并绑定左右按钮点击监听
     *
     * @param titleView
     */
    @Override
    public void setTitleView(View titleView) {

        // A null view leaves titleView unchanged and registers no click listeners.
        if (titleView == null) {
            return;
        }
        // The cast throws ClassCastException if the view is not a TitleView.
        this.titleView = (TitleView) titleView;
        this.titleView.setOnLeftClickListener(this);
        this.titleView.setOnRightClickListener(this);

        // 内容布局自行适配系统窗口时隐藏titleView的状态栏占位
        if (slidingPaneLayout != null && slidingPaneLayout != null && slidingPaneLayout.getChildCount() > 1 && slidingPaneLayout.getChildAt(1) != null && slidingPaneLayout.getChildAt(1).getFitsSystemWindows()) {
            if (this.titleView != null) {
                this.titleView.getView_statusBar().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public <P extends IBasePresenter> P initPresenter() {
        // Returns null; presenter creation here goes through getPresenter and ClassUtils instead.
        return null;
    }

    @Override
    public void showProgressDialog(String title) {
        // Delegates with isEnableBack set to true.
        showProgressDialog(title, true);
    }

    @Override
    public void showProgressDialog(String title, boolean isEnableBack) {
        dialog = ProgressDialogUtils.showProgressDialog(this, dialog, title, isEnableBack);//绑定Activity生命周期
    }

    @Override
    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    @Override
    public void disMissProgressError(String errorMessage, int code) {
        // The message and code are not used here; only the dialog is dismissed.
        disMissProgress();
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    public void setTitleViewBg(String bgName) {
    }

    public P getPresenter() {
        // Delegates to ClassUtils with this instance. A null result is allowed, and onDestroy
        // handles it.
        return ClassUtils.getPresenter(this);
    }

    /**
     * 反射activity信息修改屏幕方向
     *
     * @param screenOrientation 屏幕方向
     */
    protected boolean fixOrientation(int screenOrientation) {
        try {
            // Uses reflection to write the private mActivityInfo field of Activity. On any
            // failure, such as the field being absent or inaccessible, it prints the stack trace
            // and returns false. The onCreate callers ignore that result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = screenOrientation;//屏幕方向
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Hooks that let subclasses skip, separately, the orientation change before super.onCreate and
     * the one after it.
     */
    protected boolean isNeedFixOrientation() {
        return true;
    }

    protected boolean isNeedFixOrientationAfterOnCreate() {
        return true;
    }

    /**
     * 反射检测透明主题
     */
    @SuppressWarnings("WeakerAccess")
    protected boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        // Reads the internal Window styleable array and invokes the hidden static
        // ActivityInfo.isTranslucentOrFloating on this theme's attributes. Any reflective failure
        // leaves the result false, so the orientation changes in onCreate are skipped.
        try {
            //获取R.styleable.Window的值
            int[] windowStyleable = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            TypedArray ta = obtainStyledAttributes(windowStyleable);
            Method method = ActivityInfo.class.getMethod(
                    "isTranslucentOrFloating", TypedArray.class);
            method.setAccessible(true);
            isTranslucentOrFloating = (boolean) method.invoke(null, ta);
            method.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    //onCreate结束后

    @SuppressWarnings("deprecation")
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so any swipe container created during injection already exists when
        // the window is converted.
        convertActivityToTranslucent();
    }

    @SuppressWarnings("deprecation")
    public void convertActivityToTranslucent() {
        // Only pages with a swipe container are converted, and never while the page is finishing
        // or destroyed.
        if (slidingPaneLayout != null && !isFinishing() && !isDestroyed()) {
            StatusBarUtils.convertActivityToTranslucent(this);
        }
    }

    /**
     * 侧滑控件捕获子view时回调
     *
     * @param childView
     */
    public void tryCaptureViewListener(View childView) {
        // Converts again on every capture; no state here records whether a conversion already
        // happened.
        convertActivityToTranslucent();
    }

    /**
     * 侧滑中监听器
     *
     * @param anim
     */
    public void onPanelSlide(View childView, float anim) {
    }

    /**
     * 侧滑打开时触发，关闭页面
     */
    public void onPanelOpened(final View childView) {
        // A panel slid fully open closes the page, and finish in turn runs finishAnim.
        finish();
    }

    public void setWindowStatusBarColor(int color) {
        StatusBarUtils.setWindowStatusBarColor(this, color);
    }

    /**
     * 设置状态栏
     */
    public void setStatusBarTextColor() {
        // Uses the title bar's status bar view if setTitleView has run. Otherwise it looks up
        // R.id.view_status_bar in the content, which may be null.
        StatusBarUtils.setStatusBar(this, titleView == null ? findViewById(R.id.view_status_bar) : titleView.getView_statusBar());
        // 状态栏深色文字
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
    }

    /**
     * 动态设置是否可以侧滑退出
     *
     * @param swipeBackEnable
     */
    public void setSwipeBack(boolean swipeBackEnable) {
        if (slidingPaneLayout != null) {
            // Enabling sets the left touch band to R.dimen.MySlidingPaneLayout_touchLeftOffset,
            // read through the overridden getResources, so the DeviceChannel density rule applies.
            // Disabling sets the band to 0.
            slidingPaneLayout.setTouchLeftOffset(swipeBackEnable ? getResources().getDimension(R.dimen.MySlidingPaneLayout_touchLeftOffset) : 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // finishAnim is an empty hook called after every finish, including the swipe path and the
        // first left title button.
        finishAnim();
    }

    public void finishAnim() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.log("-------BaseActivity----onRequestPermissionsResult----------->" + requestCode);
        // Every result goes to PermissionsUtils first; location and share handling then follow
        // according to requestCode.
        PermissionsUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // For either location request code, only the first result is checked. Granted passes the
        // result on to LocationUtils. Anything else, including an empty array, clears the locating
        // flag, reports a null location with code -1 and unregisters the receiver.
        if (requestCode == LocationUtils.PERMISSON_REQUESTCODE || requestCode == LocationUtils.PERMISSION_REQUESTCODE_SWITCH) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                LocationUtils.setLocationIng(false);
                onLocationCallBack(null, -1);
                unregisterReceiverLocation();
            }
        }

        // Only a granted result for this request code reaches the share helper, together with the
        // builder and listener stored by the setters below.
        if (requestCode == 10101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            UMengToolsInit.onRequestPermissionsResult(this, requestCode, permissions, grantResults, shareBuilder, shareListener);
        }
    }

    /**
     * Hook for location results. It receives code 0 and the latest location from the receiver, or
     * null with -1 when permission is refused.
     */
    public void onLocationCallBack(AMapLocation aMapLocation, int code) {
    }

    /**
     * Holds the most recently registered receiver. It is not cleared after unregistering, so later
     * unregister calls reach the try block again.
     */
    MyLocationBroadcastReceiver locationBroadcastReceiver;

    //定位广播
    public class MyLocationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null extra keeps the previous LocationUtils.newLocation, so the callback gets the
            // last known value, which may itself be null.
            AMapLocation location = intent.getParcelableExtra("LocationService_ACTION_Key");
            if (null != location)
                LocationUtils.newLocation = location;
            XSBCoreApplication.getInstance().doSomething(1008);
            onLocationCallBack(LocationUtils.newLocation, 0);
            // The receiver unregisters itself after one delivery, so each registration yields at
            // most one callback through it.
            unregisterReceiverLocation();
        }
    }

    /**
     * Return true to have startLocation register the receiver. With false, no location arrives
     * through onLocationCallBack; only the denial path still calls it.
     */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void startLocation() {
        // The true is passed on to LocationUtils only when permission is already held.
        startLocation(true);
    }

    public void startLocation(boolean isCheckPermissions) {
        // A receiver is registered only when the subclass opts in. Calling startLocation twice
        // unregisters the earlier receiver before the field is replaced.
        if (isOnCallBackLocation()) {
            registerLocationReceiver();
        }
        //定位权限
        String[] needGrantPermissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int coarseLocationPermissionCheck = PermissionsUtils.checkPermission(this, needGrantPermissions[0]);
        int fineLocationPermissionCheck = PermissionsUtils.checkPermission(this, needGrantPermissions[1]);
        // Permission is requested only when both coarse and fine access are missing. Holding
        // either one goes straight to the start path, and both branches set the locating flag.
        if (coarseLocationPermissionCheck != PackageManager.PERMISSION_GRANTED && fineLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {//没有位置权限
            LocationUtils.setLocationIng(true);
            LocationUtils.checkPermissions(this);
        } else {
            LocationUtils.setLocationIng(true);
            // Supplies a granted result for both permissions, so locating starts through the same
            // LocationUtils entry as a real grant, with isCheckPermissions passed through.
            LocationUtils.onRequestPermissionsResult(LocationUtils.PERMISSON_REQUESTCODE, needGrantPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, isCheckPermissions);
        }
    }

    public void registerLocationReceiver() {
        unregisterReceiverLocation();
        locationBroadcastReceiver = new MyLocationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LocationService_ACTION");
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps
        // are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(locationBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(locationBroadcastReceiver, filter);
        }
    }

    public void unregisterReceiverLocation() {
        if (null != locationBroadcastReceiver) {
            try {
                // Unregistering a receiver that is not registered throws, and that is swallowed.
                // Repeated calls from onDestroy, the denial branch and the receiver itself
                // therefore do not crash.
                unregisterReceiver(locationBroadcastReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported only while UMengPageAnalytics returns true. A subclass
        // returning false also skips the release in onDestroy.
        if (UMengPageAnalytics()) {
            UMengToolsInit.onPageStart(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UMengPageAnalytics()) {
            UMengToolsInit.onPageEnd(this);
        }
    }

    public boolean UMengPageAnalytics() {
        return true;
    }

    @Override
    protected void onDestroy() {
        hasShowSingleLoginDialog = false;
        unregisterReceiverLocation();
        //销毁dialog
        ProgressDialogUtils.destroyDialog(dialog);
        //销毁子view,防止内存泄露
        ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
        if (UMengPageAnalytics()) {
            UMengToolsInit.release(this);
        }

        // super.onDestroy runs after the local cleanup. Any exception it throws is logged and
        // swallowed, so the presenter or network cleanup below still happens.
        try {
            super.onDestroy();
        } catch (Exception e) {
            LogUtils.log("-----------销毁activity异常--可以暂时不理，后面需要排查原因（销毁ServiceActivity的时候会崩溃）----------->");
        }
        // Exactly one path runs: the presenter is destroyed, or, with no presenter, the network
        // calls registered under this activity are removed.
        if (presenter != null) {
            presenter.onDestroy();
        } else {
            //若没有传presenter销毁网络线程
            CreateTaskFactory.removeApiCall(this);
        }

    }

    /**
     * 网络请求
     *
     * @param httpRequest 网络请求参数封装实体类
     */
    public <T> void getHttpData(BaseTask<RT<T>> httpRequest, int fragmentorActivityOrOkHttpRequest) {
        // Passes this activity to CreateTaskFactory as the first argument; onDestroy passes the
        // same object to removeApiCall when no presenter exists.
        CreateTaskFactory.createTask(this, httpRequest, fragmentorActivityOrOkHttpRequest);
    }

    /**
     * 网络请求
     *
     * @param httpRequest 网络请求参数封装实体类
     */
    public <T> void getHttpData(BaseTask<RT<T>> httpRequest, Object call, int fragmentorActivityOrOkHttpRequest) {
        // Same as the overload above, with the extra call object passed through unchanged.
        CreateTaskFactory.createTask(this, call, httpRequest, fragmentorActivityOrOkHttpRequest);
    }

    /**
     * 转发到onActivityResult
     */
    public void onActivityResultBase(int requestCode, int resultCode, @Nullable Intent data) {
        // Public entry point so other code can feed a result into this activity's protected
        // onActivityResult.
        onActivityResult(requestCode, resultCode, data);
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~方便方法↓~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    //获取启动参数
    public Bundle getBundle() {
        Intent intent = this.getIntent();
        // Returns null when the launching intent carried no extras.
        return intent.getExtras();
    }

    public void gotoActivity(Class<?> targetClz, @Nullable Bundle bundle) {
        // A requestCode of -1 selects startActivity; any requestCode of 0 or more uses
        // startActivityForResult instead.
        gotoActivity(targetClz, bundle, -1);
    }

    protected void gotoActivity(Class<?> targetClz, @Nullable Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, targetClz);
        if (bundle != null)
            intent.putExtras(bundle);
        if (requestCode < 0)
            startActivity(intent);
        else
            startActivityForResult(intent, requestCode);
    }

    // 分享资源相关
    private UMengShare.ImageBuilder shareBuilder;
    /**
     * Both share fields are read only in onRequestPermissionsResult and are still null there if
     * the setters were never called.
     */
    UMengShareSimpleListener shareListener;

    public void setShareBuilder(UMengShare.ImageBuilder shareBuilder) {
        this.shareBuilder = shareBuilder;
    }

    public void setShareListener(UMengShareSimpleListener shareListener) {
        this.shareListener = shareListener;
    }

    public static final int _10020 = 10020;

    protected void initListenNews(@DimenRes int dimenId, Boolean hasMutedPalyer) {
        // Converts the dimension to pixels through this class's getResources, so the DeviceChannel
        // density choice applies. The pixel value and the muted flag are then passed to the listen
        // plugin.
        PluginManager.getPlugin(ListenNewsPlugin.class).registerListenNews(this, getResources().getDimensionPixelOffset(dimenId), hasMutedPalyer);
    }

    /**
     * 可重写修改是否开启
     */
    public boolean isAudioFloatDisable() {
        return false;
    }

    protected void updateListenNewsFloatViewVisible(boolean isLand) {
        // Posts on an event channel keyed by this class name plus _listen_news, so only listeners
        // for this activity class receive the value.
        EventBusUtils.INSTANCE.get(getClass().getName() + "_listen_news", Integer.class).post(isLand ? 1 : 0);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait posts 1; any other orientation posts 0.
        updateListenNewsFloatViewVisible(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    // 资源适配方式，-1 表示尚未读取配置
    public int DeviceChannel = -1;

    @Override
    public Resources getResources() {
        // The setting is read once from R.integer.DeviceChannel and cached in the field. Any value
        // other than 1 uses the normal resources.
        if (DeviceChannel == -1){
            DeviceChannel = isUseSystemConfig();
        }
        if (DeviceChannel == 1){// 按理论dpi适配资源
            Resources resources = super.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            // This resets a copy of the configuration from super.getResources before
            // densityDpi is overridden. A fresh context is then built on every call, so this
            // method is not cheap.
            configuration.setToDefaults();// 重置为默认配置
            // Example: with DeviceChannel set to 1, every resource lookup, including those in
            // setSwipeBack and initListenNews, resolves at the dpi from
            // DensityHelper.matchTheoryDpi rather than at the device's own density.
            configuration.densityDpi = DensityHelper.matchTheoryDpi(this);
            Context context = createConfigurationContext(configuration);
            return context.getResources();
        } else {
            return super.getResources();
        }
    }

    public static int isUseSystemConfig() {
        // Static, and read from the application's resources rather than this activity's, so it
        // never re-enters the overridden getResources above.
        return XSBCoreApplication.getInstance().getResources().getInteger(R.integer.DeviceChannel);
    }

    public TitleView getTitleView(){
        return titleView;
    }

    /**
     * TitleView的接口实现, 使用者可以不必关心本来的RadioButton ID值
     *
     * @param v
     * @param position 左侧按钮分别为0，1
     */
    @Override
    public void onLeftClick(View v, int position) {
        // Position 0 is the first left button and 1 is the second; any other position is ignored.
        switch (position) {
            case 0:
                onLeftOneClick(v);
                break;
            case 1:
                onLeftTwoClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * TitleView的接口实现, 使用者可以不必关心本来的RadioButton ID值
     *
     * @param v
     * @param position 2、4 对应第一个右侧按钮，3、5 对应第二个右侧按钮
     */
    @Override
    public void onRightClick(View v, int position) {
        switch (position) {
            case 2:
            case 4:
                onRightOneClick(v);
                break;
            case 3:
            case 5:
                onRightTwoClick(v);
                break;
            default:
                break;
        }
    }

    /**
     * 子类（没有使用筛选条件）,可直接重写
     *
     * @param v
     */
    protected void onLeftOneClick(View v) {
        // The first left button closes the page by default.
        finish();
    }

    /**
     * 子类（没有使用筛选条件）,可直接重写
     *
     * @param v
     */
    protected void onLeftTwoClick(View v) {
    }

    /*子类（没有使用筛选条件）,可直接重写*/
    protected void onRightOneClick(View v) {
    }

    /**
     * 子类（没有使用筛选条件）,可直接重写
     *
     * @param v
     */
    protected void onRightTwoClick(View v) {
    }

    public void afterSingleLogin() {
    }

    @Override
    public int layoutId() {
        return 0;
    }

}
