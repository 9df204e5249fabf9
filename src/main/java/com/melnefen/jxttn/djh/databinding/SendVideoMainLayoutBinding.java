// Generated-form view binding of layout send_video_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout send_video_main_layout, a LinearLayout root with seven required views: a back
 * TextView, a publish TextView, a title EditText, a cover ImageView, and TextViews for changing
 * the cover, music and circle. A binding exists only if all seven are found.
 */
public final class SendVideoMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView appTitleBackRoot;

  @NonNull
  public final android.widget.TextView sendVideoPublishId;

  @NonNull
  public final android.widget.EditText sendVideoTitleId;

  @NonNull
  public final android.widget.ImageView sendVideoCoverId;

  @NonNull
  public final android.widget.TextView sendVideoChangeCoverId;

  @NonNull
  public final android.widget.TextView sendVideoMusicId;

  @NonNull
  public final android.widget.TextView sendVideoCircleId;

  /**
   * Private, so every field has passed its lookup and is non-null.
   */
  private SendVideoMainLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView appTitleBackRoot, @NonNull android.widget.TextView sendVideoPublishId, @NonNull android.widget.EditText sendVideoTitleId, @NonNull android.widget.ImageView sendVideoCoverId, @NonNull android.widget.TextView sendVideoChangeCoverId, @NonNull android.widget.TextView sendVideoMusicId, @NonNull android.widget.TextView sendVideoCircleId) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.sendVideoPublishId = sendVideoPublishId;
    this.sendVideoTitleId = sendVideoTitleId;
    this.sendVideoCoverId = sendVideoCoverId;
    this.sendVideoChangeCoverId = sendVideoChangeCoverId;
    this.sendVideoMusicId = sendVideoMusicId;
    this.sendVideoCircleId = sendVideoCircleId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendVideoMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendVideoMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params during inflation. The addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.send_video_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendVideoMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seven lookups sets id before searching, so a break carries the id of the first
    // missing view. For example, if the cover ImageView is absent, id is R.id.send_video_cover_id
    // and the last three lookups are skipped.
    missingId: {
      id = R.id.app_title_back_root;
      android.widget.TextView appTitleBackRoot = (android.widget.TextView) rootView.findViewById(id);
      if (appTitleBackRoot == null) {
        break missingId;
      }
      id = R.id.send_video_publish_id;
      android.widget.TextView sendVideoPublishId = (android.widget.TextView) rootView.findViewById(id);
      if (sendVideoPublishId == null) {
        break missingId;
      }
      id = R.id.send_video_title_id;
      // The title must be an EditText in the layout. A plain TextView under this id would fail the
      // cast, not the null check.
      android.widget.EditText sendVideoTitleId = (android.widget.EditText) rootView.findViewById(id);
      if (sendVideoTitleId == null) {
        break missingId;
      }
      id = R.id.send_video_cover_id;
      // The cover must be an ImageView, while its change action is a separate TextView looked up
      // next.
      android.widget.ImageView sendVideoCoverId = (android.widget.ImageView) rootView.findViewById(id);
      if (sendVideoCoverId == null) {
        break missingId;
      }
      id = R.id.send_video_change_cover_id;
      android.widget.TextView sendVideoChangeCoverId = (android.widget.TextView) rootView.findViewById(id);
      if (sendVideoChangeCoverId == null) {
        break missingId;
      }
      id = R.id.send_video_music_id;
      android.widget.TextView sendVideoMusicId = (android.widget.TextView) rootView.findViewById(id);
      if (sendVideoMusicId == null) {
        break missingId;
      }
      id = R.id.send_video_circle_id;
      android.widget.TextView sendVideoCircleId = (android.widget.TextView) rootView.findViewById(id);
      if (sendVideoCircleId == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout, even after all seven
      // lookups succeeded.
      return new SendVideoMainLayoutBinding((android.widget.LinearLayout) rootView, appTitleBackRoot, sendVideoPublishId, sendVideoTitleId, sendVideoCoverId, sendVideoChangeCoverId, sendVideoMusicId, sendVideoCircleId);
    }
    // getResourceName returns package:type/entry, so the message ends in id/ followed by the
    // failing entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
