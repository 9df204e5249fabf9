/*
 * Binds the item_news_big_video_1 layout, which has the same views as the big-image item except
 * that a SampleVideoPlayer takes the image's place. inflate builds the views and passes the root
 * to bind. bind finds seven children in a set order and either wraps them with the LinearLayout
 * root or throws naming the first id it could not find.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.weight.text.TagTextView;
import com.pellavia.comm.weight.video.SampleVideoPlayer;
import com.pellavia.www.company.young.news.R;

public final class ItemNewsBigVideo1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View newsDividerView;

  @NonNull
  public final SampleVideoPlayer player;

  @NonNull
  public final LinearLayout tag2Ly;

  @NonNull
  public final SimpleDraweeView tagIv;

  @NonNull
  public final LinearLayout tagLy;

  @NonNull
  public final LinearLayout tagsLy;

  @NonNull
  public final TagTextView titleTv;

  private ItemNewsBigVideo1Binding(@NonNull LinearLayout rootView, @NonNull View newsDividerView,
      @NonNull SampleVideoPlayer player, @NonNull LinearLayout tag2Ly,
      @NonNull SimpleDraweeView tagIv, @NonNull LinearLayout tagLy, @NonNull LinearLayout tagsLy,
      @NonNull TagTextView titleTv) {
    this.rootView = rootView;
    this.newsDividerView = newsDividerView;
    this.player = player;
    this.tag2Ly = tag2Ly;
    this.tagIv = tagIv;
    this.tagLy = tagLy;
    this.tagsLy = tagsLy;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsBigVideo1Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout params taken from one; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBigVideo1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the root is attached just below
    // and only when attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_news_big_video_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBigVideo1Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookup order is divider, player, tag containers and tag image, then title; this order
    // decides which id is reported when more than one view is missing.
    missingId: {
      id = R.id.news_divider_view;
      View newsDividerView = rootView.findViewById(id);
      if (newsDividerView == null) {
        break missingId;
      }

      id = R.id.player;
      // The found view is cast to SampleVideoPlayer on assignment; a view with this id but another
      // type fails with a ClassCastException, not the missing-view error.
      SampleVideoPlayer player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tag2_ly;
      LinearLayout tag2Ly = rootView.findViewById(id);
      if (tag2Ly == null) {
        break missingId;
      }

      id = R.id.tag_iv;
      SimpleDraweeView tagIv = rootView.findViewById(id);
      if (tagIv == null) {
        break missingId;
      }

      id = R.id.tag_ly;
      LinearLayout tagLy = rootView.findViewById(id);
      if (tagLy == null) {
        break missingId;
      }

      id = R.id.tags_ly;
      LinearLayout tagsLy = rootView.findViewById(id);
      if (tagsLy == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TagTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new ItemNewsBigVideo1Binding((LinearLayout) rootView, newsDividerView, player, tag2Ly,
          tagIv, tagLy, tagsLy, titleTv);
    }
    // Example: if player and title_tv are both missing, the lookups stop at player, so only
    // R.id.player's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
