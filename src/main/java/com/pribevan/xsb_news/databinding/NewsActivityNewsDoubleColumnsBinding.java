/*
 * Holds the views of a double-column news screen: a TitleView header and a FrameLayout content
 * container under a LinearLayout root. inflate builds the layout without attaching it, attaches it
 * to the parent itself when asked, and passes the root to bind. bind looks up each required id in
 * turn and either builds the binding or throws, naming the first id it could not find.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.R;

/**
 * Unlike the data-binding classes, this holds no dirty state; every field is fixed at
 * construction.
 */
public final class NewsActivityNewsDoubleColumnsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView xsbViewTitle;

  @NonNull
  public final FrameLayout flContent;

  private NewsActivityNewsDoubleColumnsBinding(@NonNull LinearLayout rootView, @NonNull TitleView xsbViewTitle, @NonNull FrameLayout flContent) {
    this.rootView = rootView;
    this.xsbViewTitle = xsbViewTitle;
    this.flContent = flContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsActivityNewsDoubleColumnsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsActivityNewsDoubleColumnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params and leaves attaching to the step below.
    View root = inflater.inflate(R.layout.news_activity_news_double_columns, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsActivityNewsDoubleColumnsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and id still holds the id of the missing view.
    missingId: {
      id = R.id.xsb_view_title;
      TitleView xsbViewTitle = rootView.findViewById(id);
      if (xsbViewTitle == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a layout with another top-level type throws
      // ClassCastException here.
      return new NewsActivityNewsDoubleColumnsBinding((LinearLayout) rootView, xsbViewTitle, flContent);
    }
    // getResourceName returns the full package:id/entry form, so a missing fl_content gives a
    // message ending in ":id/fl_content".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
