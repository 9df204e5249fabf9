/*
 * Binds SettingActivity's three setting views and its sign-out text to the layout by id and clears
 * them on unbind, after which the activity must not touch them.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settingview.SettingView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The ids settings_view1 to settings_view3 map to mSettingView1 to mSettingView3 in order; any
    // missing id or wrong view class throws here.
    target.mSettingView1 = Utils.findRequiredViewAsType(source, R.id.settings_view1, "field 'mSettingView1'", SettingView.class);
    target.mSettingView2 = Utils.findRequiredViewAsType(source, R.id.settings_view2, "field 'mSettingView2'", SettingView.class);
    target.mSettingView3 = Utils.findRequiredViewAsType(source, R.id.settings_view3, "field 'mSettingView3'", SettingView.class);
    target.mLogoutBtn = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'mLogoutBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, after which the target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingView1 = null;
    target.mSettingView2 = null;
    target.mSettingView3 = null;
    target.mLogoutBtn = null;
  }
}
