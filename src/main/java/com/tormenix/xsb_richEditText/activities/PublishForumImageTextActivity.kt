/*
 * Hosts the image-text post editor: a title plus a rich text whose toolbar inserts picture, video
 * and voice spans. Pictures are uploaded as soon as the picker or camera returns them, and they go
 * in as URL image spans. Videos and voices stay local until publish, which uploads them in one
 * MediaUploader call and maps each local path to its address. toHtml then turns the text into
 * HTML, and send posts it with the circle and tags from the intent. Success opens the completion
 * page, and failure dismisses the progress dialog with a toast.
 */
package com.tormenix.xsb_richEditText.activities

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.annotation.MvpNetResult
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_uploader_image.response.UploadFileResponse
import com.pribevan.xsb_uploader_media.MediaUploader
import com.pribevan.xsb_uploader_video.bean.UploadedVideo
import com.tormenix.xsb_richEditTex.R
import com.tormenix.xsb_richEditTex.databinding.AreActivityPublishImageTextBinding
import com.tormenix.xsb_richEditText.activities.base.BasePublishForumActivity
import com.tormenix.xsb_richEditText.dialog.ProgressDialog
import com.tormenix.xsb_richEditText.imp.IMediaUploadNewListenerImp
import com.tormenix.xsb_richEditText.models.ForumSubjectData
import com.tormenix.xsb_richEditText.models.ForumTagData
import com.tormenix.xsb_richEditText.spans.AreImageSpan
import com.tormenix.xsb_richEditText.spans.AreVideoSpan
import com.tormenix.xsb_richEditText.spans.AreVoiceImageSpan
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Image
import com.tormenix.xsb_richEditText.strategies.styles.toolitems.styles.ARE_Style_Video
import com.tormenix.xsb_richEditText.utils.ForumNetCallBack
import com.tormenix.xsb_richEditText.utils.RequestUtil
import com.tormenix.xsb_richEditText.utils.Util

/**
 * The image-text editor (routes are_router_post_ImageText_forum and, from the circle page's "new
 * image-text" type, are_router_post_NewImageText_forum): a title, and the rich text whose tool bar
 * adds pictures (chosen in the image picker or taken, uploaded at once and shown as image spans),
 * videos and voice recordings (uploaded when the post goes out). The circle and tags come from the
 * circle page. Publishing sends the text with its media as HTML (the editors' shared publish request),
 * then opens the completion page.
 */
class PublishForumImageTextActivity : BasePublishForumActivity<AreActivityPublishImageTextBinding>() {
    companion object {
        /**
         * The login page's answer under this code is handled before any other result in
         * onActivityResult.
         */
        const val LOGIN_REQUEST = 106

        /** The post's content: the text as paragraphs, each picture, video and voice in its place. */
        @JvmStatic
        fun toHtml(text: Spanned, uploaded: Map<String, String?>): String {
            // Walks the text one character at a time. A span starting at the current index becomes
            // one media tag and its range is skipped. Other characters are escaped, and each
            // newline closes a paragraph and opens the next.
            val sb = StringBuilder("<p>")
            var i = 0
            while (i < text.length) {
                // Only a span that starts exactly at i counts, so a span is never written twice.
                val span = text.getSpans(i, i + 1, ImageSpan::class.java).firstOrNull { text.getSpanStart(it) == i }
                if (span != null) {
                    // Pictures use their URL, or else their local uri. Videos and voices are
                    // written only when uploaded has an address for their local path, and are
                    // otherwise left out.
                    when (span) {
                        is AreImageSpan -> (span.url ?: span.uri?.toString())?.let { sb.append("<img src=\"").append(TextUtils.htmlEncode(it)).append("\"/>") }
                        is AreVideoSpan -> uploaded[span.videoPath]?.let { sb.append("<video src=\"").append(TextUtils.htmlEncode(it)).append("\" controls></video>") }
                        is AreVoiceImageSpan -> uploaded[span.localPath]?.let {
                            sb.append("<audio src=\"").append(TextUtils.htmlEncode(it)).append("\" data-duration=\"").append(span.duration).append("\" controls></audio>")
                        }
                    }
                    // The max keeps the loop moving when a span is empty.
                    i = maxOf(text.getSpanEnd(span), i + 1)
                    continue
                }
                when (val c = text[i]) {
                    '\u200B' -> {}
                    '\n' -> sb.append("</p><p>")
                    else -> sb.append(TextUtils.htmlEncode(c.toString()))
                }
                i++
            }
            // Empty paragraphs are dropped. Example: "a\n\nb" builds <p>a</p><p></p><p>b</p>,
            // which becomes <p>a</p><p>b</p>.
            return sb.append("</p>").toString().replace("<p></p>", "")
        }
    }

