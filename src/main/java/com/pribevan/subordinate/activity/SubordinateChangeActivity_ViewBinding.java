/*
 * Looks up the activity's list and loading views and stores them in its fields. unbind clears
 * those fields and the link to the activity, so the screen can be collected after it is gone.
 */
package com.pribevan.subordinate.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

/** ButterKnife's binding of SubordinateChangeActivity, in the form its annotation processor generates. */
public class SubordinateChangeActivity_ViewBinding implements Unbinder {
  private SubordinateChangeActivity target;

  @UiThread
  public SubordinateChangeActivity_ViewBinding(SubordinateChangeActivity target) {
    // With no root given, lookups search the whole window, so this must run after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateChangeActivity_ViewBinding(SubordinateChangeActivity target, View source) {
    this.target = target;

    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", RecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubordinateChangeActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
    target.lv_loading = null;
  }
}
