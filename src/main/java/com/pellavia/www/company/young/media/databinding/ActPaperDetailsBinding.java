/*
 * Holds the views of the newspaper article layout: toolbar include, state view and a FrameLayout
 * container. bind resolves them in that order and returns only when all three exist; otherwise it
 * throws with the name of the first missing id. Both inflate overloads end in bind.
 */
package com.pellavia.www.company.young.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.media.R;

/** Views of act_paper_details.xml, bound by id (generated form). */
public final class ActPaperDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final MultiStateView multiStateView;

  /**
   * Typed only as a FrameLayout; this binding holds no reference to its children.
   */
  @NonNull
  public final FrameLayout container;

  private ActPaperDetailsBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull MultiStateView multiStateView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.multiStateView = multiStateView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPaperDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_paper_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPaperDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup skip straight to the error code below, with id still
    // naming the missing view.
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the include here means a view absent inside the toolbar layout is thrown from
      // LayoutToolbarBinding, not from the code below.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.multi_state_view;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      return new ActPaperDetailsBinding((LinearLayout) rootView, binding_toolbar, multiStateView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a failed lookup gets here; a successful bind has already returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
