/*
 * Abstract dialog fragment base. Inside onCreateView it builds its view through layout injection
 * with title id R.id.xsb_view_title, binds views with ButterKnife, styles the status bar for the
 * title, looks up the presenter and hands the view and presenter to initView, in that order. It
 * mirrors the activity base for title clicks, progress dialogs and swipe-to-close, but closing
 * means dismiss rather than finish. The lifecycle overrides wrap the framework calls with
 * performance-session begin and end calls and analytics tracking. onDestroy releases the dialog
 * and views before super and destroys the presenter after it.
 */
package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.pribevan.lib_annotation.LayoutAnnInit;
import com.pribevan.lib_annotation.LayoutAnnInterface;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.ProgressDialogUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.CustomProgressDialog;
import com.pribevan.mvp.widget.MySlidingPaneLayout;
import com.pribevan.mvp.widget.TitleView;

@NBSInstrumented
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements LayoutAnnInterface, IBaseView, TitleView.OnLeftClickListener, TitleView.OnRightClickListener {

    public TitleView titleView;
    public P presenter;
    /**
     * Passed into ProgressDialogUtils.showProgressDialog on each show and replaced by its result;
     * null until the first show.
     */
    CustomProgressDialog dialog;//加载数据框
    public MySlidingPaneLayout slidingPaneLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end tracking calls bracket the whole view creation, so the end call is
        // skipped if any step in between throws.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View view = LayoutAnnInit.inflateFragment(this, container, R.id.xsb_view_title);
        //初始化控件
        ButterKnife.bind(this, view);
        // Receives titleView as set during injection, or null if none was set.
        StatusBarUtils.setStatusBarTextColor(getActivity(), titleView);
        presenter = ClassUtils.getPresenter(this);
        initView(view, presenter);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    public abstract void initView(View view, P presenter);

    @Override
    public P initPresenter() {
        // Returns null; onCreateView uses ClassUtils.getPresenter instead.
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so it is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.XSB_APP_Theme_DialogFragment);
    }

    /**
     * Both setContentView overrides are empty, so content passed to them is discarded; the view
     * comes only from onCreateView.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {
    }


    @Override
    public void setTitleView(View titleView) {
        // A null argument throws NullPointerException at the listener call, and a view that is not
        // a TitleView throws ClassCastException.
        this.titleView = (TitleView) titleView;
        this.titleView.setOnLeftClickListener(this);
        this.titleView.setOnRightClickListener(this);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Lookups go to the fragment's root view and return null before onCreateView has returned
        // or after the view is destroyed.
        if (getView() == null) return null;
        return getView().findViewById(id);
    }

    @Override
    public void showProgressDialog(String title) {
        showProgressDialog(title, true);
    }

    @Override
    public void showProgressDialog(String title, boolean isEnableBack) {
        // Uses the host activity as context, which is null once the fragment is detached.
        dialog = ProgressDialogUtils.showProgressDialog(getActivity(), dialog, title, isEnableBack);//绑定Activity生命周期
    }

    @Override
    public void disMissProgress() {
        ProgressDialogUtils.disProgressDialog(dialog);
    }

    @Override
    public void disMissProgressError(String errorMessage, int code) {
        disMissProgress();
    }

    @Override
    public Context getMyContext() {
        // Null when the fragment is not attached.
        return getContext();
    }

    /**
     * Dialog 侧滑关闭
     *
     */
    @Override
    public View createSwipeBackView(int layoutId) {
        // Unlike the activity version, the container is created from getContext and the layout is
        // added with true. The reference is kept so onDestroy can release it.
        slidingPaneLayout = MySlidingPaneLayout.getMySlidingPaneLayout(getContext()).setListener(new MySlidingPaneLayout.OnSwipeBackListener() {

                    @Override
                    public void tryCaptureViewListener(View v) {
                        BaseDialogFragment.this.tryCaptureViewListener(v);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        BaseDialogFragment.this.onPanelSlide(panel, slideOffset);
                    }

                    @Override
                    public void onPanelOpened(View panel) {
                        BaseDialogFragment.this.onPanelOpened(panel);
                    }
                })
                .addView(layoutId, true);
        return slidingPaneLayout;
    }

    /**
     * 侧滑打开时触发，关闭弹框
     */
    public void onPanelOpened(View childView) {
        // A fully opened swipe dismisses only this dialog and leaves the host activity open.
        dismiss();
    }

    /**
     * 侧滑控件捕获子view时回调
     *
     * @param childView
     */
    public void tryCaptureViewListener(View childView) {
    }

    /**
     * 侧滑中监听器
     *
     * @param panel
     * @param slideOffset
     */
    public void onPanelSlide(View panel, float slideOffset) {
        // 可以根据滑动位置设置状态栏颜色变化
    }

    @Override
    public int layoutId() {
        return 0;
    }

    /**
     * TitleView的接口实现, 使用者可以不必关心本来的RadioButton ID值
     *
     * @param v
     * @param position 左侧按钮分别为0，1
     */
    @Override
    public void onLeftClick(View v, int position) {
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
        // The first left button dismisses the dialog. The second finishes the host activity if it
        // is still attached.
        dismiss();
    }

    /**
     * 子类（没有使用筛选条件）,可直接重写
     *
     * @param v
     */
    protected void onLeftTwoClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 子类（没有使用筛选条件）,可直接重写
     *
     * @param v
     */
    protected void onRightOneClick(View v) {
    }

    /**
     * 子类（没有使用筛选条件）,可直接重写
     *
     * @param v
     */
    protected void onRightTwoClick(View v) {
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        // The performance-session begin and end calls bracket super.onResume, and the analytics
        // tracker records the resume in between.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        // The pause, hidden-change, visible-hint and view-created overrides all call super first
        // and then notify both trackers.
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        //销毁dialog
        ProgressDialogUtils.destroyDialog(dialog);
        //销毁子view,防止内存泄露
        ProgressDialogUtils.destroyView(slidingPaneLayout, titleView);
        // super.onDestroy runs after the dialog and views are released and before
        // presenter.onDestroy. With no presenter nothing more is cleaned up here, whereas the
        // activity base removes its network calls.
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
