// Generated-form view binding of layout layout_item_vote_question (as the Android build would generate it).
package com.tormenix.forum_activity_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.forum_activity_component.R;

/**
 * Holds a question row's views from layout_item_vote_question: the question label, the minus and
 * plus icons, the title input and the nested rv_selector list of choices.
 * ForumVoteQuestionViewHolder binds one of these per row.
 */
public final class LayoutItemVoteQuestionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvQuestionName;

  @NonNull
  public final android.widget.ImageView ivMinus;

  @NonNull
  public final android.widget.ImageView ivPlus;

  @NonNull
  public final android.widget.EditText etInputTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvSelector;

  private LayoutItemVoteQuestionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvQuestionName, @NonNull android.widget.ImageView ivMinus, @NonNull android.widget.ImageView ivPlus, @NonNull android.widget.EditText etInputTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvSelector) {
    this.rootView = rootView;
    this.tvQuestionName = tvQuestionName;
    this.ivMinus = ivMinus;
    this.ivPlus = ivPlus;
    this.etInputTitle = etInputTitle;
    this.rvSelector = rvSelector;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching.
   */
  @NonNull
  public static LayoutItemVoteQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemVoteQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with the list as parent for its layout params, and is attached only when
    // asked; attaching with a null parent throws.
    View root = inflater.inflate(R.layout.layout_item_vote_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemVoteQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, leaving id on it. Five views are
    // checked, so a row missing only rv_selector fails on the fifth lookup.
    missingId: {
      id = R.id.tv_question_name;
      android.widget.TextView tvQuestionName = (android.widget.TextView) rootView.findViewById(id);
      if (tvQuestionName == null) {
        break missingId;
      }
      // Choice rows reuse the ids iv_minus and iv_plus, and the search covers nested views. These
      // two lookups are therefore sure to find this row's own icons only while rv_selector is
      // still empty, as it is right after inflating.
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
      id = R.id.et_input_title;
      android.widget.EditText etInputTitle = (android.widget.EditText) rootView.findViewById(id);
      if (etInputTitle == null) {
        break missingId;
      }
      id = R.id.rv_selector;
      androidx.recyclerview.widget.RecyclerView rvSelector = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvSelector == null) {
        break missingId;
      }
      // The row root must be a LinearLayout, since it is cast here.
      return new LayoutItemVoteQuestionBinding((android.widget.LinearLayout) rootView, tvQuestionName, ivMinus, ivPlus, etInputTitle, rvSelector);
    }
    // The message carries the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
