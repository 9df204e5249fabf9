// Generated-form view binding of layout forum_tag_select_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout forum_tag_select_layout: the TextViews tvCancel, tvIgnore, tvConfirm and
 * tvSelectedTag, and two RecyclerViews, rvSelectedTag and rvSelectingTag. The constructor is
 * private, so inflate and bind are the only ways to build one.
 */
public final class ForumTagSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvIgnore;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final android.widget.TextView tvSelectedTag;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSelectedTag;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSelectingTag;

  private ForumTagSelectLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvIgnore, @NonNull android.widget.TextView tvConfirm, @NonNull android.widget.TextView tvSelectedTag, @NonNull androidx.recyclerview.widget.RecyclerView rvSelectedTag, @NonNull androidx.recyclerview.widget.RecyclerView rvSelectingTag) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvIgnore = tvIgnore;
    this.tvConfirm = tvConfirm;
    this.tvSelectedTag = tvSelectedTag;
    this.rvSelectedTag = rvSelectedTag;
    this.rvSelectingTag = rvSelectingTag;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root LinearLayout's layout_ attributes are dropped until a caller
   * attaches it with its own LayoutParams.
   */
  @NonNull
  public static ForumTagSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumTagSelectLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies LayoutParams for the root, but attaching waits for the addView
    // below, so the returned view is always this layout's root.
    View root = inflater.inflate(R.layout.forum_tag_select_layout, parent, false);
    // attachToParent set to true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumTagSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: cancel, ignore, confirm, the selected-tag text, then the two
    // lists. For example, if only rv_selecting_tag is absent, five lookups succeed and the sixth
    // breaks with id equal to R.id.rv_selecting_tag.
    missingId: {
      id = R.id.tv_cancel;
      android.widget.TextView tvCancel = (android.widget.TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tv_ignore;
      android.widget.TextView tvIgnore = (android.widget.TextView) rootView.findViewById(id);
      if (tvIgnore == null) {
        break missingId;
      }
      id = R.id.tv_confirm;
      android.widget.TextView tvConfirm = (android.widget.TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.tv_selected_tag;
      android.widget.TextView tvSelectedTag = (android.widget.TextView) rootView.findViewById(id);
      if (tvSelectedTag == null) {
        break missingId;
      }
      // rv_selected_tag and rv_selecting_tag are separate ids and each is required, so both lists
      // must exist in the layout.
      id = R.id.rv_selected_tag;
      androidx.recyclerview.widget.RecyclerView rvSelectedTag = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvSelectedTag == null) {
        break missingId;
      }
      id = R.id.rv_selecting_tag;
      androidx.recyclerview.widget.RecyclerView rvSelectingTag = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvSelectingTag == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new ForumTagSelectLayoutBinding((android.widget.LinearLayout) rootView, tvCancel, tvIgnore, tvConfirm, tvSelectedTag, rvSelectedTag, rvSelectingTag);
    }
    // Resolves id to its package:type/entry name so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
