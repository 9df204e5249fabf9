// Generated-form view binding of layout activity_reply_list (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds activity_reply_list: an XRecyclerView list and a tvReply text under a LinearLayout root,
 * each looked up by id once.
 */
public final class ActivityReplyListBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final com.pribevan.view.xrecyclerview.XRecyclerView rvList;
  @NonNull
  public final android.widget.TextView tvReply;
  private ActivityReplyListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pribevan.view.xrecyclerview.XRecyclerView rvList, @NonNull android.widget.TextView tvReply) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.tvReply = tvReply;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityReplyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityReplyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind sees the layout root itself. addView then attaches
    // it, and throws when parent is null and attachToParent is true.
    View root = inflater.inflate(R.layout.activity_reply_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityReplyListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rvList, then tvReply. The first one not found breaks out with id
    // still set to it, so the exception names that view.
    missingId: {
      id = R.id.rvList;
      com.pribevan.view.xrecyclerview.XRecyclerView rvList = (com.pribevan.view.xrecyclerview.XRecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }
      id = R.id.tvReply;
      android.widget.TextView tvReply = (android.widget.TextView) rootView.findViewById(id);
      if (tvReply == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new ActivityReplyListBinding((android.widget.LinearLayout) rootView, rvList, tvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported by its resource name in a NullPointerException, not as an
    // inflation error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
