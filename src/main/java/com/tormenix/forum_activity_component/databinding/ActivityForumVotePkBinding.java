// Generated-form view binding of layout activity_forum_vote_pk (as the Android build would generate it).
package com.tormenix.forum_activity_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.forum_activity_component.R;

/**
 * Holds the views of activity_forum_vote_pk found by id: the root LinearLayout, the
 * fragment_container frame and the tv_save text view. Each field is set once, in the constructor.
 */
public final class ActivityForumVotePkBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout fragmentContainer;

  @NonNull
  public final android.widget.TextView tvSave;

  private ActivityForumVotePkBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout fragmentContainer, @NonNull android.widget.TextView tvSave) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no parent to be resolved
   * against.
   */
  @NonNull
  public static ActivityForumVotePkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumVotePkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params even when not attaching; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_forum_vote_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumVotePkBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in field order. The first one missing breaks out with id still holding
    // its id, so the message names that view; for example, it names tv_save when only tv_save is
    // absent.
    missingId: {
      id = R.id.fragment_container;
      android.widget.FrameLayout fragmentContainer = (android.widget.FrameLayout) rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }
      id = R.id.tv_save;
      android.widget.TextView tvSave = (android.widget.TextView) rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivityForumVotePkBinding((android.widget.LinearLayout) rootView, fragmentContainer, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
