/*
 * Binds the act_news_list layout, a LinearLayout root holding a FrameLayout and an included
 * toolbar, into typed fields. inflate builds the tree and hands it to bind. bind finds fragment
 * and then toolbar by id and wraps the toolbar in a LayoutToolbarBinding. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.www.company.young.news.R;

public final class ActNewsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  private ActNewsListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragment,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so inflate returns the new root, not parent; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.act_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActNewsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root is cast to LinearLayout without a check; another root type raises
      // ClassCastException after both lookups succeed.
      return new ActNewsListBinding((LinearLayout) rootView, fragment, binding_toolbar);
    }
    // id still holds the failed lookup's id, since each step assigns it before looking up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
