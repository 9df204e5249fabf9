/*
 * Inflates or wraps the item_news_banner_child_mine layout, whose root must be a FrameLayout. It
 * keeps six required descendants: a FrameLayout, two LinearLayouts, two ImageViews and a TextView.
 * bind resolves them in declaration order and stops at the first null, so a constructed instance
 * proves all six exist. The inflate overloads only add the inflation step before bind.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

/** Binds item_news_banner_child_mine. */
public final class ItemNewsBannerChildMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout b;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ImageView e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final TextView g;

  /**
   * Only bind reaches this constructor, after every lookup has succeeded. It stores the references
   * and does no checks of its own.
   */
  private ItemNewsBannerChildMineBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout b, @NonNull LinearLayout c, @NonNull ImageView d, @NonNull ImageView e, @NonNull LinearLayout f, @NonNull TextView g) {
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBannerChildMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBannerChildMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters. Attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_news_banner_child_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBannerChildMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run b through g in order. The first null breaks out with id still set to that
      // lookup, and the error message then names it.
      id = R.id.b;
      FrameLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      ImageView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.e;
      ImageView e = rootView.findViewById(id);
      if (e == null) {
        break missingId;
      }

      id = R.id.f;
      LinearLayout f = rootView.findViewById(id);
      if (f == null) {
        break missingId;
      }

      id = R.id.g;
      TextView g = rootView.findViewById(id);
      if (g == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this cast throws ClassCastException, even though all six
      // lookups have already passed.
      return new ItemNewsBannerChildMineBinding((FrameLayout) rootView, b, c, d, e, f, g);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
