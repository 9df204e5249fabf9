/*
 * Binds the reply page's single card view into the activity and nulls it on unbind, throwing if
 * unbind is called twice.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsReplyCommentActivity_ViewBinding implements Unbinder {
  private NewsReplyCommentActivity target;

  @UiThread
  public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target, View source) {
    this.target = target;

    // Required: the layout must contain cv_card as a CardView, or the constructor throws an
    // exception that names the field.
    target.cv_card = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cv_card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_card = null;
  }
}
