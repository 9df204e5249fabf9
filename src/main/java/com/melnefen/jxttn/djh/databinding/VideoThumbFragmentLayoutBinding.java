// Generated-form view binding of layout video_thumb_fragment_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Holds the large ImageView and the frames RecyclerView of layout video_thumb_fragment_layout,
 * both checked for presence in bind before the object exists.
 */
public final class VideoThumbFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView videoThumbBigId;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView videoThumbFramesId;

  private VideoThumbFragmentLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView videoThumbBigId, @NonNull androidx.recyclerview.widget.RecyclerView videoThumbFramesId) {
    this.rootView = rootView;
    this.videoThumbBigId = videoThumbBigId;
    this.videoThumbFramesId = videoThumbFramesId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoThumbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then adds the root to parent when asked. The parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.video_thumb_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up before the frames list. The first one missing stops the lookups and
    // leaves its id in id for the message.
    missingId: {
      id = R.id.video_thumb_big_id;
      android.widget.ImageView videoThumbBigId = (android.widget.ImageView) rootView.findViewById(id);
      if (videoThumbBigId == null) {
        break missingId;
      }
      id = R.id.video_thumb_frames_id;
      androidx.recyclerview.widget.RecyclerView videoThumbFramesId = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (videoThumbFramesId == null) {
        break missingId;
      }
      // The root cast means layout video_thumb_fragment_layout must have a LinearLayout root.
      return new VideoThumbFragmentLayoutBinding((android.widget.LinearLayout) rootView, videoThumbBigId, videoThumbFramesId);
    }
    // Reached only by a break; reports the missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