    /** The longest video, in seconds, that the picker and the camera take for this post. */
    @JvmField
    var videoLength = 600
    var selectedForumSubjectData: ForumSubjectData? = null
    var selectedTagList: List<ForumTagData>? = null
    private var mediaUploader: MediaUploader? = null
    var progressDialog: ProgressDialog? = null

    override fun initView(binding: AreActivityPublishImageTextBinding) {
        title = getString(R.string.are_publish_image_text_title)
        selectedForumSubjectData = intent.getSerializableExtra(SelectCirclesActivity.INTENT_SELECT_TOPIC) as? ForumSubjectData
        // The extra is read as a list of anything, and only its ForumTagData items are kept.
        selectedTagList = (intent.getSerializableExtra(SelectCirclesActivity.INTENT_SELECT_TAG) as? List<*>)?.filterIsInstance<ForumTagData>()
        // The circle name comes first, then each tag title. Example: circle Food and tag Tea show
        // "#Food  #Tea". With neither, the label is hidden.
        val circle = listOfNotNull(selectedForumSubjectData?.name) + (selectedTagList?.mapNotNull { it.title } ?: emptyList())
        binding.tvCircle.text = circle.joinToString("  ") { "#$it" }
        binding.tvCircle.visibility = if (circle.isEmpty()) View.GONE else View.VISIBLE
        binding.areToolbar.setEditText(binding.arEditText)
        binding.tvPublish.setOnClickListener { publish() }
        RequestUtil.checkLoginAndToLogin(this, LOGIN_REQUEST)
    }

    override fun initObserve() {
    }

