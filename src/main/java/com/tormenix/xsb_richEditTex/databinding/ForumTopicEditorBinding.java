// Generated-form view binding of layout forum_topic_editor (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout forum_topic_editor, a LinearLayout whose one required view is the EditText
 * editText. The constructor is private, so instances come only from inflate or bind.
 */
public final class ForumTopicEditorBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText editText;

  private ForumTopicEditorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumTopicEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumTopicEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and returns the layout root; with attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.forum_topic_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs a single lookup; if editText is absent, the block is left and the exception always
   * names R.id.editText.
   */
  @NonNull
  public static ForumTopicEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      // The cast throws ClassCastException if the view with this id is not an EditText.
      android.widget.EditText editText = (android.widget.EditText) rootView.findViewById(id);
      if (editText == null) {
        break missingId;
      }
      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ForumTopicEditorBinding((android.widget.LinearLayout) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
