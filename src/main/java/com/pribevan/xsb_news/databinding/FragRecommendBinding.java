/*
 * Binds frag_recommend, whose only bound view is its FrameLayout root, so bind looks up no ids and
 * has no missing-view error to raise.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

public final class FragRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragRecommendBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragRecommendBinding bind(@NonNull View rootView) {
    // With no child ids to check, the only failure left is a null root, which throws with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Casts the root; a root of any other type throws ClassCastException.
    return new FragRecommendBinding((FrameLayout) rootView);
  }
}
