// Generated-form view binding of layout forum_dialog_input_reporter_title_layout (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for forum_dialog_input_reporter_title_layout. It holds the LinearLayout root, one
 * EditText and four TextViews.
 */
public final class ForumDialogInputReporterTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvIntro;

  /**
   * The only editable view; every other child is a TextView.
   */
  @NonNull
  public final android.widget.EditText etInput;

  @NonNull
  public final android.widget.TextView tvTextCount;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvConfirm;

  /**
   * Called only from bind after all five lookups succeed, so no field is null.
   */
  private ForumDialogInputReporterTitleLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvIntro, @NonNull android.widget.EditText etInput, @NonNull android.widget.TextView tvTextCount, @NonNull android.widget.TextView tvCancel, @NonNull android.widget.TextView tvConfirm) {
    this.rootView = rootView;
    this.tvIntro = tvIntro;
    this.etInput = etInput;
    this.tvTextCount = tvTextCount;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumDialogInputReporterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent layout params, and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumDialogInputReporterTitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent, when given, only shapes the root's layout params. Attaching
    // is left to the next step.
    View root = inflater.inflate(R.layout.forum_dialog_input_reporter_title_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumDialogInputReporterTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Snake-case ids map to camel-case fields here, for example tv_intro to tvIntro and et_input
      // to etInput.
      id = R.id.tv_intro;
      android.widget.TextView tvIntro = (android.widget.TextView) rootView.findViewById(id);
      if (tvIntro == null) {
        break missingId;
      }
      id = R.id.et_input;
      // A view under et_input that is not an EditText throws ClassCastException rather than the
      // missing-id exception.
      android.widget.EditText etInput = (android.widget.EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }
      id = R.id.tv_text_count;
      android.widget.TextView tvTextCount = (android.widget.TextView) rootView.findViewById(id);
      if (tvTextCount == null) {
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
      // The root must be a LinearLayout, or this cast throws.
      return new ForumDialogInputReporterTitleLayoutBinding((android.widget.LinearLayout) rootView, tvIntro, etInput, tvTextCount, tvCancel, tvConfirm);
    }
    // Example: with tv_confirm absent, id holds R.id.tv_confirm, the four views already found are
    // dropped, and the message ends in "id/tv_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
