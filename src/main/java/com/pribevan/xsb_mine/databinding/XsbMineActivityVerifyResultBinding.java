/*
 * Gives typed access to the verify-result screen, whose LinearLayout root holds two TextViews and
 * a TitleView. The inflate overloads build the view tree and pass its root to bind, or a caller
 * can run bind on a tree it already has. bind resolves every child before calling the private
 * constructor, so an instance only ever exists with all three children and the root set.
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

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_activity_verify_result (generated form).
 */
public final class XsbMineActivityVerifyResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TitleView xsbViewTitle;

  private XsbMineActivityVerifyResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvId,
      @NonNull TextView tvName, @NonNull TitleView xsbViewTitle) {
    this.rootView = rootView;
    this.tvId = tvId;
    this.tvName = tvName;
    this.xsbViewTitle = xsbViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineActivityVerifyResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineActivityVerifyResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching, because the inflater would then return the
    // parent instead of the new root. The parent still supplies layout params, and the view is
    // added to it by hand below.
    View root = inflater.inflate(R.layout.xsb_mine_activity_verify_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineActivityVerifyResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching, so the first miss leaves id naming that
    // view. For example, with tv_id found but tv_name absent, the block exits holding
    // R.id.tv_name.
    missingId: {
      id = R.id.tv_id;
      TextView tvId = rootView.findViewById(id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.xsb_view_title;
      TitleView xsbViewTitle = rootView.findViewById(id);
      if (xsbViewTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new XsbMineActivityVerifyResultBinding((LinearLayout) rootView, tvId, tvName, xsbViewTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message ends in
    // something like ":id/tv_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
