/*
 * Looks up the tab strip and the pager in the given root view and assigns them to the activity's
 * fields; unbind clears them again. The one-argument constructor uses the window's decor view as
 * the root.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_mine.R;

/**
 * Binds the my comments screen's views (ButterKnife's generated form).
 */
public class MineCommentActivity_ViewBinding implements Unbinder {
  private MineCommentActivity target;

  @UiThread
  public MineCommentActivity_ViewBinding(MineCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCommentActivity_ViewBinding(MineCommentActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message, so a layout change fails at bind time.
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCommentActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtl_vTab = null;
    target.vp_container = null;
  }
}
