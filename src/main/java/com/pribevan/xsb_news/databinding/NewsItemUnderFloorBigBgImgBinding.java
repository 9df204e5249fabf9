/*
 * Gives typed access to the one image of layout news_item_under_floor_big_bg_img. The layout can
 * be inflated, detached and then added to the parent only when asked, or an already inflated root
 * can be bound. bind requires that root to be a FrameLayout, looks up img_item and throws when it
 * is absent.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

/** view binding of layout news_item_under_floor_big_bg_img, in the form the view-binding compiler generates. */
public final class NewsItemUnderFloorBigBgImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgItem;

  private NewsItemUnderFloorBigBgImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgItem) {
    this.rootView = rootView;
    this.imgItem = imgItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemUnderFloorBigBgImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemUnderFloorBigBgImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view the layout's root rather
    // than the parent, which the cast in bind relies on.
    View root = inflater.inflate(R.layout.news_item_under_floor_big_bg_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemUnderFloorBigBgImgBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view the labelled block has two exits: finding img_item returns the
    // binding, and otherwise the break leads to the exception naming img_item.
    missingId: {
      id = R.id.img_item;
      ImageView imgItem = (ImageView) rootView.findViewById(id);
      if (imgItem == null) {
        break missingId;
      }

      return new NewsItemUnderFloorBigBgImgBinding((FrameLayout) rootView, imgItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
