/*
 * Runs a real-name check: the user enters a name and ID number, confirms them in a dialog and
 * grants camera access. The server then issues a certify id, which drives the ZIM face-verify SDK,
 * and a second server call reads the outcome. Two text watchers keep the clear icons and the auth
 * button's selected state in step with the fields. mName and mIdentity are filled on the auth
 * click and read by the later steps. metaInfos and zimFacade are filled in initData and used by
 * prepareAuth and alipayAuth. On a pass, the account is marked face-verified, the result screen
 * opens and this activity finishes.
 */
package com.pribevan.xsb_mine.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import com.alipay.face.api.ZIMFacade
import com.alipay.face.api.ZIMFacadeBuilder
import com.lorvivan.base.utils.AppBaseConfigUtils
import com.google.gson.Gson
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.utils.ToastUtils
import com.pribevan.utils.Utils
import com.pribevan.utils.toast
import com.pribevan.xsb.settings.activity.SettingWebActivity
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_mine.R
import com.pribevan.xsb_mine.databinding.XsbMineActivityVerifyBinding
import com.pribevan.xsb_mine.request.MetaInfo
import com.pribevan.xsb_mine.request.VerifyRequest
import com.pribevan.xsb_mine.utils.ApiUtil
import com.pribevan.xsb_mine.utils.getColorHexByColor
import com.pribevan.xsb_mine.utils.IdentityUtils
import com.pribevan.xsb_mine.utils.KeyboardUtil
import com.pribevan.xsb_mine.utils.netGo
import com.pribevan.xsb_mine.widget.AuthConfirmDialog
import com.pribevan.xsb_mine.widget.ColorClickSpan
import java.util.Locale

class MineVerifyActivity : BaseVBActivity<XsbMineActivityVerifyBinding>(), View.OnClickListener {
    companion object {
        /**
         * Upper bound on the name field; pasting 25 characters leaves only the first 20.
         */
        const val MAX_INPUT_NUM = 20
        const val VERIFY_RESULT_CODE_OK = 1
        const val VERIFY_RESULT_CODE_FAIL = 0
        /**
         * Passed to the permission helper, and matched again in onActivityResult to resume the
         * flow.
         */
        const val REQUEST_CODE_PERMISSION = 0x90
    }

