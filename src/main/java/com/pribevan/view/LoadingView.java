/*
 * A panel that switches one inflated layout between a loading state (animated image and text) and
 * an error or empty state (image, message, reload button). The constructor applies resource flags
 * for centring and text visibility, picks the animation by tenant id, and tints the reload button.
 * showLoadLayout is the shared switch: loading shows the panel and starts the animation, while
 * stopping halts it and either hides the whole view or reveals the error block. A reload click
 * asks the ReloadListener and, when it returns true, restarts loading with the last message. Most
 * public methods return this for chaining.
 */
package com.pribevan.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.NetUtils;
import com.pribevan.view.xrecyclerview.XRecycleViewFlashView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 加载窗口
 */
@NBSInstrumented
public class LoadingView extends LinearLayout implements View.OnClickListener {
    LinearLayout ll_error;
    ImageView civ_error;
    TextView tv_emptyText;
    RoundTextView rtv_reload;
    LinearLayout ll_loading;
    TextView tv_loadText;
    XRecycleViewFlashView flashView;
    String loading_msg;
    ReloadListener listener;

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        //设置默认布局
        LayoutInflater.from(context).inflate(R.layout.xsb_view_loading_view, this, true);
        ll_loading = findViewById(R.id.ll_loading);
        //是否设置成居中方式
        if (getResources().getBoolean(R.bool.xsb_view_loadingViewCenter)) {
            // The cast requires the loading block's parent in the inflated layout to supply
            // FrameLayout parameters.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_loading.getLayoutParams();
            params.gravity = Gravity.CENTER;
        }
        flashView = findViewById(R.id.flv_empty_img);
        if (flashView != null) {
            LayoutParams layoutParams = (LayoutParams) flashView.getLayoutParams();
            // Tenant id is compared as a string; the two branches differ only in the animation
            // drawable, and both use 80dp sizing.
            if (XSBCoreApplication.getInstance().getTENANT_ID().equals("312")) {
                flashView.setImageAndAnimation((AnimationDrawable) ContextCompat.getDrawable(getContext(), R
                        .drawable.loading_view_anim_new));
                layoutParams.width = DensityUtil.dp2px(getContext(), 80f);
                layoutParams.height = DensityUtil.dp2px(getContext(), 80f);
            } else {
                flashView.setImageAndAnimation((AnimationDrawable) ContextCompat.getDrawable(getContext(), R.drawable
                        .xsb_view_loading_view_anim));
                layoutParams.width = DensityUtil.dp2px(getContext(), 80f);
                layoutParams.height = DensityUtil.dp2px(getContext(), 80f);
            }
            flashView.setLayoutParams(layoutParams);
        }
        //设置默认加载文字展示
        tv_loadText = findViewById(R.id.tv_loadText);
        if (tv_loadText != null) {
            // Whether the loading text is shown at all comes from a boolean resource.
            tv_loadText.setVisibility(getResources().getBoolean(R.bool.xsb_view_loadingViewText) ? VISIBLE : GONE);
        }

