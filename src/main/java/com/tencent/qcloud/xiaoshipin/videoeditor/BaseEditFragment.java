/*
 * Serves as a base fragment for video editor pages. It offers three empty playback hooks (pause,
 * resume, start) that subclasses may override and a host may call. Its lifecycle and visibility
 * overrides run the Fragment behaviour first, then report the event to analytics trackers.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.FragmentTracker;

@NBSInstrumented
public class BaseEditFragment extends Fragment {

    /**
     * Does nothing here, so a caller can notify any page whether or not that page reacts to
     * playback changes.
     */
    public void notifyPausePlay(){}

    public void notifyResumePlay(){}

    public void notifyStartPlay(){}

    @Override
    @QtDataInstrumented
    public void onPause() {
        // The superclass pause runs before the reporting calls, so the trackers are told after the
        // fragment's own pause handling.
        super.onPause();
        FragmentTracker.trackFragmentPause(this);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @QtDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTracker.trackFragmentResume(this);
    }

    @Override
    @QtDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    @Override
    @QtDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Both trackers receive the same hidden flag the framework passed in.
        super.onHiddenChanged(hidden);
        FragmentTracker.trackOnHiddenChanged(this, hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }


}
