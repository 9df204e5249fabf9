/*
 * Collects a title, cover, background music and circle for a picked video, then starts publishing
 * it. The cover is held either as a media store thumbnail bitmap (coverBitmap) or as a file path
 * (coverPath). setCover is reached from the start intent or from event 9083, and it always clears
 * the bitmap, so the latest choice wins. Music and circle come back through two activity result
 * launchers that write musicId, musicPath and circleId. publish runs the signature request in
 * signatureJob, which dialogClose cancels; only after a signature arrives does it write the bitmap
 * cover to a file and build UploadVideoData.
 */
package com.melnefen.jxttn.djh.activity.sendvideo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.drake.net.Get
import com.github.panpf.sketch.cache.CachePolicy
import com.github.panpf.sketch.displayImage
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.AppConstant
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.CircleListActivity
import com.melnefen.jxttn.djh.activity.editer.NewEditorMainActivity
import com.melnefen.jxttn.djh.activity.editer.UploadProgressDialog
import com.melnefen.jxttn.djh.activity.music.LiteSearchMusicMainActivity
import com.melnefen.jxttn.djh.bean.send.UploadVideoData
import com.melnefen.jxttn.djh.databinding.SendVideoMainLayoutBinding
import com.melnefen.jxttn.djh.model.getMSelectCircle
import com.melnefen.jxttn.newsdetail.RxBaseUrl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.File

/**
 * The video publishing page that the picker opens with the chosen video ("path", "time" in ms,
 * "coverpath": "fid_<media store id>" for the video's own thumbnail, or a picture's file): title,
 * cover (ChangeThumbActivity), background music (LiteSearchMusicMainActivity), circle (the one kept
 * by 参与 on a circle's page, or the circle square in choose mode). 发布 asks the server for an
 * upload signature under the progress dialog, then hands the video to the uploader (FetchSignatureLambda).
 */
class SendVideoMainActivity : BaseBindingActivity<SendVideoMainLayoutBinding, BaseViewModel, String>(), NewEditorMainActivity {
    /**
     * Path of the cover file; publish uses it only when coverBitmap is null.
     */
    private var coverPath: String? = null
    /**
     * Set only when the intent's cover is fid_<id>. It takes precedence over coverPath at publish,
     * where it is compressed to a cache file.
     */
    private var coverBitmap: Bitmap? = null
    /**
     * 0 until music is picked; the music result sets -1 when it carries neither "id" nor
     * "music_id".
     */
    private var musicId = 0
    private var musicPath: String? = null
    private var circleId = 0
    /**
     * Kept so that dialogClose can cancel a publish that is still waiting for its signature.
     */
    private var signatureJob: Job? = null
    private val progressDialog by lazy { UploadProgressDialog() }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?) = SendVideoMainLayoutBinding.inflate(layoutInflater!!)

    override fun createViewModel() = BaseViewModel()

    override fun viewModelOpen() = false

    override fun main() {
        EventBus.getDefault().register(this)
        val cover = intent.getStringExtra("coverpath")
        if (cover != null && cover.startsWith("fid_")) {
            // Example: "fid_1234" gives media store id 1234, and the MINI_KIND thumbnail of that
            // video becomes the cover.
            coverBitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, cover.removePrefix("fid_").toLong(), MediaStore.Video.Thumbnails.MINI_KIND, null)
            binding.sendVideoCoverId.setImageBitmap(coverBitmap)
        } else {
            // A picture file path, or null when the intent carries no cover; setCover shows
            // whatever path it is given.
            setCover(cover)
        }
        getMSelectCircle()?.let {   // 参与 on a circle's page: the video goes to that circle
            circleId = it.id
            binding.sendVideoCircleId.text = it.title
        }
        binding.sendVideoChangeCoverId.setOnClickListener {
            // The cover picked on that screen comes back as event 9083, not as an activity result.
            startActivity(Intent(this, ChangeThumbActivity::class.java).putExtra("path", intent.getStringExtra("path")))
        }
        binding.sendVideoMusicId.setOnClickListener { music.launch(Intent(this, LiteSearchMusicMainActivity::class.java)) }
        binding.sendVideoCircleId.setOnClickListener {
            circle.launch(Intent(this, CircleListActivity::class.java).putExtra("isChooseMode", true))
        }
        binding.sendVideoPublishId.setOnClickListener { publish() }
    }

    private fun setCover(path: String?) {
        coverPath = path
        coverBitmap = null
        // each choice rewrites the same file: show it as read now, not as cached from an earlier choice
        binding.sendVideoCoverId.displayImage(path) { memoryCachePolicy(CachePolicy.DISABLED); resultCachePolicy(CachePolicy.DISABLED) }
    }

    /**
     * Delivered on the main thread because setCover touches views; only type 9083, a new cover
     * file, is handled, and other AppConstant events pass by.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AppConstant) {
        if (event.type == 9083) setCover(event.path)
    }

    private val music = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data
        // The music screen answers with result code 1, not RESULT_OK; any other code, such as a
        // back press, leaves the earlier music in place.
        if (it.resultCode == 1 && data != null) {
            // Reads "id" first, falls back to "music_id", then to -1.
            musicId = data.getIntExtra("id", data.getIntExtra("music_id", -1))
            musicPath = data.getStringExtra("bgm_path")
            binding.sendVideoMusicId.text = data.getStringExtra("bgm_name")
        }
    }

    private val circle = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val data = it.data
        // A circle chosen here replaces the one taken from getMSelectCircle in main.
        if (it.resultCode == Activity.RESULT_OK && data != null) {
            circleId = data.getIntExtra("id", 0)
            binding.sendVideoCircleId.text = data.getStringExtra("name")
        }
    }

    private fun publish() {
        val title = binding.sendVideoTitleId.text.toString().trim()
        // The title is trimmed, so a title of only spaces is refused before any dialog opens or
        // any request is made.
        if (title.isEmpty()) {
            ToastUtils.get().show("请输入标题")
            return
        }
        progressDialog.show(supportFragmentManager, "upload")
        signatureJob = lifecycleScope.launch {
            // Any failure of the request or of the JSON, such as a missing "signature" key,
            // becomes null instead of ending the coroutine with an exception.
            val signature = supervisorScope {
                runCatching { JSONObject(Get<String>("${RxBaseUrl.topics}/videos/signature").await()).getString("signature") }.getOrNull()
            }
            if (signature == null) {
                progressDialog.dismissAllowingStateLoss()
                ToastUtils.get().show("获取上传签名失败，请登录后重试")
                return@launch
            }
            // The bitmap is written to video_cover0.jpg only after the signature arrives, so an
            // abandoned publish costs no file work. The name differs from video_cover.jpg, the
            // frame cover file, so neither file overwrites the other.
            val cover = coverBitmap?.let { bitmap ->
                File(cacheDir, "video_cover0.jpg").also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }.path
            } ?: coverPath
            val data = UploadVideoData(
                signature, intent.getStringExtra("path")!!, intent.getLongExtra("time", 0), cover,
                title, musicId, musicPath, circleId
            )
            FetchSignatureLambda(data, this@SendVideoMainActivity).execute()
        }
    }

    /** The progress dialog was closed before the signature came: publishing stops. */
    override fun dialogClose() {
        signatureJob?.cancel()
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, so no cover event reaches a destroyed page.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
