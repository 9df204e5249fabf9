/*
 * Binds the address screen's loading view and recycler list to the activity's fields, and nulls
 * them again on unbind.
 */
package com.pribevan.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * Binds the nearby-address list's views (ButterKnife's generated form).
 */
public class SubmitCommunityVideoAddressListActivity_ViewBinding implements Unbinder {
  private SubmitCommunityVideoAddressListActivity target;

  @UiThread
  public SubmitCommunityVideoAddressListActivity_ViewBinding(SubmitCommunityVideoAddressListActivity target) {
    // Searches the window's decor view, so this must run after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitCommunityVideoAddressListActivity_ViewBinding(SubmitCommunityVideoAddressListActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, at bind time rather than on first use.
    target.lv_location = Utils.findRequiredViewAsType(source, R.id.lv_location, "field 'lv_location'", LoadingView.class);
    target.xlv_address = Utils.findRequiredViewAsType(source, R.id.xlv_address, "field 'xlv_address'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitCommunityVideoAddressListActivity target = this.target;
    // unbind is one-shot; a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_location = null;
    target.xlv_address = null;
  }
}
