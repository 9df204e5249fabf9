// Generated-form view binding of layout djh_title_layout (as the Android build would generate it).
package com.melnefen.jxttn.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.attendance.R;

/**
 * Holds layout djh_title_layout, a FrameLayout root with one TitleView; the other bindings reach
 * it through their include fields, binding it from the include's root view.
 */
public final class DjhTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.pribevan.mvp.widget.TitleView xsbViewTitle;

  private DjhTitleLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.pribevan.mvp.widget.TitleView xsbViewTitle) {
    this.rootView = rootView;
    this.xsbViewTitle = xsbViewTitle;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.djh_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one view, the block either returns or breaks with id still set to xsb_view_title.
    missingId: {
      id = R.id.xsb_view_title;
      com.pribevan.mvp.widget.TitleView xsbViewTitle = (com.pribevan.mvp.widget.TitleView) rootView.findViewById(id);
      if (xsbViewTitle == null) {
        break missingId;
      }
      // The root cast means this binding only fits a view whose root is a FrameLayout; an include
      // whose root is of another type throws here.
      return new DjhTitleLayoutBinding((android.widget.FrameLayout) rootView, xsbViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
