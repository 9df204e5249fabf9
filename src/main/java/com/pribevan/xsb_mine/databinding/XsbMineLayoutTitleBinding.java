/*
 * Wraps the title layout, which has a single required child, a TitleView, under a FrameLayout
 * root. inflate creates the layout and passes its root to bind. bind either returns the binding or
 * throws with the resource name of the missing ID.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_layout_title (generated form).
 */
public final class XsbMineLayoutTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitleView xsbViewTitle;

  private XsbMineLayoutTitleBinding(@NonNull FrameLayout rootView, @NonNull TitleView xsbViewTitle) {
    this.rootView = rootView;
    this.xsbViewTitle = xsbViewTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineLayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineLayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still shapes the LayoutParams. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.xsb_mine_layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineLayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xsb_view_title;
      TitleView xsbViewTitle = rootView.findViewById(id);
      if (xsbViewTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new XsbMineLayoutTitleBinding((FrameLayout) rootView, xsbViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
