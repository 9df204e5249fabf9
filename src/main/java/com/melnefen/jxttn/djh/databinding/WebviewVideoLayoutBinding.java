// Generated-form view binding of layout webview_video_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout webview_video_layout, whose FrameLayout root holds one TikTokVideoView with id
 * video.
 */
public final class WebviewVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final com.melnefen.jxttn.djh.activity.video.control.TikTokVideoView video;

  private WebviewVideoLayoutBinding(@NonNull android.widget.FrameLayout rootView,
      @NonNull com.melnefen.jxttn.djh.activity.video.control.TikTokVideoView video) {
    this.rootView = rootView;
    this.video = video;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewVideoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches manually after inflating; passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.webview_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A single required view. If it is absent, the exception names R.id.video.
      id = R.id.video;
      com.melnefen.jxttn.djh.activity.video.control.TikTokVideoView video = (com.melnefen.jxttn.djh.activity.video.control.TikTokVideoView) rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }
      // Throws ClassCastException if the root is not a FrameLayout.
      return new WebviewVideoLayoutBinding((android.widget.FrameLayout) rootView, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
