// Generated-form view binding of layout app_clock_sign_face_main (as the Android build would generate it).
package com.melnefen.jxttn.attendance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.attendance.R;

/**
 * Holds the five views of layout app_clock_sign_face_main, found once by bind: the included title
 * bar as its own binding, the RoundTextureView, the RoundBorderView, the reset text and the submit
 * button.
 */
public final class AppClockSignFaceMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A binding of the included title layout rather than a view, so its title view is reached
   * through it.
   */
  @NonNull
  public final DjhTitleLayoutBinding clockTitleInclude;

  @NonNull
  public final com.melnefen.jxttn.attendance.view.RoundTextureView roundTextureView;

  @NonNull
  public final com.melnefen.jxttn.attendance.view.RoundBorderView borderView;

  @NonNull
  public final android.widget.TextView reset;

  @NonNull
  public final android.widget.Button btnSubmit;

  private AppClockSignFaceMainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull DjhTitleLayoutBinding clockTitleInclude, @NonNull com.melnefen.jxttn.attendance.view.RoundTextureView roundTextureView, @NonNull com.melnefen.jxttn.attendance.view.RoundBorderView borderView, @NonNull android.widget.TextView reset, @NonNull android.widget.Button btnSubmit) {
    this.rootView = rootView;
    this.clockTitleInclude = clockTitleInclude;
    this.roundTextureView = roundTextureView;
    this.borderView = borderView;
    this.reset = reset;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppClockSignFaceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppClockSignFaceMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind always receives this layout's root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.app_clock_sign_face_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppClockSignFaceMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block runs the lookups in layout order; the first null breaks out with id still
    // set to that view, so only the first absent view is named even when several are gone.
    missingId: {
      id = R.id.clock_title_include;
      View clockTitleIncludeView = rootView.findViewById(id);
      if (clockTitleIncludeView == null) {
        break missingId;
      }
      // Binding the include here checks its inner title view too, before the later lookups run.
      DjhTitleLayoutBinding clockTitleInclude = DjhTitleLayoutBinding.bind(clockTitleIncludeView);
      id = R.id.round_texture_view;
      // The cast assumes the view under this id is a RoundTextureView; a view of another type
      // throws ClassCastException instead of reaching the missing-view message.
      com.melnefen.jxttn.attendance.view.RoundTextureView roundTextureView = (com.melnefen.jxttn.attendance.view.RoundTextureView) rootView.findViewById(id);
      if (roundTextureView == null) {
        break missingId;
      }
      id = R.id.border_view;
      com.melnefen.jxttn.attendance.view.RoundBorderView borderView = (com.melnefen.jxttn.attendance.view.RoundBorderView) rootView.findViewById(id);
      if (borderView == null) {
        break missingId;
      }
      id = R.id.reset;
      android.widget.TextView reset = (android.widget.TextView) rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }
      id = R.id.btn_submit;
      android.widget.Button btnSubmit = (android.widget.Button) rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }
      // Reached only when all five lookups found a view; the root is cast to LinearLayout, the
      // layout's root type.
      return new AppClockSignFaceMainBinding((android.widget.LinearLayout) rootView, clockTitleInclude, roundTextureView, borderView, reset, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the absent id, so a layout that lost a view fails as soon as it is bound
    // rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
