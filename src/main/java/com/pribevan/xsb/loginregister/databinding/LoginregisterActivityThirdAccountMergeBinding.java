// Generated form of the view binding of res/layout/loginregister_activity_third_account_merge.xml.
package com.pribevan.xsb.loginregister.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb.loginregister.R;

/**
 * Holds the views of loginregister_activity_third_account_merge; bind finds them once, so callers
 * use these fields instead of repeated findViewById lookups.
 */
public final class LoginregisterActivityThirdAccountMergeBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the inflated root to LinearLayout, so the layout must keep a
   * LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final RoundTextView btnRight;

  @NonNull
  public final RecyclerView rvAccountList;

  @NonNull
  public final TitleView titleView;

  private LoginregisterActivityThirdAccountMergeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLeft, @NonNull RoundTextView btnRight, @NonNull RecyclerView rvAccountList, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.rvAccountList = rvAccountList;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes do not become LayoutParams until a
   * container adds it.
   */
  @NonNull
  public static LoginregisterActivityThirdAccountMergeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must not be null, because the root is passed to
   * parent.addView.
   */
  @NonNull
  public static LoginregisterActivityThirdAccountMergeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout_ attributes become LayoutParams. Attaching is
    // left to addView below, so the returned view is always the inflated root and never the
    // parent.
    View root = inflater.inflate(R.layout.loginregister_activity_third_account_merge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in order. The first one missing ends the lookups
   * and is reported by its resource name.
   */
  @NonNull
  public static LoginregisterActivityThirdAccountMergeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break out of missingId, it still holds the
      // id that was not found.
      id = R.id.btn_left;
      TextView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }
      id = R.id.btn_right;
      RoundTextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }
      id = R.id.rv_account_list;
      RecyclerView rvAccountList = rootView.findViewById(id);
      if (rvAccountList == null) {
        break missingId;
      }
      id = R.id.titleView;
      TitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }
      return new LoginregisterActivityThirdAccountMergeBinding((LinearLayout) rootView, btnLeft, btnRight, rvAccountList, titleView);
    }
    // Example: if btn_right is missing, btn_left is found, the second lookup breaks, and the
    // message ends with the name for R.id.btn_right, in the form package:id/btn_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
