/*
 * Binds the horizontal list page's recycler view and loading view into the activity and nulls them
 * on unbind. It implements Unbinder directly rather than extending a base binding, so unbind has
 * nothing further to call.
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

public class NewsHorizontalListActivity_ViewBinding implements Unbinder {
  private NewsHorizontalListActivity target;

  @UiThread
  public NewsHorizontalListActivity_ViewBinding(NewsHorizontalListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsHorizontalListActivity_ViewBinding(NewsHorizontalListActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong view type throws during construction.
    target.mRvHorizontal = Utils.findRequiredViewAsType(source, R.id.mRvHorizontal, "field 'mRvHorizontal'", XRecyclerView.class);
    target.mLvLoading = Utils.findRequiredViewAsType(source, R.id.mLvLoading, "field 'mLvLoading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsHorizontalListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mRvHorizontal = null;
    target.mLvLoading = null;
  }
}
