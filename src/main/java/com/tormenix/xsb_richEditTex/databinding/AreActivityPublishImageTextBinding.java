// Generated-form view binding of layout are_activity_publish_image_text (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds are_activity_publish_image_text: a LinearLayout root holding a title EditText, an
 * AREditText, an ARE_ToolbarDefault and two TextViews. Each is looked up once in bind and exposed
 * as a final field.
 */
public final class AreActivityPublishImageTextBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Found by R.id.arEditText. It is typed as the rich editor class, so its own API is available
   * without casting.
   */
  @NonNull
  public final com.tormenix.xsb_richEditText.AREditText arEditText;

  /**
   * Found by R.id.areToolbar.
   */
  @NonNull
  public final com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault areToolbar;

  @NonNull
  public final android.widget.EditText etTitle;

  @NonNull
  public final android.widget.TextView tvCircle;

  @NonNull
  public final android.widget.TextView tvPublish;

  private AreActivityPublishImageTextBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.tormenix.xsb_richEditText.AREditText arEditText, @NonNull com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault areToolbar, @NonNull android.widget.EditText etTitle, @NonNull android.widget.TextView tvCircle, @NonNull android.widget.TextView tvPublish) {
    this.rootView = rootView;
    this.arEditText = arEditText;
    this.areToolbar = areToolbar;
    this.etTitle = etTitle;
    this.tvCircle = tvCircle;
    this.tvPublish = tvPublish;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreActivityPublishImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreActivityPublishImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards gives the same tree as
    // attaching directly, while still letting parent shape the layout params.
    View root = inflater.inflate(R.layout.are_activity_publish_image_text, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreActivityPublishImageTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: arEditText, areToolbar, etTitle, tvCircle, tvPublish. The
    // first null breaks out while id still holds that view's ID, so only the earliest missing view
    // is reported even if several are absent.
    missingId: {
      id = R.id.arEditText;
      com.tormenix.xsb_richEditText.AREditText arEditText = (com.tormenix.xsb_richEditText.AREditText) rootView.findViewById(id);
      if (arEditText == null) {
        break missingId;
      }
      id = R.id.areToolbar;
      // The cast assumes the view at areToolbar is an ARE_ToolbarDefault. A view of another type
      // there throws ClassCastException instead of the missing-view error.
      com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault areToolbar = (com.tormenix.xsb_richEditText.strategies.styles.toolbar.ARE_ToolbarDefault) rootView.findViewById(id);
      if (areToolbar == null) {
        break missingId;
      }
      id = R.id.etTitle;
      android.widget.EditText etTitle = (android.widget.EditText) rootView.findViewById(id);
      if (etTitle == null) {
        break missingId;
      }
      id = R.id.tvCircle;
      android.widget.TextView tvCircle = (android.widget.TextView) rootView.findViewById(id);
      if (tvCircle == null) {
        break missingId;
      }
      id = R.id.tvPublish;
      android.widget.TextView tvPublish = (android.widget.TextView) rootView.findViewById(id);
      if (tvPublish == null) {
        break missingId;
      }
      // All five views were found at this point. The cast requires the layout's root to be a
      // LinearLayout.
      return new AreActivityPublishImageTextBinding((android.widget.LinearLayout) rootView, arEditText, areToolbar, etTitle, tvCircle, tvPublish);
    }
    // getResourceName gives the package:type/name form of the ID for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
