// Generated-form view binding of layout fragment_forum_vote (as the Android build would generate it).
package com.tormenix.forum_activity_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.forum_activity_component.R;

/**
 * Holds the vote editor's title field et_vote_title and its question list rv_question, under a
 * LinearLayout root.
 */
public final class FragmentForumVoteBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText etVoteTitle;

  /**
   * ForumVoteFragment gives rvQuestion its layout manager and adapter; the binding only finds it.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvQuestion;

  private FragmentForumVoteBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText etVoteTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvQuestion) {
    this.rootView = rootView;
    this.etVoteTitle = etVoteTitle;
    this.rvQuestion = rvQuestion;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching.
   */
  @NonNull
  public static FragmentForumVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * ForumVoteFragment passes its container with false: the container lends layout params while the
   * fragment manager does the attaching.
   */
  @NonNull
  public static FragmentForumVoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forum_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumVoteBinding bind(@NonNull View rootView) {
    int id;
    // The title field is checked first, so when both views are missing the message names
    // et_vote_title.
    missingId: {
      id = R.id.et_vote_title;
      android.widget.EditText etVoteTitle = (android.widget.EditText) rootView.findViewById(id);
      if (etVoteTitle == null) {
        break missingId;
      }
      id = R.id.rv_question;
      androidx.recyclerview.widget.RecyclerView rvQuestion = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvQuestion == null) {
        break missingId;
      }
      // A root other than LinearLayout, or a found view of another class, fails here or at its own
      // cast with ClassCastException.
      return new FragmentForumVoteBinding((android.widget.LinearLayout) rootView, etVoteTitle, rvQuestion);
    }
    // The id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
