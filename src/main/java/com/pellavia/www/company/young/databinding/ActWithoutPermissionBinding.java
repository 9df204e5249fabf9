/*
 * Binds the act_without_permission layout: a ConstraintLayout root holding a tab area, a
 * MagicIndicator, a tab RecyclerView and a ViewPager2. inflate creates the tree and passes it to
 * bind, which finds the four children by ID in order and throws on the first missing one. The
 * returned object exposes those children as public fields, with getRoot as the content view.
 */
package com.pellavia.www.company.young.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pellavia.www.company.young.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActWithoutPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by ID, distinct from the root even though both share the type.
   */
  @NonNull
  public final ConstraintLayout awpTabs;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, used only by bind once every child is confirmed present.
   */
  private ActWithoutPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout awpTabs, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView tabRecyclerView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.awpTabs = awpTabs;
    this.magicIndicator = magicIndicator;
    this.tabRecyclerView = tabRecyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActWithoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and attaches manually, so layout parameters come from the parent;
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActWithoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_without_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run awp_tabs, magic_indicator, tab_recycler_view, view_pager; whichever is missing
   * first becomes the reported ID, and the rest are not examined.
   */
  @NonNull
  public static ActWithoutPermissionBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    missingId: {
      ConstraintLayout awpTabs = rootView.findViewById(R.id.awp_tabs);
      if (awpTabs == null) {
        id = R.id.awp_tabs;
        break missingId;
      }

      MagicIndicator magicIndicator = rootView.findViewById(R.id.magic_indicator);
      if (magicIndicator == null) {
        id = R.id.magic_indicator;
        break missingId;
      }

      RecyclerView tabRecyclerView = rootView.findViewById(R.id.tab_recycler_view);
      if (tabRecyclerView == null) {
        id = R.id.tab_recycler_view;
        break missingId;
      }

      ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        id = R.id.view_pager;
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's root
      // has another type.
      return new ActWithoutPermissionBinding((ConstraintLayout) rootView, awpTabs, magicIndicator,
          tabRecyclerView, viewPager);
    }
    // Only reached after a break, so id is always set before getResourceName turns it into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
