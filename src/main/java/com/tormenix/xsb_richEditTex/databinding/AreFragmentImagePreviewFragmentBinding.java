// Generated-form view binding of layout are_fragment_image_preview_fragment (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for layout are_fragment_image_preview_fragment, rooted in a FrameLayout, that exposes
 * eight required views: the vpImages pager, the flTitle bar with imgBack and imgDel, and the
 * clBottom area with the rtvFirstIndex, rtvSecondIndex and rtvComplete texts; all are resolved
 * together in bind so callers never call findViewById themselves.
 */
public final class AreFragmentImagePreviewFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpImages;

  @NonNull
  public final android.widget.FrameLayout flTitle;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final android.widget.ImageView imgDel;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBottom;

  @NonNull
  public final android.widget.TextView rtvFirstIndex;

  @NonNull
  public final android.widget.TextView rtvSecondIndex;

  @NonNull
  public final android.widget.TextView rtvComplete;

  /**
   * Only bind calls this, after every argument has been checked for null, so each public field is
   * non-null once the object exists.
   */
  private AreFragmentImagePreviewFragmentBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 vpImages, @NonNull android.widget.FrameLayout flTitle, @NonNull android.widget.ImageView imgBack, @NonNull android.widget.ImageView imgDel, @NonNull androidx.constraintlayout.widget.ConstraintLayout clBottom, @NonNull android.widget.TextView rtvFirstIndex, @NonNull android.widget.TextView rtvSecondIndex, @NonNull android.widget.TextView rtvComplete) {
    this.rootView = rootView;
    this.vpImages = vpImages;
    this.flTitle = flTitle;
    this.imgBack = imgBack;
    this.imgDel = imgDel;
    this.clBottom = clBottom;
    this.rtvFirstIndex = rtvFirstIndex;
    this.rtvSecondIndex = rtvSecondIndex;
    this.rtvComplete = rtvComplete;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreFragmentImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, which returns a
    // detached hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreFragmentImagePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the same bind path runs whether or not a parent
    // is supplied; addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.are_fragment_image_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreFragmentImagePreviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, vp_images, fl_title, imgBack, imgDel, cl_bottom,
    // rtv_first_index, rtv_second_index, rtvComplete, and the first null one ends the block; for
    // example, if only imgDel and rtvComplete were missing, the error would name imgDel.
    missingId: {
      id = R.id.vp_images;
      androidx.viewpager2.widget.ViewPager2 vpImages = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (vpImages == null) {
        break missingId;
      }
      id = R.id.fl_title;
      android.widget.FrameLayout flTitle = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flTitle == null) {
        break missingId;
      }
      id = R.id.imgBack;
      android.widget.ImageView imgBack = (android.widget.ImageView) rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }
      id = R.id.imgDel;
      android.widget.ImageView imgDel = (android.widget.ImageView) rootView.findViewById(id);
      if (imgDel == null) {
        break missingId;
      }
      id = R.id.cl_bottom;
      androidx.constraintlayout.widget.ConstraintLayout clBottom = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }
      id = R.id.rtv_first_index;
      android.widget.TextView rtvFirstIndex = (android.widget.TextView) rootView.findViewById(id);
      if (rtvFirstIndex == null) {
        break missingId;
      }
      id = R.id.rtv_second_index;
      android.widget.TextView rtvSecondIndex = (android.widget.TextView) rootView.findViewById(id);
      if (rtvSecondIndex == null) {
        break missingId;
      }
      id = R.id.rtvComplete;
      android.widget.TextView rtvComplete = (android.widget.TextView) rootView.findViewById(id);
      if (rtvComplete == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeed; the root must be a FrameLayout or the cast
      // throws.
      return new AreFragmentImagePreviewFragmentBinding((android.widget.FrameLayout) rootView, vpImages, flTitle, imgBack, imgDel, clBottom, rtvFirstIndex, rtvSecondIndex, rtvComplete);
    }
    // id still holds the id whose lookup returned null, because each step sets it before the
    // search.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException whose message carries the resource
    // name rather than the bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
