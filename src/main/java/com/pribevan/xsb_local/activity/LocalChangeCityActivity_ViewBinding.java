/*
 * Binds LocalChangeCityActivity's list and loading views on construction and clears them on
 * unbind. The target reference is kept only until unbind, which may run only once.
 */
package com.pribevan.xsb_local.activity;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/** ButterKnife's binding of LocalChangeCityActivity, in the form its annotation processor generates. */
public class LocalChangeCityActivity_ViewBinding implements Unbinder {
  private LocalChangeCityActivity target;

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target) {
    // With no source given, views are looked up in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalChangeCityActivity_ViewBinding(LocalChangeCityActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent or the view
    // has another type, so a layout mismatch shows at bind time.
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalChangeCityActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity holds no views after unbinding.
    target.xrv_data = null;
    target.lv_loading = null;
  }
}
