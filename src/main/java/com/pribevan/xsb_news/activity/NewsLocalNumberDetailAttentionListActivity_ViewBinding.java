/*
 * Binds the attention list page's recycler view and loading view into the activity and nulls both
 * on unbind. Both are required lookups, so a layout missing either id fails when the binding is
 * built.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailAttentionListActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberDetailAttentionListActivity target;

  @UiThread
  public NewsLocalNumberDetailAttentionListActivity_ViewBinding(NewsLocalNumberDetailAttentionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberDetailAttentionListActivity_ViewBinding(NewsLocalNumberDetailAttentionListActivity target, View source) {
    this.target = target;

    target.xlv_content = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'xlv_content'", XRecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLocalNumberDetailAttentionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The cleared target marks the binding as spent, so a second unbind throws at the check above.
    this.target = null;

    target.xlv_content = null;
    target.loadingView = null;
  }
}
