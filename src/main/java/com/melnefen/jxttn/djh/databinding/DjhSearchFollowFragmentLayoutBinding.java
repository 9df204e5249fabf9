// Generated-form view binding of layout djh_search_follow_fragment_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_search_follow_fragment_layout: a LinearLayout root containing searchBarId (a
 * LinearLayout), searchEditId, searchClickId and the ByRecyclerView searchFollowListId.
 */
public final class DjhSearchFollowFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * searchBarId is a child LinearLayout found by id, distinct from rootView even though both have
   * the same type.
   */
  @NonNull
  public final android.widget.LinearLayout searchBarId;
  @NonNull
  public final android.widget.EditText searchEditId;
  @NonNull
  public final android.widget.TextView searchClickId;
  @NonNull
  public final me.jingbin.library.ByRecyclerView searchFollowListId;

  private DjhSearchFollowFragmentLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout searchBarId, @NonNull android.widget.EditText searchEditId, @NonNull android.widget.TextView searchClickId, @NonNull me.jingbin.library.ByRecyclerView searchFollowListId) {
    this.rootView = rootView;
    this.searchBarId = searchBarId;
    this.searchEditId = searchEditId;
    this.searchClickId = searchClickId;
    this.searchFollowListId = searchFollowListId;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhSearchFollowFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhSearchFollowFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.djh_search_follow_fragment_layout, parent, false);
    // Attaching is done here rather than through the inflater, so the view given to bind is always
    // the inflated root. parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhSearchFollowFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All lookups go through rootView rather than through searchBarId, so each view is found
      // wherever it sits under the root.
      id = R.id.search_bar_id;
      android.widget.LinearLayout searchBarId = (android.widget.LinearLayout) rootView.findViewById(id);
      if (searchBarId == null) {
        break missingId;
      }
      id = R.id.search_edit_id;
      android.widget.EditText searchEditId = (android.widget.EditText) rootView.findViewById(id);
      if (searchEditId == null) {
        break missingId;
      }
      id = R.id.search_click_id;
      android.widget.TextView searchClickId = (android.widget.TextView) rootView.findViewById(id);
      if (searchClickId == null) {
        break missingId;
      }
      // Reaching this lookup means the bar, edit and click views were all found; a miss here
      // reports search_follow_list_id.
      id = R.id.search_follow_list_id;
      me.jingbin.library.ByRecyclerView searchFollowListId = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (searchFollowListId == null) {
        break missingId;
      }
      // The constructor stores the references without further checks; every non-null guarantee
      // comes from the lookups above.
      return new DjhSearchFollowFragmentLayoutBinding((android.widget.LinearLayout) rootView, searchBarId, searchEditId, searchClickId, searchFollowListId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
