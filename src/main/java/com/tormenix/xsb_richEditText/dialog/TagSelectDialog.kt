/*
 * Shows a bottom-sheet dialog with a three-column grid of already selected tags and a three-column
 * grid of tags to choose from, and reports the outcome through a TagSelectCallback. The options
 * come from one of two argument shapes: a list passed in directly, or a list fetched by subject id
 * in onCreate. A fetched list is matched by id against selectedTagList, so the selected entries
 * become the same objects the grid shows. Confirm hands selectedTagList to onSelected, Cancel
 * calls onCancel, and Ignore reports an empty selection only when there is no subject id. When the
 * framework rebuilds the dialog without a callback, it closes itself in onCreate.
 */
package com.tormenix.xsb_richEditText.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.quick.qt.analytics.autotrack.FragmentTracker
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ForumTagSelectLayoutBinding
import com.tormenix.xsb_richEditText.adapters.viewholder.ForumTagContentItemHolder
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.base.multitype.MultiTypeAdapter
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.dp
import com.pribevan.view.divider.RecycleItemDecoration
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.factory.CreateTaskFactory

import java.io.Serializable

@NBSInstrumented
class TagSelectDialog(val callback: TagSelectCallback) : DialogFragment(){

    /**
     * The framework uses this constructor when it recreates the fragment, and the EMPTY_CALLBACK
     * sentinel lets onCreate detect that case.
     */
    constructor() : this(EMPTY_CALLBACK)

