package com.tormenix.forum_activity_component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import com.tormenix.forum_activity_component.Constant
import com.tormenix.forum_activity_component.ForumVotePkActivity
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.forum_activity_component.data.ForumVoteQuestionData
import com.tormenix.forum_activity_component.data.ForumVoteQuestionSelectorData
import com.tormenix.forum_activity_component.databinding.FragmentForumPkBinding

/** Edits a PK: the question and the red and blue sides' views. Save needs all three. */
class ForumPKFragment(private val callback: IForumActivityCallback) : Fragment(), IForumActivityFragment {

    /** For the fragment manager only, when it rebuilds the editor; onCreate then removes it. */
    constructor() : this(object : IForumActivityCallback {
        override fun isSaveButtonEnable(isEnable: Boolean) {}
    })

    lateinit var mBinding: FragmentForumPkBinding
    private var editData: ForumActivityComponentDetailData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the editor has lost the page's
        // save button, so it goes (the page itself hands over to the main page).
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentForumPkBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        editData = arguments?.getSerializable(ForumVotePkActivity.INTENT_EDIT_DATA) as? ForumActivityComponentDetailData
        val question = editData?.questions?.firstOrNull()
        mBinding.etPkTitle.setText(editData?.title)
        mBinding.etRed.setText(question?.options?.getOrNull(0)?.name)
        mBinding.etBlue.setText(question?.options?.getOrNull(1)?.name)
        for (input in listOf(mBinding.etPkTitle, mBinding.etRed, mBinding.etBlue)) {
            input.addTextChangedListener(afterTextChanged = { updateSaveState() })
        }
        updateSaveState()
    }

    private fun updateSaveState() {
        callback.isSaveButtonEnable(listOf(mBinding.etPkTitle, mBinding.etRed, mBinding.etBlue).all { !it.text.isNullOrBlank() })
    }

    override fun onSaveEdit() {
        val data = editData ?: ForumActivityComponentDetailData()
        data.type = Constant.ForumComponentType.PK.number
        data.title = mBinding.etPkTitle.text.toString()
        data.questions = mutableListOf(ForumVoteQuestionData(data.title, mutableListOf(
            ForumVoteQuestionSelectorData(mBinding.etRed.text.toString()),
            ForumVoteQuestionSelectorData(mBinding.etBlue.text.toString()))))
        saveActivityComponent(data)
    }
}
