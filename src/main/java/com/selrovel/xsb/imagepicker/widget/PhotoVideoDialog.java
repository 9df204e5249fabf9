/*
 * Shows a dialog with two text options whose labels come from the arguments bundle built by
 * newInstance, and sends taps on either option to one shared click listener. The listener is
 * attached when the view is built in onCreateView, so setClickListener must be called before the
 * dialog is shown; a listener set afterwards reaches neither option. The lifecycle overrides call
 * the base method and report the event to tracking helpers.
 */
package com.selrovel.xsb.imagepicker.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;
import com.selrovel.xsb.imagepicker.R;

@NBSInstrumented
public class PhotoVideoDialog extends DialogFragment {
    /**
     * Held only in this field, not in the arguments; the handler can tell the options apart by the
     * clicked view's id. If it is null when the view is built, taps on the options do nothing.
     */
    View.OnClickListener clickListener;
    public static final String EXTRA_FIRST = "extra_first";
    public static final String EXTRA_SECOND = "extra_second";

    /**
     * Labels go into the arguments so the framework can restore them when it recreates the
     * fragment; a null label is stored as null and shows as empty text.
     */
    public static PhotoVideoDialog newInstance(String first, String second) {
        PhotoVideoDialog dialog = new PhotoVideoDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_FIRST, first);
        args.putString(EXTRA_SECOND, second);
        dialog.setArguments(args);
        return dialog;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end session calls bracket the whole view building.
        NBSFragmentSession.fragmentOnCreateViewBegin(this,container);
        // getArguments is non-null only when the fragment was given arguments, as newInstance
        // does.
        String first = getArguments().getString(EXTRA_FIRST);
        String second = getArguments().getString(EXTRA_SECOND);
        View root = inflater.inflate(R.layout.imagepicker_photo_video_dialog, container, false);
        TextView firstView = root.findViewById(R.id.tv_first);
        TextView secondView = root.findViewById(R.id.tv_second);
        firstView.setText(first);
        secondView.setText(second);
        firstView.setOnClickListener(clickListener);
        secondView.setOnClickListener(clickListener);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return root;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @QtDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
        // The session begin and end calls wrap the base onResume, while the other overrides report
        // after calling the base method.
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

    @QtDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @QtDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
