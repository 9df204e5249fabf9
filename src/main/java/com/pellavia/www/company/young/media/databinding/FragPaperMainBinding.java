/*
 * Holds the views of the newspaper main layout: an edition list, a state view and a second list.
 * inflate hands the new tree to bind. bind looks the three ids up in declaration order and either
 * returns a fully filled binding or throws, naming the first missing id.
 */
package com.pellavia.www.company.young.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.media.R;

/** Views of frag_paper_main.xml, bound by id (generated form). */
public final class FragPaperMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two RecyclerViews share this layout; this one is found under R.id.edition_recycler_view, the
   * other under R.id.recycler_view.
   */
  @NonNull
  public final RecyclerView editionRecyclerView;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called only from bind, once all three lookups have succeeded.
   */
  private FragPaperMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView editionRecyclerView, @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.editionRecyclerView = editionRecyclerView;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The same LinearLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragPaperMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragPaperMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_paper_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPaperMainBinding bind(@NonNull View rootView) {
    int id;
    // Each check that fails breaks out with id set to the id just tried.
    missingId: {
      id = R.id.edition_recycler_view;
      RecyclerView editionRecyclerView = rootView.findViewById(id);
      if (editionRecyclerView == null) {
        break missingId;
      }

      id = R.id.multi_state_view;
      MultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragPaperMainBinding((LinearLayout) rootView, editionRecyclerView, multiStateView, recyclerView);
    }
    // Converts the failing id to its resource name so the message reads by name, not number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
