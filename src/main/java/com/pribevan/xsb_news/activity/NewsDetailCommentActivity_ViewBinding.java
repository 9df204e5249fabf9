/*
 * Connects NewsDetailCommentActivity's fields to its views and sends taps on the comment button to
 * its onClick. The constructor looks each view up by id under the given root and fails at once if
 * a view is missing or of the wrong type. unbind clears the fields and the listener, and it may
 * run only once per binding.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailCommentActivity_ViewBinding implements Unbinder {
  private NewsDetailCommentActivity target;

  private View view_rtv_comment;

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(NewsDetailCommentActivity target) {
    // The decor view is the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(final NewsDetailCommentActivity target, View source) {
    this.target = target;

    View view;
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.rtv_comment, "field 'rtv_comment' and method 'onClick'");
    target.rtv_comment = Utils.castView(view, R.id.rtv_comment, "field 'rtv_comment'", TextView.class);
    view_rtv_comment = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailCommentActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
    target.lv_loading = null;
    target.rtv_comment = null;

    // The listener refers to the target, so it is removed before the reference is dropped.
    view_rtv_comment.setOnClickListener(null);
    view_rtv_comment = null;
  }
}
