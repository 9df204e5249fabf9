/*
 * Holds the views of the media list layout. inflate creates the tree without attaching it, adds it
 * to the parent only on request, then hands it to bind. bind resolves the toolbar, state view and
 * list in that order and throws at the first id that is absent.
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
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.media.R;

/** Views of act_media_list.xml, bound by id (generated form). */
public final class ActMediaListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included toolbar layout, bound as its own binding object over the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final RecyclerView recyclerView;

  private ActMediaListBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull MultiStateView multiStateView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.multiStateView = multiStateView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's top view, the one to hand to setContentView or a parent.
    return rootView;
  }

  @NonNull
  public static ActMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActMediaListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.act_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActMediaListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The include's root is bound here, so a view missing inside the toolbar is reported by
      // LayoutToolbarBinding before the later ids are checked.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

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

      return new ActMediaListBinding((LinearLayout) rootView, binding_toolbar, multiStateView, recyclerView);
    }
    // Reached only through a break; getResourceName turns the failing id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
