/*
 * Binds the leader layout's views to typed fields the same way. inflate ends in bind, which checks
 * the ids toolbar, b, d and c in that order and throws a NullPointerException naming the first
 * absent one. The toolbar is an included layout wrapped in LayoutToolbarBinding. b, d and c are
 * held with the types their declarations give.
 */
package com.pellavia.www.company.young.news.databinding;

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
import com.pellavia.www.company.young.news.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** Views of act_leader.xml, bound by id (generated form). */
public final class ActLeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final MultiStateView b;

  @NonNull
  public final SmartRefreshLayout d;

  @NonNull
  public final RecyclerView c;

  private ActLeaderBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull MultiStateView b, @NonNull SmartRefreshLayout d, @NonNull RecyclerView c) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.b = b;
    this.d = d;
    this.c = c;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActLeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActLeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.act_leader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActLeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // Looked up first, so a layout missing both the toolbar and c reports the toolbar.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.b;
      MultiStateView b = rootView.findViewById(id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      SmartRefreshLayout d = rootView.findViewById(id);
      if (d == null) {
        break missingId;
      }

      id = R.id.c;
      RecyclerView c = rootView.findViewById(id);
      if (c == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; casting the root to LinearLayout fails for any
      // other root type.
      return new ActLeaderBinding((LinearLayout) rootView, binding_toolbar, b, d, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as a NullPointerException carrying the resource's full name, never
    // returned as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
