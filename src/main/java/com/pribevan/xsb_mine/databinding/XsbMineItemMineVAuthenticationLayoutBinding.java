/*
 * Gives typed access to a layout whose LinearLayout root holds a name TextView and a message
 * TextView. The inflate overloads build the tree and hand the root to bind. bind checks tv_name,
 * then tv_msg, and builds the binding only when both are found.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_item_mine_v_authentication_layout (generated form).
 */
public final class XsbMineItemMineVAuthenticationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvMsg;

  private XsbMineItemMineVAuthenticationLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineItemMineVAuthenticationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineItemMineVAuthenticationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the new root, not the parent, is returned and then bound.
    View root = inflater.inflate(R.layout.xsb_mine_item_mine_v_authentication_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineItemMineVAuthenticationLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.tv_name is shared with other layouts, but only this tree is searched. If tv_name is
      // found but tv_msg is not, the message names tv_msg.
      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_msg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new XsbMineItemMineVAuthenticationLayoutBinding((LinearLayout) rootView, tvName, tvMsg);
    }
    // The resource name of the view that was not found completes the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
