/*
 * Binds the item_font_size layout: the root LinearLayout, the ImageView with id b and the TextView
 * with id d. inflate inflates without attaching and adds the root to parent only when
 * attachToParent is true, so a null parent with true throws. bind stops at the first missing view
 * and names it.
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
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.R;

/** Views of item_font_size.xml, bound by id (generated form). */
public final class ItemFontSizeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView d;

  private ItemFontSizeBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontSizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here only supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break reports the view that was missing; without d,
    // the message names the resource of R.id.d.
    missingId: {
      id = R.id.b;
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new ItemFontSizeBinding((LinearLayout) rootView, b, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
