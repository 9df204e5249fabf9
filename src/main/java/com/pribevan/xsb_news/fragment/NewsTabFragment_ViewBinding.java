package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.widget.NewsListPlaceholderView;
import com.pribevan.xsb_news.R;

public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  @UiThread
  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    target.fl_tab = Utils.findOptionalViewAsType(source, R.id.fl_tab, "field 'fl_tab'", FrameLayout.class);
    target.vs_homeTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_homeTabFragment, "field 'vs_homeTabFragment'", ViewStub.class);
    target.mvp_news = Utils.findOptionalViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.vs_secondTabFragment = Utils.findOptionalViewAsType(source, R.id.vs_secondTabFragment, "field 'vs_secondTabFragment'", ViewStub.class);
    target.xrv_news_tab = Utils.findOptionalViewAsType(source, R.id.xrv_news_tab, "field 'xrv_news_tab'", XRecyclerView.class);
    target.npv_placeHolder = Utils.findOptionalViewAsType(source, R.id.npv_placeHolder, "field 'npv_placeHolder'", NewsListPlaceholderView.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.fl_recylerView = Utils.findOptionalViewAsType(source, R.id.fl_recylerView, "field 'fl_recylerView'", FrameLayout.class);
    target.vs_web = Utils.findOptionalViewAsType(source, R.id.vs_web, "field 'vs_web'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_tab = null;
    target.vs_homeTabFragment = null;
    target.mvp_news = null;
    target.vs_secondTabFragment = null;
    target.xrv_news_tab = null;
    target.npv_placeHolder = null;
    target.lv_loading = null;
    target.fl_recylerView = null;
    target.vs_web = null;
  }
}
