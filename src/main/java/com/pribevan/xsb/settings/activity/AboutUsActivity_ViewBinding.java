/*
 * Binds AboutUsActivity's five view fields to views looked up in its layout by id and clears them
 * again on unbind; a binding holds its target until unbind, which may run only once.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.settings.R;
import com.pribevan.xsb.settingview.SettingView;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or its view is of another class, so a
    // layout lacking any of these five views fails here.
    target.mAppNameText = Utils.findRequiredViewAsType(source, R.id.mAppNameText, "field 'mAppNameText'", TextView.class);
    target.mAppVersionText = Utils.findRequiredViewAsType(source, R.id.mAppVersionText, "field 'mAppVersionText'", TextView.class);
    target.mAppIconImage = Utils.findRequiredViewAsType(source, R.id.mAppIconImage, "field 'mAppIconImage'", ImageView.class);
    target.mSettingView = Utils.findRequiredViewAsType(source, R.id.mSettingView, "field 'mSettingView'", SettingView.class);
    target.mCopyright = Utils.findRequiredViewAsType(source, R.id.mCopyright, "field 'mCopyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppNameText = null;
    target.mAppVersionText = null;
    target.mAppIconImage = null;
    target.mSettingView = null;
    target.mCopyright = null;
  }
}
