// Generated-form view binding of layout layout_dialog (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Typed handle on layout_dialog's title, content, cancel and confirm text views under a
 * LinearLayout root; an instance exists only after all four have been found.
 */
public final class LayoutDialogBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Private, so that every instance has passed the lookups in bind.
   */
  private LayoutDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvContent, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach; the root's XML layout params are then not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root itself when asked, so bind gets the layout's root;
   * attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static LayoutDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds the four views by their snake_case ids in the order title, content, cancel, confirm; a
   * null lookup leaves id on that view and jumps to the throw.
   */
  @NonNull
  public static LayoutDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      android.widget.TextView tvTitle = (android.widget.TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tv_content;
      android.widget.TextView tvContent = (android.widget.TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.tv_cancel;
      android.widget.TextView tvCancel = (android.widget.TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      android.widget.TextView tvConfirm = (android.widget.TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }
      // Casts the root to LinearLayout, the layout's root type, so bind must be given this
      // layout's root.
      return new LayoutDialogBinding((android.widget.LinearLayout) rootView, tvTitle, tvContent, tvCancel, tvConfirm);
    }
    // The message names only the first missing view, for example "...:id/tv_cancel" when the
    // cancel view is absent; later views are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