    override fun initRequestData() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOGIN_REQUEST) {
            // The login answer is taken whatever its result code: unless the reader is signed in
            // by then, the editor closes.
            if (!XSBCoreApplication.getInstance().isLogin) finish()
            return
        }
        if (resultCode != Activity.RESULT_OK) return
        val toolbar = mBinding.areToolbar
        when (requestCode) {
            // The system picker (when the app's own is missing) answers with the chosen file's uri instead.
            ARE_Style_Image.imageRequestCode -> uploadImages(data?.getStringArrayListExtra("extra_result_selection_path")
                ?: Util.GetPathFromUri4kitkat.getPath(this, data?.data)?.let { listOf(it) })
            // The photo comes from the image style that took it, not from the intent.
            ARE_Style_Image.captureRequestCode -> uploadImages(toolbar.imageStyle?.capturedResult?.first?.let { listOf(it) })
            // A path list from the app's picker inserts its first path. Otherwise the intent's uri
            // is inserted, with its string form as the second argument.
            ARE_Style_Video.pickRequestCode -> data?.getStringArrayListExtra("extra_result_selection_path")?.firstOrNull()
                ?.let { toolbar.videoStyle?.insertVideoFromPath(it) } ?: data?.data?.let { toolbar.videoStyle?.insertVideoFromUri(it, it.toString()) }
            ARE_Style_Video.captureRequestCode -> toolbar.videoStyle?.selectedVideo?.first?.let { toolbar.videoStyle?.insertVideoFromPath(it) }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val toolbar = mBinding.areToolbar
        // Each result goes to the image, video and voice items, any of which may be absent.
        toolbar.imageStyle?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        toolbar.videoStyle?.onPermissionsResult(requestCode, permissions, grantResults)
        toolbar.voiceItem?.style?.onPermissionsResult(requestCode, permissions, grantResults)
    }

    /** Uploads the chosen pictures; each uploaded one goes into the text at the cursor as an image span. */
    private fun uploadImages(paths: List<String>?) {
        // A missing or empty selection uploads nothing.
        if (paths.isNullOrEmpty()) return
        ToastUtils.showBottomText(this, getString(R.string.are_image_uploading))
        // Only the latest upload is kept, for onDestroy to cancel.
        mediaUploader = MediaUploader().apply {
            upload_new(paths, null, object : IMediaUploadNewListenerImp() {
                override fun onUploadImageSuccess(successList: MutableList<UploadFileResponse>?, errorList: MutableList<UploadFileResponse>?) {
                    if (!errorList.isNullOrEmpty()) {
                        ToastUtils.showBottomText(this@PublishForumImageTextActivity, getString(R.string.are_image_upload_fail))
                    }
                    // Failed pictures are only reported. Successful ones are still inserted, and
                    // those without a URL are skipped.
                    mBinding.areToolbar.imageStyle?.loadImages(successList?.mapNotNull { it.imgUrl }, AreImageSpan.ImageType.URL)
                }
            }, 1)
        }
    }

    private fun publish() {
        val title = mBinding.etTitle.text.toString().trim()
        val text: Spanned = mBinding.arEditText.editableText
        val media = text.getSpans(0, text.length, ImageSpan::class.java)
        if (title.isEmpty()) {
            ToastUtils.showBottomText(this, getString(R.string.are_publish_need_title))
            return
        }
        // Text made only of whitespace and zero-width spaces counts as empty unless a media span
        // is present, so a post with only a picture passes.
        if (text.toString().replace("\u200B", "").isBlank() && media.isEmpty()) {
            ToastUtils.showBottomText(this, getString(R.string.are_publish_need_content))
            return
        }
        val loading = getString(R.string.are_publishing)
        progressDialog = ProgressDialog().apply {
            loadTextInit = loading
            show(supportFragmentManager, "progressDialog")
        }
        // Only video and voice spans hold local files to upload, because picture spans already
        // carry URLs.
        val localMedia = media.mapNotNull {
            when (it) {
                is AreVideoSpan -> it.videoPath
                is AreVoiceImageSpan -> it.localPath
                else -> null
            }
        }
        // With nothing to upload, the post goes out at once, and toHtml writes no video or audio
        // tags.
        if (localMedia.isEmpty()) {
            send(title, toHtml(text, emptyMap()))
            return
        }
        mediaUploader = MediaUploader().apply {
            upload_new(null, localMedia, object : IMediaUploadNewListenerImp() {
                override fun onUploadVideoSuccess(successInfo: MutableList<UploadedVideo>?, errorInfo: MutableList<UploadedVideo>?) {
                    // One failed file fails the whole post, which shows the generic failure text.
                    if (!errorInfo.isNullOrEmpty()) {
                        fail(null)
                        return
                    }
                    // Voices travel in the video list too. Keying each result by its local path
                    // lets toHtml find the address of every video and voice span.
                    send(title, toHtml(text, successInfo?.associate { it.localPath to it.videoUrl } ?: emptyMap()))
                }
            }, 1)
        }
    }

    private fun send(title: String, content: String) {
        RequestUtil.createPublishTask(object : ForumNetCallBack() {
            @MvpNetResult(netRequestCode = 0, isSuccess = true)
            fun success(ret: BaseResponse?) {
                progressDialog?.dismiss()
                JumpUtils.activityJump(this@PublishForumImageTextActivity, R.string.are_router_forum_publish_complete)
                finish()
            }

            @MvpNetResult(netRequestCode = 0, isSuccess = false)
            override fun fail(msg: String?, code: Int) {
                this@PublishForumImageTextActivity.fail(msg)
            }
        }, RequestUtil.getPublishRequest(null, false, selectedForumSubjectData, selectedTagList, title, content, null, null, null, 1), null)
    }

    private fun fail(msg: String?) {
        progressDialog?.dismiss()
        // The server's message is shown when there is one, otherwise the generic failure text.
        ToastUtils.showBottomText(this, if (msg.isNullOrEmpty()) getString(R.string.are_publish_fail) else msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the latest upload, if any, when the editor goes away.
        mediaUploader?.cancel()
    }
}
