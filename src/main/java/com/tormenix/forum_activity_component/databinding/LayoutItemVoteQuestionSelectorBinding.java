// Generated-form view binding of layout layout_item_vote_question_selector (as the Android build would generate it).
package com.tormenix.forum_activity_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.forum_activity_component.R;

/**
 * Holds a choice row's views from layout_item_vote_question_selector: the choice label, the choice
 * text field and its minus and plus icons. ForumVoteQuestionSelectorViewHolder binds one of these
 * per row.
 */
public final class LayoutItemVoteQuestionSelectorBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvQuestionSelectorName;

  @NonNull
  public final android.widget.EditText etQuestionSelector;

  @NonNull
  public final android.widget.ImageView ivMinus;

  @NonNull
  public final android.widget.ImageView ivPlus;

  /**
   * Private, so instances come only from bind and from the inflate methods that end in it.
   */
  private LayoutItemVoteQuestionSelectorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvQuestionSelectorName, @NonNull android.widget.EditText etQuestionSelector, @NonNull android.widget.ImageView ivMinus, @NonNull android.widget.ImageView ivPlus) {
    this.rootView = rootView;
    this.tvQuestionSelectorName = tvQuestionSelectorName;
    this.etQuestionSelector = etQuestionSelector;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent to attach to.
   */
  @NonNull
  public static LayoutItemVoteQuestionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVoteQuestionSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent only lends layout params unless attachToParent is true, and then the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_item_vote_question_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVoteQuestionSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Field order decides which id is reported: with the text field and the plus icon both
    // missing, the error names et_question_selector, the earlier one.
    missingId: {
      id = R.id.tv_question_selector_name;
      android.widget.TextView tvQuestionSelectorName = (android.widget.TextView) rootView.findViewById(id);
      if (tvQuestionSelectorName == null) {
        break missingId;
      }
      id = R.id.et_question_selector;
      android.widget.EditText etQuestionSelector = (android.widget.EditText) rootView.findViewById(id);
      if (etQuestionSelector == null) {
        break missingId;
      }
      // These ids match the question row's icons too, but the search starts at the choice row's
      // root, so it stays inside this row and finds its own icons.
      id = R.id.iv_minus;
      android.widget.ImageView ivMinus = (android.widget.ImageView) rootView.findViewById(id);
      if (ivMinus == null) {
        break missingId;
      }
      id = R.id.iv_plus;
      android.widget.ImageView ivPlus = (android.widget.ImageView) rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }
      // Only reached when all four views were found; a root that is not a LinearLayout throws at
      // this cast.
      return new LayoutItemVoteQuestionSelectorBinding((android.widget.LinearLayout) rootView, tvQuestionSelectorName, etQuestionSelector, ivMinus, ivPlus);
    }
    // The missing id is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
