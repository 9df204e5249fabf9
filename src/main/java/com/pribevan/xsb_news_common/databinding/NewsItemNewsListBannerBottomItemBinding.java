/*
 * Binds the banner bottom item layout, a FrameLayout root around one CircleImageView: inflate
 * builds the tree and bind finds the image by id or throws, naming the missing id.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.pribevan.view.CircleImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news_common.R;

/** View binding of layout news_item_news_list_banner_bottom_item, in the form the view-binding compiler generates. */
public final class NewsItemNewsListBannerBottomItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView imgItem;

  private NewsItemNewsListBannerBottomItemBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView imgItem) {
    this.rootView = rootView;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsListBannerBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsListBannerBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent set layout params without attaching; the addView below, which needs a
    // non-null parent, attaches on request.
    View root = inflater.inflate(R.layout.news_item_news_list_banner_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsListBannerBottomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgItem;
      // Searches rootView and its descendants; null means no view with the imgItem id was found.
      CircleImageView imgItem = rootView.findViewById(id);
      if (imgItem == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout.
      return new NewsItemNewsListBannerBottomItemBinding((FrameLayout) rootView, imgItem);
    }
    // id still holds the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
