/*
 * Measures the soft keyboard height by showing an invisible full-height popup whose window resizes
 * when the keyboard appears. Each global layout of the popup's content view schedules a
 * measurement 20 ms later, which compares the bottom of the visible display frame with a reference
 * full height and reports the difference to the listener. Call show() to start,
 * setHeightListener() to receive heights, and dismiss() to unregister the layout listener and drop
 * the activity and listener references.
 */
package com.tormenix.xsb_richEditText.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tormenix.forum_activity_component.ext.ViewExtensionsKt;

//获取键盘高度，并通过 HeightListener 设置高度变化监听
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener
{
    private Activity activity;
    private View rootView;

    private HeightListener listener;

    /**
     * Bottom edge of the visible frame when no keyboard is shown. It is recomputed on every pass
     * on Android 9 and below; on later versions it only grows, starting from the first frame
     * bottom seen.
     */
    private int fullHeight;
    public HeightProvider(Activity activity) {
        super(activity);

        this.activity = activity;

        //宽度为0、高度铺满
        //并且将显示模式置位：ADJUST_RESIZE，使窗口在键盘弹出时调整高度
        rootView = new View(activity);
        setContentView(rootView);
        // Registers on the popup's own content view so layout changes of the resizing popup drive
        // the measurements; dismiss() removes this registration.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
    }


    //判断是否有虚拟按键
    //通过 decorView 子 view 的 id 对应的资源名是否为 navigationBarBackground 来判断
    public static boolean hasNavigationBar(Context context) {
        // Resource lookups for child ids without an entry name throw; any exception is swallowed
        // and reported as false.
        try {
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                if (decorView != null) {
                    for (int i = 0; i < decorView.getChildCount(); i++) {
                        View childAt = decorView.getChildAt(i);
                        if (childAt == null) {
                            continue;
                        }
                        if (childAt.getId() != View.NO_ID && TextUtils.equals(activity.getResources().getResourceEntryName(decorView.getChildAt(i).getId()), "navigationBarBackground"))
                        {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    //获取导航栏高度
    public static int getNavigationBarHeight(Context context){
        Resources resources = context.getResources();

        // Reads the platform's navigation_bar_height dimension by name from the system "android"
        // package.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height","dimen", "android"));
    }

    private void computeKeyboardHeight() {
        // After dismiss() the activity is null, so delayed calls still pending return here without
        // measuring.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.P){
            // On Android 9 and below the reference is the device's real height minus the
            // navigation bar, if there is one.
            fullHeight = ViewExtensionsKt.getDeviceRealityHeight(activity) - (hasNavigationBar(activity) ? getNavigationBarHeight(activity) : 0);
        }else {
            // On later versions the reference only increases, and only while it is still below the
            // device's real height.
            if (rect.bottom > fullHeight) {
                if (fullHeight < ViewExtensionsKt.getDeviceRealityHeight(activity)) {
                    fullHeight = rect.bottom;
                }
            }
        }

        // The navigation bar height is added back. Example: reference 2000, frame bottom 1200, bar
        // 100 gives 900; with the keyboard hidden, the frame bottom is 2000 and the result is just
        // 100.
        int keyboard = fullHeight - rect.bottom + (hasNavigationBar(activity) ? getNavigationBarHeight(activity) : 0);

        if (listener != null)
        {

            // The keyboard counts as open only when the height exceeds the navigation bar height,
            // so the 100-pixel hidden case above reports false.
            listener.onHeightChanged(
                    keyboard,
                    keyboard>(hasNavigationBar(activity) ? getNavigationBarHeight(activity) : 0)
            );
        }
    }

    public HeightProvider show() {
        if (!isShowing()) {
            View view = activity.getWindow().getDecorView();
            // Showing is deferred through the decor view's message queue instead of being done
            // immediately.
            view.post(new Runnable() {
                @Override
                public void run() {
                    showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                }
            });
        }
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        //务必删除
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // With the listener and activity cleared, later layout callbacks and pending measurements
        // return early and report nothing.
        listener = null;
        activity = null;
    }

    public HeightProvider setHeightListener(HeightListener listener) {
        this.listener = listener;
        return this;
    }

    public interface HeightListener {
        void onHeightChanged(int height, boolean keyboardOpen);
    }

    @Override
    public void onGlobalLayout() {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        // Measuring 20 ms later reads the visible frame after the current layout pass has
        // finished, not during it.
        getContentView().postDelayed(() -> computeKeyboardHeight(), 20);
    }
}
