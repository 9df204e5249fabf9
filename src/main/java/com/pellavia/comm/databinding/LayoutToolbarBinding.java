/*
 * Binds the toolbar layout's views to typed fields. inflate builds the view tree, and bind looks
 * up each required child by id under the root and hands them all to the private constructor. The
 * root must be a LinearLayout, and it is also exposed as toolbarLayout. Once built, every field is
 * final and non-null, so callers read views straight off the binding without further lookups.
 */
package com.pellavia.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.R;

/** Views of layout_toolbar.xml, bound by id (generated form). */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final ImageView toolbarBack;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout titleView;

  @NonNull
  public final ImageView toolbarMenuImage;

  @NonNull
  public final View toolbarDividerView;

  /**
   * This is the root view itself under a second name; bind passes the same object for both this
   * field and rootView.
   */
  @NonNull
  public final LinearLayout toolbarLayout;

  private LayoutToolbarBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout toolbarContainer, @NonNull ImageView toolbarBack, @NonNull TextView toolbarTitle, @NonNull LinearLayout titleView, @NonNull ImageView toolbarMenuImage, @NonNull View toolbarDividerView, @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.toolbarBack = toolbarBack;
    this.toolbarTitle = toolbarTitle;
    this.titleView = titleView;
    this.toolbarMenuImage = toolbarMenuImage;
    this.toolbarDividerView = toolbarDividerView;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses attachToParent false so that the returned view is the layout's own root, not
    // the parent. When asked, the root is added to the parent afterwards, and bind then searches
    // that root.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the first child that was not found. The code after the block runs only in that case.
    missingId: {
      id = R.id.toolbar_container;
      ConstraintLayout toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.title_view;
      LinearLayout titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar_menu_image;
      ImageView toolbarMenuImage = rootView.findViewById(id);
      if (toolbarMenuImage == null) {
        break missingId;
      }

      id = R.id.toolbar_divider_view;
      View toolbarDividerView = rootView.findViewById(id);
      if (toolbarDividerView == null) {
        break missingId;
      }

      // Nothing is looked up here; the root is cast, so a root that isn't a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout toolbarLayout = (LinearLayout) rootView;

      return new LayoutToolbarBinding((LinearLayout) rootView, toolbarContainer, toolbarBack, toolbarTitle, titleView, toolbarMenuImage, toolbarDividerView, toolbarLayout);
    }
    // getResourceName gives the package:type/name form; for example, a missing title yields
    // com.pellavia.comm:id/toolbar_title in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
