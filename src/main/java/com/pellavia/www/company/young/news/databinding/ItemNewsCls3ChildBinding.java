/*
 * Inflates or wraps item_news_cls3_child and keeps its LinearLayout root plus an ImageView and a
 * TextView, both required. bind checks b before c and throws for the first one missing. The
 * inflate overloads only add inflation and optional attachment before calling bind.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

/** Binds item_news_cls3_child. */
public final class ItemNewsCls3ChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  /**
   * Only bind calls this constructor, once both lookups have returned non-null views.
   */
  private ItemNewsCls3ChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull TextView c) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCls3ChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCls3ChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout parameters only. Attachment follows the flag and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_cls3_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCls3ChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // This lookup is reached only when b was found. If c is absent, id now holds R.id.c for the
      // message.
      id = R.id.c;
      TextView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      return new ItemNewsCls3ChildBinding((LinearLayout) rootView, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