        ll_error = findViewById(R.id.ll_error);
        civ_error = findViewById(R.id.civ_error);
        tv_emptyText = findViewById(R.id.tv_emptyText);
        rtv_reload = (RoundTextView) findViewById(R.id.rtv_reload);
        // Reload button background follows the app theme colour.
        rtv_reload.setRoundBg(com.lorvivan.base.utils.AppBaseConfigUtils.getInstance().getAppThemeColor());
        rtv_reload.setOnClickListener(this);
        // Default message, reused when a reload click restarts loading.
        loading_msg = context.getString(R.string.xsb_view_loading_string);
        // The container draws nothing itself; its children still draw normally.
        setWillNotDraw(true);
    }

    /**
     * @param isShowLoading 是否显示加载布局
     * @param isShowError   是否显示错误布局
     */
    private LoadingView showLoadLayout(boolean isShowLoading, boolean isShowError) {
        // Each visibility change is guarded by the current state. Showing loading always hides the
        // error block.
        if (isShowLoading) {
            //显示加载框，隐藏空白窗口信息
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            if (ll_loading.getVisibility() == GONE) {
                ll_loading.setVisibility(VISIBLE);
            }
            if (ll_error.getVisibility() == VISIBLE) {
                ll_error.setVisibility(GONE);
            }
            flashView.start();
        } else {
            // The animation stops before any visibility change.
            flashView.stop();
            try {
                if (ll_loading.getVisibility() == VISIBLE) {
                    ll_loading.setVisibility(GONE);
                }
            } catch (Exception e) {
                Log.e("LoadingView_test", "showLoadLayout: " + e.getMessage());
            }
            //隐藏加载和空白窗口
            if (getVisibility() == VISIBLE && !isShowError) {
                setVisibility(GONE);
            }
            //显示空窗口界面
            if (isShowError && getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
            }
            if (isShowError && ll_error.getVisibility() == GONE) {
                ll_error.setVisibility(VISIBLE);
            }
        }
        return this;
    }

    public ImageView getCiv_error() {
        return civ_error;
    }

    public XRecycleViewFlashView getFlashView() {
        return flashView;
    }

    public LinearLayout getLl_error() {
        return ll_error;
    }

    public LinearLayout getLl_loading() {
        return ll_loading;
    }

    public String getLoading_msg() {
        return loading_msg;
    }

    public RoundTextView getRtv_reload() {
        return rtv_reload;
    }

    public TextView getTv_emptyText() {
        return tv_emptyText;
    }

    public TextView getTv_loadText() {
        return tv_loadText;
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Without a listener, or when it returns false, the click changes nothing.
        boolean isReload = false;
        if (listener != null) {
            isReload = listener.reLoad(v);
        }
        // Hides the button, then reloads using the last stored loading message.
        if (isReload) {
            rtv_reload.setVisibility(GONE);
            startLoading(loading_msg);
        }
        ClickTracker.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
    }

    public LoadingView setFlashText(String flash_msg) {
        tv_loadText.setText(flash_msg);
        return this;
    }

    public void setReloadListener(ReloadListener listener) {
        this.listener = listener;
    }

    public LoadingView setReloadText(String reload_msg) {
        rtv_reload.setText(reload_msg);
        return this;
    }

    public void showEmptyErrorNoImage(String message, boolean isShowReload) {
        // Unlike showLoadLayout, these two methods neither stop the animation nor change this
        // view's own visibility. They also zero the error block's bottom margin, which requires
        // MarginLayoutParams.
        getLl_loading().setVisibility(View.GONE);
        getLl_error().setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) getLl_error().getLayoutParams()).bottomMargin = 0;
        getTv_emptyText().setText(message);
        getCiv_error().setVisibility(View.GONE);
        getRtv_reload().setVisibility(isShowReload ? View.VISIBLE : View.GONE);
    }

    public void showEmptyErrorWithImage(String message, int resource, boolean isShowReload) {
        getLl_loading().setVisibility(View.GONE);
        getLl_error().setVisibility(View.VISIBLE);
        ((ViewGroup.MarginLayoutParams) getLl_error().getLayoutParams()).bottomMargin = 0;
        getTv_emptyText().setText(message);
        getCiv_error().setVisibility(View.VISIBLE);
        getCiv_error().setImageResource(resource);
        getRtv_reload().setVisibility(isShowReload ? View.VISIBLE : View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public LoadingView startLoading() {
        showLoadLayout(true, false);
        return this;
    }

    /**
     * Starts only the animation and optionally replaces the text; visibility is untouched, and a
     * null message keeps the current text.
     */
    public LoadingView startOnly(String flash_msg) {
        flashView.start();
        if (flash_msg != null) {
            tv_loadText.setText(flash_msg);
        }
        return this;
    }

    public LoadingView stopLoading() {
        showLoadLayout(false, false);
        return this;
    }

    public LoadingView stopLoadingError(int errRes, String message, boolean isShowReload) {
        rtv_reload.setVisibility(isShowReload ? VISIBLE : GONE);
        // When offline, the network message and image replace whatever was passed in.
        if (!NetUtils.isNetworkConnected(getContext())) {
            message = getContext().getString(R.string.xsb_view_empty_no_net_string);
            errRes = R.mipmap.default_page_network;
        }
        // An image resource of 0 hides the error image.
        if (errRes != 0) {
            civ_error.setVisibility(View.VISIBLE);
            civ_error.setImageResource(errRes);
        } else {
            civ_error.setVisibility(View.GONE);
        }
        tv_emptyText.setText(message);
        showLoadLayout(false, true);
        return this;
    }

    public LoadingView stopOnly(String flash_msg) {
        // Mirror of startOnly: stops the animation and optionally updates the text, without
        // touching visibility.
        flashView.stop();
        if (flash_msg != null) {
            tv_loadText.setText(flash_msg);
        }
        return this;
    }

    public LoadingView startLoading(String loadingMsg) {
        startLoading();
        // Storing the message lets a later reload click show the same text.
        loading_msg = loadingMsg;
        tv_loadText.setText(loading_msg);
        return this;
    }

    public LoadingView startLoading(String loadingMsg, Boolean showTextView) {
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        tv_loadText.setVisibility(showTextView ? View.VISIBLE : View.GONE);
        return startLoading(loadingMsg);
    }

    /**
     * Return true to have the view switch back to its loading state after a reload click.
     */
    public interface ReloadListener {
        boolean reLoad(View view);
    }
}
