/*
 * Binds the feedback form under a LinearLayout root: toolbar binding, content and phone EditTexts
 * and the submit text view. bind checks the ids in the order toolbar, content_edt, phone_edt,
 * submit_tv. It stops at the first missing one and names it in a NullPointerException. Both
 * inflate overloads end in bind, so a binding always carries every view.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.www.company.young.mine.R;

/** Views of act_feedback.xml, bound by id (generated form). */
public final class ActFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * FeedbackActivity sends nothing unless this text is non-empty after trimming.
   */
  @NonNull
  public final EditText contentEdt;

  /**
   * Its trimmed text is sent as it stands, and may be empty.
   */
  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final TextView submitTv;

  private ActFeedbackBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull EditText contentEdt, @NonNull EditText phoneEdt, @NonNull TextView submitTv) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentEdt = contentEdt;
    this.phoneEdt = phoneEdt;
    this.submitTv = submitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_feedback, parent, false);
    // Attaching happens only after inflation, and only when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.content_edt;
      EditText contentEdt = rootView.findViewById(id);
      if (contentEdt == null) {
        break missingId;
      }

      id = R.id.phone_edt;
      EditText phoneEdt = rootView.findViewById(id);
      if (phoneEdt == null) {
        // A missing phone field stops the binding here, before submit_tv is looked up.
        break missingId;
      }

      id = R.id.submit_tv;
      TextView submitTv = rootView.findViewById(id);
      if (submitTv == null) {
        break missingId;
      }

      return new ActFeedbackBinding((LinearLayout) rootView, binding_toolbar, contentEdt, phoneEdt, submitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
