/*
 * Shows a bottom-anchored, full-width dialog with copy, delete and cancel entries and reports the
 * first two to an OperateListener. Callers go through showOperateDialog, which attaches the
 * listener and then shows the fragment. onCreateView wires the buttons and onStart shapes the
 * dialog window. Each click handler runs the listener, then dismisses, then records the click. The
 * lifecycle overrides call super and then forward the event to the instrumentation and tracking
 * hooks.
 */
package com.pribevan.xsb_mine.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.pribevan.xsb_mine.R;

/**
 * description：操作弹窗
 */
@NBSInstrumented
public class OperateDialog extends DialogFragment {

    /**
     * Set only through showOperateDialog and kept in this field alone. An instance the framework
     * creates on its own has no listener, and the null checks then make copy and delete simply
     * close the dialog.
     */
    private OperateListener listener;

    /**
     * Kept private so the static factory is the only place a listener is attached.
     */
    private void setListener(OperateListener listener) {
        this.listener = listener;
    }

    /**
     * The fragment tag is the class's simple name, "OperateDialog", which a caller can use to look
     * the dialog up in the same FragmentManager.
     */
    public static void showOperateDialog(FragmentManager fragmentManager, OperateListener listener) {
        OperateDialog operateDialog = new OperateDialog();
        operateDialog.setListener(listener);
        operateDialog.show(fragmentManager, OperateDialog.class.getSimpleName());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Passing false keeps the inflated view out of the container and lets the DialogFragment
        // attach it, while still using the container for layout params.
        View view = inflater.inflate(R.layout.dialog_operate, container, false);
        // The listener is called before dismiss(), so the caller's copy handling runs while the
        // dialog is still showing. The click is recorded last, after the dialog is already
        // closing.
        view.findViewById(R.id.operate_item_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.clickCopy();
                }
                dismiss();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view.findViewById(R.id.operate_item_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.clickDelete();
                }
                dismiss();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Cancel only closes the dialog and never reaches the listener.
        view.findViewById(R.id.operate_item_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                ClickTracker.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        // The window settings are applied here, after super.onStart has shown the dialog, because
        // getDialog() or its window may be null earlier. Each step is null-checked, so a missing
        // dialog or window just skips the styling.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The transparent background replaces the default dialog frame, so only what the
                // inflated layout draws itself is visible.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams wlp = window.getAttributes();
                if (wlp != null) {
                    // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the
                    // dialog a sheet along the bottom edge, only as tall as its three entries.
                    wlp.gravity = Gravity.BOTTOM;
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                }
                // The changed attributes take effect only when they are written back with
                // setAttributes.
                window.setAttributes(wlp);
            }
        }
        NBSFragmentSession.fragmentStartEnd(this);
    }

    /**
     * Implemented by the caller to act on the chosen entry. Neither method runs for cancel.
     */
    public interface OperateListener {
        void clickCopy();

        void clickDelete();
    }

    /**
     * fragment生命周期监听，不要删除或移动
     */
    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Forwards the new hidden state to both trackers after the framework has updated the
        // fragment.
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @QtDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        // NBSFragmentSession begin and end markers wrap both super.onResume and the tracker call.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both trackers receive the created view and the saved state once the framework has
        // finished its own view setup.
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
