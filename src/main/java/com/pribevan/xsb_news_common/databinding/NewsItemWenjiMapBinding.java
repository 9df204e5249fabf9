// Generated-form view binding of layout news_item_wenji_map (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_news_common.R;

/**
 * Gives typed access to a map layout with a return-home text, a tab strip and a BoundaryView, all
 * inside a LinearLayout root; it holds references only and never rebinds.
 */
public final class NewsItemWenjiMapBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.TextView niwmReturnHome;
  @NonNull
  public final com.google.android.material.tabs.TabLayout niwmTabsTl;
  @NonNull
  public final com.pribevan.xsb_news_common.widget.BoundaryView niwmMapBv;

  private NewsItemWenjiMapBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView niwmReturnHome, @NonNull com.google.android.material.tabs.TabLayout niwmTabsTl, @NonNull com.pribevan.xsb_news_common.widget.BoundaryView niwmMapBv) {
    this.rootView = rootView;
    this.niwmReturnHome = niwmReturnHome;
    this.niwmTabsTl = niwmTabsTl;
    this.niwmMapBv = niwmMapBv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemWenjiMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemWenjiMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the new root itself; attaching in this call would return
    // the parent, which bind could not use.
    View root = inflater.inflate(R.layout.news_item_wenji_map, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemWenjiMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out at any step leaves the id that failed;
    // the checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.niwm_return_home;
      // findViewById also matches the root itself, unlike the child-only search in the title-card
      // binding.
      android.widget.TextView niwmReturnHome = (android.widget.TextView) rootView.findViewById(id);
      if (niwmReturnHome == null) {
        break missingId;
      }
      // A view with this id that is not a TabLayout fails the cast with ClassCastException rather
      // than reaching the null check.
      id = R.id.niwm_tabs_tl;
      com.google.android.material.tabs.TabLayout niwmTabsTl = (com.google.android.material.tabs.TabLayout) rootView.findViewById(id);
      if (niwmTabsTl == null) {
        break missingId;
      }
      id = R.id.niwm_map_bv;
      com.pribevan.xsb_news_common.widget.BoundaryView niwmMapBv = (com.pribevan.xsb_news_common.widget.BoundaryView) rootView.findViewById(id);
      if (niwmMapBv == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new NewsItemWenjiMapBinding((android.widget.LinearLayout) rootView, niwmReturnHome, niwmTabsTl, niwmMapBv);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
