/*
 * Shows short toasts at the top or bottom of the screen, either with text or with a caller's view,
 * and builds a two-text view for the bottom style. The public text and view methods all pass
 * through showToastOnMainThread, so they may be called from any thread. showCustomToast does not
 * switch threads and must be called on the main thread. Top toasts get the rectangular full-width
 * background and, through reflection on the toast's window parameters, a custom animation. Bottom
 * toasts keep the rounded background and the platform's default position.
 */
package com.pribevan.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pribevan.view.R;

import java.lang.reflect.Field;

/**
 *  toast工具类
 */

public class ToastUtils {

    /**
     * 在主线程中创建并显示 toast（线程安全，可在子线程调用）
     */
    private static void showToastOnMainThread(final Context context, final CharSequence msg, boolean isTop, View view) {
        if (context == null) return;
        // A toast must be built on a looper thread, so calls from any other thread are posted to
        // the main looper with context, msg and view captured.
        if (Looper.myLooper() == context.getMainLooper()) {
            // 已经在主线程，直接执行
            showToastWithStyle(context, msg, isTop, view);
        } else {
            // 子线程，切到主线程执行
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToastWithStyle(context, msg, isTop, view);
                }
            });
        }
    }

    /**
     *  显示自定义底部toast
     */
    public static void showBottomView(Context context, View view) {
        // msg is null here, so the given view is shown exactly as passed.
        showToastOnMainThread(context, null, false, view);
    }

    /**
     *  显示底部toast
     */
    /** The same as showBottomText. */
    public static void show(Context context, CharSequence msg) {
        showBottomText(context, msg);
    }

    public static void showBottomText(Context context, CharSequence msg) {
        showToastOnMainThread(context, msg, false, null);
    }

    /** A failure message. */
    public static void showError(Context context, CharSequence msg) {
        showBottomText(context, msg);
    }

    /** A success message. */
    public static void showSuccess(Context context, CharSequence msg) {
        showBottomText(context, msg);
    }

    // the comment input's success message
    public static void showSuccessToast(Context context, CharSequence msg) {
        showSuccess(context, msg);
    }

    public static void showToast(Context context, CharSequence msg) {
        showBottomText(context, msg);
    }

    public static void showTip(Context context, CharSequence msg) {
        showBottomText(context, msg);
    }

    /**
     *  自定义样式 toast
     */
    public static void showCustomToast(Context context, CharSequence msg, int gravity, View toastLayout, int showDurationType) {
        // At least one of layout and text is needed; when both are null, no toast is built.
        if (toastLayout == null && msg == null) {
            return;
        }
        // Only the built-in layout gets a background. The tests are exact equality, so Gravity.TOP
        // | Gravity.CENTER_HORIZONTAL (49, not 48) matches neither branch and keeps the layout's
        // own background, with no widening and no custom animation.
        if (toastLayout == null) {
            toastLayout = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast, null);
            if (Gravity.TOP == gravity) {
                toastLayout.setBackgroundResource(R.drawable.xsb_view_bg_toast_rect);
            } else if (Gravity.BOTTOM == gravity) {
                toastLayout.setBackgroundResource(R.drawable.xsb_view_bg_toast_corner);
            }
        }

        // A caller's layout gets text only if it contains this id, and the cast below requires
        // that view's parent to be a FrameLayout.
        TextView showText = toastLayout.findViewById(R.id.rtv_showText);
        if (showText != null) {
            showText.setText(msg);
            if (Gravity.TOP == gravity) {
                ViewGroup.LayoutParams lp = showText.getLayoutParams();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)lp;
                layoutParams.width = DensityUtil.getScreenWidth(context);
                showText.setLayoutParams(layoutParams);
            }
        }
        Toast toast = new Toast(context);
        toast.setGravity(gravity, 0, 0);
        toast.setView(toastLayout);
        toast.setDuration(showDurationType);

        // This flag lays the toast view out as if the status bar were hidden.
        View decorView = toast.getView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Replaces the window animation by reading the toast's private mTN object and its
        // WindowManager.LayoutParams. Any exception is swallowed, so if those fields are absent
        // the toast still shows with the default animation.
        try{
            if (Gravity.TOP == gravity){
                Field mTNField = toast.getClass().getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Object mTNObj = mTNField.get(toast);
                Field mParamsField = mTNObj.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) mParamsField.get(mTNObj);
                mParams.windowAnimations = R.style.XSB_VIEW_Toast;//* 修改动画

            }
        }catch (Exception e){}
        toast.show();
    }


    /**
     *  按 isTop 显示顶部或底部样式的toast
     */
    private static void showToastWithStyle(Context context, CharSequence msg, boolean isTop, View toastLayout) {
        // A given view is used untouched and msg is ignored; only when no view is given is the
        // standard layout inflated and filled with msg.
        if (toastLayout == null && msg == null)
            return ;
        if (toastLayout == null) {
            toastLayout = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast, null);
            toastLayout.setBackgroundResource(isTop?R.drawable.xsb_view_bg_toast_rect:R.drawable.xsb_view_bg_toast_corner);
            //***show text
            TextView showText = (TextView) toastLayout.findViewById(R.id.rtv_showText);
            showText.setText(msg);
            if (isTop) {
                ViewGroup.LayoutParams lp = showText.getLayoutParams();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lp;
                layoutParams.width = DensityUtil.getScreenWidth(context);
                showText.setLayoutParams(layoutParams);
            }
        }
        // Only top toasts set a gravity, filling the width along the top, and the duration here is
        // always LENGTH_SHORT.
        Toast  toast = new Toast(context);
        if (isTop)
            toast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.TOP, 0, 0);
        toast.setView(toastLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
        View decorView = toast.getView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // This is the same reflective animation change as in showCustomToast, applied only to top
        // toasts.
        try{
            if (isTop){
                Field mTNField = toast.getClass().getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Object mTNObj = mTNField.get(toast);
                Field mParamsField = mTNObj.getClass().getDeclaredField("mParams");
                mParamsField.setAccessible(true);
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) mParamsField.get(mTNObj);
                mParams.windowAnimations = R.style.XSB_VIEW_Toast;//* 修改动画

            }
        }catch (Exception e){}
        toast.show();
    }

    /**
     * 顶部自定义toast
     */
    public static void showTopView(Context context, View view) {
        showToastOnMainThread(context, null, true, view);
    }

    /**
     * 顶部toast
     */
    public static void showTopText(Context context, CharSequence msg) {
        showToastOnMainThread(context, msg, true, null);
    }


    /** a task done (its name) and what it earned, side by side in the bottom toast. */
    public static void showTaskToast(Context context, String task, String reward) {
        // The view is inflated on the calling thread, but it is shown through showBottomView,
        // which moves to the main thread.
        showBottomView(context, createTwoTextToastView(context, task, reward));
    }

    /**
     * 创建两个文本展示的样本
     */
    public static View createTwoTextToastView(Context context, String center, String right) {
        // -1 turns off the width limit for the left text.
        return createTwoTextToastViewWithMaxWidth(context, center, right, -1);
    }

    /**
     * 创建两个文本展示的样本，支持设置左侧文本最大宽度
     * @param context 上下文
     * @param center 左侧文本
     * @param right 右侧文本
     * @param leftMaxWidth 左侧文本最大宽度（像素），不大于0表示不限制，大于0时实际最大宽度为该值加 8dp 与 60px
     */
    public static View createTwoTextToastViewWithMaxWidth(Context context, String center, String right, int leftMaxWidth) {
        View toastLayout = LayoutInflater.from(context).inflate(R.layout.xsb_view_layout_toast_white, null);
        View viewDivider = toastLayout.findViewById(R.id.viewToastMiddleLine);
        View viewShow = toastLayout.findViewById(R.id.view_shadow);
        ViewGroup.LayoutParams lp = viewShow.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
        // The shadow view is stretched to the screen width; the cast requires its parent to be a
        // LinearLayout.
        layoutParams.width = DensityUtil.getScreenWidth(context);
        viewShow.setLayoutParams(layoutParams);
        TextView mShowLeft = (TextView) toastLayout.findViewById(R.id.rtv_showText_left);
        mShowLeft.setText(center);
        // 如果指定了最大宽度，设置左侧文本 maxWidth
        if (leftMaxWidth > 0) {
            // 左侧文本最大宽度 = 传入的 leftMaxWidth + 8dp + 60px
            int totalMaxWidth = leftMaxWidth + DensityUtil.dip2px(context, 8.0F) + 60;
            // For example, a leftMaxWidth of 200 with 8dp converting to 24px gives a limit of 284
            // px.
            mShowLeft.setMaxWidth(totalMaxWidth);
        }
        
        TextView mShowRight = (TextView) toastLayout.findViewById(R.id.rtv_showText_right);
        mShowRight.setText(right);
        // The divider separates the two texts, so it is hidden when either text is null or empty,
        // such as a task with an empty reward.
        if (viewDivider != null) {
            viewDivider.setVisibility(TextUtils.isEmpty(center) || TextUtils.isEmpty(right) ? View.GONE : View.VISIBLE);
        }
        return toastLayout;
    }
}
