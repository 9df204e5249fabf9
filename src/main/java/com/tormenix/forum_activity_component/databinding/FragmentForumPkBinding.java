// Generated-form view binding of layout fragment_forum_pk (as the Android build would generate it).
package com.tormenix.forum_activity_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.forum_activity_component.R;

/**
 * Holds the three EditTexts of fragment_forum_pk (the PK title and the red and blue sides), plus
 * the LinearLayout root that getRoot returns.
 */
public final class FragmentForumPkBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText etPkTitle;

  @NonNull
  public final android.widget.EditText etRed;

  @NonNull
  public final android.widget.EditText etBlue;

  private FragmentForumPkBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText etPkTitle, @NonNull android.widget.EditText etRed, @NonNull android.widget.EditText etBlue) {
    this.rootView = rootView;
    this.etPkTitle = etPkTitle;
    this.etRed = etRed;
    this.etBlue = etBlue;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * ForumPKFragment calls this with its container and false, since the fragment manager attaches
   * the root it gets from onCreateView.
   */
  @NonNull
  public static FragmentForumPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the root's layout params even when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_forum_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind works on any view already holding these ids, such as one inflated elsewhere.
   */
  @NonNull
  public static FragmentForumPkBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first absent view. If et_red is missing, id holds et_red,
    // et_blue is never searched, and the message names et_red.
    missingId: {
      id = R.id.et_pk_title;
      android.widget.EditText etPkTitle = (android.widget.EditText) rootView.findViewById(id);
      if (etPkTitle == null) {
        break missingId;
      }
      id = R.id.et_red;
      android.widget.EditText etRed = (android.widget.EditText) rootView.findViewById(id);
      if (etRed == null) {
        break missingId;
      }
      id = R.id.et_blue;
      android.widget.EditText etBlue = (android.widget.EditText) rootView.findViewById(id);
      if (etBlue == null) {
        break missingId;
      }
      // Only reached when all three views were found; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentForumPkBinding((android.widget.LinearLayout) rootView, etPkTitle, etRed, etBlue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
