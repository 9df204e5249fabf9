/*
 * Binds the search screen's views to fields of a NewsSearchActivity and sends clicks on four of
 * them (cancel, all types, all channels, all history) to that activity's single onClick. The
 * constructor finds each view by id under one root view, cast to the field's type. It keeps the
 * four clickable views in its own fields so that unbind can detach their listeners. unbind then
 * nulls every bound field on the activity, and a second call throws.
 * NewsSearch_NewActivity_ViewBinding extends this class and runs it first.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

/**
 * The binding holds the activity until unbind, which sets target to null; that null is how a
 * repeated unbind is detected.
 */
public class NewsSearchActivity_ViewBinding implements Unbinder {
  private NewsSearchActivity target;
  /**
   * The four clickable views are kept only so that unbind can remove their listeners.
   */
  private View flCancelView;
  private View rtvAllTypeView;
  private View rtvAllChannelView;
  private View rtvAllHistoryView;

  @UiThread
  public NewsSearchActivity_ViewBinding(NewsSearchActivity target) {
    // With no root given, the lookups search the window's decor view, which is the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSearchActivity_ViewBinding(final NewsSearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is absent from the root; the quoted text
    // names the field in that error.
    target.view_status_bar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'view_status_bar'");
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    // A clickable view is looked up once and then used in three ways: cast into the activity
    // field, remembered for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onClick'");
    target.fl_cancel = Utils.castView(view, R.id.fl_cancel, "field 'fl_cancel'", FrameLayout.class);
    flCancelView = view;
    // Butterknife's DebouncingOnClickListener ignores a click that arrives right after one it has
    // just handled, so double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The enter and exit calls bracket the activity's onClick so that the click is recorded
        // around its handling.
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rev_search = Utils.findRequiredViewAsType(source, R.id.rev_search, "field 'rev_search'", RoundEditTextView.class);
    target.xrv_hotSearch = Utils.findRequiredViewAsType(source, R.id.xrv_hotSearch, "field 'xrv_hotSearch'", RecyclerView.class);
    target.xrv_keyWordSearch = Utils.findRequiredViewAsType(source, R.id.xrv_keyWordSearch, "field 'xrv_keyWordSearch'", XRecyclerView.class);
    target.xrv_result = Utils.findRequiredViewAsType(source, R.id.xrv_result, "field 'xrv_result'", XRecyclerView.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.ll_searchCondition = Utils.findRequiredViewAsType(source, R.id.ll_searchCondition, "field 'll_searchCondition'", RelativeLayout.class);
    // This uses the same pattern as the cancel view; all four clickable views share the activity's
    // one onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.rtv_allType, "field 'rtv_allType' and method 'onClick'");
    target.rtv_allType = Utils.castView(view, R.id.rtv_allType, "field 'rtv_allType'", RoundTextView.class);
    rtvAllTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_allChannel, "field 'rtv_allChannel' and method 'onClick'");
    target.rtv_allChannel = Utils.castView(view, R.id.rtv_allChannel, "field 'rtv_allChannel'", RoundTextView.class);
    rtvAllChannelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.lvConditionLoading = Utils.findRequiredViewAsType(source, R.id.lvConditionLoading, "field 'lvConditionLoading'", LoadingView.class);
    target.trv_empty = Utils.findRequiredViewAsType(source, R.id.trv_empty, "field 'trv_empty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_allHistory, "field 'rtv_allHistory' and method 'onClick'");
    target.rtv_allHistory = Utils.castView(view, R.id.rtv_allHistory, "field 'rtv_allHistory'", RoundTextView.class);
    rtvAllHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSearchActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_status_bar = null;
    target.appBar = null;
    target.lv_loading = null;
    target.fl_cancel = null;
    target.rev_search = null;
    target.xrv_hotSearch = null;
    target.xrv_keyWordSearch = null;
    target.xrv_result = null;
    target.fl_content = null;
    target.ll_result = null;
    target.ll_searchCondition = null;
    target.rtv_allType = null;
    target.rtv_allChannel = null;
    target.lvConditionLoading = null;
    target.trv_empty = null;
    target.rtv_allHistory = null;

    // Listeners are removed so that the views no longer hold the anonymous listeners, which
    // reference the activity.
    flCancelView.setOnClickListener(null);
    flCancelView = null;
    rtvAllTypeView.setOnClickListener(null);
    rtvAllTypeView = null;
    rtvAllChannelView.setOnClickListener(null);
    rtvAllChannelView = null;
    rtvAllHistoryView.setOnClickListener(null);
    rtvAllHistoryView = null;
  }
}
