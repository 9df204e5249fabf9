// Generated-form view binding of layout headline_subscribe_add_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout headline_subscribe_add_main_layout: a LinearLayout root with four required
 * descendants. A binding exists only if every one of them was found.
 */
public final class HeadlineSubscribeAddMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView search;

  @NonNull
  public final com.angcyo.tablayout.DslTabLayout tab;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pageId;

  @NonNull
  public final com.github.nukc.stateview.StateView stateview;

  /**
   * Private, so every instance has passed all four lookups in bind and no field is ever null.
   */
  private HeadlineSubscribeAddMainLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView search, @NonNull com.angcyo.tablayout.DslTabLayout tab, @NonNull androidx.viewpager2.widget.ViewPager2 pageId, @NonNull com.github.nukc.stateview.StateView stateview) {
    this.rootView = rootView;
    this.search = search;
    this.tab = tab;
    this.pageId = pageId;
    this.stateview = stateview;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadlineSubscribeAddMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadlineSubscribeAddMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. The manual addView afterwards needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.headline_subscribe_add_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadlineSubscribeAddMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the first view not
    // found. Views after it are not searched. For example, if tab is absent, id is R.id.tab and
    // pageId and stateview are never looked up.
    missingId: {
      id = R.id.search;
      android.widget.ImageView search = (android.widget.ImageView) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }
      id = R.id.tab;
      com.angcyo.tablayout.DslTabLayout tab = (com.angcyo.tablayout.DslTabLayout) rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }
      id = R.id.page_id;
      // The declared type must match the layout, since a view of another class under this id fails
      // the cast with ClassCastException rather than the missing-view error.
      androidx.viewpager2.widget.ViewPager2 pageId = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (pageId == null) {
        break missingId;
      }
      id = R.id.stateview;
      com.github.nukc.stateview.StateView stateview = (com.github.nukc.stateview.StateView) rootView.findViewById(id);
      if (stateview == null) {
        break missingId;
      }
      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, even after all four lookups succeeded.
      return new HeadlineSubscribeAddMainLayoutBinding((android.widget.LinearLayout) rootView, search, tab, pageId, stateview);
    }
    // Reached only through a break. The name has the form package:id/page_id when the third lookup
    // was the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
