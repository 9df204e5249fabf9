// Generated-form view binding of layout dialog_select_vote (as the Android build would generate it).
package com.tormenix.forum_activity_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.forum_activity_component.R;

/**
 * Holds the views of dialog_select_vote: the iv_close icon and the two ConstraintLayout blocks
 * cl_btn_vote and cl_btn_PK. All fields are final and are set by bind through the private
 * constructor.
 */
public final class DialogSelectVoteBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBtnVote;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clBtnPK;

  private DialogSelectVoteBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull androidx.constraintlayout.widget.ConstraintLayout clBtnVote, @NonNull androidx.constraintlayout.widget.ConstraintLayout clBtnPK) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.clBtnVote = clBtnVote;
    this.clBtnPK = clBtnPK;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The one-argument inflate gives no parent and never attaches.
   */
  @NonNull
  public static DialogSelectVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectVoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent but not attached here; attaching, when asked, is a separate
    // step, and asking with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_select_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectVoteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so after a break id is the first view not found.
    // With cl_btn_vote missing, the error names cl_btn_vote even if cl_btn_PK is missing too.
    missingId: {
      id = R.id.iv_close;
      android.widget.ImageView ivClose = (android.widget.ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }
      id = R.id.cl_btn_vote;
      androidx.constraintlayout.widget.ConstraintLayout clBtnVote = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(id);
      if (clBtnVote == null) {
        break missingId;
      }
      id = R.id.cl_btn_PK;
      androidx.constraintlayout.widget.ConstraintLayout clBtnPK = (androidx.constraintlayout.widget.ConstraintLayout) rootView.findViewById(id);
      if (clBtnPK == null) {
        break missingId;
      }
      // A found view of the wrong class, or a root that is not a LinearLayout, throws
      // ClassCastException rather than the missing-view error.
      return new DialogSelectVoteBinding((android.widget.LinearLayout) rootView, ivClose, clBtnVote, clBtnPK);
    }
    // getResourceName turns the id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
