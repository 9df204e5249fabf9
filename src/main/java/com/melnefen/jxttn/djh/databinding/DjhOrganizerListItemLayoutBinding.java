// Generated-form view binding of layout djh_organizer_list_item_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_organizer_list_item_layout: a LinearLayout root holding an ImageView,
 * organizerAvatarId, and a TextView, organizerNameId.
 */
public final class DjhOrganizerListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView organizerAvatarId;
  @NonNull
  public final android.widget.TextView organizerNameId;

  private DjhOrganizerListItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView organizerAvatarId, @NonNull android.widget.TextView organizerNameId) {
    this.rootView = rootView;
    this.organizerAvatarId = organizerAvatarId;
    this.organizerNameId = organizerNameId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the same root on every call. This is the view to hand to a container, while the two
    // public fields point at views inside it.
    return rootView;
  }

  @NonNull
  public static DjhOrganizerListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhOrganizerListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Each call inflates a fresh view tree, so every binding owns its own views, and two calls
    // never share avatar or name views.
    View root = inflater.inflate(R.layout.djh_organizer_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhOrganizerListItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The avatar is looked up first, so a layout missing both views reports organizer_avatar_id.
      id = R.id.organizer_avatar_id;
      android.widget.ImageView organizerAvatarId = (android.widget.ImageView) rootView.findViewById(id);
      if (organizerAvatarId == null) {
        break missingId;
      }
      id = R.id.organizer_name_id;
      android.widget.TextView organizerNameId = (android.widget.TextView) rootView.findViewById(id);
      if (organizerNameId == null) {
        break missingId;
      }
      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout
      // shows up as ClassCastException, never as the missing-view error.
      return new DjhOrganizerListItemLayoutBinding((android.widget.LinearLayout) rootView, organizerAvatarId, organizerNameId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
