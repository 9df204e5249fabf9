/*
 * Gives typed access to a title-card layout whose root and one child container are both
 * LinearLayouts. Both inflate overloads inflate the layout detached, optionally add it to the
 * parent, and hand the new root to bind. bind looks up the required child, wraps root and child in
 * a new instance, or throws naming the missing id.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pribevan.xsb_news_common.R;

/**
 * Unlike the data bindings in this package, this class keeps no dirty state and never rebinds; it
 * only holds view references.
 */
public final class NewsItemNewsRecommendNewsTitleCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nintcContainerLlayout;

  private NewsItemNewsRecommendNewsTitleCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout nintcContainerLlayout) {
    this.rootView = rootView;
    this.nintcContainerLlayout = nintcContainerLlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemNewsRecommendNewsTitleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is created unattached, and layout params from the layout root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemNewsRecommendNewsTitleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the result the new root view; attaching in this call would return
    // the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.news_item_news_recommend_news_title_card, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemNewsRecommendNewsTitleCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.nintc_container_llayout;
      // Searches only the root's children, so an id on the root itself is not found.
      LinearLayout nintcContainerLlayout = ViewBindings.findChildViewById(rootView, id);
      if (nintcContainerLlayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new NewsItemNewsRecommendNewsTitleCardBinding((LinearLayout) rootView, nintcContainerLlayout);
    }
    // id still holds the last id tried, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
