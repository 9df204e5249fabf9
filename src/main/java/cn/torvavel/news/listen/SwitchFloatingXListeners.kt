/*
 * Listeners for a FloatingX floating window that share state through the SwitchFloatingXHelper
 * object. The view lifecycle hook stores the fold and unfold groups and routes clicks to the
 * helper once the layout exists. The touch listener and that hook both drive a single auto-fold
 * timer on the helper's handler. The animator listener flags the animation and switches the two
 * groups when it ends.
 */
package cn.torvavel.news.listen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.MotionEvent
import android.view.View
import com.petterp.floatingx.listener.IFxTouchListener
import com.petterp.floatingx.listener.IFxViewLifecycle
import com.petterp.floatingx.view.FxViewHolder

/** 悬浮窗布局就绪：取出折叠/展开两组控件并把点击交给 SwitchFloatingXHelper，随后按自动折叠计时 */
internal class FloatingViewLifecycle : IFxViewLifecycle {
    override fun initView(holder: FxViewHolder) {
        val view = holder.view
        SwitchFloatingXHelper.backgrounCl = view.findViewById(R.id.mssfl_background_cl)
        SwitchFloatingXHelper.unFoldGroup = view.findViewById(R.id.mssfl_unfold_group)
        SwitchFloatingXHelper.foldGroup = view.findViewById(R.id.mssfl_fold_group)
        for (id in intArrayOf(R.id.mssfl_logo_riv, R.id.mssfl_return_tv, R.id.mssfl_background_cl, R.id.mssfl_fold_riv, R.id.mssfl_unfold_riv)) {
            // The ?. skips ids that are absent from the layout instead of throwing.
            view.findViewById<View>(id)?.setOnClickListener(SwitchFloatingXHelper)
        }
        // Removing before posting keeps the timer from being pending twice.
        SwitchFloatingXHelper.mHandler.removeCallbacks(SwitchFloatingXHelper.foldRunnable)
        SwitchFloatingXHelper.mHandler.postDelayed(SwitchFloatingXHelper.foldRunnable, SwitchFloatingXHelper.autoFoldDelay)
    }
}

/** 按住悬浮窗时不自动折叠，松手后重新计时 */
internal class FloatingTouchListener : IFxTouchListener {
    override fun onTouch(event: MotionEvent) {
        SwitchFloatingXHelper.mHandler.removeCallbacks(SwitchFloatingXHelper.foldRunnable)
        // Every touch event, moves included, cancels the timer, so a long drag never folds the
        // view partway through.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            SwitchFloatingXHelper.mHandler.postDelayed(SwitchFloatingXHelper.foldRunnable, SwitchFloatingXHelper.autoFoldDelay)
        }
    }
}

/** type 0 展开、1 折叠：动画期间屏蔽点击，结束后切换两组控件 */
internal class AnimationListener(private val type: Int) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        SwitchFloatingXHelper.isAnimation = true
    }

    override fun onAnimationEnd(animation: Animator) {
        SwitchFloatingXHelper.isAnimation = false
        // Example: type 0 leaves the unfold group visible and the fold group gone; any other type,
        // not only 1, shows the fold group.
        SwitchFloatingXHelper.unFoldGroup?.visibility = if (type == 0) View.VISIBLE else View.GONE
        SwitchFloatingXHelper.foldGroup?.visibility = if (type == 0) View.GONE else View.VISIBLE
    }
}
