/*
 * Binds the notice detail screen's list, loading view, comment text and comment container to
 * MineMessageNotifyDetailActivity fields. It sends debounced clicks on the comment text to the
 * activity's onClick. The comment view is also kept here so unbind can remove its listener. unbind
 * runs once: it nulls the activity's fields, then detaches and drops that listener.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_mine.R;

public class MineMessageNotifyDetailActivity_ViewBinding implements Unbinder {
  private MineMessageNotifyDetailActivity activity;

  private View commentView;

  @UiThread
  public MineMessageNotifyDetailActivity_ViewBinding(MineMessageNotifyDetailActivity activity) {
    // Uses the decor view as the search root, so the ids may be anywhere in the activity's
    // content.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MineMessageNotifyDetailActivity_ViewBinding(final MineMessageNotifyDetailActivity activity, View source) {
    this.activity = activity;

    View view;
    // Each lookup throws if its id is missing or of the wrong type, so the layout must contain all
    // four views.
    activity.xrv_content = Utils.findRequiredViewAsType(source, R.id.xrv_content, "field 'xrv_content'", XRecyclerView.class);
    activity.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.rtv_comment, "field 'rtv_comment' and method 'onClick'");
    activity.rtv_comment = Utils.castView(view, R.id.rtv_comment, "field 'rtv_comment'", TextView.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked);
        activity.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // fl_comment is bound as a plain View with no listener, so unbind only nulls it.
    activity.fl_comment = Utils.findRequiredView(source, R.id.fl_comment, "field 'fl_comment'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineMessageNotifyDetailActivity target = activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.xrv_content = null;
    target.lv_loading = null;
    target.rtv_comment = null;
    target.fl_comment = null;

    commentView.setOnClickListener(null);
    commentView = null;
  }
}
