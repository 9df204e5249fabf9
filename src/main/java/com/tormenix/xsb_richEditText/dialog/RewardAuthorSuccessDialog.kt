/*
 * Shows a dialog with two choices after a reward: one only closes it, the other sends a
 * notify-author request built from the id field and closes at once, without waiting for the
 * request's outcome. The view binding is inflated in onCreateView, where both click handlers are
 * wired. The other lifecycle overrides call the superclass and forward the event to
 * FragmentTracker, FragmentTrackHelper or NBSFragmentSession. The id is read only when the notify
 * button is tapped, so any value set before that tap is the one sent, and a still-null id goes
 * into the request as null.
 */
package com.tormenix.xsb_richEditText.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.tormenix.xsb_richEditTex.databinding.AreDialogRewardSuccessBinding
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.request.NotifyAuthorRequest
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

@NBSInstrumented
class RewardAuthorSuccessDialog:DialogFragment(){
    /**
     * Assigned in onCreateView; nothing in this class resets it.
     */
    var mBinding:AreDialogRewardSuccessBinding?=null
    var id:String?=null

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }
    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean){
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        // The begin and end session calls bracket super.onResume, so the superclass work falls
        // between them.
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
        NBSFragmentSession.fragmentResumeEnd(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        mBinding= AreDialogRewardSuccessBinding.inflate(inflater,container,false)
        mBinding?.apply {
            // The decline path only dismisses; no request is sent.
            tvNoNotify.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                // dismissAllowingStateLoss still closes the dialog when the tap arrives after the
                // fragment state has been saved, instead of throwing IllegalStateException.
                dismissAllowingStateLoss()
                ClickTracker.trackViewOnClick(it)
                NBSActionInstrumentation.onClickEventExit()
            }
            tvNotify.setOnClickListener {
                NBSActionInstrumentation.onClickEventEnter(it)
                // The task is queued with request code 0, and the next line dismisses without
                // waiting, so NotifyAuthorCallBack may get the result after this dialog is gone.
                CreateTaskFactory.createTask(NotifyAuthorCallBack(), NetApiInstance.getNetApi().notifyAuthor(NotifyAuthorRequest(id)), 0)
                dismissAllowingStateLoss()
                ClickTracker.trackViewOnClick(it)
                NBSActionInstrumentation.onClickEventExit()
            }
        }
        // DialogFragment has already created its dialog when onCreateView runs, so the window
        // exists here; a transparent background leaves only the layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val __fragmentStartView:View? = mBinding?.root;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return __fragmentStartView;
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        dialog?.window?.apply {
            setAttributes(attributes)
        }
        NBSFragmentSession.fragmentStartEnd(this)
    }
}
