/*
 * Shows a circle's organizers as a list in a dialog that slides in at the bottom of the screen.
 * onCreateView sets up the dialog window: no title, a transparent background, cancel on outside
 * touch, bottom gravity and the slide animation. onStart then resizes it to full width and content
 * height. The list data is not passed in; onViewCreated reads the curators from the host
 * CircleDetailMainActivity's binding. So the dialog works only when shown from that activity, and
 * tapping a row opens that user's personal page.
 */
package com.melnefen.jxttn.djh.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import com.melnefen.jxttn.attendance.base.BaseDialogFragment
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.DjhCircieOrganizerFragmengLayoutBinding
import com.melnefen.jxttn.djh.databinding.DjhOrganizerListItemLayoutBinding
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.utils.JumpUtils

@NBSInstrumented
class DjhCircleOrganizerFragment : BaseDialogFragment<DjhCircieOrganizerFragmengLayoutBinding>() {
    /**
     * OrganizerAdapter is created with the fragment and filled in onViewCreated.
     */
    val mAdapter: BaseVBindingAdapter<UserFollowListBean, DjhOrganizerListItemLayoutBinding> = OrganizerAdapter()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        // These dialog settings must be applied before super.onCreateView inflates the content.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.window?.let {
            it.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        dialog!!.window!!.apply {
            setWindowAnimations(R.style.dialog_bottom_in_out)
            setGravity(Gravity.BOTTOM)
        }
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return onCreateView
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        // This runs after super.onStart, so it overrides the MATCH_PARENT height set in
        // onCreateView and the dialog's height wraps its content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as CircleDetailMainActivity)
            .binding.detail?.run {
                binding.list.run {
                    adapter = mAdapter
                    // Curators are appended, so a second onViewCreated on the same fragment would
                    // list them twice.
                    mAdapter.addData(curators)
                    setOnItemClickListener { _, position ->
                        JumpUtils.activityJump(
                            requireActivity(),
                            resources.getString(R.string.personal_detail_path),
                            Bundle().apply {
                                // The tapped row's user id is passed to the personal detail route
                                // under the "id" key.
                                putInt("id", mAdapter.getItemData(position).id)
                            }
                        )
                    }
                }
            }
    }

    /**
     * Inflated without a parent, so root layout params come from the dialog window, not the
     * container.
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?) =
        DjhCircieOrganizerFragmengLayoutBinding.inflate(
            inflater
        )
}
