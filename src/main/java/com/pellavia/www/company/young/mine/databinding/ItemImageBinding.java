/*
 * Ties item_image, rooted at a ConstraintLayout, to its image_iv and video_tag_iv views. inflate
 * builds the view tree and passes it to bind. bind looks up both ids in order, throws naming the
 * first one not found, and otherwise returns a binding whose final fields hold both references.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.www.company.young.mine.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView imageIv;

  @NonNull
  public final ImageView videoTagIv;

  private ItemImageBinding(@NonNull ConstraintLayout rootView, @NonNull SimpleDraweeView imageIv,
      @NonNull ImageView videoTagIv) {
    this.rootView = rootView;
    this.imageIv = imageIv;
    this.videoTagIv = videoTagIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the ConstraintLayout root of item_image; it is cast only after both lookups
   * succeed, so any other root type fails with a ClassCastException.
   */
  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_iv;
      SimpleDraweeView imageIv = rootView.findViewById(id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.video_tag_iv;
      ImageView videoTagIv = rootView.findViewById(id);
      if (videoTagIv == null) {
        break missingId;
      }

      return new ItemImageBinding((ConstraintLayout) rootView, imageIv, videoTagIv);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null, so
    // the message names image_iv if both views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the method always returns the inflated root
    // and never the parent.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
