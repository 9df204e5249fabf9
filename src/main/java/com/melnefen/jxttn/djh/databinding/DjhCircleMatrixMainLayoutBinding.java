// Generated-form view binding of layout djh_circle_matrix_main_layout (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Binds layout djh_circle_matrix_main_layout: a FrameLayout root with two ByRecyclerViews
 * (grouplist and groupitemlist), a nologin LinearLayout, a login TextView and a StateView. bind
 * must find all five before an instance can exist.
 */
public final class DjhCircleMatrixMainLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;
  @NonNull
  public final me.jingbin.library.ByRecyclerView grouplist;
  @NonNull
  public final me.jingbin.library.ByRecyclerView groupitemlist;
  @NonNull
  public final android.widget.LinearLayout nologin;
  @NonNull
  public final android.widget.TextView login;
  @NonNull
  public final com.github.nukc.stateview.StateView stateview;

  private DjhCircleMatrixMainLayoutBinding(@NonNull android.widget.FrameLayout rootView, @NonNull me.jingbin.library.ByRecyclerView grouplist, @NonNull me.jingbin.library.ByRecyclerView groupitemlist, @NonNull android.widget.LinearLayout nologin, @NonNull android.widget.TextView login, @NonNull com.github.nukc.stateview.StateView stateview) {
    this.rootView = rootView;
    this.grouplist = grouplist;
    this.groupitemlist = groupitemlist;
    this.nologin = nologin;
    this.login = login;
    this.stateview = stateview;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhCircleMatrixMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhCircleMatrixMainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.djh_circle_matrix_main_layout, parent, false);
    if (attachToParent) {
      // The root is attached only after inflation and before binding. addView appends it as the
      // last child of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhCircleMatrixMainLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in a fixed order and stop at the first miss, so only one missing id is ever
    // reported. If both nologin and login are absent, the message names nologin, because it is
    // looked up first.
    missingId: {
      id = R.id.grouplist;
      me.jingbin.library.ByRecyclerView grouplist = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (grouplist == null) {
        break missingId;
      }
      id = R.id.groupitemlist;
      me.jingbin.library.ByRecyclerView groupitemlist = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (groupitemlist == null) {
        break missingId;
      }
      id = R.id.nologin;
      android.widget.LinearLayout nologin = (android.widget.LinearLayout) rootView.findViewById(id);
      if (nologin == null) {
        break missingId;
      }
      id = R.id.login;
      android.widget.TextView login = (android.widget.TextView) rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }
      // stateview is checked last, so it is reported only when grouplist, groupitemlist, nologin
      // and login were all found.
      id = R.id.stateview;
      com.github.nukc.stateview.StateView stateview = (com.github.nukc.stateview.StateView) rootView.findViewById(id);
      if (stateview == null) {
        break missingId;
      }
      // The arguments must follow the constructor's parameter order. grouplist and groupitemlist
      // share a type, so a swapped pair would still compile.
      return new DjhCircleMatrixMainLayoutBinding((android.widget.FrameLayout) rootView, grouplist, groupitemlist, nologin, login, stateview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
