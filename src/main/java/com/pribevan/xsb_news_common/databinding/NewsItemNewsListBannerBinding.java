/*
 * Binds the list banner layout: a FrameLayout root holding an image, a video player, a play icon
 * and a title text. bind finds the four views in order by id and returns the binding only when all
 * exist; the first missing one ends the search and is reported by resource name.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news_common.R;

/** View binding of layout news_item_news_list_banner, in the form the view-binding compiler generates. */
public final class NewsItemNewsListBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView imgBanner;

  @NonNull
  public final VideoPlayerView videoBanner;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final AlignCornerTextView tvCurrentBannerTitle;

  private NewsItemNewsListBannerBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView imgBanner, @NonNull VideoPlayerView videoBanner, @NonNull ImageView imgPlay, @NonNull AlignCornerTextView tvCurrentBannerTitle) {
    this.rootView = rootView;
    this.imgBanner = imgBanner;
    this.videoBanner = videoBanner;
    this.imgPlay = imgPlay;
    this.tvCurrentBannerTitle = tvCurrentBannerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsListBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsListBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false gives the root the parent's layout params without attaching it; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.news_item_news_list_banner, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsListBannerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id still holding the id that failed.
    missingId: {
      id = R.id.img_banner;
      // findViewById also matches rootView itself, unlike ViewBindings.findChildViewById, which
      // searches only the children.
      CircleImageView imgBanner = rootView.findViewById(id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.video_banner;
      VideoPlayerView videoBanner = rootView.findViewById(id);
      if (videoBanner == null) {
        break missingId;
      }

      id = R.id.img_play;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.tvCurrentBannerTitle;
      AlignCornerTextView tvCurrentBannerTitle = rootView.findViewById(id);
      if (tvCurrentBannerTitle == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; another type throws ClassCastException.
      return new NewsItemNewsListBannerBinding((FrameLayout) rootView, imgBanner, videoBanner, imgPlay, tvCurrentBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view as a NullPointerException whose message ends with the name from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
