/*
 * Inflates or wraps the act_video_list layout and keeps typed references to its included toolbar,
 * a status bar view, a FrameLayout container and a TextView, all resolved once. Both inflate
 * overloads end in bind. bind looks the ids up in order and throws on the first absent one, so
 * every field of a constructed instance is set.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pellavia.comm.databinding.LayoutToolbarBinding;
import com.pellavia.www.company.young.news.R;

/** Views of act_video_list.xml, bound by id (generated form). */
public final class ActVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * This field is held as a plain View, so bind accepts any view class under status_bar_view.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final TextView mSend;

  private ActVideoListBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull View statusBarView, @NonNull FrameLayout fragment, @NonNull TextView mSend) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.statusBarView = statusBarView;
    this.fragment = fragment;
    this.mSend = mSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent, if given, only supplies layout parameters. The
    // flag below decides attachment and then needs a non-null parent.
    View root = inflater.inflate(R.layout.act_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar is bound before the other lookups, so its nested binding is built even when a
      // later id turns out to be missing and the method throws.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = rootView.findViewById(id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.m_send;
      TextView mSend = rootView.findViewById(id);
      if (mSend == null) {
        break missingId;
      }

      return new ActVideoListBinding((LinearLayout) rootView, binding_toolbar, statusBarView, fragment, mSend);
    }
    // getResourceName turns the last id tried into a package:type/entry name, so a missing m_send
    // gives a message ending in id/m_send.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
