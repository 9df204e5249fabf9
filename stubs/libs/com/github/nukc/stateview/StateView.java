/* Replacement for StateView (nukc), written for this app: a view laid over content that shows a loading
   spinner, an empty message or a tap-to-retry message, and hides itself to show the content. */
package com.github.nukc.stateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateView extends FrameLayout {
    private final ProgressBar loading;
    private final TextView message;
    private OnRetryClickListener retryListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loading = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public static StateView inject(Activity activity) {
        return inject((ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** Puts a StateView over view: inside it when it is a container, else around it. */
    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        if (view instanceof FrameLayout || (view instanceof ViewGroup && !(view.getParent() instanceof ViewGroup))) {
            ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        parent.removeView(view);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(stateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(wrapper, index, params);
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show(true, null);
        setOnClickListener(null);
    }

    public void showEmpty() {
        // Real StateView inflates its empty, retry and loading views from layout resources; this
        // stub shows fixed text in one TextView instead.
        show(false, "暂无数据");
        setOnClickListener(null);
    }

    public void showRetry() {
        show(false, "加载失败，点击重试");
        setOnClickListener(v -> {
            if (retryListener != null) retryListener.onRetryClick();
        });
    }

    private void show(boolean isLoading, String text) {
        loading.setVisibility(isLoading ? VISIBLE : GONE);
        message.setVisibility(isLoading ? GONE : VISIBLE);
        message.setText(text);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
