// Generated-form view binding of layout are_fragment_forum_video_tab (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds the FrameLayout root of layout are_fragment_forum_video_tab and its two required children,
 * vpVideos and ivBack, as final references that bind finds once; the constructor is private, so
 * every instance comes from inflate or bind.
 */
public final class AreFragmentForumVideoTabBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 vpVideos;

  @NonNull
  public final android.widget.ImageView ivBack;

  private AreFragmentForumVideoTabBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 vpVideos, @NonNull android.widget.ImageView ivBack) {
    this.rootView = rootView;
    this.vpVideos = vpVideos;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreFragmentForumVideoTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreFragmentForumVideoTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // left to the addView below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.are_fragment_forum_video_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreFragmentForumVideoTabBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so a break out of this block leaves id
    // naming the first required view that was absent; vp_videos is checked before iv_back.
    missingId: {
      id = R.id.vp_videos;
      androidx.viewpager2.widget.ViewPager2 vpVideos = (androidx.viewpager2.widget.ViewPager2) rootView.findViewById(id);
      if (vpVideos == null) {
        break missingId;
      }
      id = R.id.iv_back;
      android.widget.ImageView ivBack = (android.widget.ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the view handed to bind is not a FrameLayout.
      return new AreFragmentForumVideoTabBinding((android.widget.FrameLayout) rootView, vpVideos, ivBack);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
