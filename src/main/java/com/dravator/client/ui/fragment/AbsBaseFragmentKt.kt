/*
 * Base fragment that registers three activity-result launchers, forwards each result to a nullable
 * callback property, runs a first-resume or later-resume hook, and reports lifecycle and
 * visibility events to two analytics trackers. A subclass sets pmsCallBack, takePictureBack or
 * startActivityBack before calling launch on the matching launcher. A result that arrives while
 * its callback is null is dropped. The isResumeLoaded flag links onResume and onDestroyView, so
 * each newly created view gets exactly one lazy-load call.
 */
package com.dravator.client.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker

@NBSInstrumented
abstract class AbsBaseFragmentKt: Fragment(){
    /**
     * Receives the permission-request result, a map from each requested permission name to whether
     * it was granted.
     */
    var pmsCallBack : ((Map<String,Boolean>)->Unit)? = null
    var takePictureBack : ((ActivityResult)->Unit)? = null
    var startActivityBack : ((ActivityResult)-> Unit)? = null
    /**
     * False until the first onResume after the view is created, and set back to false in
     * onDestroyView.
     */
    var isResumeLoaded = false

    /**
     * Launchers are registered in field initializers, so registration happens while the fragment
     * is being constructed, which AndroidX requires before the fragment is created.
     */
    val pmsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        handlePmsResult(it)
    }

    /**
     * Uses the same contract as startActivityLauncher but is a separate registration, so picture
     * results and other activity results each reach their own callback.
     */
    val takePictureLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        handleTakePictureResult(it)
    }
    val startActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        handleStartActivityResult(it)
    }

    private fun handleStartActivityResult(activityResult: ActivityResult) {
        startActivityBack?.invoke(activityResult)
    }

    private fun handleTakePictureResult(activityResult: ActivityResult) {
        takePictureBack?.invoke(activityResult)
    }

    private fun handlePmsResult(map: Map<String, Boolean>) {
        pmsCallBack?.invoke(map)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here means a view rebuilt after a back-stack return runs onLazyLoadResume
        // again instead of onResumeLoaded.
        isResumeLoaded = false
    }

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * Runs on the first onResume after each view creation, before isResumeLoaded is set.
     */
    open fun onLazyLoadResume(){}

    open fun onResumeLoaded() {}

    open fun onPauseLoaded() {}

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        onPauseLoaded()
        FragmentTracker.trackFragmentPause(this)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        super.onResume()
        // Example: after the view is created, the first resume calls onLazyLoadResume and sets the
        // flag, and a second resume calls onResumeLoaded.
        if (isResumeLoaded) {
            onResumeLoaded()
        }else{
            onLazyLoadResume()
            isResumeLoaded = true
        }
        FragmentTracker.trackFragmentResume(this)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
