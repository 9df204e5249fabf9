/*
 * Gives typed access to the news_double_line_video_item layout: a ConstraintLayout root with seven
 * required descendants, of types RRImageView, RRTextView, CardView, ConstraintLayout and
 * MyLoopBanner. inflate builds the tree and hands it to bind. bind looks up each view by ID in a
 * fixed order and stops with an exception at the first one it cannot find. After a successful
 * bind, every field holds a non-null view for the life of the binding.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvivan.view.RRImageView;
import com.lorvivan.view.RRTextView;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.widget.MyLoopBanner;

public final class NewsDoubleLineVideoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RRImageView ndlviContainerRiv;

  @NonNull
  public final RRTextView ndlviGroupAllVideoRtv;

  @NonNull
  public final CardView ndlviGroupHeadImageContainerCv;

  @NonNull
  public final ConstraintLayout ndlviGroupVideoCl;

  @NonNull
  public final MyLoopBanner ndlviHeadBannerMlb;

  @NonNull
  public final RRTextView ndlviTitleRtv;

  @NonNull
  public final CardView ndlviVideoContentCv;

  /**
   * Private, so a binding can only be built through bind, after all seven lookups have succeeded.
   */
  private NewsDoubleLineVideoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RRImageView ndlviContainerRiv, @NonNull RRTextView ndlviGroupAllVideoRtv,
      @NonNull CardView ndlviGroupHeadImageContainerCv,
      @NonNull ConstraintLayout ndlviGroupVideoCl, @NonNull MyLoopBanner ndlviHeadBannerMlb,
      @NonNull RRTextView ndlviTitleRtv, @NonNull CardView ndlviVideoContentCv) {
    this.rootView = rootView;
    this.ndlviContainerRiv = ndlviContainerRiv;
    this.ndlviGroupAllVideoRtv = ndlviGroupAllVideoRtv;
    this.ndlviGroupHeadImageContainerCv = ndlviGroupHeadImageContainerCv;
    this.ndlviGroupVideoCl = ndlviGroupVideoCl;
    this.ndlviHeadBannerMlb = ndlviHeadBannerMlb;
    this.ndlviTitleRtv = ndlviTitleRtv;
    this.ndlviVideoContentCv = ndlviVideoContentCv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDoubleLineVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from the XML until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDoubleLineVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root and not the parent; attaching, when
    // asked, is done by hand just after.
    View root = inflater.inflate(R.layout.news_double_line_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDoubleLineVideoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookups run in this order and the first missing view ends the block. Example: if
    // ndlvi_container_riv is found but ndlvi_group_all_video_rtv is not, id still holds the second
    // ID, the message names it, and the later five views are never looked up.
    missingId: {
      id = R.id.ndlvi_container_riv;
      // findChildViewById searches the descendants of rootView and returns its result typed to the
      // declared variable, so a view with this ID but a different class fails with
      // ClassCastException.
      RRImageView ndlviContainerRiv = ViewBindings.findChildViewById(rootView, id);
      if (ndlviContainerRiv == null) {
        break missingId;
      }

      id = R.id.ndlvi_group_all_video_rtv;
      RRTextView ndlviGroupAllVideoRtv = ViewBindings.findChildViewById(rootView, id);
      if (ndlviGroupAllVideoRtv == null) {
        break missingId;
      }

      id = R.id.ndlvi_group_head_image_container_cv;
      CardView ndlviGroupHeadImageContainerCv = ViewBindings.findChildViewById(rootView, id);
      if (ndlviGroupHeadImageContainerCv == null) {
        break missingId;
      }

      id = R.id.ndlvi_group_video_cl;
      ConstraintLayout ndlviGroupVideoCl = ViewBindings.findChildViewById(rootView, id);
      if (ndlviGroupVideoCl == null) {
        break missingId;
      }

      id = R.id.ndlvi_head_banner_mlb;
      MyLoopBanner ndlviHeadBannerMlb = ViewBindings.findChildViewById(rootView, id);
      if (ndlviHeadBannerMlb == null) {
        break missingId;
      }

      id = R.id.ndlvi_title_rtv;
      RRTextView ndlviTitleRtv = ViewBindings.findChildViewById(rootView, id);
      if (ndlviTitleRtv == null) {
        break missingId;
      }

      id = R.id.ndlvi_video_content_cv;
      CardView ndlviVideoContentCv = ViewBindings.findChildViewById(rootView, id);
      if (ndlviVideoContentCv == null) {
        break missingId;
      }

      // Every child was found, so the root is cast to ConstraintLayout; a root of another type
      // throws ClassCastException here.
      return new NewsDoubleLineVideoItemBinding((ConstraintLayout) rootView, ndlviContainerRiv,
          ndlviGroupAllVideoRtv, ndlviGroupHeadImageContainerCv, ndlviGroupVideoCl,
          ndlviHeadBannerMlb, ndlviTitleRtv, ndlviVideoContentCv);
    }
    // Turns the ID left over from the failed lookup into its package:id/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
