/*
 * Shows a QR code built from a canteen access token, then lets the user refresh it or open the
 * account history. A tap on the user button calls getQrCode, which asks the view model for user
 * info by phone number. Each user-info emission updates the masked ID label and requests an access
 * token. Each token emission is drawn as a QR bitmap, re-enables the button and starts a 50-second
 * timer that prompts a refresh. initView must run subscribe so the three collectors are active,
 * and the history button needs the account number from loaded user info.
 */
package com.pribevan.xsb_mine.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.utils.ToastUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_mine.bean.CanteenBeans
import com.pribevan.xsb_mine.databinding.ActCanteenListBinding
import com.pribevan.xsb_mine.viewmodel.CanteenViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@NBSInstrumented
class CanteenActivity : BaseVBActivity<ActCanteenListBinding>() {
    val uniqueIdKey = "canteen_unique_id"
    var uniqueId = ""
    /**
     * Created on first use through ViewModelProvider scoped to this activity, so every access
     * shares one view model and its flows.
     */
    val mViewModel: CanteenViewModel by lazy { ViewModelProvider(this).get(CanteenViewModel::class.java) }


    /**
     * Renders text as a square black-on-white QR bitmap, or returns null if encoding fails.
     */
    private fun generateQRCode(text: String, size: Int = 512): Bitmap? {
        val writer = QRCodeWriter()
        try {
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, size, size)
            val width = bitMatrix.width
            val height = bitMatrix.height
            // Dimensions come from the matrix rather than size, so the bitmap always matches what
            // the encoder produced.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    // Row-major index: with width 500, module (x=3, y=2) lands at 2*500+3 = 1003.
                    pixels[y * width + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            // ARGB_8888 uses 4 bytes per pixel, so a 500x500 code takes 1,000,000 bytes.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    fun getQrCode() {
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            finish()
        }

        // The user info arrives later through userInfoFlow, which in turn triggers the token
        // request.
        mViewModel.requestUserInfo(CanteenBeans.UserInfoRequest(phone_number = XSBCoreApplication.getInstance().account.phone_number))
    }

    // Keeps the first and last four characters and masks the rest with '*'
    private fun maskMiddle(id: String): String {
        // Example: an 18-character ID keeps 4 + 4 characters and gets 10 asterisks in between.
        if (id.length <= 8) return id
        val first4 = id.substring(0, 4)
        val last4 = id.substring(id.length - 4)
        val middle = "*".repeat(id.length - 8)
        return "$first4$middle$last4"
    }

    private fun subscribe() {
        // Exceptions escaping any collector below are printed rather than crashing the app.
        val handler = CoroutineExceptionHandler { _, e ->
            e.printStackTrace()
        }
        lifecycleScope.launch(Dispatchers.Main + handler) {
            // Each collector runs inside callWhenAtLeast with RESUMED, and every branch of its
            // result is ignored.
            when (this.callWhenAtLeast(Lifecycle.State.RESUMED) { mViewModel.tokenDevice.collect { data -> } }) {
                LifecycleExecuter.LifeResult.Success -> {}
                LifecycleExecuter.LifeResult.Cancel -> {}
                is LifecycleExecuter.LifeResult.Error -> {}
            }
        }
        lifecycleScope.launch(Dispatchers.Main + handler) {
            when (this.callWhenAtLeast(Lifecycle.State.RESUMED) {
                mViewModel.userInfoFlow.collect { data ->
                    mViewBinding.aclUserBtn.text = "${maskMiddle(data?.idCard ?: "2")}·点击更新"
                    // Passing the user info on is what leads to the accessToken emission handled
                    // in the next collector.
                    mViewModel.getAccessToken(data)
                }
            }) {
                LifecycleExecuter.LifeResult.Success -> {}
                LifecycleExecuter.LifeResult.Cancel -> {}
                is LifecycleExecuter.LifeResult.Error -> {}
            }
        }
        lifecycleScope.launch(Dispatchers.Main + handler) {
            when (this.callWhenAtLeast(Lifecycle.State.RESUMED) {
                mViewModel.accessToken.collect { it ->
                    mViewBinding.aclUserBtn.text = "${maskMiddle(mViewModel.userInfo?.idCard ?: "2")}·点击更新"
                    // The token text is encoded at 500 pixels; the image and button update only if
                    // encoding succeeded.
                    generateQRCode("${it?.accessToken}", 500)?.let {
                        mViewBinding.aclUserView.setImageBitmap(it)
                        mViewBinding.aclUserBtn.setTextColor(Color.parseColor("#515151"))
                        // Re-enables the button that initView disabled, so a tap now fetches a
                        // fresh code.
                        mViewBinding.aclUserBtn.isClickable = true

                    }
                    // Each token emission starts its own 50-second timer, after which the label
                    // asks the user to refresh.
                    lifecycleScope.launch(Dispatchers.IO) {
                        delay(50_000)
                        cofwFlowTask {
                            ToastUtils.showBottomText(this@CanteenActivity, "二维码50秒后失效，已支持点击更新")
                            mViewBinding.aclUserBtn.text = "点此更新 刷新倒计时结束"
                        }
                    }
                }
            }) {
                LifecycleExecuter.LifeResult.Success -> {}
                LifecycleExecuter.LifeResult.Cancel -> {}
                is LifecycleExecuter.LifeResult.Error -> {}
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reports the touch to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin and end hooks wrap the superclass call so the instrumentation can time it; the
        // lifecycle overrides below use the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop()
    }

    override fun initView(mViewBinding: ActCanteenListBinding?) {
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            finish()
        }
        // The button stays disabled and grey until a QR code has been drawn.
        mViewBinding?.aclUserBtn?.isClickable = false
        mViewBinding?.aclUserBtn?.setTextColor(Color.parseColor("#999999"))
        // Starts the token refresh as soon as the screen is set up.
        mViewModel.refreshToken()
        mViewBinding?.run {
            aclUserBtn.setOnClickListener {
                getQrCode()
            }
            aclGoHistoryBtn.setOnClickListener {
                // accNum exists only after user info has loaded, so history is blocked until a QR
                // code has been fetched.
                if (mViewModel.userInfo?.accNum.isNullOrEmpty()) {
                    ToastUtils.showBottomText(this@CanteenActivity, "尚未获取到账户信息，请获取二维码后重试")
                    return@setOnClickListener
                }
                Intent(this@CanteenActivity, CanteenHistoryActivity::class.java).let {
                    it.putExtra("accNum", mViewModel.userInfo?.accNum)
                    // The history screen receives the account number and the view model's current
                    // token as extras.
                    it.putExtra("accessToken", mViewModel.mAccessToken)

                    startActivity(it)
                }
            }
        }
        // Collectors start after the listeners are wired, so emissions from the refresh above
        // reach the UI.
        subscribe()
    }


}
