/*
 * Butter Knife binding for the one-click login activity. The constructor looks up the rtv_login
 * and tv_loginOther views, stores rtv_login in the activity's field and sends clicks on both views
 * through debouncing listeners to the activity's onClick, inside NBS click hooks. unbind releases
 * the activity and both views and removes their listeners; it can run only once per binding.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb.loginregister.R;

public class LoginOneClickLoginActivity_ViewBinding implements Unbinder {
    private LoginOneClickLoginActivity target;

    private View rtvLoginView;

    private View tvLoginOtherView;

    @UiThread
    public LoginOneClickLoginActivity_ViewBinding(LoginOneClickLoginActivity target) {
        // Binds against the decor view, so both ids must be present in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginOneClickLoginActivity_ViewBinding(final LoginOneClickLoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is missing, naming the field
        // and the method that need it.
        view = Utils.findRequiredView(source, R.id.rtv_login, "field 'rtv_login' and method 'onClick'");
        target.rtv_login = view;
        rtvLoginView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before onClick runs its own
        // fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_loginOther, "method 'onClick'");
        tvLoginOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                NBSActionInstrumentation.onClickEventEnter(p0);
                target.onClick(p0);
                NBSActionInstrumentation.onClickEventExit();
            }
       });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginOneClickLoginActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rtv_login = null;

        rtvLoginView.setOnClickListener(null);
        rtvLoginView = null;
        tvLoginOtherView.setOnClickListener(null);
        tvLoginOtherView = null;
    }
}
