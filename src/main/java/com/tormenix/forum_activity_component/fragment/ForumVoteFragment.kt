package com.tormenix.forum_activity_component.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tormenix.forum_activity_component.Constant
import com.tormenix.forum_activity_component.ForumVotePkActivity
import com.tormenix.forum_activity_component.adapter.ForumVoteQuestionAdapter
import com.tormenix.forum_activity_component.data.ForumActivityComponentDetailData
import com.tormenix.forum_activity_component.data.createNewQuestion
import com.tormenix.forum_activity_component.databinding.FragmentForumVoteBinding

/** Edits a vote: its title and its questions with their choices. Save needs all of them filled in. */
class ForumVoteFragment(private val callback: IForumActivityCallback) : Fragment(), IForumActivityFragment {

    /** For the fragment manager only, when it rebuilds the editor; onCreate then removes it. */
    constructor() : this(object : IForumActivityCallback {
        override fun isSaveButtonEnable(isEnable: Boolean) {}
    })

    lateinit var mBinding: FragmentForumVoteBinding
    private var editData: ForumActivityComponentDetailData? = null
    private val adapter = ForumVoteQuestionAdapter { updateSaveState() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the editor has lost the page's
        // save button, so it goes (the page itself hands over to the main page).
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentForumVoteBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        editData = arguments?.getSerializable(ForumVotePkActivity.INTENT_EDIT_DATA) as? ForumActivityComponentDetailData
        mBinding.etVoteTitle.setText(editData?.title)
        mBinding.etVoteTitle.addTextChangedListener(afterTextChanged = { updateSaveState() })
        mBinding.rvQuestion.layoutManager = LinearLayoutManager(context)
        mBinding.rvQuestion.adapter = adapter
        adapter.submitList(editData?.questions?.takeIf { it.isNotEmpty() } ?: mutableListOf(createNewQuestion())) { updateSaveState() }
    }

    private fun updateSaveState() {
        callback.isSaveButtonEnable(!mBinding.etVoteTitle.text.isNullOrBlank() && adapter.isAllEdited())
    }

    override fun onSaveEdit() {
        val data = editData ?: ForumActivityComponentDetailData()
        data.type = Constant.ForumComponentType.VOTE.number
        data.title = mBinding.etVoteTitle.text.toString()
        data.questions = adapter.currentList.toMutableList()
        saveActivityComponent(data)
    }
}
