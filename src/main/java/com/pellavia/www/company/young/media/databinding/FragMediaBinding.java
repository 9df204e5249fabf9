/*
 * Holds three views of the media fragment layout, typed ImageView, MultiStateView and RecyclerView
 * and reachable as b, c and d. bind looks up R.id.b, R.id.c and R.id.d in that order and returns
 * only when all three exist. The first one absent is named in a NullPointerException.
 */
package com.pellavia.www.company.young.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.media.R;

/** Views of frag_media.xml, bound by id (generated form). */
public final class FragMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final MultiStateView c;

  @NonNull
  public final RecyclerView d;

  /**
   * Only bind calls this, and only with views it found, so the public fields are never null.
   */
  private FragMediaBinding(@NonNull LinearLayout rootView, @NonNull ImageView b, @NonNull MultiStateView c, @NonNull RecyclerView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the file get no parent params
    // to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is created detached, with the parent used only for layout params.
    View root = inflater.inflate(R.layout.frag_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.b;
      ImageView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      MultiStateView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      RecyclerView d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      // The cast is unchecked, so a top view other than LinearLayout fails here instead of at the
      // id lookups.
      return new FragMediaBinding((LinearLayout) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
