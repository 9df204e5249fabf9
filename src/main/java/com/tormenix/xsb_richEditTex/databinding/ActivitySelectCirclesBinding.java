// Generated-form view binding of layout activity_select_circles (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Wraps the inflated activity_select_circles layout, whose root FrameLayout is also the fragment
 * container, so callers reach both through one object; each inflate builds the view and hands it
 * to bind, which only casts it.
 */
public final class ActivitySelectCirclesBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  private ActivitySelectCirclesBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectCirclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectCirclesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply layout params; attaching happens
    // separately below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_select_circles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectCirclesBinding bind(@NonNull View rootView) {
    // The root is the container itself, so one view fills both fields; a root that is not a
    // FrameLayout throws ClassCastException.
    return new ActivitySelectCirclesBinding((android.widget.FrameLayout) rootView, (android.widget.FrameLayout) rootView);
  }
}