    var bean: ForumSubjectData?=null
    lateinit var mBinding: ForumTagSelectLayoutBinding
    var tagList: List<ForumTagData>?=null
    var subjectId:String?=null
    /**
     * This one list object is given to selectedAdapter and to onSelected on confirm, and
     * loadTagList swaps its entries by index for fetched instances with matching ids.
     */
    var selectedTagList: MutableList<ForumTagData> = arrayListOf()
    /**
     * Being lazy, it is built on first access; the holder gets true here and false in
     * selectingAdapter, and each holder gets its own listener wrapping this dialog.
     */
    val selectedAdapter:MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ForumTagData::class.java, ForumTagContentItemHolder(SelectedTagListener(this@TagSelectDialog),true))
        }
    }
    /**
     * This can be built in onCreate, before any view exists, when initSelectingAdapter runs for
     * the ARG_TAG_LIST argument.
     */
    val selectingAdapter:MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ForumTagData::class.java, ForumTagContentItemHolder(SelectingTagListener(this@TagSelectDialog),false))
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the fragment manager (rotation, process death), the dialog has no caller's
        // callback to take the choice, so it closes rather than drop the choice silently.
        if (callback === EMPTY_CALLBACK) {
            dismissAllowingStateLoss()
            return
        }
        // The two newInstance overloads give the two argument shapes: topic plus tag list, or a
        // subject id alone. With a tag list, the options are shown as given; with a non-empty
        // subject id, they are fetched instead.
        arguments?.apply {
            bean=getSerializable(ARG_TOPIC) as? ForumSubjectData
            subjectId=getString(ARG_ID)
            getSerializable(ARG_TAG_LIST)?.let {
                if (it is List<*>){
                    initSelectingAdapter(it as List<ForumTagData>)
                }
            }
            if (!subjectId.isNullOrEmpty()) {
                loadTagList()
            }

        }
        // setStyle must run before the dialog is created, which happens after onCreate. The early
        // return above skips it because the dialog is already closing.
        setStyle(STYLE_NO_FRAME, R.style.BottomDialog)
    }
    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView needs mBinding, which onCreateView assigns, and initWindow needs the dialog;
        // both exist by this point.
        initView()
        initWindow()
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
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }
    private fun initView() {
        mBinding.rvSelectedTag.layoutManager=GridLayoutManager(context,3)
        mBinding.rvSelectedTag.adapter=selectedAdapter
        selectedAdapter.setItems(selectedTagList)
        // Visibility is set once, from the list's size when the view is built; nothing in this
        // class updates it later.
        mBinding.tvSelectedTag.visibility=if (selectedTagList.isEmpty()) View.GONE else View.VISIBLE

        mBinding.rvSelectingTag.layoutManager=GridLayoutManager(context,3)
        mBinding.rvSelectingTag.adapter=selectingAdapter
        // one decoration instance shared by both lists
        val decoration = RecycleItemDecoration(dp(10f))
        mBinding.rvSelectedTag.addItemDecoration(decoration)
        mBinding.rvSelectingTag.addItemDecoration(decoration)
    }

    private fun initWindow() {
        // With no dialog, for instance when the fragment is not shown as a dialog, the rest of the
        // window setup is skipped.
        dialog?:return
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setOnKeyListener { dialogInterface, keyCode, keyEvent ->

            if (keyCode== KeyEvent.KEYCODE_BACK){
                dismissAllowingStateLoss()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Bottom gravity with full width anchors the window as a full-width sheet at the
            // bottom of the screen.
            setAttributes(attributes.apply {
                gravity= Gravity.BOTTOM
                width= ViewGroup.LayoutParams.MATCH_PARENT
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // container; the binding is then bound to this view.
        val view=View.inflate(context, R.layout.forum_tag_select_layout,null)
        mBinding= ForumTagSelectLayoutBinding.bind(view)
        mBinding.tvConfirm.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // This passes the selectedTagList reference itself, the same object the selected grid
            // was given.
            callback.onSelected(this@TagSelectDialog, selectedTagList)
            dismissAllowingStateLoss()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.tvIgnore.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // An empty selection is reported only when there is no subject id, which covers the
            // topic-and-tag-list overload and a null or empty id. With a subject id, Ignore closes
            // without any callback.
            if(TextUtils.isEmpty(subjectId)){
                callback.onSelected(this,arrayListOf())
            }
            dismissAllowingStateLoss()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.tvCancel.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // onCancel has an empty default body, so a callback that does not override it sees
            // nothing here.
            callback.onCancel(this)
            dismissAllowingStateLoss()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        val __fragmentStartView:View? = view
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return __fragmentStartView;
    }

    @SuppressLint("NotifyDataSetChanged")
    fun initSelectingAdapter(selectingData:List<ForumTagData>){
        selectingAdapter.setItems(selectingData)
        selectingAdapter.notifyDataSetChanged()
    }

    interface TagSelectCallback{
        /**
         * The default body makes onCancel optional; only onSelected must be implemented.
         */
        fun onCancel(dialogFragment: DialogFragment){}
        fun onSelected(dialogFragment: DialogFragment,selectedTag:List<ForumTagData>)
    }


    /**
     * Request code 0 ties this call to the two annotated methods below, whose netRequestCode is
     * also 0; isSuccess decides which of them receives the result.
     */
    private fun loadTagList() {
        CreateTaskFactory.createTask(object : NetCallBack {
            @MvpNetResult(isSuccess = true, netRequestCode = 0)
            fun success(forumTopicData: List<ForumTagData>?) {
                forumTopicData?.let { data ->
                    if (selectedTagList.isNotEmpty()){
                        // Every fetched tag is compared with every selected entry. With selected
                        // [A id 5] and fetched [X id 3, Y id 5], Y is marked selected and
                        // selectedTagList[0] becomes Y, so both grids share that object. The list
                        // size never changes here.
                        forumTopicData.forEach { tag ->
                            selectedTagList.forEachIndexed{index, selected ->
                                if (TextUtils.equals(tag.id,selected.id)){
                                    tag.setSelect(true)
                                    selectedTagList[index]=tag
                                }
                            }
                        }
                    }
                    // The fetched list, with matching tags marked, becomes the options grid and
                    // replaces any list given through ARG_TAG_LIST.
                    initSelectingAdapter(data)
                }
            }

            @MvpNetResult(isSuccess = false, netRequestCode = 0)
            fun fail(errorMsg: String, errorCode: Int) {
                // On failure only the error text is shown; the options grid keeps whatever it had.
                ToastUtils.showBottomText(context,errorMsg)
            }
        }, NetApiInstance.getNetApi().getSubjectTagList(subjectId), 0)
    }

    companion object{
        const val ARG_TOPIC="arg_topic"
        const val ARG_ID="arg_subjectId"
        const val ARG_TAG_LIST="arg_tag_list"

        /**
         * This is an identity sentinel: onCreate compares with ===, so only this exact object
         * means there is no real callback.
         */
        private val EMPTY_CALLBACK = object : TagSelectCallback {
            override fun onSelected(dialogFragment: DialogFragment, selectedTag: List<ForumTagData>) {}
        }

       /**
        * The cast needs tagData's runtime class to implement Serializable, or it throws
        * ClassCastException. No subject id is stored, so nothing is fetched and Ignore reports an
        * empty selection.
        */
       fun newInstance(bean:ForumSubjectData,tagData: List<ForumTagData>, callback: TagSelectCallback):TagSelectDialog{
           return TagSelectDialog(callback).apply {
               arguments=Bundle().apply {
                   putSerializable(ARG_TOPIC, bean)
                   putSerializable(ARG_TAG_LIST,tagData as Serializable)
               }
           }
       }
        /**
         * A null or empty subjectId skips the fetch and leaves the options grid empty.
         */
        fun newInstance(subjectId:String?, callback: TagSelectCallback):TagSelectDialog{
            return TagSelectDialog(callback).apply {
                arguments=Bundle().apply {
                    putString(ARG_ID,subjectId)
                }
            }
        }

    }
}
