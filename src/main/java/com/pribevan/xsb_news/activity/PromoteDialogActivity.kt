/*
 * Presents a level-up notice as a full-screen activity drawn as a centered dialog. show puts the
 * new level name and the benefit count into the "nick" and "count" extras. onCreate reads them,
 * paints the level line with a horizontal brown-to-gold gradient, and enlarges and colors the
 * count inside the benefits line. The fetch button opens the member-level page for the current
 * tenant and closes the notice, while the close button only closes it. onStart makes the window
 * transparent and centered, and each lifecycle override wraps its super call in instrumentation
 * begin and end calls.
 */
package com.pribevan.xsb_news.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.quick.qt.analytics.autotrack.ClickTracker
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news.R

/**
 * 等级提升弹窗
 */
@NBSInstrumented
class PromoteDialogActivity : AppCompatActivity() {

    private var mNick: String? = null //需要提升的等级
    /**
     * Stays 0 when the extras lack "count", because Bundle.getInt returns 0 for a missing key; the
     * benefits line then reads 畅享0大会员权益.
     */
    private var mCount = 0 //该等级的会员权益数

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView below, because requesting a
        // window feature after content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.dialog_promote)
        intent.extras?.let {
            mNick = it.getString("nick")
            mCount = it.getInt("count")
        }
        val textSecond = findViewById<TextView>(R.id.text_second_line)
        //设置渐变色
        var text = String.format("升级为%1s", mNick)
        textSecond.text = text
        //设置渐变色方向
        val degree = 0
        val radian = degree * Math.PI / 180
        // The width is measured after the text is assigned, so the gradient spans exactly the
        // rendered string.
        val width = textSecond.paint.measureText(textSecond.text.toString())
        // With degree 0 the end point is (width, 0). For a 200px string the gradient runs from
        // (0,0) to (200,0), left to right; any other degree would tilt it along that angle.
        val x1 = (width * Math.cos(radian)).toFloat()
        val y1 = (width * Math.sin(radian)).toFloat()

        // Passing null positions spreads the two colors evenly. CLAMP keeps the end color past x1,
        // so text that draws wider than the measured width stays gold.
        val lg = LinearGradient(0f, 0f, x1, y1, intArrayOf(Color.parseColor("#824806"), Color.parseColor("#FFC756")), null, Shader.TileMode.CLAMP);
        textSecond.paint.shader = lg; //设置渐变色
        //文字变化
        var textThird = findViewById<TextView>(R.id.text_third_line)
        text = "畅享" + mCount + "大会员权益"
        val string = SpannableString(text);
        //设置部分文字颜色
        text = mCount.toString()
        // Span start 2 is the first digit of the count. For count 12 the text is 畅享12大会员权益, and
        // the range 2 to 4 covers "12"; a longer count widens the range to match.
        string.setSpan(ForegroundColorSpan(Color.parseColor("#F19400")), 2, 2 + text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // AbsoluteSizeSpan takes pixels, so 28sp is first converted through the display metrics.
        // At a scaled density of 3 this gives 84px.
        string.setSpan(AbsoluteSizeSpan(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28f, textThird.getResources().getDisplayMetrics()).toInt()), 2, 2 + text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);// "畅享"占两个字符
        textThird.text = string
        //设置立刻领取
        findViewById<View>(R.id.btn_fetch).setOnClickListener { view: View ->
            NBSActionInstrumentation.onClickEventEnter(view)
            //去福利领取
            val path = String.format(PATH_TEMPLATE, XSBCoreApplication.getInstance().getTENANT_ID())
            // The page path is built from the application's tenant id. finish follows the jump, so
            // pressing back on the opened page does not bring this notice back.
            JumpUtils.activityJump(this, path)
            finish()
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
        findViewById<View>(R.id.image_close).setOnClickListener { view: View? ->
            NBSActionInstrumentation.onClickEventEnter(view)
            finish()
            ClickTracker.trackViewOnClick(view)
            NBSActionInstrumentation.onClickEventExit()
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        //设置透明背景并居中显示
        window?.apply {
            // Color 0 is fully transparent, so only the dialog layout itself shows over the screen
            // behind it.
            setBackgroundDrawable(ColorDrawable(0))
            var params = attributes
            // The width fills the screen, the height wraps the content, and gravity centers it
            // vertically. The attributes are assigned back so the window applies the changed
            // values; this runs on every start.
            params?.let {
                setGravity(Gravity.CENTER)
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            attributes = params
        }
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    companion object {
        /**
         * The tenant id is filled into %1s; the other query parameters are fixed.
         */
        const val PATH_TEMPLATE = "/webFunction/Member_level?tenantId=%1s&gaze_control=023&gaze_open=1"

        /**
         * 显示提醒窗
         * @param context
         * @param achievement 成就名
         * @param count 会员权益数
         */
        @JvmStatic
        fun show(context: Context, achievement: String, count: Int) {
            // onCreate reads the "nick" and "count" keys set here, so the key names must stay the
            // same on both sides.
            val intent = Intent(context, PromoteDialogActivity::class.java)
            val bundle = Bundle()
            bundle.putString("nick", achievement)
            bundle.putInt("count", count)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
