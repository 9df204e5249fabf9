// Generated-form view binding of layout lite_music_sort_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout lite_music_sort_main_layout: a LinearLayout root with a title TextView and a
 * FrameLayout. Both are required.
 */
public final class LiteMusicSortMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView appTitleTxtId;

  @NonNull
  public final android.widget.FrameLayout searchSortFgId;

  /**
   * Private, so both views are non-null in every instance.
   */
  private LiteMusicSortMainLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView appTitleTxtId, @NonNull android.widget.FrameLayout searchSortFgId) {
    this.rootView = rootView;
    this.appTitleTxtId = appTitleTxtId;
    this.searchSortFgId = searchSortFgId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiteMusicSortMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiteMusicSortMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.lite_music_sort_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiteMusicSortMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The title is looked up before the FrameLayout. The first failure breaks out with id still
    // set to that view's id.
    missingId: {
      id = R.id.app_title_txt_id;
      android.widget.TextView appTitleTxtId = (android.widget.TextView) rootView.findViewById(id);
      if (appTitleTxtId == null) {
        break missingId;
      }
      id = R.id.search_sort_fg_id;
      android.widget.FrameLayout searchSortFgId = (android.widget.FrameLayout) rootView.findViewById(id);
      if (searchSortFgId == null) {
        break missingId;
      }
      // Throws ClassCastException if the root of the layout is not a LinearLayout.
      return new LiteMusicSortMainLayoutBinding((android.widget.LinearLayout) rootView, appTitleTxtId, searchSortFgId);
    }
    // The message names whichever of the two ids broke out, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
