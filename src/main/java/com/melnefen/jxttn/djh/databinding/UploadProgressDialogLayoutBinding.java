// Generated-form view binding of layout upload_progress_dialog_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout upload_progress_dialog_layout: a FrameLayout root with four required TextViews for
 * progress, a remark, a plain text and a close action.
 */
public final class UploadProgressDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.TextView progressId;

  @NonNull
  public final android.widget.TextView remarkId;

  @NonNull
  public final android.widget.TextView txt;

  @NonNull
  public final android.widget.TextView close;

  /**
   * Private, so all four TextViews are non-null in every instance.
   */
  private UploadProgressDialogLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.TextView progressId, @NonNull android.widget.TextView remarkId, @NonNull android.widget.TextView txt, @NonNull android.widget.TextView close) {
    this.rootView = rootView;
    this.progressId = progressId;
    this.remarkId = remarkId;
    this.txt = txt;
    this.close = close;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. If attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.upload_progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadProgressDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run progress, remark, txt, close. The first miss breaks out with id still naming
    // that view, and the rest are skipped.
    missingId: {
      id = R.id.progress_id;
      android.widget.TextView progressId = (android.widget.TextView) rootView.findViewById(id);
      if (progressId == null) {
        break missingId;
      }
      id = R.id.remark_id;
      android.widget.TextView remarkId = (android.widget.TextView) rootView.findViewById(id);
      if (remarkId == null) {
        break missingId;
      }
      id = R.id.txt;
      android.widget.TextView txt = (android.widget.TextView) rootView.findViewById(id);
      if (txt == null) {
        break missingId;
      }
      id = R.id.close;
      // close is looked up last, so a missing close view is reported only when the other three
      // exist.
      android.widget.TextView close = (android.widget.TextView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new UploadProgressDialogLayoutBinding((android.widget.FrameLayout) rootView, progressId, remarkId, txt, close);
    }
    // For example, a missing txt view yields a name ending in id/txt in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
