/*
 * Static helpers for the VR page: turning error codes into user-facing text, spinning the buffer
 * icon, and formatting times by delegating to VideoController.
 */
package com.pribevan.xsb_vr;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * VR 播放页的小工具：错误提示文字、缓冲图标
 */
public class Utils {

    public static String getErrorMessage(int errorCode) {
        // Only codes 1 to 3 have their own text. Every other code, including 0 and negative
        // values, gets the generic playback-failure message.
        switch (errorCode) {
            case 1:
                return "网络连接失败，请检查网络后重试";
            case 2:
                return "视频地址无效";
            case 3:
                return "视频格式不支持";
            default:
                return "视频播放失败";
        }
    }

    /** 显示时转动缓冲图标，隐藏时停止 */
    public static void showLoading(ImageView bufferImage, boolean show) {
        if (bufferImage == null) {
            return;
        }
        // The animator is cached in the view's tag under the vr_imgBuffer id. Repeated show calls
        // therefore reuse one animator instead of stacking new ones, and a hide can find it to
        // cancel.
        Object tag = bufferImage.getTag(R.id.vr_imgBuffer);
        if (show) {
            bufferImage.setVisibility(View.VISIBLE);
            if (!(tag instanceof ObjectAnimator)) {
                // One full turn every 1000 ms, repeated without end. The linear interpolator keeps
                // the speed constant instead of easing at each turn.
                ObjectAnimator animator = ObjectAnimator.ofFloat(bufferImage, View.ROTATION, 0, 360);
                animator.setDuration(1000);
                animator.setRepeatCount(ObjectAnimator.INFINITE);
                animator.setInterpolator(new LinearInterpolator());
                bufferImage.setTag(R.id.vr_imgBuffer, animator);
                tag = animator;
            }
            ((ObjectAnimator) tag).start();
        } else {
            bufferImage.setVisibility(View.GONE);
            if (tag instanceof ObjectAnimator) {
                ((ObjectAnimator) tag).cancel();
            }
        }
    }

    /** a time in milliseconds as mm:ss (h:mm:ss from an hour), as the player's controller shows it. */
    public static String formatTime(long ms) {
        return VideoController.formatTime(ms);
    }
}
