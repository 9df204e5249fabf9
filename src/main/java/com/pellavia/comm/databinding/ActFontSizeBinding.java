/*
 * Binds the act_font_size layout: the root LinearLayout, the included toolbar through
 * LayoutToolbarBinding, and the RecyclerView with id b. inflate always inflates without attaching
 * and adds the root to parent only when attachToParent is true, so a null parent with true throws.
 * bind looks up each required view in order and fails with the resource name of the first one
 * missing.
 */
package com.pellavia.comm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.R;

/** Views of act_font_size.xml, bound by id (generated form). */
public final class ActFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final RecyclerView b;

  private ActFontSizeBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull RecyclerView b) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets parent supply the root's layout params.
    View root = inflater.inflate(R.layout.act_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of the block leaves the missing one
    // for the message. A layout without b stops at the second lookup, and the message names the
    // resource of R.id.b.
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.b;
      RecyclerView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActFontSizeBinding((LinearLayout) rootView, binding_toolbar, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
