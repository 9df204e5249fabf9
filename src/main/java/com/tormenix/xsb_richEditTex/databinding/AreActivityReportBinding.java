// Generated-form view binding of layout are_activity_report (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_activity_report: a LinearLayout root with a RadioGroup, five RadioButtons, an EditText
 * and a TextView. All are resolved in bind and exposed as final fields.
 */
public final class AreActivityReportBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Found by R.id.rgRadioGroup.
   */
  @NonNull
  public final android.widget.RadioGroup rgRadioGroup;

  /**
   * rb1 through rb5 are looked up by their own IDs from the root, not from rgRadioGroup, so each
   * is found wherever it sits under the root.
   */
  @NonNull
  public final android.widget.RadioButton rb1;

  @NonNull
  public final android.widget.RadioButton rb2;

  @NonNull
  public final android.widget.RadioButton rb3;

  @NonNull
  public final android.widget.RadioButton rb4;

  @NonNull
  public final android.widget.RadioButton rb5;

  @NonNull
  public final android.widget.EditText edtContent;

  @NonNull
  public final android.widget.TextView rtvReport;

  /**
   * The constructor is private, so instances come only from bind, which has confirmed that every
   * argument was found.
   */
  private AreActivityReportBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.RadioGroup rgRadioGroup, @NonNull android.widget.RadioButton rb1, @NonNull android.widget.RadioButton rb2, @NonNull android.widget.RadioButton rb3, @NonNull android.widget.RadioButton rb4, @NonNull android.widget.RadioButton rb5, @NonNull android.widget.EditText edtContent, @NonNull android.widget.TextView rtvReport) {
    this.rootView = rootView;
    this.rgRadioGroup = rgRadioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.edtContent = edtContent;
    this.rtvReport = rtvReport;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params suit it. The view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.are_activity_report, parent, false);
    // A null parent together with attachToParent true ends in a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in a fixed order, and on the first null the block is left with id still
    // set to that view's ID. For example, if rb3 is absent, rb1 and rb2 are found, id is R.id.rb3
    // at the break, and the message names rb3 whatever the later views are.
    missingId: {
      id = R.id.rgRadioGroup;
      // findViewById searches the whole tree under rootView, including rootView itself.
      android.widget.RadioGroup rgRadioGroup = (android.widget.RadioGroup) rootView.findViewById(id);
      if (rgRadioGroup == null) {
        break missingId;
      }
      id = R.id.rb1;
      android.widget.RadioButton rb1 = (android.widget.RadioButton) rootView.findViewById(id);
      if (rb1 == null) {
        break missingId;
      }
      id = R.id.rb2;
      android.widget.RadioButton rb2 = (android.widget.RadioButton) rootView.findViewById(id);
      if (rb2 == null) {
        break missingId;
      }
      id = R.id.rb3;
      android.widget.RadioButton rb3 = (android.widget.RadioButton) rootView.findViewById(id);
      if (rb3 == null) {
        break missingId;
      }
      id = R.id.rb4;
      android.widget.RadioButton rb4 = (android.widget.RadioButton) rootView.findViewById(id);
      if (rb4 == null) {
        break missingId;
      }
      id = R.id.rb5;
      android.widget.RadioButton rb5 = (android.widget.RadioButton) rootView.findViewById(id);
      if (rb5 == null) {
        break missingId;
      }
      id = R.id.edtContent;
      android.widget.EditText edtContent = (android.widget.EditText) rootView.findViewById(id);
      if (edtContent == null) {
        break missingId;
      }
      id = R.id.rtvReport;
      android.widget.TextView rtvReport = (android.widget.TextView) rootView.findViewById(id);
      if (rtvReport == null) {
        break missingId;
      }
      // The cast requires the layout root to be a LinearLayout.
      return new AreActivityReportBinding((android.widget.LinearLayout) rootView, rgRadioGroup, rb1, rb2, rb3, rb4, rb5, edtContent, rtvReport);
    }
    // Reached only through a break. The exception carries the resource name, not the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
