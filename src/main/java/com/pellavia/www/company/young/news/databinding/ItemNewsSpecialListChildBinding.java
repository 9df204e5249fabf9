/*
 * Wraps item_news_special_list_child, a FrameLayout root with two required ImageViews under
 * news_icon_iv and video_img. bind resolves them in that order and throws NullPointerException
 * naming the first id it cannot find. The inflate overloads inflate the layout and optionally
 * attach it before calling bind.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

/** Binds item_news_special_list_child. */
public final class ItemNewsSpecialListChildBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView newsIconIv;

  @NonNull
  public final ImageView videoImg;

  /**
   * Only bind reaches this constructor, after both ImageViews were found. The constructor adds no
   * checks.
   */
  private ItemNewsSpecialListChildBinding(@NonNull FrameLayout rootView, @NonNull ImageView newsIconIv, @NonNull ImageView videoImg) {
    this.rootView = rootView;
    this.newsIconIv = newsIconIv;
    this.videoImg = videoImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsSpecialListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsSpecialListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, and parent supplies layout parameters only. If
    // attachToParent is true and parent is null, addView below throws.
    View root = inflater.inflate(R.layout.item_news_special_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsSpecialListChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.news_icon_iv;
      ImageView newsIconIv = rootView.findViewById(id);
      if (newsIconIv == null) {
        break missingId;
      }

      // This lookup runs only after news_icon_iv succeeded. If video_img is missing, id holds
      // R.id.video_img for the message.
      id = R.id.video_img;
      ImageView videoImg = rootView.findViewById(id);
      if (videoImg == null) {
        break missingId;
      }

      return new ItemNewsSpecialListChildBinding((FrameLayout) rootView, newsIconIv, videoImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
