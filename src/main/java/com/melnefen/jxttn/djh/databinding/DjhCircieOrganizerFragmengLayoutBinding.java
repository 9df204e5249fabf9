// Generated-form view binding of layout djh_circie_organizer_fragmeng_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_circie_organizer_fragmeng_layout, whose LinearLayout root must contain a
 * ByRecyclerView with id list. That list is the only child view exposed.
 */
public final class DjhCircieOrganizerFragmengLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final me.jingbin.library.ByRecyclerView list;

  private DjhCircieOrganizerFragmengLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull me.jingbin.library.ByRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhCircieOrganizerFragmengLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhCircieOrganizerFragmengLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.djh_circie_organizer_fragmeng_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so the lookup and the LinearLayout cast apply
    // to the layout's own top view.
    return bind(root);
  }

  @NonNull
  public static DjhCircieOrganizerFragmengLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required view, any failure leaves R.id.list in id, and the message names the
      // list entry.
      id = R.id.list;
      me.jingbin.library.ByRecyclerView list = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout,
      // even when list was found inside it.
      return new DjhCircieOrganizerFragmengLayoutBinding((android.widget.LinearLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
