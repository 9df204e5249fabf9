/*
 * Finds the invited-me list activity's list and loading view in its view tree and puts them into
 * its fields; unbind clears those fields. The short constructor searches the window's decor view,
 * so it can only find the views after the activity has set its content view.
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
 * Binds the invited-me list screen's views (ButterKnife's generated form).
 */
public class MineInvitationMeListActivity_ViewBinding implements Unbinder {
  private MineInvitationMeListActivity target;

  @UiThread
  public MineInvitationMeListActivity_ViewBinding(MineInvitationMeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInvitationMeListActivity_ViewBinding(MineInvitationMeListActivity target, View source) {
    this.target = target;

    // ButterKnife throws here when the id is missing or the view has another type, and the quoted
    // text names the field in that error, so a layout without either view fails when it is bound.
    target.crv_list = Utils.findRequiredViewAsType(source, R.id.crv_list, "field 'crv_list'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInvitationMeListActivity target = this.target;
    // The nulled target works as the flag that says the bindings are gone, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.crv_list = null;
    target.loadingView = null;
  }
}
