/*
 * Connects OALoginActivity to its layout: the constructor looks up the required views, stores
 * three of them in the activity's fields and attaches debounced click listeners that call the
 * activity's handlers between instrumentation markers. unbind reverses this by nulling those
 * fields and listeners, and it can succeed only once per binding.
 */
package oa.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

public class OALoginActivity_ViewBinding implements Unbinder {
  private OALoginActivity target;

  private View loginButtonView;

  private View otherLoginView;

  private View forgetPwdView;

  @UiThread
  public OALoginActivity_ViewBinding(OALoginActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OALoginActivity_ViewBinding(final OALoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, naming the field in the
    // message.
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EasyEditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", PhoneEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = view;
    // Kept separately so unbind can still detach the listener after the activity's field is
    // cleared.
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          NBSActionInstrumentation.onClickEventEnter(clickedView);
        target.onClick(clickedView);
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This view is kept only for its listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'other_login'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          NBSActionInstrumentation.onClickEventEnter(clickedView);
        target.other_login();
          NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'forget_pwd'");
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
          NBSActionInstrumentation.onClickEventEnter(clickedView);
        target.forget_pwd();
          NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OALoginActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.et_name = null;
    target.btn_login = null;

    // Removing the listeners stops the views from calling back into an activity that has been
    // unbound.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
