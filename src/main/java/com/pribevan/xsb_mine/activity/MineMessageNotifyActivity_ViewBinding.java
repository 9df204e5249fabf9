/*
 * Finds the notice list activity's content list and loading view and puts them into its fields;
 * unbind later sets them to null. The one-argument constructor searches the window's decor view,
 * so it must run after the content view is set.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

/**
 * Binds the notice list screen's views (ButterKnife's generated form).
 */
public class MineMessageNotifyActivity_ViewBinding implements Unbinder {
  private MineMessageNotifyActivity target;

  @UiThread
  public MineMessageNotifyActivity_ViewBinding(MineMessageNotifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageNotifyActivity_ViewBinding(MineMessageNotifyActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes ButterKnife throw, with the quoted field name
    // in the message, so a layout without these views fails here.
    target.xrv_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageNotifyActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_content = null;
    target.lv_loading = null;
  }
}
