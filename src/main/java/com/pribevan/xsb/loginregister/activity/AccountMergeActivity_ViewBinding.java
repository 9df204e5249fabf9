/*
 * Binds five views of the activity into its fields by id when it is constructed, and clears them
 * in unbind. Each lookup throws if the id is missing or the view is of another type, naming the
 * field in the message. The binding holds the activity only until unbind, so a second unbind
 * throws.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.loginregister.R;

public class AccountMergeActivity_ViewBinding implements Unbinder {
  private AccountMergeActivity target;

  @UiThread
  public AccountMergeActivity_ViewBinding(AccountMergeActivity target) {
    // With no source given, the lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountMergeActivity_ViewBinding(AccountMergeActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", TextView.class);
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", RoundTextView.class);
    target.current_acount = Utils.findRequiredViewAsType(source, R.id.current_acount, "field 'current_acount'", ViewGroup.class);
    target.other_account = Utils.findRequiredViewAsType(source, R.id.other_account, "field 'other_account'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMergeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call hits the check above.
    this.target = null;

    target.titleView = null;
    target.btn_left = null;
    target.btn_right = null;
    target.current_acount = null;
    target.other_account = null;
  }
}
