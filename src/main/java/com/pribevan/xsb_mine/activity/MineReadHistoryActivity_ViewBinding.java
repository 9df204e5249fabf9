/*
 * Fills the read history screen's fields from its window: the loading and error view, the content
 * list, the tab strip and the pager under it. Unbind empties the same fields and can run only once
 * per binding.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

/**
 * Binds the read history screen's views (ButterKnife's generated form).
 */
public class MineReadHistoryActivity_ViewBinding implements Unbinder {
  private MineReadHistoryActivity target;

  @UiThread
  public MineReadHistoryActivity_ViewBinding(MineReadHistoryActivity target) {
    // The one-argument constructor binds from the window's decor view, so the views must exist
    // before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineReadHistoryActivity_ViewBinding(MineReadHistoryActivity target, View source) {
    this.target = target;

    // The field loadingView takes the view with id lv_error_loading; each lookup throws if its id
    // is absent or its view has another type.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.lv_error_loading, "field 'loadingView'", LoadingView.class);
    target.xrv_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    target.vp_container = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vp_container'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineReadHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw "Bindings already cleared." before the
    // fields are touched.
    this.target = null;

    target.loadingView = null;
    target.xrv_content = null;
    target.vtl_vTab = null;
    target.vp_container = null;
  }
}
