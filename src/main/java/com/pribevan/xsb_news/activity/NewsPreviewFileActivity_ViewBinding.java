/*
 * Binds the activity's views by resource ID into its fields and routes clicks on rtv_down and
 * rtv_error to the activity's onClick. Each click goes through a DebouncingOnClickListener and is
 * bracketed by instrumentation enter and exit calls. unbind reverses this once: it nulls the
 * fields, removes both listeners, and throws if called a second time.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pribevan.view.RoundTextView;
import com.pribevan.widget.DownloadProgressView;
import com.pribevan.xsb_news.R;

public class NewsPreviewFileActivity_ViewBinding implements Unbinder {
  private NewsPreviewFileActivity target;

  private View rtvDownView;

  private View rtvErrorView;

  @UiThread
  public NewsPreviewFileActivity_ViewBinding(NewsPreviewFileActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPreviewFileActivity_ViewBinding(final NewsPreviewFileActivity target, View source) {
    this.target = target;

    // The required-view lookups throw when an ID is missing from the layout, and the typed
    // variants also check the view's class. The description string names the field in that error.
    target.preview_Content = Utils.findRequiredViewAsType(source, R.id.preview_Content, "field 'preview_Content'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rtv_down, "field 'rtv_down' and method 'onClick'");
    target.rtv_down = Utils.castView(view, R.id.rtv_down, "field 'rtv_down'", RoundTextView.class);
    // Kept so unbind can detach the listener.
    rtvDownView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rtv_fileName = Utils.findRequiredViewAsType(source, R.id.rtv_fileName, "field 'rtv_fileName'", TextView.class);
    target.civ_img = Utils.findRequiredViewAsType(source, R.id.civ_img, "field 'civ_img'", ImageView.class);
    target.img_file = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'img_file'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtv_error, "field 'rtv_error' and method 'onClick'");
    target.rtv_error = Utils.castView(view, R.id.rtv_error, "field 'rtv_error'", TextView.class);
    // Kept so unbind can detach the listener.
    rtvErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.rtv_fileSize = Utils.findRequiredViewAsType(source, R.id.rtv_fileSize, "field 'rtv_fileSize'", TextView.class);
    target.downloadProgressView = Utils.findRequiredViewAsType(source, R.id.downloadProgressView, "field 'downloadProgressView'", DownloadProgressView.class);
    target.rl_file = Utils.findRequiredView(source, R.id.rl_file, "field 'rl_file'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPreviewFileActivity target = this.target;
    // Clearing target first makes a second unbind call throw rather than clearing the bindings
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.preview_Content = null;
    target.rtv_down = null;
    target.rtv_fileName = null;
    target.civ_img = null;
    target.img_file = null;
    target.rtv_error = null;
    target.rtv_fileSize = null;
    target.downloadProgressView = null;
    target.rl_file = null;

    // Detaching the listeners stops clicks from reaching an activity whose fields are now null.
    rtvDownView.setOnClickListener(null);
    rtvDownView = null;
    rtvErrorView.setOnClickListener(null);
    rtvErrorView = null;
  }
}
