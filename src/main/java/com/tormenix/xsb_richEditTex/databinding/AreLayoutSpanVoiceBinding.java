// Generated-form view binding of layout are_layout_span_voice (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for layout are_layout_span_voice, whose root is a LinearLayout holding two required
 * ImageViews, ivVoiceIcon and ivVoiceWave, and the tvDuration text; the fields are final and
 * filled once, so they keep pointing at the views found at bind time.
 */
public final class AreLayoutSpanVoiceBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivVoiceIcon;

  @NonNull
  public final android.widget.ImageView ivVoiceWave;

  @NonNull
  public final android.widget.TextView tvDuration;

  private AreLayoutSpanVoiceBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivVoiceIcon, @NonNull android.widget.ImageView ivVoiceWave, @NonNull android.widget.TextView tvDuration) {
    this.rootView = rootView;
    this.ivVoiceIcon = ivVoiceIcon;
    this.ivVoiceWave = ivVoiceWave;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreLayoutSpanVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached hierarchy; the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreLayoutSpanVoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means bind always receives the
    // layout's own root rather than the parent, which the LinearLayout cast below relies on.
    View root = inflater.inflate(R.layout.are_layout_span_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreLayoutSpanVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Views are resolved in the order ivVoiceIcon, ivVoiceWave, tvDuration, and id is updated
    // before each search so the failure path names the first absent one.
    missingId: {
      id = R.id.ivVoiceIcon;
      android.widget.ImageView ivVoiceIcon = (android.widget.ImageView) rootView.findViewById(id);
      if (ivVoiceIcon == null) {
        break missingId;
      }
      id = R.id.ivVoiceWave;
      android.widget.ImageView ivVoiceWave = (android.widget.ImageView) rootView.findViewById(id);
      if (ivVoiceWave == null) {
        break missingId;
      }
      id = R.id.tvDuration;
      android.widget.TextView tvDuration = (android.widget.TextView) rootView.findViewById(id);
      if (tvDuration == null) {
        break missingId;
      }
      // The root cast requires a LinearLayout; binding a view of another type throws
      // ClassCastException instead of the missing-view error.
      return new AreLayoutSpanVoiceBinding((android.widget.LinearLayout) rootView, ivVoiceIcon, ivVoiceWave, tvDuration);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
