/*
 * Hosts either a PK editor or a vote editor fragment, chosen by an intent type code, and gives it
 * the data to edit. That data comes from the intent, or from a default fetched through the view
 * model when the intent carries none. onCreate reads the extras before super.onCreate, so
 * currentType, editData and requestActivityComponent are already set when anything triggered by
 * super.onCreate runs. The fragment enables the save button through an IForumActivityCallback, and
 * the save button's click is forwarded back to the fragment's onSaveEdit.
 */
package com.tormenix.forum_activity_component

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.tormenix.forum_activity_component.base.BaseUIActivity
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.forum_activity_component.data.UploadActivityComponentData
import com.tormenix.forum_activity_component.databinding.ActivityForumVotePkBinding
import com.tormenix.forum_activity_component.fragment.ForumPKFragment
import com.tormenix.forum_activity_component.fragment.ForumVoteFragment
import com.tormenix.forum_activity_component.fragment.IForumActivityCallback
import com.tormenix.forum_activity_component.fragment.IForumActivityFragment
import kotlinx.coroutines.launch

@NBSInstrumented
class ForumVotePkActivity : BaseUIActivity<ActivityForumVotePkBinding>() {


    /**
     * Intent extra keys. INTENT_EDIT_DATA also keys the edit data placed in the fragment's
     * arguments.
     */
    companion object {
        const val INTENT_VOTE_TYPE = "intent_vote_type"
        const val INTENT_EDIT_DATA = "intent_edit_data"
        const val INTENT_VOTE_INPUT_RESULT = "intent_vote_input_result"
        const val INTENT_ACTIVITY_COMPONENT_DATA = "intent_activity_component_data"
    }

    /**
     * A value of 2 selects the PK fragment and any other value selects the vote fragment. A
     * missing type extra gives 1, and no extras at all leaves 0, so both of those cases show the
     * vote fragment.
     */
    var currentType: Int = 0
    /**
     * Null means no existing data to edit, so initView fetches a default before adding the
     * fragment.
     */
    var editData: ForumActivityComponentDetailData? = null
    var requestActivityComponent: UploadActivityComponentData? = null
    /**
     * Created on first use, which is inside the coroutine in initView. ViewModelProvider scoped to
     * this activity returns the same instance on later lookups.
     */
    val forumActivityComponentViewModel: ForumActivityComponentViewModel by lazy {
        ViewModelProvider(this)[ForumActivityComponentViewModel::class.java]
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        intent?.let {
            it.extras?.let { bundle ->
                currentType = bundle.getInt(INTENT_VOTE_TYPE, 1)
                // The safe cast leaves editData null if the extra has another type.
                if (bundle.getSerializable(INTENT_EDIT_DATA) != null) {
                    editData = bundle.getSerializable(INTENT_EDIT_DATA) as? ForumActivityComponentDetailData
                }
                if (bundle.getSerializable(INTENT_ACTIVITY_COMPONENT_DATA)!=null){
                    requestActivityComponent = bundle.getSerializable(INTENT_ACTIVITY_COMPONENT_DATA) as? UploadActivityComponentData
                }
            }
        }

        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun ActivityForumVotePkBinding.initView() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = when (currentType) {
            2 -> {
                title = resources.getString(R.string.forum_type_pk)
                // The fragment calls isSaveButtonEnable to turn the activity's save button on or
                // off directly.
                ForumPKFragment(object : IForumActivityCallback {
                    // key关注点:给Fragment提供一个接口，让Fragment回调的时候，直接回调到这个function中，直接操作wedgit
                    override fun isSaveButtonEnable(isEnable: Boolean) {
                        mBinding.tvSave.isEnabled = isEnable
                    }
                })
            }

            else -> {
                title = resources.getString(R.string.forum_type_vote)
                ForumVoteFragment(object : IForumActivityCallback {
                    override fun isSaveButtonEnable(isEnable: Boolean) {
                        mBinding.tvSave.isEnabled = isEnable
                    }
                })
            }
        }
        // With no edit data, the fragment is added only after the default request returns. With
        // edit data, it is added at once.
        if (editData == null) {
            lifecycleScope.launch {
                val response = forumActivityComponentViewModel.getVoteGetDefault()
                // If the response has no vote, editData stays null and the fragment is added
                // without arguments.
                editData = response.vote
                if (editData != null) {
                    fragment.setArguments(bundleOf(Pair(INTENT_EDIT_DATA, editData)))
                }
                // This transaction was begun before the coroutine suspended. The commit runs after
                // the request returns, which may be after state is saved if the user leaves
                // meanwhile, so it allows state loss.
                fragmentTransaction.add(mBinding.fragmentContainer.id, fragment)
                fragmentTransaction.commitAllowingStateLoss()
            }
        } else {
            fragment.setArguments(bundleOf(Pair(INTENT_EDIT_DATA, editData)))
            fragmentTransaction.add(mBinding.fragmentContainer.id, fragment)
            // A plain commit is used here because this branch runs synchronously during initView,
            // before any state save.
            fragmentTransaction.commit()
        }

        // The save click is passed to the fragment through IForumActivityFragment. The cast throws
        // ClassCastException if the chosen fragment does not implement that interface.
        mBinding.tvSave.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            (fragment as IForumActivityFragment).onSaveEdit()
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    override fun initRequestData() {

    }

    override fun initObserve() {
    }
}
