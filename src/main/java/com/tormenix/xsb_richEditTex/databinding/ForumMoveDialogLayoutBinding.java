// Generated-form view binding of layout forum_move_dialog_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Holds direct references to the views of layout forum_move_dialog_layout, so callers need no
 * findViewById calls of their own. The constructor is private, so every instance comes from
 * inflate or bind, and each reference field is final and set exactly once.
 */
public final class ForumMoveDialogLayoutBinding implements ViewBinding {
  /**
   * The outer FrameLayout of the layout is kept private and is handed out only through getRoot,
   * which makes it the ViewBinding root.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView tvSelectCirclesTitle;

  @NonNull
  public final android.widget.TextView tvSelectCircles;

  @NonNull
  public final android.widget.TextView tvNotifyUserYes;

  @NonNull
  public final android.widget.TextView tvNotifyUserNo;

  /**
   * Declared and cast as LinearLayout, so bind throws ClassCastException if the view under
   * R.id.clInput is of another type.
   */
  @NonNull
  public final android.widget.LinearLayout clInput;

  @NonNull
  public final android.widget.EditText etInput;

  @NonNull
  public final android.widget.TextView tvTextCount;

  @NonNull
  public final android.widget.TextView tvTextPreview;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvCircles;

  private ForumMoveDialogLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView tvSelectCirclesTitle, @NonNull android.widget.TextView tvSelectCircles, @NonNull android.widget.TextView tvNotifyUserYes, @NonNull android.widget.TextView tvNotifyUserNo, @NonNull android.widget.LinearLayout clInput, @NonNull android.widget.EditText etInput, @NonNull android.widget.TextView tvTextCount, @NonNull android.widget.TextView tvTextPreview, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvConfirm, @NonNull androidx.recyclerview.widget.RecyclerView rvCircles) {
    this.rootView = rootView;
    this.tvSelectCirclesTitle = tvSelectCirclesTitle;
    this.tvSelectCircles = tvSelectCircles;
    this.tvNotifyUserYes = tvNotifyUserYes;
    this.tvNotifyUserNo = tvNotifyUserNo;
    this.clInput = clInput;
    this.etInput = etInput;
    this.tvTextCount = tvTextCount;
    this.tvTextPreview = tvTextPreview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.rvCircles = rvCircles;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes from the XML are not applied until a
   * caller attaches it with its own LayoutParams.
   */
  @NonNull
  public static ForumMoveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumMoveDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent; parent is
    // still used to build matching LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.forum_move_dialog_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order; the first view not found stops
   * the search and is reported by name.
   */
  @NonNull
  public static ForumMoveDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves this labeled block it still holds
    // the id that failed. For example, if tvSelectCirclesTitle is found but tvSelectCircles is
    // not, id is R.id.tvSelectCircles and the nine views after it are never looked up.
    missingId: {
      id = R.id.tvSelectCirclesTitle;
      android.widget.TextView tvSelectCirclesTitle = (android.widget.TextView) rootView.findViewById(id);
      if (tvSelectCirclesTitle == null) {
        break missingId;
      }
      id = R.id.tvSelectCircles;
      android.widget.TextView tvSelectCircles = (android.widget.TextView) rootView.findViewById(id);
      if (tvSelectCircles == null) {
        break missingId;
      }
      id = R.id.tvNotifyUserYes;
      android.widget.TextView tvNotifyUserYes = (android.widget.TextView) rootView.findViewById(id);
      if (tvNotifyUserYes == null) {
        break missingId;
      }
      id = R.id.tvNotifyUserNo;
      android.widget.TextView tvNotifyUserNo = (android.widget.TextView) rootView.findViewById(id);
      if (tvNotifyUserNo == null) {
        break missingId;
      }
      id = R.id.clInput;
      android.widget.LinearLayout clInput = (android.widget.LinearLayout) rootView.findViewById(id);
      if (clInput == null) {
        break missingId;
      }
      id = R.id.etInput;
      android.widget.EditText etInput = (android.widget.EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }
      id = R.id.tvTextCount;
      android.widget.TextView tvTextCount = (android.widget.TextView) rootView.findViewById(id);
      if (tvTextCount == null) {
        break missingId;
      }
      id = R.id.tvTextPreview;
      android.widget.TextView tvTextPreview = (android.widget.TextView) rootView.findViewById(id);
      if (tvTextPreview == null) {
        break missingId;
      }
      id = R.id.tvCancel;
      android.widget.TextView tvCancel = (android.widget.TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }
      id = R.id.tvConfirm;
      android.widget.TextView tvConfirm = (android.widget.TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }
      id = R.id.rvCircles;
      androidx.recyclerview.widget.RecyclerView rvCircles = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvCircles == null) {
        break missingId;
      }
      // Reached only when all eleven views were found; the cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ForumMoveDialogLayoutBinding((android.widget.FrameLayout) rootView, tvSelectCirclesTitle, tvSelectCircles, tvNotifyUserYes, tvNotifyUserNo, clInput, etInput, tvTextCount, tvTextPreview, tvCancel, tvConfirm, rvCircles);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view; in the example above it ends in id/tvSelectCircles.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
