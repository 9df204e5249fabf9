/* Replacement for FloatingX, written for this app: a floating view inflated from a layout and laid over an activity (app scope) or a ViewGroup/activity (scope), shown, hidden and removed by its control. */
package com.petterp.floatingx.imp.scope;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.petterp.floatingx.assist.helper.FxBasisHelper;
import com.petterp.floatingx.listener.IFxViewLifecycle;
import com.petterp.floatingx.view.FxViewHolder;

/** Shows, hides and removes one floating view in a container. */
public class FxScopeControl {
    protected final FxBasisHelper helper;
    protected ViewGroup container;
    private View view;

    public FxScopeControl(FxBasisHelper helper, ViewGroup container) {
        this.helper = helper;
        this.container = container;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show() {
        if (container == null) {
            return;
        }
        if (view == null) {
            view = LayoutInflater.from(container.getContext()).inflate(helper.layoutId, container, false);
            if (helper.touchListener != null) {
                view.setOnTouchListener((v, event) -> {
                    helper.touchListener.onTouch(event);
                    return false;
                });
            }
            FxViewHolder holder = new FxViewHolder(view);
            for (IFxViewLifecycle lifecycle : helper.viewLifecycles) {
                lifecycle.initView(holder);
            }
        }
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, layoutParams());
            for (IFxViewLifecycle lifecycle : helper.viewLifecycles) {
                lifecycle.attach(view);
            }
        }
        view.setVisibility(View.VISIBLE);
    }

    private ViewGroup.LayoutParams layoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = helper.gravity.gravity;
        params.leftMargin = (int) (helper.leftBorderMargin + helper.edgeOffset);
        params.rightMargin = (int) (helper.rightBorderMargin + helper.edgeOffset);
        params.bottomMargin = (int) helper.bottomBorderMargin;
        if ((helper.gravity.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            params.topMargin = (int) helper.edgeOffset;
        }
        return params;
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void cancel() {
        // The view is taken off its container without calling detached on any IFxViewLifecycle,
        // unlike FloatingX, which reports the detach to its lifecycles.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
