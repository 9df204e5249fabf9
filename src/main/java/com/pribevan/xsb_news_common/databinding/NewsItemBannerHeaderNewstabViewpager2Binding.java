/*
 * Binds the banner header layout without data binding: inflate builds the view tree, and bind
 * looks up six views by id, failing fast if any is missing, then keeps them with the LinearLayout
 * root in final fields. Callers reach the background images, the loop banner and the nested list
 * through those public fields and getRoot.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.pribevan.xsb_news_common.widget.MyLoopBanner;
import com.pribevan.xsb_news_common.widget.NestedRecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news_common.R;

/** View binding of layout news_item_banner_header_newstab_viewpager2, in the form the view-binding compiler generates. */
public final class NewsItemBannerHeaderNewstabViewpager2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final View imgBgBg;

  @NonNull
  public final ImageView bgNew;

  @NonNull
  public final MyLoopBanner mlbBanner;

  @NonNull
  public final NestedRecyclerView rlvBanner;

  private NewsItemBannerHeaderNewstabViewpager2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent, @NonNull ImageView imgBg, @NonNull View imgBgBg, @NonNull ImageView bgNew, @NonNull MyLoopBanner mlbBanner, @NonNull NestedRecyclerView rlvBanner) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.imgBg = imgBg;
    this.imgBgBg = imgBgBg;
    this.bgNew = bgNew;
    this.mlbBanner = mlbBanner;
    this.rlvBanner = rlvBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemBannerHeaderNewstabViewpager2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemBannerHeaderNewstabViewpager2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies layout params; attaching is done
    // below by hand.
    View root = inflater.inflate(R.layout.news_item_banner_header_newstab_viewpager2, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemBannerHeaderNewstabViewpager2Binding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so breaking out of this block leaves the id of
    // the first missing view for the error message.
    missingId: {
      id = R.id.ll_parent;
      // findViewById also checks rootView itself, so ll_parent may match the root.
      LinearLayout llParent = rootView.findViewById(id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = rootView.findViewById(id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_bg_bg;
      View imgBgBg = rootView.findViewById(id);
      if (imgBgBg == null) {
        break missingId;
      }

      id = R.id.bg_new;
      ImageView bgNew = rootView.findViewById(id);
      if (bgNew == null) {
        break missingId;
      }

      id = R.id.mlbBanner;
      MyLoopBanner mlbBanner = rootView.findViewById(id);
      if (mlbBanner == null) {
        break missingId;
      }

      id = R.id.rlv_banner;
      NestedRecyclerView rlvBanner = rootView.findViewById(id);
      if (rlvBanner == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other type throws ClassCastException.
      return new NewsItemBannerHeaderNewstabViewpager2Binding((LinearLayout) rootView, llParent, imgBg, imgBgBg, bgNew, mlbBanner, rlvBanner);
    }
    // Turns the id into its resource name, so the message names the missing view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
