// Generated-form view binding of layout picture_thumb_fragment_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout picture_thumb_fragment_layout: a FrameLayout root holding one required
 * RecyclerView.
 */
public final class PictureThumbFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView pictureThumbListId;

  /**
   * Private, so the list is non-null in every instance.
   */
  private PictureThumbFragmentLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView pictureThumbListId) {
    this.rootView = rootView;
    this.pictureThumbListId = pictureThumbListId;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureThumbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureThumbFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent only for layout params. The addView below requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.picture_thumb_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureThumbFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup. A miss leaves id as R.id.picture_thumb_list_id for the exception below.
    missingId: {
      id = R.id.picture_thumb_list_id;
      // findViewById checks the root and all its descendants, so the list can sit at any depth
      // under the FrameLayout.
      androidx.recyclerview.widget.RecyclerView pictureThumbListId = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (pictureThumbListId == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException.
      return new PictureThumbFragmentLayoutBinding((android.widget.FrameLayout) rootView, pictureThumbListId);
    }
    // Produces a name of the form package:id/picture_thumb_list_id in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
