/*
 * Binds the item_news_big_img layout: a LinearLayout root holding a divider, an image, a title
 * TagTextView, three tag containers and a tag image. bind checks the seven children one by one and
 * stops at the first missing one. When all are found, the private constructor stores them so
 * callers read each view straight from a public field.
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
import com.pellavia.www.company.young.news.R;

public final class ItemNewsBigImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View newsDividerView;

  @NonNull
  public final SimpleDraweeView newsIconIv;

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

  private ItemNewsBigImgBinding(@NonNull LinearLayout rootView, @NonNull View newsDividerView,
      @NonNull SimpleDraweeView newsIconIv, @NonNull LinearLayout tag2Ly,
      @NonNull SimpleDraweeView tagIv, @NonNull LinearLayout tagLy, @NonNull LinearLayout tagsLy,
      @NonNull TagTextView titleTv) {
    this.rootView = rootView;
    this.newsDividerView = newsDividerView;
    this.newsIconIv = newsIconIv;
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
  public static ItemNewsBigImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsBigImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_news_big_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsBigImgBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run divider, icon, the tag containers and tag image, then title; any null skips the
    // remaining lookups and the constructor call.
    missingId: {
      id = R.id.news_divider_view;
      // findViewById searches the whole subtree under rootView, so a child may sit at any depth,
      // and where two descendants share an id the first match is taken.
      View newsDividerView = rootView.findViewById(id);
      if (newsDividerView == null) {
        break missingId;
      }

      id = R.id.news_icon_iv;
      SimpleDraweeView newsIconIv = rootView.findViewById(id);
      if (newsIconIv == null) {
        break missingId;
      }

      id = R.id.tag2_ly;
      LinearLayout tag2Ly = rootView.findViewById(id);
      if (tag2Ly == null) {
        break missingId;
      }

      // Example: with tag_iv missing, the three lookups above succeed, id becomes R.id.tag_iv, the
      // null check breaks out, and the thrown message names tag_iv.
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

      // The root cast needs the layout root to be a LinearLayout; otherwise a ClassCastException
      // is thrown instead of the missing-view NullPointerException.
      return new ItemNewsBigImgBinding((LinearLayout) rootView, newsDividerView, newsIconIv, tag2Ly,
          tagIv, tagLy, tagsLy, titleTv);
    }
    // id is definitely assigned here because every break follows an assignment, which is why the
    // compiler accepts reading it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
