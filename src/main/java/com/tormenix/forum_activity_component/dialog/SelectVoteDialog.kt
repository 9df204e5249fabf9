/*
 * Shows a bottom dialog with Vote and PK buttons, one for each component type in the list passed
 * as arguments, and opens ForumVotePkActivity for the first component of the chosen type. The
 * edited ForumActivityComponentDetailData returned by that activity goes to the caller's callback,
 * and then the dialog closes. onCreateView must set mBinding before onViewCreated runs initView,
 * which reads the arguments into components and wires the buttons. Button clicks also write the
 * component's app_id into the shared Constant.app_id, and the companion's requesting flag stops
 * showSelectVoteDialog from opening another dialog.
 */
package com.tormenix.forum_activity_component.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.tormenix.forum_activity_component.Constant
import com.tormenix.forum_activity_component.ForumVotePkActivity
import com.tormenix.forum_activity_component.R
import com.tormenix.forum_activity_component.data.ActivityComponentData
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.forum_activity_component.data.UploadActivityComponentData
import com.tormenix.forum_activity_component.data.translate2UploadActivityComponent
import com.tormenix.forum_activity_component.databinding.DialogSelectVoteBinding

import kotlinx.coroutines.launch

/**
 * The caller's callback is held only in this instance, so a dialog the system recreates has the
 * empty one from the no-argument constructor.
 */
class SelectVoteDialog(val callback: SelectVoteInterface) : DialogFragment() {

    /** For the fragment manager only, when it rebuilds the dialog; onCreate then closes it. */
    constructor() : this(object : SelectVoteInterface {
        override fun onEditData(data: ForumActivityComponentDetailData) {}
    })

    /**
     * Filled by initView and read again by both button clicks; it stays null when the argument is
     * absent or is not a List.
     */
    private var components: List<ActivityComponentData>? = null

    /**
     * Assigned in onCreateView; initView touches it, so it must run after that or it throws an
     * uninitialized-property error.
     */
    lateinit var mBinding: DialogSelectVoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the dialog has no caller's
        // callback to take the choice, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    fun initView() {
        val data = arguments?.get(ARG_COMPONENT_LIST)
        // Only the List check is made here, so any non-list argument leaves components null and no
        // button is made visible.
        components = if (data is List<*>) {
            data as? List<ActivityComponentData>
        } else {
            null
        }
        components?.let {
            // Each PK-type component shows the PK button and each vote-type component shows the
            // vote button. Other types change nothing, and repeated types just set the same
            // visibility again.
            it.forEachIndexed { index, activityComponentData ->
                if (activityComponentData.type == Constant.ForumComponentType.PK.number) {
                    mBinding.clBtnPK.visibility = View.VISIBLE
                } else if (activityComponentData.type == Constant.ForumComponentType.VOTE.number) {
                    mBinding.clBtnVote.visibility = View.VISIBLE
                }
            }
        }

        mBinding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.clBtnVote.setOnClickListener {
            val intent = Intent(requireActivity(), ForumVotePkActivity::class.java)
            var find: UploadActivityComponentData? = null
            // only the first vote component is used
            components?.let {
                for (activityComponentData in it) {
                    if (activityComponentData.type != Constant.ForumComponentType.VOTE.number) {
                        continue
                    }
                    find = activityComponentData.translate2UploadActivityComponent()
                    // A null app_id leaves the earlier Constant.app_id value in place.
                    activityComponentData.app_id?.let { appId ->
                        Constant.app_id = appId
                    }
                    break
                }
            }
            // Type 1 marks a vote and 2 a PK. find stays null when no vote component exists, and
            // null is then put as the extra.
            intent.putExtras(
                bundleOf(
                    "intent_vote_type" to 1,
                    "intent_activity_component_data" to find
                )
            )
            // Started from the fragment, so the result returns to this dialog's onActivityResult
            // under REQUEST_CODE.
            startActivityForResult(intent, REQUEST_CODE)
        }

        mBinding.clBtnPK.setOnClickListener {
            val intent = Intent(requireActivity(), ForumVotePkActivity::class.java)
            var find: UploadActivityComponentData? = null
            // only the first PK component is used
            components?.let {
                for (activityComponentData in it) {
                    if (activityComponentData.type != Constant.ForumComponentType.PK.number) {
                        continue
                    }
                    find = activityComponentData.translate2UploadActivityComponent()
                    activityComponentData.app_id?.let { appId ->
                        Constant.app_id = appId
                    }
                    break
                }
            }
            intent.putExtras(
                bundleOf(
                    "intent_vote_type" to 2,
                    "intent_activity_component_data" to find
                )
            )
            startActivityForResult(intent, REQUEST_CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or foreign result closes the dialog. An OK result without a
        // ForumActivityComponentDetailData extra leaves it open and skips the callback.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val find =
                data?.extras?.getSerializable("intent_vote_input_result") as? ForumActivityComponentDetailData
            find?.let {
                callback.onEditData(find)
                dismiss()
            }
        } else {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // A transparent window background and zero decor padding let the layout's own shape
            // fill the bottom edge.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.setPadding(0, 0, 0, 0)
            val attributes = window.attributes
            window.attributes = window.attributes.apply {
                gravity = Gravity.BOTTOM
            }
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's layout params come from the dialog window
        // rather than a container.
        val root = View.inflate(context, R.layout.dialog_select_vote, null)
        val bind = DialogSelectVoteBinding.bind(root)
        mBinding = bind

        return root
    }



    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {
        /**
         * While true, showSelectVoteDialog returns at once and shows nothing.
         */
        var requesting: Boolean = false
        const val ARG_COMPONENT_LIST = "arg_component_list"

        /**
         * Matched in onActivityResult to tell this dialog's ForumVotePkActivity result from
         * others.
         */
        const val REQUEST_CODE = 10400

        fun FragmentActivity.showSelectVoteDialog(
            token: String,
            data: ForumActivityComponentDetailData? = null,
            callback: SelectVoteInterface
        ) {
            if (requesting) {
                return
            }
            // Runs in the activity's lifecycleScope, so the work is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {
                showSelectVoteDialogCoroutine(token, data, callback, this@showSelectVoteDialog)
            }
        }
    }
}
