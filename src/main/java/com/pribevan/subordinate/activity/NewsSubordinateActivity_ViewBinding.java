/*
 * Binds the views NewsSubordinateActivity declares with BindView and OnClick. It looks up the
 * loading view, title text and switch button inside a source view and assigns them to the
 * activity's fields. It also attaches a debounced click listener that forwards to the activity's
 * onClick. unbind reverses all of this, and calling it a second time throws.
 */
package com.pribevan.subordinate.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

public class NewsSubordinateActivity_ViewBinding implements Unbinder {
  private NewsSubordinateActivity target;

  private View viewTvChange;

  @UiThread
  public NewsSubordinateActivity_ViewBinding(NewsSubordinateActivity target) {
    // The window's decor view is the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsSubordinateActivity_ViewBinding(final NewsSubordinateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted text names the field in that error.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
    target.tv_title_title = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tv_title_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tv_change' and method 'onClick'");
    target.tv_change = Utils.castView(view, R.id.tv_change, "field 'tv_change'", TextView.class);
    // Kept so unbind can detach the listener from this exact view.
    viewTvChange = view;
    // Debouncing drops rapid repeat clicks; monitoring enter and exit hooks wrap each forwarded
    // click.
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
    NewsSubordinateActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.tv_title_title = null;
    target.tv_change = null;

    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
  }
}
