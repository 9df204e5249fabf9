/*
 * Base fragment for the MVP screens: onCreateView builds the root view from the layout annotation,
 * adds any extra bottom padding, binds views, sets up the status bar, resolves the presenter and
 * hands both to the subclass through initView. onViewCreated tags the root view with the fragment
 * so findAttachFragmentByView can find it from any child, and onDestroyView clears the tag again.
 * Location requests check permissions first, can register a one-shot broadcast receiver, and
 * report to onLocationCallBack. onDestroy tears down the receiver, the progress dialog, the views
 * and the presenter. Lifecycle and visibility callbacks are also forwarded to analytics and
 * monitoring trackers.
 */
package com.pribevan.mvp;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.core.network.BaseTask;
import com.lorvivan.base.BaseViewModel;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.tormenix.xsb_permissions.PermissionsUtils;
import com.pribevan.lib_annotation.LayoutAnnInit;
import com.pribevan.lib_annotation.LayoutAnnInterface;
import com.pribevan.mvp.location.LocationUtils;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Abstract base for fragments whose presenter type P is resolved at view creation; subclasses must
 * implement initView and may override the empty hooks for clicks, title, location and login.
 */
@NBSInstrumented
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements LayoutAnnInterface, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener {
    /**
     * Assigned in onCreateView only when a root view was built, so it stays null for a fragment
     * without a view; onDestroy calls its onDestroy.
     */
    public P presenter;
    protected TitleView titleView;
    /**
     * -1 means unset; only a positive value is added in onCreateView, so it must be set before the
     * view is created.
     */
    int paddingBottom = -1;
    /**
     * -1 means unset; setTitleView applies it only when it is above zero.
     */
    int titleTextColor = -1;
    /**
     * Kept so that later showProgressDialog calls pass the previous dialog back to
     * ProgressDialogUtils.
     */
    protected CustomProgressDialog dialog;
    protected MySlidingPaneLayout slidingPaneLayout;
    /**
     * Fallback used by isInitLoadData when the arguments carry no "initLoadData" key.
     */
    boolean initLoadData = true;
    /**
     * 是否在tabLayout中可见（伪懒加载）
     */
    protected boolean isVisibleOnTab =false;

    /**
     * 沿父View向上查找（最多15层）通过tag绑定的Fragment
     */
    public static Fragment findAttachFragmentByView(View view) {
        // Counts the views examined; the search ends after 15 even if more parents exist.
        int loopCount = 0;
        while (view != null) {
            loopCount++;
            // The tag is set in onViewCreated and cleared in onDestroyView, so only fragments with
            // a live view are found.
            Object tag = view.getTag(R.id.tag_fragment);
            if (tag instanceof Fragment) {
                return (Fragment) tag;
            } else if (view.getParent() instanceof View) {
                view = (View) view.getParent();
            } else {
                view = null;
            }
            // Checked after moving up, so the view itself plus 14 ancestors are examined; a tag on
            // the 16th view is not found and null is returned.
            if (loopCount == 15) {
                break;
            }
        }
        return null;
    }

    /***
     *  登录后回调，子类按需重写
     */
    public void afterSingleLogin() {

    }

    public void notifyFragmentFlash() {
    }

    @Override
    public View createSwipeBackView(int layoutId) {
        // Wraps the layout in a sliding pane; the listener forwards each swipe event to this
        // fragment's overridable methods.
        slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(getActivity())
                .setListener(new MySlidingPaneLayout.OnSwipeBackListener() {
                    @Override
                    public void onPanelOpened(View panel) {
                        BaseFragment.this.onPanelOpened(panel);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        BaseFragment.this.onPanelSlide(panel, slideOffset);
                    }

                    @Override
                    public void tryCaptureViewListener(View child) {
                        BaseFragment.this.tryCaptureViewListener(child);
                    }
                })
                .addView(layoutId, false);
        return slidingPaneLayout;
    }

    /**
     * 将view转换为view+slidePaneLayout的组合view
     */
    public View createSwipeBackView(View view) {
        slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(getActivity())
                .setListener(new MySlidingPaneLayout.OnSwipeBackListener() {
                    @Override
                    public void onPanelOpened(View panel) {
                        BaseFragment.this.onPanelOpened(panel);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        BaseFragment.this.onPanelSlide(panel, slideOffset);
                    }

                    @Override
                    public void tryCaptureViewListener(View child) {
                        BaseFragment.this.tryCaptureViewListener(child);
                    }
                })
                .addView(view, false);
        return slidingPaneLayout;
    }

    /***
     * 当slidingPaneLayout关闭 如finish
     */
    public void onPanelOpened(View panel) {
        // Finishes the host activity; a fully opened pane means the swipe-back gesture completed.
        getActivity().finish();
    }

    /***
     * 当滑动 如背景渐变
     */
    public void onPanelSlide(View panel, float slideOffset) {

    }

    public void tryCaptureViewListener(View child) {
        if (!getActivity().isFinishing() && !getActivity().isDestroyed()) {
            // When a drag starts, the activity becomes translucent so the screen beneath shows
            // during the swipe; skipped for a finishing or destroyed activity.
            StatusBarUtils.convertActivityToTranslucent(getActivity());
        }
    }

    public View layoutAnnInitBind(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // LayoutAnnInit builds this fragment's view from its layout annotation, with
        // R.id.xsb_view_title passed along for the title view.
        return LayoutAnnInit.inflateFragment(this, container, R.id.xsb_view_title);
    }

    @Override
    public int layoutId() {
        // 0 means no layout id is supplied here.
        return 0;
    }

    /**
     * Left empty because the fragment's view comes from onCreateView.
     */
    @Override
    public void setContentView(int layoutID) {

    }

    @Override
    public void setContentView(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The NBS begin and end calls bracket the whole view creation so it is measured as one
        // span.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = layoutAnnInitBind(inflater, container, savedInstanceState);
        // Adds to, not replaces, the existing padding: paddingBottom 20 on a view with bottom
        // padding 8 gives 28.
        if (paddingBottom != -1 && paddingBottom > 0 && view != null) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom() + paddingBottom);
            view.requestLayout();
        }
        // Binding happens before initView so the bound fields are filled when the subclass uses
        // them.
        butterKnife(view);
        // Runs before createTitleView; if no title view was set yet, the status bar is set up with
        // null.
        setStatusBarTextColor();
        if (view != null) {
            createTitleView(view);
            // The presenter is created only here, so it exists only once a view was built.
            presenter = getPresenter();
            initView(view, presenter);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @QtDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both trackers get the new hidden state after the superclass has updated it.
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * A null view is skipped, because binding requires a view.
     */
    public void butterKnife(View view) {
        if (view != null)
            ButterKnife.bind(this, view);
    }

    public abstract void initView(View view, P presenter);

    public void createTitleView(View view) {

    }

    @Override
    public void setTitleView(View titleView) {
        // The view passed in must be a TitleView, or the cast throws ClassCastException; this
        // fragment then receives both left and right clicks.
        this.titleView = (TitleView) titleView;
        this.titleView.setOnLeftClickListener(this);
        this.titleView.setOnRightClickListener(this);
        if (titleTextColor > 0) {
            this.titleView.setTitleTextColor(titleTextColor);
        }
    }

    public TitleView getTitleView() {
        return titleView;
    }

    public void setTitleViewBg(String color) {

    }

    public boolean isDarkMode() {
        return false;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setStatusBarTextColor() {
        //Fragment 里面的状态栏颜色处理
        StatusBarUtils.setStatusBar(getActivity(), titleView == null ? null : titleView.getView_statusBar());
    }

    /***
     * @param isLight true 状态栏的字体图标设为 黑的
     */
    public void setAndroidNativeLightStatusBar(Activity activity, boolean isLight) {
        // Does nothing for a missing, destroyed or finishing activity.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            StatusBarUtils.setAndroidNativeLightStatusBar(activity, isLight);
        }
    }

    /***
     * 是否加载初始化数据：优先取arguments中的initLoadData，否则取字段值（默认true）
     */
    public boolean isInitLoadData() {
        // The arguments win over the field: with "initLoadData" false in the arguments and the
        // field true, the result is false.
        Bundle args = getArguments();
        if (args != null && args.containsKey("initLoadData")) {
            return args.getBoolean("initLoadData", true);
        }
        return initLoadData;
    }

    /**
     * 设置此Fragment是否加载初始化数据，同时写入arguments
     */
    public void setInitLoadData(boolean initLoadData) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        // The value is written into the arguments so it survives re-creation of the fragment;
        // setArguments throws once the fragment's state is saved, so call this before that.
        args.putBoolean("initLoadData", initLoadData);
        setArguments(args);
        this.initLoadData = initLoadData;
    }

    /**
     * 初始化loadingView
     */
    protected void initLoadingView(BaseViewModel viewModel, LoadingView loadingView, View.OnClickListener reloudClickListener) {
        // Both the view model and the loading view are required; otherwise nothing is wired.
        if (viewModel != null && loadingView != null) {
            // The reload listener returns true after forwarding the click to the given listener.
            loadingView.setReloadListener(v -> {
                reloudClickListener.onClick(v);
                return true;
            });
            // Observed with this fragment as lifecycle owner, so updates stop when the fragment is
            // destroyed.
            viewModel.getLoadingLiveData().observe(this, loadingType -> {
                // NONE hides the loading view, LOADING shows it, EMPTY shows the empty-data page
                // without reload, ERROR shows the network page with reload.
                switch (loadingType) {
                    case NONE:
                        loadingView.stopLoading();
                        break;
                    case LOADING:
                        loadingView.startLoading();
                        break;
                    case EMPTY:
                        loadingView.stopLoadingError(R.mipmap.default_page_empty_data, "暂无数据", false);
                        break;
                    case ERROR:
                        loadingView.stopLoadingError(R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true);
                        break;
                }
            });
        }
    }

    /**
     * 请求数据
     */
    public <T> void getHttpData(BaseTask<RT<T>> task, int isShowProgress) {
        // CreateTaskFactory runs the task with this fragment as its view; isShowProgress is passed
        // through unchanged.
        CreateTaskFactory.createTask(this, task, isShowProgress);
    }

    public <T> void getHttpData(BaseTask<RT<T>> task, Object reqCode, int isShowProgress) {
        // reqCode goes to the factory along with the task so several requests from one fragment
        // can be told apart.
        CreateTaskFactory.createTask(this, reqCode, task, isShowProgress);
    }

    @Override
    public void showProgressDialog(String msg) {
        // Dialogs opened with only a message can be cancelled.
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean isCancel) {
        // The previous dialog is passed in and the returned one stored, so repeated calls go
        // through one field.
        dialog = ProgressDialogUtils.showProgressDialog(getActivity(), dialog, msg, isCancel);
    }

    @Override
    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    @Override
    public void disMissProgressError(String errorMsg, int reqCode) {
        // The error message and request code are ignored here; the dialog is just closed.
        disMissProgress();
    }

    /**
     * Called with reqCode 0 and the latest location from the receiver, or with null and -1 when
     * permission is denied.
     */
    public void onLocationCallBack(AMapLocation location, int reqCode) {

    }

    /***
     * 开始定位
     */
    MyLocationBroadcastReceiver locationBroadcastReceiver;

    /**
     * Return true to register the location receiver before each location request.
     */
    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void startLocation() {
        startLocation(true);
    }

    public void startLocation(boolean toLocationListener) {
        // A detached fragment requests nothing.
        if (getActivity() == null) return;
        if (isOnCallBackLocation()) {
            registerLocationReceiver();
        }
        String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        int coarseGrantResult = PermissionsUtils.checkPermission(getActivity(), permissions[0]);
        int fineGrantResult = PermissionsUtils.checkPermission(getActivity(), permissions[1]);
        // Either permission suffices; the grant flow is then run directly with both entries marked
        // granted, passing toLocationListener on.
        if (coarseGrantResult == PackageManager.PERMISSION_GRANTED || fineGrantResult == PackageManager.PERMISSION_GRANTED) {
            LocationUtils.setLocationIng(true);
            LocationUtils.onRequestPermissionsResult(LocationUtils.PERMISSON_REQUESTCODE, permissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, toLocationListener);
        } else {
            LocationUtils.setLocationIng(true);
            // Without either permission, LocationUtils requests them through this fragment, and
            // the answer arrives in onRequestPermissionsResult.
            LocationUtils.checkPermissions(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to PermissionsUtils first, whatever its request code.
        PermissionsUtils.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        // Only the two location request codes are handled below.
        if (requestCode == LocationUtils.PERMISSON_REQUESTCODE || requestCode == LocationUtils.PERMISSION_REQUESTCODE_SWITCH) {
            // Only the first result entry decides; an empty array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            } else {
                // On denial the in-progress flag is cleared, the subclass gets a null location
                // with -1, and the receiver is removed.
                LocationUtils.setLocationIng(false);
                onLocationCallBack(null, -1);
                unregisterReceiverLocation();
            }
        }
    }

    /**
     * Each call unregisters any receiver registered earlier and not yet fired, then replaces the
     * field with a new receiver.
     */
    public void registerLocationReceiver() {
        if (getActivity() != null) {
            unregisterReceiverLocation();
            locationBroadcastReceiver = new MyLocationBroadcastReceiver();
            final IntentFilter filter = new IntentFilter();
            filter.addAction("LocationService_ACTION");
            // RECEIVER_NOT_EXPORTED, available from API 33, keeps broadcasts from other apps out
            // of this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(locationBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(locationBroadcastReceiver, filter);
            }
        }
    }

    public void unregisterReceiverLocation() {
        if (getActivity() == null) return;
        if (locationBroadcastReceiver == null) return;
        // Unregistering a receiver that is no longer registered throws, so the exception is
        // swallowed.
        try {
            getActivity().unregisterReceiver(locationBroadcastReceiver);
        } catch (Exception e) {
            // 可能已注销，忽略
        }
    }

    @Override
    public Context getMyContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    /**
     * 子类实现P fragment和Activity等
     */
    @Override
    public <P extends IBasePresenter> P initPresenter() {
        // Returns null unless a subclass supplies a presenter here.
        return null;
    }

    /**
     * 实例化的View
     */
    @Override
    public <T extends View> T findViewById(int resId) {
        // Before the view exists or after it is destroyed, null is returned instead of throwing.
        if (getView() == null) return null;
        return getView().findViewById(resId);
    }

    /**
     * 实例化的presenter
     */
    public P getPresenter() {
        // ClassUtils produces the presenter for this fragment; onCreateView calls this once and
        // keeps the result.
        return ClassUtils.getPresenter(this);
    }

    /**
     * 默认销毁的Presenter
     */
    @Override
    public void onDestroy() {
        // A subclass returning false skips all cleanup here, while super.onDestroy still runs.
        if (onDestroySuper()) {
            unregisterReceiverLocation();
            ProgressDialogUtils.destroyDialog(dialog);
            dialog = null;
            ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
            // With a presenter, its onDestroy handles teardown; without one, the pending API calls
            // registered for this fragment are removed directly.
            if (presenter != null)
                presenter.onDestroy();
            else {
                CreateTaskFactory.removeApiCall(this);
            }
        }
        super.onDestroy();
    }

    /**
     * fragment可以和activity共存，
     * 若想fragment调用onDestroy时，不想super也执行presenter.onDestroy则返回false
     */
    public boolean onDestroySuper() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getView() != null) {
            // Clearing the tag stops findAttachFragmentByView from returning this fragment once
            // its view is gone.
            getView().setTag(R.id.tag_fragment, null);
        }
    }

    @QtDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @QtDataInstrumented
    @Override
    public void onResume() {
        // The NBS calls bracket super.onResume so the resume is measured; the tracker is told
        // after it.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }


    @QtDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view != null) {
            // Marks the root view so findAttachFragmentByView can reach this fragment from any
            // child view.
            view.setTag(R.id.tag_fragment, this);
        }
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 左侧按钮点击回调
     */
    @Override
    public void onLeftClick(View v, int viewID) {
        // viewID 0 is the first left button and 1 the second; other ids are ignored.
        switch (viewID) {
            case 0:
                onLeftOneClick(v);
                break;
            case 1:
                onLeftTwoClick(v);
                break;
        }
    }

    /**
     * 左侧2按钮点击回调
     */
    protected void onLeftTwoClick(View v) {

    }

    /**
     * 左侧1按钮点击回调
     */
    protected void onLeftOneClick(View v) {
        // By default the first left button closes the host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 右侧按钮点击回调
     */
    @Override
    public void onRightClick(View v, int viewID) {
        // Ids 2 and 4 both mean the first right button, 3 and 5 the second; other ids are ignored.
        switch (viewID) {
            case 2:
            case 4:
                onRightOneClick(v);
                break;
            case 3:
            case 5:
                onRightTwoClick(v);
                break;
        }
    }

    /**
     * 右侧2按钮点击回调
     */
    protected void onRightTwoClick(View v) {

    }

    /* *
     * 右侧1按钮点击回调
     */
    protected void onRightOneClick(View v) {

    }

    /**
     * 可见状态变化时上报统计
     */
    @QtDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The trackers get the visibility after the superclass has stored it.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Inner class so it can call back into this fragment; each instance is meant for one delivery.
     */
    public class MyLocationBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AMapLocation aMapLocation = intent.getParcelableExtra("LocationService_ACTION_Key");
            if (aMapLocation != null) {
                // The shared location in LocationUtils is updated only when the intent carries
                // one; otherwise the callback gets the last stored value, which may be null.
                LocationUtils.newLocation = aMapLocation;
            }
            onLocationCallBack(LocationUtils.newLocation, 0);
            // Unregistering after the first broadcast makes every request a one-shot.
            unregisterReceiverLocation();
        }
    }

    @Override
    public void onStart() {
        // The NBS calls bracket super.onStart so the start is measured as one span.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /***********************************添加tab中懒加载功能*******************************************/

    public void onTabPause(){isVisibleOnTab=false;}

    /**
     * A host tab container calls onTabPause and onTabResume so subclasses can check isVisibleOnTab
     * to load data lazily only while their tab shows.
     */
    public void onTabResume(){isVisibleOnTab=true;}
}
