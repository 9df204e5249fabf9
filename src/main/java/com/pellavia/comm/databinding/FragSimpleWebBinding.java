/*
 * Binds the frag_simple_web layout, whose root is a MultiStateView. It holds the
 * SmartRefreshLayout with id d and the FrameLayout with id b, and c is the root itself. inflate
 * adds the root to parent only when attachToParent is true, and bind fails with the resource name
 * of the first missing view.
 */
package com.pellavia.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.R;
import com.pellavia.comm.weight.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Views of frag_simple_web.xml, bound by id (generated form). */
public final class FragSimpleWebBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final SmartRefreshLayout d;

  @NonNull
  public final FrameLayout b;

  @NonNull
  public final MultiStateView c;

  private FragSimpleWebBinding(@NonNull MultiStateView rootView, @NonNull SmartRefreshLayout d, @NonNull FrameLayout b, @NonNull MultiStateView c) {
    this.rootView = rootView;
    this.d = d;
    this.b = b;
    this.c = c;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSimpleWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragSimpleWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_simple_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSimpleWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup, so if d is missing the message names R.id.d's resource, and
      // if b is missing it names R.id.b's.
      id = R.id.d;
      SmartRefreshLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.b;
      FrameLayout b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // No lookup is needed here, so c and getRoot() return the same MultiStateView.
      MultiStateView c = (MultiStateView) rootView;

      // Throws ClassCastException when the layout's root is not a MultiStateView.
      return new FragSimpleWebBinding((MultiStateView) rootView, d, b, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
