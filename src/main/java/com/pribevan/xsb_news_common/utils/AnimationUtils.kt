/*
 * Starts and stops endlessly repeating view animations, exposed to Java as static functions. Each
 * start replaces whatever animation the view had. Both stop functions only clear the view's
 * animation, so either one ends a flicker or a rotation alike.
 */
package com.pribevan.xsb_news_common.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/**
 * 视图动画：闪烁（语音准备中）、绕中心旋转（播放中的封面），以及清除
 */
class AnimationUtils {
    companion object {
        /** 透明度来回变化，一直重复 */
        @JvmStatic
        fun flicker(view: View) {
            // Fades from full opacity to 30% over 500 ms, then reverses, so one full blink lasts a
            // second.
            val animation = AlphaAnimation(1f, 0.3f).apply {
                duration = 500
                repeatCount = Animation.INFINITE
                repeatMode = Animation.REVERSE
            }
            view.startAnimation(animation)
        }

        @JvmStatic
        fun clearAnimation(view: View) {
            view.clearAnimation()
        }

        /** 绕自身中心匀速旋转，一直重复 */
        @JvmStatic
        fun startCenterRotate(view: View) {
            // Pivots at half the view's own width and height; one turn takes 8 s, and the linear
            // interpolator keeps the speed even across repeats.
            val animation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 8000
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
            }
            view.startAnimation(animation)
        }

        @JvmStatic
        fun stopCenterRotate(view: View) {
            view.clearAnimation()
        }
    }
}
