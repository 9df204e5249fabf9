/*
 * Builds and sends a forum post that shares a web link, either as a published post or as a draft,
 * and reopens an existing post for editing when an "id" extra is passed. The screen works in two
 * stages: first a URL is entered and the fetch button calls fetchLinkTitle. Then showInputTitle
 * hides the URL input and shows the title editor, the link preview and the bottom publish bar. A
 * cover comes from the picker or camera result, goes through compress, addImagePath and showImg,
 * and is held as a local path, while imgUrl holds a cover that is already remote. After each
 * change, topButtonControl recomputes the selected state of the buttons. Publishing runs
 * rtvNextEnable, then doRequest, which uploads any local cover first, then doNetWork.
 */
package com.tormenix.xsb_richEditText.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.TextUtils
import android.util.Pair
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.amap.api.services.core.PoiItem
import com.bumptech.glide.Glide
import com.core.network.BaseTask
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.tormenix.xsb_permissions.PermissionsUtils
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.ActivityPublishLinkBinding
import com.tormenix.xsb_richEditText.activities.base.BasePublishForumActivity
import com.tormenix.xsb_richEditText.adapters.PublishTagAdapter
import com.tormenix.xsb_richEditText.api.NetApiInstance
import com.tormenix.xsb_richEditText.dialog.ProgressDialog
import com.tormenix.xsb_richEditText.dialog.TagSelectDialog
import com.tormenix.xsb_richEditText.ext.isPublishRequiredSubject
import com.tormenix.xsb_richEditText.imp.IMediaUploadNewListenerImp
import com.tormenix.xsb_richEditText.models.ForumDetailData
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.tormenix.xsb_richEditText.request.ForumIdRequest
import com.tormenix.xsb_richEditText.request.SubjectDetailRequest
import com.tormenix.xsb_richEditText.response.PublishNewImageTextTypeResponse
import com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Image
import com.tormenix.xsb_richEditText.utils.ForumNetCallBack
import com.tormenix.xsb_richEditText.utils.ForumUtils
import com.tormenix.xsb_richEditText.utils.ImageUtils
import com.tormenix.xsb_richEditText.utils.KeyboardUtils
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.utils.Util
import com.tormenix.xsb_richEditText.widget.ForumPublishMiddleViewCallback
import com.tormenix.xsb_richEditText.widget.ForumTopicBean
import com.tormenix.xsb_richEditText.widget.ForumTopicEditorListener
import com.pribevan.mvp.netcallback.NetCallBack
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.getOldSelectTopicText
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.dp
import com.pribevan.utils.toast
import com.pribevan.view.RoundTextView
import com.pribevan.xsb_core_net.NetGoCallBack
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_uploader_image.response.UploadFileResponse
import com.pribevan.xsb_uploader_media.MediaUploader

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Link-post editor built on BasePublishForumActivity; mBinding comes from the base class, and the
 * fields below hold the draft being built, which onActivityResult, the click listeners and the
 * network callbacks all read and write.
 */
@NBSInstrumented
class PublishForumLinkActivity : BasePublishForumActivity<ActivityPublishLinkBinding>() {
    /**
     * Request codes for startActivityForResult and the permission request; 105 (subject picker)
     * and 106 (login) are used as literals instead.
     */
    companion object{
        const val camera_requestCode = 101
        const val permission_code = 102
        const val photos_requestCode = 103
        const val select_location_request = 104
    }
    /**
     * Result of ARE_Style_Image.captureMedia; its first value is the path that the camera branch
     * of onActivityResult compresses. Deleting the cover sets it back to null.
     */
    private var pair: Pair<String?, Uri?>? = null
    /**
     * Read once from the intent; when an existing post is opened (non-empty id), the draft button
     * stays visible only if this equals 1.
     */
    val has_DRAFT by lazy {
        JumpUtils.getInt("has_DRAFT", intent)
    }
    /**
     * Maximum title length, used both for the "0/N" counter and as the LengthFilter on the title
     * field.
     */
    val titleCount by lazy { resources.getInteger(R.integer.publish_forum_title_count) }
    /**
     * Set only by showInputTitle, so a non-null value means the title stage has been reached; it
     * is the link sent in the publish request.
     */
    private var linkUrl: String? = null
    /**
     * Remote cover URL, taken from a loaded post. It is cleared whenever a new local image is
     * picked or captured, so a local path always wins over it.
     */
    private var imgUrl: String? = null
    var id: String? = null
    var categoryId:String? = null
    /**
     * Local cover path list; addImagePath keeps at most one entry. When non-empty, doRequest
     * uploads it before publishing.
     */
    private var extra_result_selection_path: ArrayList<String>? = null
    private var tagAdapter: PublishTagAdapter? = null
    /**
     * Chosen subject, or null for none; it must have a non-empty id for publishing (not drafts)
     * when isPublishRequiredSubject is true.
     */
    var selectedForumSubjectData: ForumSubjectData? = null
    /**
     * Kept so onDestroy can cancel an upload that is still running.
     */
    private var mediaUploader: MediaUploader? = null
    /**
     * Dialog from the latest doRequest; the upload-failure and publish callbacks dismiss it.
     */
    var progressDialog: ProgressDialog? = null
    var selectedTagList: List<ForumTagData>? = null
    var subjectId: String? = null
    /**
     * 1 lets the user open the subject picker; an intent value of -1 is mapped to 1 in initView,
     * and any other value locks the subject.
     */
    var canChangeSubject: Int = 0
    /**
     * Clipboard suggestion popup from onResume; tapping it and onDestroy both dismiss it.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Location from the location picker, or null; it is passed as-is into the publish request.
     */
    var poiItem: PoiItem? = null

