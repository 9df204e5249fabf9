/*
 * Wraps the item_news_media_news_list_child layout. It holds a plain View under the id line and a
 * TextView under title_tv, beneath a LinearLayout root. bind checks line first, then title_tv, and
 * throws for the first one missing. Both inflate overloads go through bind.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

/** Binds item_news_media_news_list_child. */
public final class ItemNewsMediaNewsListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as View, so any view class under the line id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView titleTv;

  private ItemNewsMediaNewsListChildBinding(@NonNull LinearLayout rootView, @NonNull View line, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.line = line;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsMediaNewsListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsMediaNewsListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout parameters without attaching the view. Attaching
    // follows attachToParent and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_news_media_news_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsMediaNewsListChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first null result breaks out with id still naming that lookup, so only the first
      // missing view is ever reported.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemNewsMediaNewsListChildBinding((LinearLayout) rootView, line, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
