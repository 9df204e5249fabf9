/*
 * Provides a dialog fragment base that inflates a ViewBinding supplied by subclasses and reports
 * lifecycle events to analytics trackers. onCreateView calls getViewBinding and returns the root
 * of the binding, between NBSFragmentSession begin and end markers. The hidden, pause, resume,
 * view-created and visibility-hint callbacks call super and then pass the event to
 * FragmentTracker, FragmentTrackHelper or both. A subclass only has to implement getViewBinding.
 */
package com.melnefen.jxttn.attendance.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker

@NBSInstrumented
abstract class BaseDialogFragment<T : ViewBinding> : DialogFragment() {

    /**
     * Assigned only in onCreateView, so reading binding before the view is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _binding: T
    val binding: T get() = _binding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        _binding = getViewBinding(inflater, container)
        val view =binding.root
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }
    /**
     * Subclasses inflate their layout here; the root of the returned binding becomes the view that
     * onCreateView returns.
     */
    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): T

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        // The begin marker comes before super.onResume and the end marker after it, so the session
        // brackets the framework's resume work.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    override fun onStart() {
        // Uses the same begin and end bracketing around super.onStart as onResume does.
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
