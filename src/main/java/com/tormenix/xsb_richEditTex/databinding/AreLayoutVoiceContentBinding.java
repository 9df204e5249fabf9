// Generated-form view binding of layout are_layout_voice_content (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binding for layout are_layout_voice_content with a ConstraintLayout root and five required
 * children: flStart, imgCancelSend, imgStart, tvVoiceTitle and the VoiceRecordView vVcv; bind
 * resolves them all at once and the constructor only stores what bind found.
 */
public final class AreLayoutVoiceContentBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.FrameLayout flStart;

  @NonNull
  public final android.widget.ImageView imgCancelSend;

  @NonNull
  public final android.widget.ImageView imgStart;

  @NonNull
  public final android.widget.TextView tvVoiceTitle;

  @NonNull
  public final com.pribevan.widget.VoiceRecordView vVcv;

  /**
   * Private so that no instance can exist with a null view; every argument has passed the null
   * checks in bind.
   */
  private AreLayoutVoiceContentBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.FrameLayout flStart, @NonNull android.widget.ImageView imgCancelSend, @NonNull android.widget.ImageView imgStart, @NonNull android.widget.TextView tvVoiceTitle, @NonNull com.pribevan.widget.VoiceRecordView vVcv) {
    this.rootView = rootView;
    this.flStart = flStart;
    this.imgCancelSend = imgCancelSend;
    this.imgStart = imgStart;
    this.tvVoiceTitle = tvVoiceTitle;
    this.vVcv = vVcv;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than a plain View, so callers get the concrete root
    // without casting.
    return rootView;
  }

  @NonNull
  public static AreLayoutVoiceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreLayoutVoiceContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, not the parent, which
    // is what bind and its ConstraintLayout cast expect; attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.are_layout_voice_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreLayoutVoiceContentBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is flStart, imgCancelSend, imgStart, tvVoiceTitle, vVcv; if, say, imgStart
    // and vVcv were both missing, id would be R.id.imgStart when the block is left and the message
    // would name that view.
    missingId: {
      id = R.id.flStart;
      android.widget.FrameLayout flStart = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flStart == null) {
        break missingId;
      }
      id = R.id.imgCancelSend;
      android.widget.ImageView imgCancelSend = (android.widget.ImageView) rootView.findViewById(id);
      if (imgCancelSend == null) {
        break missingId;
      }
      id = R.id.imgStart;
      android.widget.ImageView imgStart = (android.widget.ImageView) rootView.findViewById(id);
      if (imgStart == null) {
        break missingId;
      }
      id = R.id.tvVoiceTitle;
      android.widget.TextView tvVoiceTitle = (android.widget.TextView) rootView.findViewById(id);
      if (tvVoiceTitle == null) {
        break missingId;
      }
      id = R.id.vVcv;
      com.pribevan.widget.VoiceRecordView vVcv = (com.pribevan.widget.VoiceRecordView) rootView.findViewById(id);
      if (vVcv == null) {
        break missingId;
      }
      // All five children were found; the root still has to be a ConstraintLayout or the cast
      // throws.
      return new AreLayoutVoiceContentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, flStart, imgCancelSend, imgStart, tvVoiceTitle, vVcv);
    }
    // id is the id of the view that was not found, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
