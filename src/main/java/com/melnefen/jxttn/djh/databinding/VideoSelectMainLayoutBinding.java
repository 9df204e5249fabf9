// Generated-form view binding of layout video_select_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Holds the ByRecyclerView grid and the StateView of layout video_select_main_layout, both found
 * once in bind.
 */
public final class VideoSelectMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final me.jingbin.library.ByRecyclerView videoGridRecycleId;

  @NonNull
  public final com.github.nukc.stateview.StateView stateview;

  private VideoSelectMainLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull me.jingbin.library.ByRecyclerView videoGridRecycleId, @NonNull com.github.nukc.stateview.StateView stateview) {
    this.rootView = rootView;
    this.videoGridRecycleId = videoGridRecycleId;
    this.stateview = stateview;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSelectMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSelectMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches after inflating rather than during it, so bind receives the layout's root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.video_select_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSelectMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The grid is checked first. If both views are missing, only the grid's id is reported,
    // because the first null ends the block.
    missingId: {
      id = R.id.video_grid_recycle_id;
      me.jingbin.library.ByRecyclerView videoGridRecycleId = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (videoGridRecycleId == null) {
        break missingId;
      }
      id = R.id.stateview;
      com.github.nukc.stateview.StateView stateview = (com.github.nukc.stateview.StateView) rootView.findViewById(id);
      if (stateview == null) {
        break missingId;
      }
      // Casting the root requires the layout to start with a LinearLayout.
      return new VideoSelectMainLayoutBinding((android.widget.LinearLayout) rootView, videoGridRecycleId, stateview);
    }
    // The failed id's resource name becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
