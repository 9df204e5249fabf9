/*
 * Turns the item_news_big_img_banner_child_m layout, rooted in a CardView, into a holder of its
 * title text, frame and image views. inflate builds the tree and calls bind. bind looks up the
 * three children in a fixed order and returns the holder only when all three are found.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.www.company.young.news.R;

/**
 * Fields are final and set once by the private constructor, so a holder's view references never
 * change after bind.
 */
public final class ItemNewsBigImgBannerChildMBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final FrameLayout inbibFlayout;

  @NonNull
  public final SimpleDraweeView newsIconIv;

  private ItemNewsBigImgBannerChildMBinding(@NonNull CardView rootView,
      @NonNull TextView bannerTitle, @NonNull FrameLayout inbibFlayout,
      @NonNull SimpleDraweeView newsIconIv) {
    this.rootView = rootView;
    this.bannerTitle = bannerTitle;
    this.inbibFlayout = inbibFlayout;
    this.newsIconIv = newsIconIv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBigImgBannerChildMBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBigImgBannerChildMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_big_img_banner_child_m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBigImgBannerChildMBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below; lookups run title,
    // frame, image, so only the first missing view is reported.
    missingId: {
      id = R.id.banner_title;
      TextView bannerTitle = rootView.findViewById(id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.inbib_flayout;
      FrameLayout inbibFlayout = rootView.findViewById(id);
      if (inbibFlayout == null) {
        break missingId;
      }

      id = R.id.news_icon_iv;
      SimpleDraweeView newsIconIv = rootView.findViewById(id);
      if (newsIconIv == null) {
        break missingId;
      }

      return new ItemNewsBigImgBannerChildMBinding((CardView) rootView, bannerTitle, inbibFlayout,
          newsIconIv);
    }
    // For example, if only news_icon_iv is absent, the first two lookups succeed, id holds
    // R.id.news_icon_iv, and getResourceName gives its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
