/*
 * Inflates or wraps the item_news_cls2_child layout and keeps its FrameLayout root plus one
 * required ImageView. Both inflate overloads end in bind. bind looks up that single id and throws
 * NullPointerException naming it when it is absent.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

/** Binds item_news_cls2_child. */
public final class ItemNewsCls2ChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView b;

  private ItemNewsCls2ChildBinding(@NonNull FrameLayout rootView, @NonNull ImageView b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsCls2ChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsCls2ChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view. With attachToParent true, the parent
    // argument must be non-null.
    View root = inflater.inflate(R.layout.item_news_cls2_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsCls2ChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      // There is only one lookup, so the exception can only ever name id/b.
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemNewsCls2ChildBinding((FrameLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
