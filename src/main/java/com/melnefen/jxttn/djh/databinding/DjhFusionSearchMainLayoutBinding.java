// Generated-form view binding of layout djh_fusion_search_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_fusion_search_main_layout: a LinearLayout root with the EditText search, the
 * TextView more, the DslTabLayout tablayout and the ViewPager2 pager, all required.
 */
public final class DjhFusionSearchMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The field is typed EditText, so bind fails with ClassCastException if the view with id search
   * is a plain TextView or another class.
   */
  @NonNull
  public final android.widget.EditText search;

  @NonNull
  public final android.widget.TextView more;

  @NonNull
  public final com.angcyo.tablayout.DslTabLayout tablayout;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 pager;

  private DjhFusionSearchMainLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText search, @NonNull android.widget.TextView more, @NonNull com.angcyo.tablayout.DslTabLayout tablayout, @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
    this.rootView = rootView;
    this.search = search;
    this.more = more;
    this.tablayout = tablayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhFusionSearchMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This equals inflate(inflater, null, false); no parent is involved, so addView is never
    // reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhFusionSearchMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.djh_fusion_search_main_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the @Nullable on parent holds only when attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhFusionSearchMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each found view is kept in a local and passed to the constructor at the end, so no
      // instance is built until all four views exist.
      id = R.id.search;
      android.widget.EditText search = (android.widget.EditText) rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }
      id = R.id.more;
      android.widget.TextView more = (android.widget.TextView) rootView.findViewById(id);
      if (more == null) {
        break missingId;
      }
      id = R.id.tablayout;
      com.angcyo.tablayout.DslTabLayout tablayout = (com.angcyo.tablayout.DslTabLayout) rootView.findViewById(id);
      if (tablayout == null) {
        break missingId;
      }
      // pager is the last check; a missing pager with the other three present yields a message
      // ending in id/pager.
      id = R.id.pager;
      androidx.viewpager2.widget.ViewPager2 pager = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }
      return new DjhFusionSearchMainLayoutBinding((android.widget.LinearLayout) rootView, search, more, tablayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind or inflate need not declare it, and it
    // propagates to whoever inflated the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
