// Generated-form view binding of layout act_circle_list (as the Android build would generate it).
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melnefen.jxttn.djh.R;

/**
 * Exposes the title bar as its own nested binding and the list as a ByRecyclerView; bind checks
 * that both exist before building this object.
 */
public final class ActCircleListBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  /**
   * A binding of the included title layout rather than a raw view, so the title bar's child views
   * are reached through it.
   */
  @NonNull
  public final com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding aclHeadLayout;
  @NonNull
  public final me.jingbin.library.ByRecyclerView viewHolder;

  private ActCircleListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding aclHeadLayout, @NonNull me.jingbin.library.ByRecyclerView viewHolder) {
    this.rootView = rootView;
    this.aclHeadLayout = aclHeadLayout;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCircleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, then added by hand only when asked; parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.act_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCircleListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to look up before looking; a null result breaks out of
    // this block with id still naming the missing view.
    missingId: {
      id = R.id.acl_head_layout;
      android.view.View aclHeadLayoutView = rootView.findViewById(id);
      if (aclHeadLayoutView == null) {
        break missingId;
      }
      com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding aclHeadLayout = com.melnefen.jxttn.attendance.databinding.DjhTitleLayoutBinding.bind(aclHeadLayoutView);
      id = R.id.view_holder;
      me.jingbin.library.ByRecyclerView viewHolder = (me.jingbin.library.ByRecyclerView) rootView.findViewById(id);
      if (viewHolder == null) {
        break missingId;
      }
      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new ActCircleListBinding((android.widget.LinearLayout) rootView, aclHeadLayout, viewHolder);
    }
    // getResourceName turns the int id into its full name, so a missing view_holder gives a
    // message ending in id/view_holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
