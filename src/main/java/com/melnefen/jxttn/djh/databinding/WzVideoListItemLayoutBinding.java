// Generated-form view binding of layout wz_video_list_item_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds a list row of layout wz_video_list_item_layout: a cover ImageView and a title TextView
 * under a LinearLayout root.
 */
public final class WzVideoListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView wzVideoCoverId;
  @NonNull
  public final android.widget.TextView wzVideoTitleId;

  private WzVideoListItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView wzVideoCoverId, @NonNull android.widget.TextView wzVideoTitleId) {
    this.rootView = rootView;
    this.wzVideoCoverId = wzVideoCoverId;
    this.wzVideoTitleId = wzVideoTitleId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzVideoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzVideoListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only when attachToParent is true. A parent is then
    // required.
    View root = inflater.inflate(R.layout.wz_video_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzVideoListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The cover is checked before the title, so when both are missing the message names the
    // cover's id.
    missingId: {
      id = R.id.wz_video_cover_id;
      android.widget.ImageView wzVideoCoverId = (android.widget.ImageView) rootView.findViewById(id);
      if (wzVideoCoverId == null) {
        break missingId;
      }
      id = R.id.wz_video_title_id;
      android.widget.TextView wzVideoTitleId = (android.widget.TextView) rootView.findViewById(id);
      if (wzVideoTitleId == null) {
        break missingId;
      }
      // Casting the root assumes the row layout starts with a LinearLayout.
      return new WzVideoListItemLayoutBinding((android.widget.LinearLayout) rootView, wzVideoCoverId, wzVideoTitleId);
    }
    // The id that failed is turned into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
