/*
 * Looks up the photo browser's pager and its two counter texts in the activity's layout and stores
 * them in the activity's fields; unbind nulls those fields again, once only.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_mine.R;

/**
 * Binds the photo browser's views (ButterKnife's generated form).
 */
public class MinePhotoBrowserActivity_ViewBinding implements Unbinder {
  private MinePhotoBrowserActivity target;

  @UiThread
  public MinePhotoBrowserActivity_ViewBinding(MinePhotoBrowserActivity target) {
    // Without a given root view, the search covers the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePhotoBrowserActivity_ViewBinding(MinePhotoBrowserActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, ends the binding with an
    // exception naming the field.
    target.mVpMedia = Utils.findRequiredViewAsType(source, R.id.vp_media, "field 'mVpMedia'", MyViewPager.class);
    target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePhotoBrowserActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws rather than pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpMedia = null;
    target.mTvCurrent = null;
    target.mTvTotal = null;
  }
}
