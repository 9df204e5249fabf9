/*
 * Helpers for the soft keyboard and the clipboard, keeping no state of their own.
 * hideKeyboardIfOutside tests a touch against an EditText's bounds and hands off to
 * hideDialogKeyboard or hideActivityKeyboard by the runtime type of target; onTouchHideKeyboard is
 * the same call with hiding always on. showKeyboardDelayed posts its work 300 ms later on a
 * Handler bound to the calling thread, which therefore needs a Looper.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * description：键盘相关
 */
public class KeyBoardUtil {

    private KeyBoardUtil() {
    }

    /**
     * 复制文本到剪贴板
     *
     * @param context 上下文
     * @param text    要复制的内容
     */
    public static void copyToClipboard(Context context, String text) {
        // A null manager makes the copy a no-op; the clip label is fixed.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("content", text));
        }
    }

    /**
     * description：关闭当前Activity 键盘
     * Activity
     */
    public static void hideActivityKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token that
        // hideSoftInputFromWindow needs.
        if (view == null) {
            view = activity.getWindow().peekDecorView();
        }
        if (null != view) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideDialogKeyboard(Dialog dialog) {
        Window window = dialog.getWindow();
        // A dialog without a window has nothing to hide.
        if (window == null) return;
        View view = window.peekDecorView();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != inputMethodManager) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * description：点击编辑框以外区域时隐藏键盘
     *
     * @param target 是dialog就传dialog 是Activity 就传activity 否则不隐藏键盘
     */
    public static void onTouchHideKeyboard(View v, MotionEvent event, Object target) {
        hideKeyboardIfOutside(true, v, event, target);
    }

    /**
     * description：点击编辑框以外区域时隐藏键盘
     *
     * @param shouldHideKeyBoard
     * @param target 是dialog就传dialog 是Activity 就传activity 否则不隐藏键盘
     */
    public static void hideKeyboardIfOutside(boolean shouldHideKeyBoard, View v, MotionEvent event, Object target) {
        // Only the first touch of a gesture on an EditText acts; a target that is neither Dialog
        // nor Activity falls through and nothing is hidden.
        if (shouldHideKeyBoard &&
                event.getAction() == MotionEvent.ACTION_DOWN &&
                v instanceof EditText &&
                target != null) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // Example: location (100, 400) and size 300 by 80 give bounds 100 to 400 across and
            // 400 to 480 down; the comparisons are strict, so a touch exactly on an edge counts as
            // outside.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                if (target instanceof Dialog) {
                    KeyBoardUtil.hideDialogKeyboard((Dialog) target);
                } else if (target instanceof Activity) {
                    KeyBoardUtil.hideActivityKeyboard((Activity) target);
                }
            }
        }
    }

    /**
     * description：直接弹出键盘
     * Activity
     */
    public static void showKeyboardDelayed(Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may be closing once the delay ends; then nothing is shown.
                if (activity.isFinishing()) {
                    Log.e("mandy", "over!!");
                    return;
                }
                View view = activity.getCurrentFocus();
                // Acts only when the focused view is an EditText; otherwise the keyboard is left
                // as is.
                if (view instanceof EditText) {
                    EditText input = (EditText) view;
                    if (!input.isFocused()) input.requestFocus();
                    //让光标永远在编辑框最末尾
                    input.setSelection(input.getText().toString().length());
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.showSoftInput(input, 0);
                }
            }
        }, 300);
    }


    /**
     * description：切换键盘显示状态
     * Activity
     */
    public static void toggleKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() without arguments asks whether any view is served by the input method;
        // HIDE_NOT_ALWAYS lets the toggle hide a keyboard that was not forced open.
        if (null != inputMethodManager && inputMethodManager.isActive()) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
