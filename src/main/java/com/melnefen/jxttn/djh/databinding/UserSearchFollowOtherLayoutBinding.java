// Generated-form view binding of layout user_search_follow_other_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout user_search_follow_other_layout: a LinearLayout root with a FrameLayout back area,
 * a DslTabLayout and a ViewPager2. All three are required.
 */
public final class UserSearchFollowOtherLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.FrameLayout addAppTitleBackRoot;
  @NonNull
  public final com.angcyo.tablayout.DslTabLayout melnefenDynamicTabbarId;
  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 melnefenFragmentRootId;

  /**
   * Private, so the back area, tab bar and pager are never null once a binding exists.
   */
  private UserSearchFollowOtherLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout addAppTitleBackRoot, @NonNull com.angcyo.tablayout.DslTabLayout melnefenDynamicTabbarId, @NonNull androidx.viewpager2.widget.ViewPager2 melnefenFragmentRootId) {
    this.rootView = rootView;
    this.addAppTitleBackRoot = addAppTitleBackRoot;
    this.melnefenDynamicTabbarId = melnefenDynamicTabbarId;
    this.melnefenFragmentRootId = melnefenFragmentRootId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserSearchFollowOtherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserSearchFollowOtherLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params during inflation. Attaching happens afterwards by hand and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_search_follow_other_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserSearchFollowOtherLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Three lookups run in fixed order. A break leaves id naming the first view not found, and
    // views after it are not searched.
    missingId: {
      id = R.id.add_app_title_back_root;
      // The back area must be a FrameLayout here. Another view class under this id throws
      // ClassCastException rather than the missing-view error.
      android.widget.FrameLayout addAppTitleBackRoot = (android.widget.FrameLayout) rootView.findViewById(id);
      if (addAppTitleBackRoot == null) {
        break missingId;
      }
      id = R.id.melnefen_dynamic_tabbar_id;
      // The tab bar must be a DslTabLayout from the com.angcyo.tablayout library. Another tab
      // class fails the cast.
      com.angcyo.tablayout.DslTabLayout melnefenDynamicTabbarId = (com.angcyo.tablayout.DslTabLayout) rootView.findViewById(id);
      if (melnefenDynamicTabbarId == null) {
        break missingId;
      }
      id = R.id.melnefen_fragment_root_id;
      androidx.viewpager2.widget.ViewPager2 melnefenFragmentRootId = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (melnefenFragmentRootId == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new UserSearchFollowOtherLayoutBinding((android.widget.LinearLayout) rootView, addAppTitleBackRoot, melnefenDynamicTabbarId, melnefenFragmentRootId);
    }
    // For example, if the pager is missing, the message names it as
    // package:id/melnefen_fragment_root_id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
