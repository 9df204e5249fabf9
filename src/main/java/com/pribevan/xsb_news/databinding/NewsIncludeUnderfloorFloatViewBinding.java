/*
 * Holds the views of an under-floor floating panel: the UnderFloorFloatView, a MyLoopBanner pager
 * and a close ImageView, all under a ConstraintLayout root. inflate creates the layout detached,
 * adds it to the parent when attachToParent is true, and then calls bind. bind resolves the three
 * ids in order, either returning a binding built from them or throwing with the resource name of
 * the first missing one.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pribevan.widget.underFloor.UnderFloorFloatView;
import com.pribevan.xsb_news_common.widget.MyLoopBanner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

/** view binding of layout news_include_underfloor_float_view, in the form the view-binding compiler generates. */
public final class NewsIncludeUnderfloorFloatViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnderFloorFloatView newsUnderFloorFloatView;

  @NonNull
  public final MyLoopBanner vpFloatViewPager;

  @NonNull
  public final ImageView imgFloatClose;

  private NewsIncludeUnderfloorFloatViewBinding(@NonNull ConstraintLayout rootView, @NonNull UnderFloorFloatView newsUnderFloorFloatView, @NonNull MyLoopBanner vpFloatViewPager, @NonNull ImageView imgFloatClose) {
    this.rootView = rootView;
    this.newsUnderFloorFloatView = newsUnderFloorFloatView;
    this.vpFloatViewPager = vpFloatViewPager;
    this.imgFloatClose = imgFloatClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsIncludeUnderfloorFloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsIncludeUnderfloorFloatViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false attaches nothing yet, while a non-null parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.news_include_underfloor_float_view, parent, false);
    if (attachToParent) {
      // The parent must be non-null here, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsIncludeUnderfloorFloatViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips construction and goes to the error path, with id set to the
    // last id searched.
    missingId: {
      id = R.id.newsUnderFloorFloatView;
      // findViewById searches the whole subtree under rootView, so the view may be nested at any
      // depth.
      UnderFloorFloatView newsUnderFloorFloatView = (UnderFloorFloatView) rootView.findViewById(id);
      if (newsUnderFloorFloatView == null) {
        break missingId;
      }

      id = R.id.vpFloatViewPager;
      MyLoopBanner vpFloatViewPager = (MyLoopBanner) rootView.findViewById(id);
      if (vpFloatViewPager == null) {
        break missingId;
      }

      id = R.id.imgFloatClose;
      ImageView imgFloatClose = (ImageView) rootView.findViewById(id);
      if (imgFloatClose == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException.
      return new NewsIncludeUnderfloorFloatViewBinding((ConstraintLayout) rootView, newsUnderFloorFloatView, vpFloatViewPager, imgFloatClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as one ending in ":id/imgFloatClose" when
    // the close view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
