/*
 * Binds the news page's header image, pager, tab row, loading view and edit-tab button onto its
 * fragment's fields, and sends taps on the edit button to the fragment's onClick. unbind reverses
 * every assignment and may run only once per binding.
 */
package com.pribevan.xsb_news.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_news.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  private View viewImbEditTab;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: if the layout has no img_headerBg, this field stays null. The four lookups
    // after it throw when their view is missing.
    target.img_headerBg = Utils.findOptionalViewAsType(source, R.id.img_headerBg, "field 'img_headerBg'", ImageView.class);
    target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", MyViewPager.class);
    target.ll_tabs = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", LinearLayout.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.imb_editTab, "field 'imb_editTab' and method 'onClick'");
    target.imb_editTab = view;
    // Held apart from the fragment's field so that unbind can still remove the listener after it
    // has nulled that field.
    viewImbEditTab = view;
    // Several rapid taps reach doClick only once. Each tap passed on is bracketed by
    // instrumentation enter and exit calls around the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_headerBg = null;
    target.mvp_news = null;
    target.ll_tabs = null;
    target.lv_loading = null;
    target.imb_editTab = null;

    viewImbEditTab.setOnClickListener(null);
    viewImbEditTab = null;
  }
}
