/*
 * Binds the description text of a WithDrawAccountActivity and attaches a debounced click listener
 * on the withdraw button that calls target.onClick, wrapped in instrumentation enter/exit calls.
 * unbind() clears the field and the listener, and throws if it is called twice.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb.loginregister.R;

/**
 * 注销账号二次确认
 *
 */

public class WithDrawAccountActivity_ViewBinding implements Unbinder {
    private WithDrawAccountActivity target;

    private View clickView;

    @UiThread
    public WithDrawAccountActivity_ViewBinding(WithDrawAccountActivity target) {
        // Looks views up under the window's decor view, so it must run after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

   


    @UiThread
    public WithDrawAccountActivity_ViewBinding(final WithDrawAccountActivity target, View source) {
        this.target = target;

        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        // The withdraw button is bound only for its click; no field holds it, so clickView is the
        // only reference kept.
        View view = Utils.findRequiredView(source, R.id.tv_withDraw, "method 'onClick'");
        clickView = view;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
    @CallSuper
    @Override
    public void unbind() {
        WithDrawAccountActivity target = this.target;
        // A second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDesc = null;


        // Detaching the listener releases the reference to the activity held by the anonymous
        // listener.
        clickView.setOnClickListener(null);
        clickView = null;

    }
}
