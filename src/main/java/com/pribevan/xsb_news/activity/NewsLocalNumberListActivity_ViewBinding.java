/*
 * Binds the local account list page's pager, loading view and two tab-background view stubs into
 * the activity, and nulls them on unbind. The stubs are required and the other two views are
 * optional, so only the stubs must be present in every layout this page uses.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberListActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberListActivity target;

  @UiThread
  public NewsLocalNumberListActivity_ViewBinding(NewsLocalNumberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberListActivity_ViewBinding(NewsLocalNumberListActivity target, View source) {
    this.target = target;

    // The field mvp_news is bound from the id vp_news; renaming either side must keep this
    // mapping.
    target.mvp_news = Utils.findOptionalViewAsType(source, R.id.vp_news, "field 'mvp_news'", ViewPager.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    // Both stubs are bound as ViewStub objects, not as their inflated contents.
    target.vs_tabImgBg = Utils.findRequiredViewAsType(source, R.id.vs_tabImgBg, "field 'vs_tabImgBg'", ViewStub.class);
    target.vs_tabNoImgBg = Utils.findRequiredViewAsType(source, R.id.vs_tabNoImgBg, "field 'vs_tabNoImgBg'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLocalNumberListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mvp_news = null;
    target.lv_loading = null;
    target.vs_tabImgBg = null;
    target.vs_tabNoImgBg = null;
  }
}
