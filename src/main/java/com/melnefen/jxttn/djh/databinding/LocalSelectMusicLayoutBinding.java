// Generated-form view binding of layout local_select_music_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout local_select_music_layout: a LinearLayout root holding one required ByRecyclerView
 * list.
 */
public final class LocalSelectMusicLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final me.jingbin.library.ByRecyclerView localRecycleId;

  /**
   * Private, so localRecycleId is never null once a binding exists.
   */
  private LocalSelectMusicLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull me.jingbin.library.ByRecyclerView localRecycleId) {
    this.rootView = rootView;
    this.localRecycleId = localRecycleId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSelectMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSelectMusicLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params. Callers asking to attach must pass a non-null parent.
    View root = inflater.inflate(R.layout.local_select_music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSelectMusicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup. If it fails, control jumps past the block with id still set to
    // R.id.local_recycle_id.
    missingId: {
      id = R.id.local_recycle_id;
      me.jingbin.library.ByRecyclerView localRecycleId = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (localRecycleId == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new LocalSelectMusicLayoutBinding((android.widget.LinearLayout) rootView, localRecycleId);
    }
    // The only possible name here is that of local_recycle_id, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
