/*
 * Provides a template for a dialog fragment anchored to the bottom of the screen. Subclasses
 * supply the layout, the theme and setupView, and may override hooks for gravity, dim, size and
 * whether a touch outside cancels it. onCreate applies a no-title style with the subclass theme,
 * onCreateView inflates the subclass layout and hands its root to setupView, and onStart writes
 * the hook values into the window attributes. The other lifecycle overrides forward each event to
 * two analytics trackers, and showDialog removes any earlier copy of this fragment before showing
 * it.
 */
package com.melnefen.jxttn.view.comment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;

@NBSInstrumented
public abstract class BaseCommentDialog extends DialogFragment {

    private static final String DEFAULT_TAG = "BaseDialog";
    /**
     * Default window dim used by getDimAmount: 0.2 darkens the content behind the dialog only
     * lightly, where 0 leaves it unchanged and 1 makes it fully dark.
     */
    private static final float DEFAULT_DIM = 0.2f;

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public boolean isCancelOnTouchOutside(){
        return true;
    }

    public float getDimAmount() {
        return DEFAULT_DIM;
    }

    public String getDialogTag() {
        return DEFAULT_TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it runs before the fragment builds its Dialog, so the
        // subclass theme is chosen here rather than in onCreateView or later.
        setStyle(DialogFragment.STYLE_NO_TITLE, getThemeRes());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        // The NBS begin and end calls bracket the whole view creation, so any new step belongs
        // between them.
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉dialog的标题，需要在setContentView之前
        getDialog().setCanceledOnTouchOutside(isCancelOnTouchOutside()); //外部点击取消
        // Inflating with attachToRoot false lets the fragment attach the view itself; the
        // container is passed only so the root's layout parameters are resolved.
        View v = inflater.inflate(getLayoutRes(), container, false);
        setupView(v);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return v;
    }

    @Override @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each visibility and lifecycle override calls super first and then reports the event to
        // both trackers.
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override @QtDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The attributes are written after super.onStart(), when the dialog and its window exist,
        // and again on every start, so any change a subclass makes to the hooks takes effect the
        // next time the dialog starts.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // With the defaults, dim 0.2, width MATCH_PARENT, height WRAP_CONTENT and gravity BOTTOM
        // give a full-width panel that sits on the bottom edge and is only as tall as its content.
        windowParams.dimAmount = getDimAmount();
        windowParams.width = getDialogWidth();
        windowParams.height = getDialogHeight();
        windowParams.gravity = getGravity();
        window.setAttributes(windowParams);

        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract int getThemeRes();

    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public abstract void setupView(final View rootView);

    @Override @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    public void showDialog(FragmentManager manager) {
        try {
            // Removing this fragment first keeps a second show from adding the same instance
            // twice; the removal is committed before show runs its own transaction.
            manager.beginTransaction().remove(this).commit();
            // The fixed DEFAULT_TAG is the tag used for every show. Any exception from either
            // transaction is printed and swallowed, so the dialog then simply does not appear.
            show(manager, DEFAULT_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
