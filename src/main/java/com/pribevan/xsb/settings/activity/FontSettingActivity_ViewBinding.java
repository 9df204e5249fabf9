/*
 * Binds FontSettingActivity's two choice views and two plain views to its layout by id and nulls
 * them on unbind; the binding can be unbound only once.
 */
package com.pribevan.xsb.settings.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb.choiceview.SingleChoiceView;
import com.pribevan.xsb.settings.R;

public class FontSettingActivity_ViewBinding implements Unbinder {
  private FontSettingActivity target;

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSettingActivity_ViewBinding(FontSettingActivity target, View source) {
    this.target = target;

    target.mFontChoiceView = Utils.findRequiredViewAsType(source, R.id.font_choice_view, "field 'mFontChoiceView'", SingleChoiceView.class);
    target.mFontSizeChoiceView = Utils.findRequiredViewAsType(source, R.id.font_size_choice_view, "field 'mFontSizeChoiceView'", SingleChoiceView.class);
    // mFontTitle and mDivider are taken as plain Views with findRequiredView, so any view class
    // under these ids is accepted; only a missing id fails.
    target.mFontTitle = Utils.findRequiredView(source, R.id.tv_font_title, "field 'mFontTitle'");
    target.mDivider = Utils.findRequiredView(source, R.id.font_divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSettingActivity target = this.target;
    // Unbinding twice throws because the target is already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontChoiceView = null;
    target.mFontSizeChoiceView = null;
    target.mFontTitle = null;
    target.mDivider = null;
  }
}
