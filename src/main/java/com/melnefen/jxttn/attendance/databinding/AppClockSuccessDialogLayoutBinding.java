// Generated-form view binding of layout app_clock_success_dialog_layout (as the Android build would generate it).
package com.melnefen.jxttn.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.attendance.R;

/**
 * Holds the five views of layout app_clock_success_dialog_layout, found once by bind: the typeicon
 * frame, three text views and the close image; none is an include, so each is a plain
 * findViewById.
 */
public final class AppClockSuccessDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.FrameLayout typeicon;

  @NonNull
  public final android.widget.TextView typeicontxt;

  @NonNull
  public final android.widget.TextView typetxt;

  @NonNull
  public final android.widget.TextView remark;

  @NonNull
  public final android.widget.ImageView close;

  private AppClockSuccessDialogLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.FrameLayout typeicon, @NonNull android.widget.TextView typeicontxt, @NonNull android.widget.TextView typetxt, @NonNull android.widget.TextView remark, @NonNull android.widget.ImageView close) {
    this.rootView = rootView;
    this.typeicon = typeicon;
    this.typeicontxt = typeicontxt;
    this.typetxt = typetxt;
    this.remark = remark;
    this.close = close;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppClockSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppClockSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added afterwards only when asked, so root is always this
    // layout's own root; asking to attach needs a non-null parent.
    View root = inflater.inflate(R.layout.app_clock_success_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppClockSuccessDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order typeicon, typeicontxt, typetxt, remark, close; id is updated before
    // each, so the first one not found is the one named below.
    missingId: {
      id = R.id.typeicon;
      // Each cast assumes the view type the layout declares for that id; a view of another type
      // throws ClassCastException here.
      android.widget.FrameLayout typeicon = (android.widget.FrameLayout) rootView.findViewById(id);
      if (typeicon == null) {
        break missingId;
      }
      id = R.id.typeicontxt;
      android.widget.TextView typeicontxt = (android.widget.TextView) rootView.findViewById(id);
      if (typeicontxt == null) {
        break missingId;
      }
      id = R.id.typetxt;
      android.widget.TextView typetxt = (android.widget.TextView) rootView.findViewById(id);
      if (typetxt == null) {
        break missingId;
      }
      id = R.id.remark;
      android.widget.TextView remark = (android.widget.TextView) rootView.findViewById(id);
      if (remark == null) {
        break missingId;
      }
      id = R.id.close;
      android.widget.ImageView close = (android.widget.ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }
      // All five were found, so every field is non-null as its annotation says.
      return new AppClockSuccessDialogLayoutBinding((android.widget.LinearLayout) rootView, typeicon, typeicontxt, typetxt, remark, close);
    }
    // Turns the int id into its resource name for the message, e.g. package:id/remark when the
    // remark view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
