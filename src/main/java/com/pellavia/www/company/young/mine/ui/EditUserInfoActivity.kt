/*
 * Lets the reader change nickname and picture, and saves both in one multipart request. The form
 * starts from AppPrefs.loginInfo. A picked image is shown at once and kept in picture until
 * saving. On success the server's reply replaces the stored login info, LOGIN_CHANGE is posted and
 * the page closes; a failure only shows a toast.
 */
package com.pellavia.www.company.young.mine.ui

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.UriUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pellavia.comm.AppPrefs
import com.pellavia.comm.base.BaseActivity
import com.pellavia.comm.base.StateLiveData
import com.pellavia.comm.base.apiState
import com.pellavia.comm.click
import com.pellavia.comm.entity.LoginInfoEntity
import com.pellavia.comm.loadURI
import com.pellavia.comm.toast
import com.pellavia.comm.utils.dismissLoading
import com.pellavia.comm.utils.showLoading
import com.pellavia.www.company.young.mine.R
import com.pellavia.www.company.young.mine.base.BaseMineViewModel
import com.pellavia.www.company.young.mine.databinding.ActEditUserInfoBinding
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The reader's nickname and picture (route /mine/editUserInfo/needLogin), saved on the server. */
class EditUserInfoActivity : BaseActivity<ActEditUserInfoBinding>() {
    private val mModel by lazy { ViewModelProvider(this)[EditUserInfoViewModel::class.java] }

    private var picture: Uri? = null

    /**
     * Registered as a field initializer, since AndroidX requires registration before the activity
     * is started. A cancelled pick delivers null and keeps the previous choice.
     */
    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            picture = uri
            binding.headIv.setImageURI(uri)
        }
    }

    override fun initView() {
        setToolBartTitle(R.string.edit_user_info)
        setToolBartMenuText(R.string.save, R.color.colorPrimary, 15f) {
            val nickname = binding.nicknameEdt.text.toString().trim()
            // The nickname is trimmed, so "  " counts as empty and only shows the hint.
            if (nickname.isEmpty()) toast(R.string.nickname_hint) else mModel.update(nickname, picture)
        }
        val info = AppPrefs.loginInfo
        binding.nicknameEdt.setText(info.nickname.orEmpty())
        // With no stored avatar, the image view stays as laid out.
        if (!info.avatar.isNullOrEmpty()) binding.headIv.loadURI(info.avatar)
        binding.headIv.click { pick.launch("image/*") }
    }

    override fun initData() {
        mModel.userLiveData.observeInActivity(this) {
            // The stored login info is replaced with the object the server returned.
            AppPrefs.loginInfo = it
            LiveEventBus.get<Any>("LOGIN_CHANGE").post(true)
            toast(R.string.save_success)
            finish()
        }
        mModel.userLiveData.state.observeInActivity(this) {
            apiState(it, onStart = { showLoading(R.string.submit_loading) }, onComplete = { dismissLoading() },
                onError = { msg, _ -> toast(msg) })
        }
    }
}

class EditUserInfoViewModel : BaseMineViewModel() {
    val userLiveData = StateLiveData<LoginInfoEntity>()

    /** Sends the nickname, and the picture when one was picked. */
    fun update(nickname: String, picture: Uri?) {
        // nickname is always a part; avatar is added only when a picture was picked, so otherwise
        // only the name is sent.
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("nickname", nickname)
        picture?.let {
            val file = UriUtils.uri2File(it)
            body.addFormDataPart("avatar", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        }
        // body.build() runs inside the request block.
        launchUI(block = { mApi.updateUserInfo(body.build()).data }, liveData = userLiveData)
    }
}
