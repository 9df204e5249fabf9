// Generated-form view binding of layout preview_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout preview_main_layout: a FrameLayout root with a ViewPager (the original
 * androidx.viewpager class, not ViewPager2) and two TextViews. All three are required.
 */
public final class PreviewMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final androidx.viewpager.widget.ViewPager atlasPageId;
  @NonNull
  public final android.widget.TextView atlasTitleId;
  @NonNull
  public final android.widget.TextView atlasClickDownId;

  /**
   * Private, so the pager and both text views are non-null in every instance.
   */
  private PreviewMainLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.viewpager.widget.ViewPager atlasPageId, @NonNull android.widget.TextView atlasTitleId, @NonNull android.widget.TextView atlasClickDownId) {
    this.rootView = rootView;
    this.atlasPageId = atlasPageId;
    this.atlasTitleId = atlasTitleId;
    this.atlasClickDownId = atlasClickDownId;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. Attaching is done by hand, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.preview_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run pager, title, then download text. The first miss breaks out, and later views are
    // not searched.
    missingId: {
      id = R.id.atlas_page_id;
      // The cast needs the view at this id to be the original ViewPager class. A ViewPager2 there
      // would throw ClassCastException.
      androidx.viewpager.widget.ViewPager atlasPageId = (androidx.viewpager.widget.ViewPager) rootView.findViewById(id);
      if (atlasPageId == null) {
        break missingId;
      }
      id = R.id.atlas_title_id;
      android.widget.TextView atlasTitleId = (android.widget.TextView) rootView.findViewById(id);
      if (atlasTitleId == null) {
        break missingId;
      }
      id = R.id.atlas_click_down_id;
      android.widget.TextView atlasClickDownId = (android.widget.TextView) rootView.findViewById(id);
      if (atlasClickDownId == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new PreviewMainLayoutBinding((android.widget.FrameLayout) rootView, atlasPageId, atlasTitleId, atlasClickDownId);
    }
    // For example, if atlas_title_id is absent, the message names it in package:id/atlas_title_id
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
