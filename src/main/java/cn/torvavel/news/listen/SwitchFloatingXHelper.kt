/*
 * Manages one app-wide FloatingX window under a fixed tag, and slides its background sideways to
 * fold or unfold it. createFloatingWindow builds the FxAppHelper once, installs it if the tag is
 * not installed, and shows it. mHasShown stops show() from repeating, and closeFloatingView clears
 * both the flag and the helper so the next create builds it again. Unfolding schedules
 * foldRunnable on the main handler to fold again after autoFoldDelay, and folding cancels it. The
 * view fields are only read here; animation does nothing while backgrounCl is null.
 */
package cn.torvavel.news.listen

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.lorvivan.base.utils.EventBusUtils
import com.petterp.floatingx.FloatingX
import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.assist.FxGravity
import com.petterp.floatingx.assist.helper.FxAppHelper
import com.pribevan.xsb_core_net.application.XSBCoreApplication

object SwitchFloatingXHelper : View.OnClickListener {
    private const val floatingTag = "switch_float"
    /**
     * Stops show() from calling FloatingX again once the window is shown; cleared only by
     * closeFloatingView.
     */
    private var mHasShown = false
    internal const val TAG = "SwitchFloatingXHelper"
    private var mFloatView: FxAppHelper? = null

    /**
     * Time in milliseconds before an unfolded window folds back on its own.
     */
    internal const val autoFoldDelay = 3000L

    internal val mHandler = Handler(Looper.getMainLooper())
    internal val foldRunnable = Runnable {
        SwitchFloatingXHelper.foldFloatingWindow()
    }
    internal var unFoldGroup: Group? = null
    internal var foldGroup: Group? = null
    internal var backgrounCl: ConstraintLayout? = null

    /**
     * Read by onClick to ignore clicks; this object never sets it.
     */
    internal var isAnimation = false

    fun createFloatingWindow() {
        if (mFloatView == null) {
            mFloatView = FxAppHelper.builder()
                .setContext(XSBCoreApplication.getInstance().getCurrentActivity())
                .setLayout(R.layout.module_switch_side_float_layout)
                .setGravity(FxGravity.LEFT_OR_BOTTOM)
                .setLeftBorderMargin(0f)
                .setRightBorderMargin(0f)
                .setEdgeOffset(0f)
                .setDisplayMode(FxDisplayMode.ClickOnly)
                .setEnableAnimation(false)
                .setEnableEdgeAdsorption(true)
                .setBottomBorderMargin((XSBCoreApplication.getInstance().getCurrentActivity().resources.getDimensionPixelOffset(R.dimen.DIMEN_100DP)))
                .setTag(floatingTag)
                .setTouchListener(FloatingTouchListener())
                .addViewLifecycle(FloatingViewLifecycle())
                .build()


        }
        // Installs only when the tag is not yet installed, so calling again reuses the existing
        // window.
        if (mFloatView != null && !FloatingX.isInstalled(floatingTag)) {
            FloatingX.install(mFloatView!!).show()
        }
        show()
    }

    private fun show() {
        if (!mHasShown) {
            if (FloatingX.isInstalled(floatingTag)) {
                FloatingX.control(floatingTag).show()
                mHasShown = true
            }
        }
    }

    fun closeFloatingView() {
        if (FloatingX.isInstalled(floatingTag)) {
            mHasShown = false
            FloatingX.control(floatingTag).hide()
            // After cancel, the helper is set to null so createFloatingWindow builds a new one.
            FloatingX.control(floatingTag).cancel()
            mFloatView = null
        }

    }

    fun showFloatingView() {
        if (FloatingX.isInstalled(floatingTag)) {
            FloatingX.control(floatingTag).show()
            mHasShown = true
        }
    }

    fun showFloatingWindow() {
    }

    fun hideFloatingWindow() {
    }

    fun unFoldFloatingWindow() {
        animation(0)
        // Replacing the pending fold restarts the countdown, so each unfold stays open for a full
        // autoFoldDelay.
        mHandler.removeCallbacks(foldRunnable)
        // 延迟自动收起
        mHandler.postDelayed(foldRunnable, autoFoldDelay)
    }

    fun foldFloatingWindow() {
        animation(1)
        mHandler.removeCallbacks(foldRunnable)
    }

    /**
     * Type 0 slides in from the hidden offset to 0; any other value slides out. The offset is
     * width minus minimumWidth; for example, width 300 and minimum 80 move between -220 and 0,
     * leaving 80 px showing. Each slide takes 500 ms.
     */
    private fun animation(type: Int) {
        backgrounCl?.also { backgrounCl ->
            val objectAnimator = if (type==0) {
                ObjectAnimator.ofFloat(
                    backgrounCl, "translationX", -(backgrounCl.width - backgrounCl.minimumWidth).toFloat(), 0F
                )
            } else {
                ObjectAnimator.ofFloat(
                    backgrounCl, "translationX", 0F, -(backgrounCl.width - backgrounCl.minimumWidth).toFloat()
                )
            }
            AnimatorSet().apply {
                play(objectAnimator)
                duration = 500
                start()
            }
            // The listener is added after start and receives the same type value.
            objectAnimator?.addListener(AnimationListener(type))
        }
    }

    override fun onClick(v: View?) {
        if (isAnimation) {
            return
        }
        v?.also {
            when (it.id) {
                R.id.mssfl_logo_riv, R.id.mssfl_return_tv -> {
                    //返回上诉app
                    EventBusUtils.get("switch_tenant_immediately").post(XSBCoreApplication.getInstance().getBaseTenantId())
                }

                // Clicks on the background are taken but do nothing.
                R.id.mssfl_background_cl -> {
                }
                R.id.mssfl_fold_riv -> {
                    foldFloatingWindow()
                }
                R.id.mssfl_unfold_riv -> {
                    unFoldFloatingWindow()
                }
            }
        }
    }
}
