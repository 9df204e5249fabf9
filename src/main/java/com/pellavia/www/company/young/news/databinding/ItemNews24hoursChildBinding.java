/*
 * Inflates or wraps the item_news_24hours_child layout and keeps six required descendants, three
 * LinearLayouts and three TagTextViews, looked up by id. Both inflate overloads end in bind. bind
 * checks the ids in the order b, c, d, e, f, g and throws for the first one not found, so every
 * field of a built instance is non-null. The root itself must be a LinearLayout.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.weight.text.TagTextView;
import com.pellavia.www.company.young.news.R;

/** Binds item_news_24hours_child. */
public final class ItemNews24hoursChildBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final LinearLayout d;

  @NonNull
  public final TagTextView e;

  @NonNull
  public final TagTextView f;

  @NonNull
  public final TagTextView g;

  private ItemNews24hoursChildBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout b, @NonNull LinearLayout c, @NonNull LinearLayout d, @NonNull TagTextView e, @NonNull TagTextView f, @NonNull TagTextView g) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNews24hoursChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNews24hoursChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attachment to the flag below, which requires a non-null parent when it
    // is true.
    View root = inflater.inflate(R.layout.item_news_24hours_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNews24hoursChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants and returns the first match. That
      // match must have the expected class, or the assignment throws ClassCastException.
      id = R.id.b;
      LinearLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      LinearLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      TagTextView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      TagTextView f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TagTextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      return new ItemNews24hoursChildBinding((LinearLayout) rootView, b, c, d, e, f, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing e gives the fixed prefix followed by the package-qualified name
    // ending in id/e.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
