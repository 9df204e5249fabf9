// Generated form of the view binding of res/layout/activity_guide.xml.
package com.pribevan.xsb_splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pribevan.xsb_splash.R;

/**
 * Holds the activity_guide layout's root and its required imagePager, found once by id.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 imagePager;

  private ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 imagePager) {
    this.rootView = rootView;
    this.imagePager = imagePager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand, so bind always gets the layout's own root
    // and not the parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    ViewPager2 imagePager = rootView.findViewById(R.id.imagePager);
    // A layout without imagePager fails here with a NullPointerException that names the missing
    // id.
    if (imagePager == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.imagePager)));
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new ActivityGuideBinding((FrameLayout) rootView, imagePager);
  }
}
