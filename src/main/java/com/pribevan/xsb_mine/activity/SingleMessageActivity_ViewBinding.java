/*
 * Finds the single-message activity's title view and fragment container and puts them into its
 * fields; unbind nulls them. The short constructor searches the window's decor view, so it is used
 * once the content view exists.
 */
package com.pribevan.xsb_mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_mine.R;

/**
 * Binds the single message list screen's title and fragment container (generated form).
 */
public class SingleMessageActivity_ViewBinding implements Unbinder {
  private SingleMessageActivity target;

  @UiThread
  public SingleMessageActivity_ViewBinding(SingleMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleMessageActivity_ViewBinding(SingleMessageActivity target, View source) {
    this.target = target;

    // The title view is also bound here, so the layout must have the titleView id; ButterKnife
    // throws with the quoted field name if it does not.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMessageActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.container = null;
  }
}
