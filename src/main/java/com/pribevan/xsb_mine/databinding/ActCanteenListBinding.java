/*
 * Holds typed references to the views of act_canteen_list. inflate builds the layout and hands its
 * root to bind, which looks each view up by id, casts the root to LinearLayout and, if any id is
 * absent, throws NullPointerException naming that view's resource.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;

/**
 * View binding of act_canteen_list (generated form).
 */
public final class ActCanteenListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aclUserView;

  @NonNull
  public final TextView aclUserBtn;

  @NonNull
  public final TextView aclGoHistoryBtn;

  private ActCanteenListBinding(@NonNull LinearLayout rootView, @NonNull ImageView aclUserView, @NonNull TextView aclUserBtn, @NonNull TextView aclGoHistoryBtn) {
    this.rootView = rootView;
    this.aclUserView = aclUserView;
    this.aclUserBtn = aclUserBtn;
    this.aclGoHistoryBtn = aclGoHistoryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActCanteenListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view stays detached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActCanteenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, which bind needs; adding it
    // afterwards keeps that root. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.act_canteen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActCanteenListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block while id still holds the missing view's id, so
    // the error names the first absent view in lookup order.
    missingId: {
      id = R.id.acl_user_view;
      ImageView aclUserView = rootView.findViewById(id);
      if (aclUserView == null) {
        break missingId;
      }
      id = R.id.acl_user_btn;
      TextView aclUserBtn = rootView.findViewById(id);
      if (aclUserBtn == null) {
        break missingId;
      }
      id = R.id.acl_go_history_btn;
      TextView aclGoHistoryBtn = rootView.findViewById(id);
      if (aclGoHistoryBtn == null) {
        break missingId;
      }

      return new ActCanteenListBinding((LinearLayout) rootView, aclUserView, aclUserBtn, aclGoHistoryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
