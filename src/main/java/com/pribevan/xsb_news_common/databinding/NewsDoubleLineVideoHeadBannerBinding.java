/*
 * Gives typed access to the views of the news_double_line_video_head_banner layout, whose root is
 * a CardView that holds a MyLoopBanner. inflate builds the view tree and passes it to bind. bind
 * finds the banner by ID and throws if it is missing; the private constructor means instances come
 * only from bind.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.widget.MyLoopBanner;

public final class NewsDoubleLineVideoHeadBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MyLoopBanner ndlvhbHeadBannerMlb;

  /**
   * This is the root CardView itself, the same object that getRoot returns, not a separate child.
   */
  @NonNull
  public final CardView ndlvhbHeadImageContainerCv;

  private NewsDoubleLineVideoHeadBannerBinding(@NonNull CardView rootView,
      @NonNull MyLoopBanner ndlvhbHeadBannerMlb, @NonNull CardView ndlvhbHeadImageContainerCv) {
    this.rootView = rootView;
    this.ndlvhbHeadBannerMlb = ndlvhbHeadBannerMlb;
    this.ndlvhbHeadImageContainerCv = ndlvhbHeadImageContainerCv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDoubleLineVideoHeadBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes from the XML are not turned into
    // layout params until some caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDoubleLineVideoHeadBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent's layout params are
    // still applied while the returned view is the layout root and not the parent; the method then
    // adds the view itself.
    View root = inflater.inflate(R.layout.news_double_line_video_head_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDoubleLineVideoHeadBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so when the break runs it still holds the resource ID of the
    // view that was not found.
    missingId: {
      id = R.id.ndlvhb_head_banner_mlb;
      MyLoopBanner ndlvhbHeadBannerMlb = ViewBindings.findChildViewById(rootView, id);
      if (ndlvhbHeadBannerMlb == null) {
        break missingId;
      }

      // The root is cast to CardView; a layout whose root is any other type throws
      // ClassCastException here.
      CardView ndlvhbHeadImageContainerCv = (CardView) rootView;

      return new NewsDoubleLineVideoHeadBannerBinding((CardView) rootView, ndlvhbHeadBannerMlb,
          ndlvhbHeadImageContainerCv);
    }
    // getResourceName gives the package:type/entry form, for example
    // com.pribevan.xsb_news_common:id/ndlvhb_head_banner_mlb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
