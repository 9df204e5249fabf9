/*
 * Binds dialog_bottom_options, which exposes one view, dboCenterPoint, from a ConstraintLayout
 * root. inflate creates the layout, and bind requires that view, throwing a NullPointerException
 * with its resource name if the id is absent.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

public final class DialogBottomOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget with the id dbo_center_point satisfies bind.
   */
  @NonNull
  public final View dboCenterPoint;

  private DialogBottomOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View dboCenterPoint) {
    this.rootView = rootView;
    this.dboCenterPoint = dboCenterPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true the root is added by hand afterwards,
    // so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_bottom_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dbo_center_point;
      View dboCenterPoint = rootView.findViewById(id);
      if (dboCenterPoint == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogBottomOptionsBinding((ConstraintLayout) rootView, dboCenterPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
