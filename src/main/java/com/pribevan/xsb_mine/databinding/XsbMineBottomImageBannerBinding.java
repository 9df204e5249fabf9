/*
 * Wraps a layout whose FrameLayout root holds one BannerViewPager. The inflate overloads create
 * the tree and pass its root to bind. bind looks up the banner by id and only builds the binding
 * if it is found.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * View binding of xsb_mine_bottom_image_banner (generated form).
 */
public final class XsbMineBottomImageBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerViewPager imageBanner;

  private XsbMineBottomImageBannerBinding(@NonNull FrameLayout rootView, @NonNull BannerViewPager imageBanner) {
    this.rootView = rootView;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineBottomImageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and its layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineBottomImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the return value the inflated root, not the parent.
    View root = inflater.inflate(R.layout.xsb_mine_bottom_image_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineBottomImageBannerBinding bind(@NonNull View rootView) {
    int id;
    // A missing banner breaks out before the constructor, with id still holding R.id.image_banner.
    missingId: {
      id = R.id.image_banner;
      BannerViewPager imageBanner = rootView.findViewById(id);
      if (imageBanner == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new XsbMineBottomImageBannerBinding((FrameLayout) rootView, imageBanner);
    }
    // The exception text ends in the banner's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
