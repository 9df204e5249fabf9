// Generated-form view binding of layout lite_music_search_list_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Wraps layout lite_music_search_list_layout: a LinearLayout root holding two RecyclerViews, a
 * sort list and a music list. Both are required.
 */
public final class LiteMusicSearchListLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView liteMusicSortListId;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView liteMusicListId;

  /**
   * Private, so both lists are always non-null once a binding exists.
   */
  private LiteMusicSearchListLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView liteMusicSortListId, @NonNull androidx.recyclerview.widget.RecyclerView liteMusicListId) {
    this.rootView = rootView;
    this.liteMusicSortListId = liteMusicSortListId;
    this.liteMusicListId = liteMusicListId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiteMusicSearchListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiteMusicSearchListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. If attachToParent is true, parent must be non-null for
    // the addView below.
    View root = inflater.inflate(R.layout.lite_music_search_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiteMusicSearchListLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, sort list first. On failure id keeps the first missing id, and
    // the second lookup is skipped when the first fails.
    missingId: {
      id = R.id.lite_music_sort_list_id;
      androidx.recyclerview.widget.RecyclerView liteMusicSortListId = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (liteMusicSortListId == null) {
        break missingId;
      }
      id = R.id.lite_music_list_id;
      androidx.recyclerview.widget.RecyclerView liteMusicListId = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (liteMusicListId == null) {
        break missingId;
      }
      // Throws ClassCastException if the layout's root is not a LinearLayout, even though both
      // lists were found.
      return new LiteMusicSearchListLayoutBinding((android.widget.LinearLayout) rootView, liteMusicSortListId, liteMusicListId);
    }
    // For example, if only the music list is missing, the message ends with the name of
    // lite_music_list_id in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