    /**
     * Non-null only after the auth click, and requestPermission and onActivityResult dereference
     * it with !!. A passing server check overwrites both values with the server's realname and
     * idcard.
     */
    private var mName: String? = null
    private var mIdentity: String? = null
    /**
     * Watcher on the ID field: any edit hides the ID error, and the button counts as selected only
     * while both fields are non-empty. That selected state is visual; onClick does not check it.
     */
    private val mTextWatcher = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mViewBinding.tvIdError.visibility = View.GONE
            mViewBinding.ivCodeClear.visibility =
                if ((mViewBinding.etId.text?.length ?: 0) > 0) View.VISIBLE else View.GONE
            mViewBinding.btnAuth.isSelected =
                (mViewBinding.etName.text?.length ?: 0) > 0
                        && (mViewBinding.etId.text?.length ?: 0) > 0
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Watcher on the name field. It also hides the ID error on every edit and enforces
     * MAX_INPUT_NUM.
     */
    private val mNameTextWatcher = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mViewBinding.tvIdError.visibility = View.GONE
            val length = mViewBinding.etName.text.toString().length
            if (length > MAX_INPUT_NUM) {
                // The listener is detached around setText, so the truncating write does not call
                // this watcher again. The cursor is then moved to the new end.
                mViewBinding.etName.removeTextChangedListener(this)
                mViewBinding.etName.setText(mViewBinding.etName.text.toString().substring(0, MAX_INPUT_NUM))
                mViewBinding.etName.setSelection(mViewBinding.etName.text.length)
                mViewBinding.etName.addTextChangedListener(this)
            } else {
                mViewBinding.ivNameClear.visibility =
                    if ((mViewBinding.etName.text?.length ?: 0) > 0) View.VISIBLE else View.GONE
                mViewBinding.btnAuth.isSelected =
                    (mViewBinding.etName.text?.length ?: 0) > 0
                            && (mViewBinding.etId.text?.length ?: 0) > 0
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * Setup runs only when the SDK class can be loaded; otherwise a toast is shown and the
     * activity closes before any field is wired.
     */
    override fun initView(mViewBinding: XsbMineActivityVerifyBinding) {
        if (isZimSdkExist()) {
            try {
                // A failed install is only logged, and setup continues.
                ZIMFacade.install(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            titleView.title = getString(R.string.xsb_mine_verify)
            mViewBinding.etName.addTextChangedListener(mNameTextWatcher)
            mViewBinding.etId.addTextChangedListener(mTextWatcher)
            mViewBinding.ivNameClear.setOnClickListener(this)
            mViewBinding.ivCodeClear.setOnClickListener(this)
            mViewBinding.btnAuth.setOnClickListener(this)
            // The agreement sentence embeds the app label. Each clickable span starts where
            // indexOf finds its phrase and spans 4 characters, the length of each phrase.
            val sb = "继续表示同意【${packageManager.getApplicationLabel(applicationInfo)}】用户协议及隐私政策"
            val spannableString = SpannableString(sb)
            spannableString.setSpan(object : ColorClickSpan(Color.parseColor("#008CFF")) {
                override fun onClick(widget: View) {
                    // Opens the settings web page with 0 from the user-agreement span and 1 from
                    // the privacy span.
                    SettingWebActivity.start(this@MineVerifyActivity, 0)
                }
            }, sb.indexOf("用户协议"), sb.indexOf("用户协议") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(object : ColorClickSpan(Color.parseColor("#008CFF")) {
                override fun onClick(widget: View) {
                    SettingWebActivity.start(this@MineVerifyActivity, 1)
                }
            }, sb.indexOf("隐私政策"), sb.indexOf("隐私政策") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the spans are drawn coloured but taps do not reach their
            // onClick.
            mViewBinding.realAuthAllowAgreement.movementMethod = LinkMovementMethod.getInstance()
            mViewBinding.realAuthAllowAgreement.text = spannableString
            initData()
        } else {
            ToastUtils.showBottomText(this, "人脸核验组件缺失!")
            finish()
        }
    }

    /**
     * Must run before prepareAuth, which parses metaInfos, and before alipayAuth, which needs
     * zimFacade.
     */
    private fun initData() {
        metaInfos = ZIMFacade.getMetaInfos(this)
        zimFacade = ZIMFacadeBuilder.create(this)
    }

    /**
     * 用于判断实名鉴权SDK是否存在
     */
    private fun isZimSdkExist(): Boolean {
        // Loads the class by name, so a build without the SDK returns false instead of crashing.
        // Only ClassNotFoundException is caught.
        return try {
            Class.forName("com.alipay.face.api.ZIMFacade");
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    /**
     * Parses the SDK meta-info JSON into MetaInfo and posts it with the name and ID to
     * initFaceVerify. A null or empty certify_id is treated as failure; otherwise the face scan
     * starts. Error code 50501 gets its own limit message, and every other error shows the generic
     * failure.
     */
    private fun prepareAuth(name: String, id: String) {
        val body = Gson().fromJson(metaInfos, MetaInfo::class.java) as MetaInfo
        netGo(
            ApiUtil.api().initFaceVerify(VerifyRequest(name, id, body)),
            json = {
                val certifyId = it?.certify_id
                if (certifyId.isNullOrEmpty()) {
                    toast("身份校验失败")
                } else {
                    certifyId.let { id ->
                        alipayAuth(id)
                    }
                }
            },
            except = { msg, errorCode ->
                if (errorCode == 50501) {
                    toast("认证次数超过限制")
                }else{
                    toast("身份校验失败",this)
                }
            }
        )
    }

    /**
     * prepareAuth starts here only when the helper returns true. Otherwise the flow resumes in
     * onActivityResult under REQUEST_CODE_PERMISSION.
     */
    private fun requestPermission() {
        if (Utils.checkAndRequestPermission(
                this,
                XSBCoreApplication.getInstance().resources.getString(
                    R.string.permissions_camera_explain
                ),
                REQUEST_CODE_PERMISSION,
                Manifest.permission.CAMERA
            )
        )
            prepareAuth(mName!!, mIdentity!!)
    }

    /**
     * Reports success to the caller as RESULT_OK with auth_result = VERIFY_RESULT_CODE_OK. It then
     * hands the verified name and ID to the result screen.
     */
    private fun setAuthResult() {
        val intent = Intent()
        intent.putExtra("auth_result", VERIFY_RESULT_CODE_OK)
        val account = XSBCoreApplication.getInstance().account
        account?.let {
            // The flag is set on the account and the account is assigned back through the
            // application's setter, not only changed in place.
            it.is_face_verify = 1
            XSBCoreApplication.getInstance().account = account
        }
        setResult(Activity.RESULT_OK, intent)
        val arguments = Bundle()
        arguments.putString("auth_name", mName)
        arguments.putString("auth_id", mIdentity)
        JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineVerifyResultActivity, arguments)
        // The finish is posted 250 ms after the jump is started.
        Handler(Looper.getMainLooper()).postDelayed({ finish() }, 250)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Neither resultCode nor data is checked; any return with this request code calls
        // prepareAuth.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            prepareAuth(mName!!, mIdentity!!)
        }
    }

    /**
     * Clear icons empty their field, which fires the watchers. The auth button validates the input
     * and opens the confirm dialog.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_name_clear -> mViewBinding.etName.setText("")
            R.id.iv_code_clear -> mViewBinding.etId.setText("")
            R.id.btn_auth -> {
                mName = mViewBinding.etName.text.toString().trim()
                // Trimmed and uppercased with the default locale, so lowercase letters in the ID
                // become uppercase.
                mIdentity = mViewBinding.etId.text.toString().trim().uppercase(Locale.getDefault())
                // The format check runs on the raw field text, not on the trimmed value. An empty
                // ID leaves the error hidden.
                val code = mViewBinding.etId.text.toString()
                val visibility = if (code.isNotEmpty() && !IdentityUtils.isIDNumber(code)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                mViewBinding.tvIdError.visibility = visibility
                // An empty name returns silently; the ID error view doubles as the result of the
                // format check below.
                if (mName?.isEmpty() == true) {
                    return
                }
                if (mViewBinding.tvIdError.visibility == View.VISIBLE) {
                    return
                }
                showConfirmDialog()
            }
        }
    }

    /**
     * Hides the keyboard first, then shows the values about to be submitted. Only the dialog's
     * right button continues to the permission step.
     */
    private fun showConfirmDialog() {
        KeyboardUtil.closeKeyboard(this)
        val dialog = AuthConfirmDialog(this)
        dialog.setBuilder(
            AuthConfirmDialog.Builder().setId("身份证号: $mIdentity").setName("姓名: $mName")
                .setOnClickListener {
                    when(it.id) {
                        R.id.btn_right -> {
                            requestPermission()
                        }
                    }
                })
        dialog.show()
    }

    /**
     * Null until initData runs; the ?. call below then skips verification without any message.
     */
    private var zimFacade: ZIMFacade? = null
    private var metaInfos: String? = null
    /**
     * Passes the app theme colour, converted to hex, as the scan's progress colour. Result code
     * 1000 moves on to the server check. Codes 1001, 1003, 2002, 2003 and 2006 each show their own
     * message, and any other code shows nothing.
     */
    private fun alipayAuth(certify_id: String) {
        try {
            val paramsMap = HashMap<String, Any>()
            val color = AppBaseConfigUtils.instance.appThemeColor
            val colorHex = getColorHexByColor(color)
            // 刷脸页面顶部进度条的颜色
            paramsMap["ext_params_key_face_progress_color"] = colorHex
            this.zimFacade?.verify(certify_id, true, paramsMap) {
                if (it != null) {
                    when (it.code) {
                        1000 -> {
                            checkAuthResult(certify_id)
                        }
                        1001 -> {
                            toast("系统错误")
                        }
                        1003 -> {
                            toast("验证中断")
                        }
                        2006 -> {
                            toast("刷脸失败")
                        }
                        2002 -> {
                            toast("网络错误")
                        }
                        2003 -> {
                            toast("客户端设备时间错误")
                        }
                    }
                } else {
                    toast("身份校验失败")
                }
                true
            }
        } catch (e: Exception) {
            toast("身份校验失败")
            e.printStackTrace()
        }

    }

    /**
     * Asks the server for the outcome of this certify id. Only pass == true adopts the returned
     * realname and idcard and calls setAuthResult. A false or null pass, a null body or a request
     * error all show the generic failure.
     */
    private fun checkAuthResult(certifyId: String?) {
        netGo(
            ApiUtil.api().getVerifyResult(certifyId),
            json = { result ->
                result?.run {
                    if (pass == true) {
                        toast("身份校验成功")
                        mName = realname
                        mIdentity = idcard
                        setAuthResult()
                    } else {
                        toast("身份校验失败")
                    }
                } ?: toast("身份校验失败")
            },
            except = { _, _ -> toast("身份校验失败") }
        )
    }

}
