// Generated-form view binding of layout djh_search_follow_item_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_search_follow_item_layout: a LinearLayout root with an ImageView,
 * searchItemFaceId, and three TextViews: searchItemNameId, searchItemDescId and
 * searchItemActionId.
 */
public final class DjhSearchFollowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * Each field refers to a view inside rootView, and the binding keeps strong references to them
   * for as long as the binding itself is reachable.
   */
  @NonNull
  public final android.widget.ImageView searchItemFaceId;
  @NonNull
  public final android.widget.TextView searchItemNameId;
  @NonNull
  public final android.widget.TextView searchItemDescId;
  @NonNull
  public final android.widget.TextView searchItemActionId;

  private DjhSearchFollowItemLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView searchItemFaceId, @NonNull android.widget.TextView searchItemNameId, @NonNull android.widget.TextView searchItemDescId, @NonNull android.widget.TextView searchItemActionId) {
    this.rootView = rootView;
    this.searchItemFaceId = searchItemFaceId;
    this.searchItemNameId = searchItemNameId;
    this.searchItemDescId = searchItemDescId;
    this.searchItemActionId = searchItemActionId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhSearchFollowItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from the inflater. A container's addView
    // supplies default ones when it attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhSearchFollowItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Every call inflates a new tree, so calling inflate twice yields two independent bindings
    // with separate views.
    View root = inflater.inflate(R.layout.djh_search_follow_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhSearchFollowItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ImageView is looked up first, then the TextViews in field order, and the first null
      // stops the search.
      id = R.id.search_item_face_id;
      android.widget.ImageView searchItemFaceId = (android.widget.ImageView) rootView.findViewById(id);
      if (searchItemFaceId == null) {
        break missingId;
      }
      id = R.id.search_item_name_id;
      android.widget.TextView searchItemNameId = (android.widget.TextView) rootView.findViewById(id);
      if (searchItemNameId == null) {
        break missingId;
      }
      id = R.id.search_item_desc_id;
      android.widget.TextView searchItemDescId = (android.widget.TextView) rootView.findViewById(id);
      if (searchItemDescId == null) {
        break missingId;
      }
      id = R.id.search_item_action_id;
      // If searchItemActionId is missing and the other three are present, id is left as
      // R.id.search_item_action_id, and the message is "Missing required view with ID: " followed
      // by its full entry name.
      android.widget.TextView searchItemActionId = (android.widget.TextView) rootView.findViewById(id);
      if (searchItemActionId == null) {
        break missingId;
      }
      return new DjhSearchFollowItemLayoutBinding((android.widget.LinearLayout) rootView, searchItemFaceId, searchItemNameId, searchItemDescId, searchItemActionId);
    }
    // The Resources come from rootView, so the name is resolved against the resources of the
    // context that inflated it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