    /**
     * Turns off the base class toolbar before the base creation logic runs, since this layout has
     * its own back button.
     */
    override fun onInterceptCreate(): Boolean {
        setNeedToolBar(false)
        return super.onInterceptCreate()
    }

    /**
     * Brackets the base onCreate between NBSAppInstrumentation begin and end calls; the other
     * lifecycle overrides below follow the same pattern.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Routes the back key through imgBack's click handler, so back gets the same save-draft prompt
     * as the on-screen button.
     */
    override fun onBackPressed() {
        mBinding.imgBack.performClick()
    }

    /**
     * Reads the launch extras, wires every listener and hides the location, topic and
     * recommendation rows until showInputTitle reveals them. It also asks the server whether the
     * user may create new topics.
     */
    override fun initView(binding: ActivityPublishLinkBinding) {
        // If this request fails, onFail does nothing, so the topic editor keeps whatever
        // create-topic setting it started with.
        val task: BaseTask<RT<PublishNewImageTextTypeResponse>> = NetApiInstance.netApi.publishNewImageTextType
        CreateTaskFactory.createTask(object : NetGoCallBack() {
            @MvpNetResult(isSuccess = false)
            fun onFail(msg: String?, code: Int) {
            }

            @MvpNetResult
            fun onNetSuccess(response: Any?) {
                val res = response as PublishNewImageTextTypeResponse?
                res?.let {
                    // Only a value of exactly 1 enables creating topics; any other value disables
                    // it.
                    mBinding.topicEditor.setEnableCreateNewTopic(it.userCreateTopic == 1)
                }
            }
        }, task, 0)
        // Run before any input exists: the URL field is still visible and linkUrl is null, so
        // every button starts unselected.
        topButtonControl()
        id = JumpUtils.getString("id", intent)
        categoryId = JumpUtils.getString("categoryId", intent)
        // Example: a new post (no id) always shows the draft button; editing id "5" with has_DRAFT
        // 0 hides it; editing with has_DRAFT 1 shows it.
        binding.publishBottom.tvDraft.visibility = if(!id.isNullOrEmpty() && has_DRAFT != 1) View.GONE else View.VISIBLE
        subjectId = JumpUtils.getString("subjectId", intent)
        canChangeSubject = JumpUtils.getInt("Specially_Subject_canChange", intent)
        if (canChangeSubject == -1) {
            canChangeSubject = 1
        }
        // Starts the title counter at zero against titleCount, for example "0/30" when titleCount
        // is 30.
        binding.linkTitleCount.text = String.format("%d/%d",0, titleCount)
        binding.imgBack.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            // The save prompt appears only when the draft button is both visible and selected,
            // meaning a link and title exist. Confirming clicks tvDraft, which runs the normal
            // draft save; otherwise the screen just closes.
            if (binding.publishBottom.tvDraft.isSelected && binding.publishBottom.tvDraft.visibility == View.VISIBLE) {
                RequestUtil.createSaveDialog(this) {
                    NBSActionInstrumentation.onClickEventEnter(it)
                    binding.publishBottom.tvDraft.performClick()
                    NBSActionInstrumentation.onClickEventExit()
                }
            } else {
                finish()
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        //获取传递过来的tags数据
        getTagsList(intent)
        // Trims the URL and checks it with Util.isValidUrl. A valid URL starts fetchLinkTitle on
        // the main thread in lifecycleScope, so the call is cancelled when the activity is
        // destroyed; an invalid one only shows a toast.
        binding.tvGetTitle.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            val linkUrl = binding.etLinkUrl.text.toString().trim()
            if (Util.isValidUrl(linkUrl)) {
                lifecycleScope.launch(Dispatchers.Main) {
                    fetchLinkTitle(binding,this@PublishForumLinkActivity, linkUrl)
                }
            } else {
                ToastUtils.showBottomText(this, "请输入有效的链接")
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.etLinkUrl.addTextChangedListener(LinkUrlWatcher(binding))
        binding.etContent.addTextChangedListener(ContentWatcher(binding,this))
        binding.ivImg.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            addImageStyle()
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Acts only while the delete icon is visible. It clears all three cover sources (capture
        // pair, remote URL, local path), restores the add-image placeholder and recomputes the
        // buttons. INVISIBLE keeps the icon's layout space.
        binding.imgDel.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.INVISIBLE
                pair = null
                imgUrl = null
                extra_result_selection_path = null
                binding.ivImg.setImageResource(R.mipmap.richer_edittext_add_img_icon)
                topButtonControl()
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.publishMiddle.mBinding.rtvLocation.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            JumpUtils.activityJump(this, R.string.are_router_select_location, select_location_request)
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // A draft passes true so rtvNextEnable skips the subject check; only a non-empty title is
        // needed. The id is passed through, so it is null for a new post.
        binding.publishBottom.tvDraft.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            val message = rtvNextEnable(true)
            if (null == message || message.isEmpty()) {
                doRequest(true, id)
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // rtvNext and tvPublish run the same publish path; rtvNext is shown only while the
        // keyboard is open and the title stage is visible (see the keyboard listener).
        binding.rtvNext.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            val message = rtvNextEnable(false)
            if (null == message || message.isEmpty()) {
                doRequest(false, id)
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        binding.publishBottom.tvPublish.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            val message = rtvNextEnable(false)
            if (null == message || message.isEmpty()) {
                doRequest(false, id)
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Removing the chosen circle clears the subject and re-evaluates the buttons. Turning
        // topic input on or off toggles the topic editor (INVISIBLE keeps its space), and picking
        // a suggested topic appends its name to the editor.
        binding.publishMiddle.setForumPublishMiddleViewCallback(object : ForumPublishMiddleViewCallback {
            override fun onDeleteCircles() {
                selectedForumSubjectData = null
                topButtonControl()
            }

            override fun onEnableInputTopic(enabled: Boolean) {
                mBinding.topicEditor.visibility = if (enabled) View.VISIBLE else View.INVISIBLE
            }

            override fun onSelectTopic(forumTopicBean: ForumTopicBean) {
                mBinding.topicEditor.addFullTopic(forumTopicBean.topicName)
            }

        })
        // Opens the keyboard on the topic editor and inserts "#" so the editor begins a new topic
        // entry.
        binding.publishMiddle.mBinding.llSelectTopic.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            Util.showSoftInput(mBinding.topicEditor.mBinding.editText)
            mBinding.topicEditor.addFullTopic("#")
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Only the show case of the hint popup is handled here, in lifecycleScope; hiding it is
        // done by the keyboard listener when the keyboard closes.
        binding.topicEditor.setForumTopicEditorListener(object :ForumTopicEditorListener{
            override fun onEditTextFocus(hasFocus: Boolean) {
            }
            override fun onTextWatcher(text: String?) {
            }
            override fun onShowInputHintPop(show: Boolean) {
                if (show){
                    lifecycleScope.launch {
                        showInputHintPop(this@PublishForumLinkActivity)
                    }
                }
            }
        })
        // Opens the subject picker only when canChangeSubject is 1. The result comes back under
        // request code 105, and onActivityResult reloads subject and tags from it.
        binding.publishMiddle.mBinding.llSelectCircles.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            if (canChangeSubject == 1) {
                val bundle = Bundle().apply {
                    putInt("intent_select_type", 2)
                    putString("categoryId", categoryId)
                    putBoolean("intent_select_type_is_choose", true)
                }
                JumpUtils.activityJump(this@PublishForumLinkActivity, R.string.are_router_select_topic, bundle, 105)
            }
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Focuses the URL field with the keyboard, then starts the login check. Request code 106
        // is handled in onActivityResult, which closes this screen if the user is still not logged
        // in.
        ARE_ToolbarDefault.showKeyboard(binding.etLinkUrl)
        RequestUtil.checkLoginAndToLogin(this, 106)
        //监听键盘弹起状态
        KeyboardUtils.setOnKeyboardListener(this, false) { isOpen, keyboardHeight ->
            mBinding.rtvNext.visibility = if (mBinding.llInputTitle.visibility == View.VISIBLE && isOpen) View.VISIBLE else View.GONE
            if (!isOpen){
                //关闭添加话题的popup
                mBinding.topicEditor.hideHintPopupWindow()
            }
            // Only positive heights are forwarded, so a closing keyboard (height 0) leaves the
            // editor's last known height in place.
            if (keyboardHeight > 0) {
                mBinding.topicEditor.setKeyboardHeight(keyboardHeight)
            }

        }
        // The URL stage shows none of these rows. showInputTitle later reveals location, topic and
        // recommendations, while the vote row stays hidden on this screen.
        mBinding.publishMiddle.mBinding.llSelectedVote.visibility = View.GONE
        mBinding.publishMiddle.mBinding.rtvLocation.visibility = View.GONE
        mBinding.publishMiddle.mBinding.llSelectTopic.visibility = View.GONE
        mBinding.publishMiddle.mBinding.rvRecommend.visibility = View.GONE
    }

    /**
     * Without a subjectId extra, the subject and tags come straight from the intent. With one, the
     * subject detail is fetched first and the tags still come from the intent. On failure the
     * middle view is filled from the current state, which leaves the subject null on first load.
     */
    private fun getTagsList(intent: Intent?) {
        if (subjectId.isNullOrEmpty()) {//没有带过来话题
            selectedTagList = null
            selectedForumSubjectData = null
            getTagsListByIntent(intent)
        } else {
            CreateTaskFactory.createTask(object :
                NetCallBack {
                @MvpNetResult(isSuccess = false)
                fun fail(msg: String?, code: Int) {
                    initTvTopic()
                    initTag()
                }

                @MvpNetResult(isSuccess = true)
                fun success(data: ForumSubjectData?) {
                    selectedForumSubjectData = data
                    val serializableExtra = intent?.getSerializableExtra("intent_select_tag")
                    // A list extra is taken as the tag list; any other value, or no value, clears
                    // it.
                    if (serializableExtra is MutableList<*>) {
                        selectedTagList = serializableExtra as MutableList<ForumTagData>
                    }else{
                        selectedTagList = null
                    }
                    initTvTopic()
                    initTag()

                }
            }, NetApiInstance.netApi.getSubjectDetail(SubjectDetailRequest(subjectId)), 0)
        }
    }

   /**
    * Restores the topics of a loaded post by adding each related topic name to the topic editor in
    * list order; a null or empty list adds nothing.
    */
   private  fun initNewTopicNew(forumDetail: ForumDetailData?){
       if(null != forumDetail && null != forumDetail.relatedTopicList && forumDetail.relatedTopicList!!.isNotEmpty()){
           for (i in 0 until forumDetail.relatedTopicList!!.size){
               mBinding.topicEditor?.addFullTopic(forumDetail.relatedTopicList!!.get(i).topicName)
           }
       }
    }

    /**
     * 通过从话题列表页面传递过来的数据初始化
     * 传递的内容data/tags
     */
    private fun getTagsListByIntent(intent: Intent?) {
        // A value is overwritten only when its extra has the expected type, so both callers clear
        // the subject and tags first to make a missing extra mean none. A null intent (for
        // example, a picker result with no data) leaves both null.
        intent?.let {
            val topicObj = it.getSerializableExtra("intent_select_topic")
            if (topicObj is ForumSubjectData) {
                selectedForumSubjectData = topicObj
            }
            val tags = it.getSerializableExtra("intent_select_tag")
            if (tags is MutableList<*>) {
                selectedTagList = tags as MutableList<ForumTagData>?
            }
        }
        initTvTopic()
        initTag()
    }

    private fun initTag() {

    }

    /**
     * Pushes the current subject, tags and change permission into the middle view; call it after
     * any change to those fields.
     */
    private fun initTvTopic() {
        mBinding.publishMiddle.setCurrentForumSubjectData(selectedForumSubjectData, selectedTagList, canChangeSubject==1)
    }
    /**
     * A null or empty location shows the default add-location text.
     */
    fun setLocationText(location: String?){
        mBinding.publishMiddle.mBinding.rtvLocation.text = if(location.isNullOrEmpty()) getString(R.string.forum_input_add_location) else location
    }

    /**
     * Returns null when submission may go ahead, or the message it has already shown as a toast.
     * The subject check runs first, and the empty-title check then overwrites it, so when both are
     * missing the user sees only the title message.
     */
    private fun rtvNextEnable(isDraft: Boolean): String? {
        var message: String? = null
        if(!isDraft && selectedForumSubjectData==null&& isPublishRequiredSubject){
            message = String.format("请%s", getOldSelectTopicText())
        }
        if(mBinding.etContent.text.isNullOrEmpty()){
            message = "请输入标题"
        }
        if(null!=message){
            message.toast()
        }
        return message
    }

    /**
     * 打开图片选择
     */
    private fun addImageStyle() {
        // The picked image returns through onActivityResult under photos_requestCode.
        ARE_Style_Image.openMediaPickerWithLimit(this, 0, photos_requestCode,1)
    }

    /**
     * Switches the screen from the URL stage to the title stage and records the link. The preview
     * row opens the link, the cover loads with the launcher icon as placeholder and error image,
     * and the previously hidden rows, topic editor and bottom bar are shown.
     */
    fun showInputTitle(link: String, title: String, headerImg: String) {
        Util.hideSoftInput(this)
        mBinding.flGetTitle.visibility = View.GONE
        linkUrl = link
        mBinding.llInputTitle.apply {
            visibility = View.VISIBLE
            mBinding.clInputUrl.visibility = View.GONE
        }
        // The filter is set before setText, so a fetched title longer than titleCount is cut, e.g.
        // 40 characters to 30. The preview label below still shows the full title.
        mBinding.etContent.filters =  arrayOf(InputFilter.LengthFilter(titleCount))
        mBinding.etContent.setText(title)
        mBinding.etContent.setSelection((mBinding.etContent.text?.length ?: 0))
        mBinding.llUrlInfo.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            JumpUtils.activityJump(this@PublishForumLinkActivity, link)
            ClickTracker.trackViewOnClick(it)
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.tvUrlOriginTitle.text = title
        Glide.with(mBinding.ivUrlOriginCover)
            .load(headerImg)
            .placeholder(R.mipmap.ic_launcher)
            .error(R.mipmap.ic_launcher)
            .into(mBinding.ivUrlOriginCover)

        // After the bottom bar and rows appear, recommendations are requested and the buttons are
        // recomputed for the new stage.
        mBinding.publishBottom.root.visibility = View.VISIBLE

        mBinding.publishMiddle.mBinding.rtvLocation.visibility = View.VISIBLE
        mBinding.publishMiddle.mBinding.llSelectTopic.visibility = View.VISIBLE
        mBinding.publishMiddle.mBinding.rvRecommend.visibility = View.VISIBLE
        mBinding.topicEditor.visibility = View.VISIBLE
        mBinding.publishMiddle.getRecommendData()
        topButtonControl()
    }

    /**
     * next button 状态控制
     */
    fun topButtonControl() {
        // Publishing needs the URL input hidden, a non-empty linkUrl, some cover (remote imgUrl or
        // local path) and a non-empty title. Example: a link and title but no cover gives canNext
        // false.
        var canNext = false
        if (mBinding.clInputUrl.visibility == View.GONE && !linkUrl.isNullOrEmpty()
                && linkUrl!!.isNotEmpty()
        ) {
            canNext = !(TextUtils.isEmpty(imgUrl) && (null == extra_result_selection_path || extra_result_selection_path!!.isEmpty())) && mBinding.etContent.text.toString().isNotEmpty()
        }
        //判断是否选中话题
        if(isPublishRequiredSubject){
            // When a subject is required, it must also be present with a non-empty id, and both
            // publish buttons require both conditions.
            val canNextSubject = selectedForumSubjectData != null && !TextUtils.isEmpty(selectedForumSubjectData?.id)
            mBinding.rtvNext.isSelected = canNextSubject && canNext
            mBinding.publishBottom.tvPublish.isSelected = canNextSubject && canNext
        }else{
            mBinding.rtvNext.isSelected = canNext
            mBinding.publishBottom.tvPublish.isSelected = canNext
        }
        // The draft needs only the fetch area gone, a link and a title; no cover or subject.
        // Example: title "abc" without an image selects draft but not publish.
        mBinding.publishBottom.tvDraft.isSelected = !(mBinding.flGetTitle.visibility != View.GONE || linkUrl == null || mBinding.etContent.text.toString().isEmpty())
    }

    /**
     * Runs only when editing an existing post. It shows a progress dialog while the detail loads.
     * A null result goes to fail, which shows the message and closes the screen.
     */
    override fun initRequestData() {
        if(!id.isNullOrEmpty()){
            showProgressDialog("正在获取详情...")
            CreateTaskFactory.createTask(object : NetCallBack {
                @MvpNetResult(isSuccess = true)
                fun success(data: ForumDetailData?){
                    if(null==data){
                        fail("没有数据",-1)
                    }else{
                        disMissProgress()
                        // Set before showInputTitle so the topButtonControl call inside it already
                        // counts the remote cover. The post's content field is passed as the link.
                        imgUrl = data.linkPic
                        showInputTitle(
                            data.content?:"",
                            data.title?:"",
                            data.linkPic?:""
                        )
                        // Subject and tags are set after showInputTitle has recomputed the
                        // buttons. showImg recomputes them again, but only when linkPic is
                        // non-null.
                        selectedForumSubjectData = data.subjectDetailVO
                        selectedTagList = data.labelListVOS
                        initTvTopic()
                        initTag()
                        //获取图片
                        showImg(data.linkPic)
                        //获取位置
                        mBinding.publishMiddle?.mBinding?.rtvLocation?.text = if(data.location.isNullOrEmpty()) getString(R.string.forum_input_add_location) else data.location

                        initNewTopicNew(data)
                    }
                }
                @MvpNetResult(isSuccess = false)
                fun fail(msg: String?,code: Int?){
                    disMissProgress()
                    ToastUtils.showTopText(this@PublishForumLinkActivity, msg)
                    finish()
                }
            }, NetApiInstance.netApi.getForumDetail(ForumIdRequest(id)), 0)
        }
    }

    /**
     * Shows a save or publish progress dialog. With no local cover, it publishes at once with
     * imgUrl or "". Otherwise it uploads the local path first and publishes with the returned URL;
     * a failed upload shows a toast and closes the dialog without publishing.
     */
    private fun doRequest(isDraft: Boolean,id: String?){
        val dialog = ProgressDialog()
        dialog.loadTextInit = if(isDraft) "正在保存..." else "正在发布..."
        dialog.show(supportFragmentManager,"progressDialog")
        this.progressDialog = dialog
        if(extra_result_selection_path.isNullOrEmpty()){
            doNetWork(id,isDraft, imgUrl?:"")
        }else{
            mediaUploader = MediaUploader()
            mediaUploader!!.upload_new(extra_result_selection_path,null,object : IMediaUploadNewListenerImp(){
                override fun onUploadImageSingleResult(
                    uploadFileResponse: UploadFileResponse?,
                    isSuccess: Boolean,
                    errorPath: String?,
                    errorCode: Int
                ) {
                    if(isSuccess){
                        doNetWork(id,isDraft,uploadFileResponse?.imgUrl?:"")
                    }else{
                        ToastUtils.showBottomText(this@PublishForumLinkActivity,getString(if(isDraft) R.string.forum_draft_fail_toast else R.string.forum_publish_fail_toast))
                        progressDialog?.dismiss()
                    }
                }
            },1)
        }
    }
    /**
     * Builds the publish request from the current fields (subject, tags, title text, linkUrl,
     * poiItem, cover URL) plus the topic ids from the editor. On success, publishing opens the
     * completion screen while a draft shows a toast, and both then close this screen. On failure
     * the screen stays open so the user can retry.
     */
    fun doNetWork(id: String?,isDraft: Boolean,imgUrl: String){
        RequestUtil.createPublishTask(object : ForumNetCallBack() {
            @MvpNetResult(netRequestCode = 0, isSuccess = true)
            fun success(ret: BaseResponse?) {
                progressDialog?.dismiss()
                if(!isDraft){
                    JumpUtils.activityJump(this@PublishForumLinkActivity,R.string.are_router_forum_publish_complete)
                }else {
                    ToastUtils.showBottomText(this@PublishForumLinkActivity, "保存成功")
                }
                finish()
            }

            @MvpNetResult(netRequestCode = 0, isSuccess = false)
            override fun fail(msg: String?, code: Int) {
                ToastUtils.showBottomText(this@PublishForumLinkActivity, if(msg.isNullOrEmpty()) "发布失败" else msg)
                progressDialog?.dismiss()
            }
        },RequestUtil.getPublishRequest(id,
            isDraft,
            selectedForumSubjectData,
            selectedTagList,
            mBinding.etContent.text.toString(),
            linkUrl,
            poiItem,
            null,
            imgUrl,2),
            mBinding.topicEditor.getHasChooseTopicIds())
    }

    /**
     * Only OK results are dispatched by request code, while the login check below runs for any
     * result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(Activity.RESULT_OK==resultCode){
            when(requestCode){

                // Clears imgUrl so the picked file replaces any remote cover. Only the first path
                // is used, and null is passed when the list is missing or empty.
                photos_requestCode->{
                    if (null != data) {
                        imgUrl = null
                        extra_result_selection_path = data.getStringArrayListExtra("extra_result_selection_path")
                        compress(if(!extra_result_selection_path.isNullOrEmpty()) extra_result_selection_path!![0] else null)
                    }
                }
                // Uses the path saved in pair when the capture started; nothing happens when pair
                // is null. The compressed file is preferred, and the original path is used if
                // compression fails.
                camera_requestCode->{
                    pair?.run {
                        imgUrl = null
                        ImageUtils.compressImage(this@PublishForumLinkActivity,first,object :ImageUtils.MyOnCompressListener{
                            override fun onSuccess(file: File?) {
                                val compressedPath = file?.absolutePath
                                addImagePath(compressedPath ?: first)
                                showImg(compressedPath ?: first)
                            }

                            override fun onError(e: Throwable?) {
                                addImagePath(first)
                                showImg(first)
                            }
                        })

                    }
                }
                // poiItem is replaced even when the extra is missing, which gives null and the
                // default location text.
                select_location_request->{
                    data?.let {
                        //获取数据返回
                        poiItem = it.getParcelableExtra<PoiItem>("intent_selected_poi")
                        setLocationText(poiItem?.title ?: getString(R.string.forum_input_add_location))

                    }
                }
                // Subject-picker result: both values are cleared before reloading, so anything
                // missing from the returned intent ends up as none.
                105->{
                    selectedForumSubjectData = null
                    selectedTagList = null
                    getTagsListByIntent(data)
                }
            }
        }
        // 登录
        if (requestCode==106) {
            // Closes the screen when the login flow ends without a logged-in user.
            if (!XSBCoreApplication.getInstance().isLogin) {
                finish()
            }
        }
    }
    /**
     * Keeps exactly one local path by clearing before adding. A null path leaves an empty list,
     * which doRequest treats as having no local cover.
     */
    fun addImagePath(path: String?){
        if(null == extra_result_selection_path){
            extra_result_selection_path = ArrayList()
        }
        extra_result_selection_path?.clear()
        path?.run {
            extra_result_selection_path?.add(this)
        }
    }

    /**
     * Stores and shows the compressed file when compression succeeds, or the original path on
     * error, so a picked image is never dropped.
     */
    fun compress(path: String?) {
        ImageUtils.compressImage(this,path,object : ImageUtils.MyOnCompressListener{
            override fun onSuccess(file: File?) {
                val compressedPath = file?.absolutePath
                addImagePath(compressedPath ?: path)
                showImg(compressedPath ?: path)
            }

            override fun onError(e: Throwable?) {
                addImagePath(path)
                showImg(path)
            }
        })
    }
    /**
     * Hides the keyboard from the title field whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        Util.hideSoftInputFromView(mBinding.etContent,this)
    }
    /**
     * A null path is ignored. Otherwise the delete icon appears, the image loads into the cover
     * view and the buttons are recomputed, since a cover is one of the publish conditions.
     */
    private fun showImg(path: String?) {
        path?.let {
            mBinding.imgDel.visibility = View.VISIBLE
            Glide.with(mBinding.ivImg)
                .load(path)
                .into(mBinding.ivImg)
            topButtonControl()
        }
    }

    //region 相机操作

    private fun capture(activity: Activity, requestCode: Int, permission_code: Int) {
        // On API levels above M, a non-zero result from the write-storage check requests the
        // camera and storage permissions under permission_code. When granted, capture starts right
        // away and its path pair is stored for the camera result.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            val permissionResult = PermissionsUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionResult != 0) {
                val explain: String = XSBCoreApplication.getInstance().getString(R.string.permissions_camera_explain)
                PermissionsUtils.requestPermissions(activity, explain, permission_code, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else if (permissionResult != 0) {
                val explain = XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain)
                PermissionsUtils.requestPermissions(activity, explain, permission_code, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                //已经授权
                pair = ARE_Style_Image.captureMedia(null, activity, MediaStore.ACTION_IMAGE_CAPTURE, requestCode, 0)
            }
        } else {
            //已经授权
            pair = ARE_Style_Image.captureMedia(null, activity, MediaStore.ACTION_IMAGE_CAPTURE, requestCode, 0)
        }
    }

    /**
     * Handles only permission_code. Capture starts when both of two results are granted or the
     * single result is granted; any other count is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (permission_code == requestCode && grantResults.isNotEmpty()) {
            //判断权限
            when (grantResults.size) {
                2 -> {
                    if (((PackageManager.PERMISSION_GRANTED == grantResults[0]) && (PackageManager.PERMISSION_GRANTED == grantResults[1]))) { //表示全部授权
                        pair = ARE_Style_Image.captureMedia(null, this@PublishForumLinkActivity, MediaStore.ACTION_IMAGE_CAPTURE, requestCode, 0)
                    }
                }
                1 -> if (PackageManager.PERMISSION_GRANTED == grantResults[0]) { //权限被允许
                    pair = ARE_Style_Image.captureMedia(null, this@PublishForumLinkActivity, MediaStore.ACTION_IMAGE_CAPTURE, requestCode, 0)
                }
                else -> {
                }
            }
        }
    }

    //endregion
    override fun initObserve() {
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        mBinding.etLinkUrl.post {
            val clipboardText = ForumUtils.getClipboardText(this@PublishForumLinkActivity)
            val visibility = mBinding.flGetTitle.visibility
            if(TextUtils.isEmpty(id) && visibility==View.VISIBLE && !TextUtils.isEmpty(clipboardText)){
                if(clipboardText.startsWith("http")){
                    val popupWindow = PopupWindow(this@PublishForumLinkActivity)
                    val itemView: View = LayoutInflater.from(this@PublishForumLinkActivity).inflate(R.layout.are_clip_text_layout, null)
                    itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    val tvClip = itemView.findViewById<RoundTextView>(R.id.tvClip)
                    tvClip.text = clipboardText
                    popupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    popupWindow.contentView = itemView
                    popupWindow.isOutsideTouchable = true
                    popupWindow.showAsDropDown(mBinding.etLinkUrl, 0, 10f.dp)
                    tvClip.setOnClickListener {
                        NBSActionInstrumentation.onClickEventEnter(it)
                        mBinding.etLinkUrl.setText(clipboardText)
                        mBinding.etLinkUrl.setSelection(clipboardText.length)
                        this@PublishForumLinkActivity.popupWindow?.dismiss()
                        NBSActionInstrumentation.onClickEventExit()
                    }
                    // Stored so the tap handler and onDestroy can dismiss the popup; each
                    // qualifying resume replaces the stored reference with a new popup.
                    this@PublishForumLinkActivity.popupWindow = popupWindow
                }
            }
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Cancels a running cover upload and dismisses the clipboard popup so neither outlives the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaUploader?.cancel()
        popupWindow?.dismiss()
    }

    /**
     * Does nothing without a subject. Inside run, id resolves to the subject's id rather than the
     * activity's post id.
     */
    fun onSelectTag()
    {
        selectedForumSubjectData?.run {
            val dialog = TagSelectDialog.newInstance(id,object : TagSelectDialog.TagSelectCallback{
                override fun onSelected(dialogFragment: DialogFragment, list: List<ForumTagData>) {
                    this@PublishForumLinkActivity.selectedTagList = list
                    initTag()
                }

                override fun onCancel(dialogFragment: DialogFragment) {

                }
            })
            this@PublishForumLinkActivity.selectedTagList?.let {
                // Passes copies marked as selected, so the dialog never edits the current list;
                // only onSelected replaces it.
                val selectedCopies = ArrayList<ForumTagData>()
                it.forEach {tag->
                    val copy = ForumTagData(tag.categoryId,tag.id,tag.isUse,tag.sortNum,tag.subjectId,tag.title)
                    copy.isSelect = true
                    selectedCopies.add(copy)
                }
                dialog.selectedTagList = selectedCopies
            }
            dialog.show(supportFragmentManager,"TagSelectDialog")
        }
    }



    /**
     * Reports the key code to NBSActionInstrumentation, then keeps the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reports each touch event to NBSGestureInstrument before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }
}
