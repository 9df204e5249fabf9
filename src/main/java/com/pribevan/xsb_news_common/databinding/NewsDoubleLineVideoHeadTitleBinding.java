/*
 * Wraps the news_double_line_video_head_title layout, whose only view is an RRTextView root, so
 * bind needs no child lookup and just casts the root.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvivan.view.RRTextView;
import com.pribevan.xsb_news_common.R;

public final class NewsDoubleLineVideoHeadTitleBinding implements ViewBinding {
  @NonNull
  private final RRTextView rootView;

  /**
   * The same object as the root that getRoot returns.
   */
  @NonNull
  public final RRTextView ndlvhtAllVideoRtv;

  private NewsDoubleLineVideoHeadTitleBinding(@NonNull RRTextView rootView,
      @NonNull RRTextView ndlvhtAllVideoRtv) {
    this.rootView = rootView;
    this.ndlvhtAllVideoRtv = ndlvhtAllVideoRtv;
  }

  @Override
  @NonNull
  public RRTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDoubleLineVideoHeadTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDoubleLineVideoHeadTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned, then adds it to parent only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.news_double_line_video_head_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDoubleLineVideoHeadTitleBinding bind(@NonNull View rootView) {
    // With no child lookup, this check is the only thing that rejects a null root before the
    // casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an RRTextView throws ClassCastException.
    RRTextView ndlvhtAllVideoRtv = (RRTextView) rootView;

    return new NewsDoubleLineVideoHeadTitleBinding((RRTextView) rootView, ndlvhtAllVideoRtv);
  }
}
