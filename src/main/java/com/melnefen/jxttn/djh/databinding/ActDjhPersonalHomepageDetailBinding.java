// Generated-form view binding of layout act_djh_personal_homepage_detail (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps a LinearLayout holding a header include, a TabLayout and a ViewPager2; bind yields a
 * binding only when all three are present.
 */
public final class ActDjhPersonalHomepageDetailBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Nested binding of the included header; its views are reached through it, not through this
   * class.
   */
  @NonNull
  public final com.melnefen.jxttn.djh.databinding.DjhPersonalHomepageHeadBinding dphdHeadInclude;

  @NonNull
  public final com.google.android.material.tabs.TabLayout dphdTabsTlayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 dphdArticlesViewpager;

  private ActDjhPersonalHomepageDetailBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.melnefen.jxttn.djh.databinding.DjhPersonalHomepageHeadBinding dphdHeadInclude, @NonNull com.google.android.material.tabs.TabLayout dphdTabsTlayout, @NonNull androidx.viewpager2.widget.ViewPager2 dphdArticlesViewpager) {
    this.rootView = rootView;
    this.dphdHeadInclude = dphdHeadInclude;
    this.dphdTabsTlayout = dphdTabsTlayout;
    this.dphdArticlesViewpager = dphdArticlesViewpager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDjhPersonalHomepageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDjhPersonalHomepageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; the view is added below only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.act_djh_personal_homepage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDjhPersonalHomepageDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: header, tabs, pager. The first one missing ends the block, so
    // when several are missing the message names only the earliest.
    missingId: {
      id = R.id.dphd_head_include;
      View dphdHeadIncludeView = rootView.findViewById(id);
      if (dphdHeadIncludeView == null) {
        break missingId;
      }
      // The header binding is built before the tabs are checked, so it exists even when a later
      // lookup fails and no outer binding is returned.
      com.melnefen.jxttn.djh.databinding.DjhPersonalHomepageHeadBinding dphdHeadInclude = com.melnefen.jxttn.djh.databinding.DjhPersonalHomepageHeadBinding.bind(dphdHeadIncludeView);
      id = R.id.dphd_tabs_tlayout;
      com.google.android.material.tabs.TabLayout dphdTabsTlayout = (com.google.android.material.tabs.TabLayout) rootView.findViewById(id);
      if (dphdTabsTlayout == null) {
        break missingId;
      }
      id = R.id.dphd_articles_viewpager;
      androidx.viewpager2.widget.ViewPager2 dphdArticlesViewpager = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (dphdArticlesViewpager == null) {
        break missingId;
      }
      // Root must be a LinearLayout, or the cast throws.
      return new ActDjhPersonalHomepageDetailBinding((android.widget.LinearLayout) rootView, dphdHeadInclude, dphdTabsTlayout, dphdArticlesViewpager);
    }
    // Turns the failed id into its resource name for the exception text, so a missing pager gives
    // a message ending in id/dphd_articles_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
