/*
 * Binds the views of layout news_item_report_news_or_comment_layout. inflate builds the layout
 * without attaching it, adds it to the parent only when asked, and hands the root to bind. bind
 * looks up each required child by id and either builds the binding holding them or throws, naming
 * the first id it could not find. bind casts the root to LinearLayout, so it needs a root of that
 * type.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_news.R;

public final class NewsItemReportNewsOrCommentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View viewLine;

  @NonNull
  public final TextView ebItem;

  private NewsItemReportNewsOrCommentLayoutBinding(@NonNull LinearLayout rootView, @NonNull View viewLine, @NonNull TextView ebItem) {
    this.rootView = rootView;
    this.viewLine = viewLine;
    this.ebItem = ebItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemReportNewsOrCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemReportNewsOrCommentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false and added by hand afterwards, so the
    // returned view is always the layout's own root and bind can cast it; passing parent still
    // lets its layout params apply.
    View root = inflater.inflate(R.layout.news_item_report_news_or_comment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemReportNewsOrCommentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so when a break leaves the labelled block, id still holds the
    // missing one. If only view_line is found, the message names the resource eb_item.
    missingId: {
      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.eb_item;
      TextView ebItem = rootView.findViewById(id);
      if (ebItem == null) {
        break missingId;
      }

      return new NewsItemReportNewsOrCommentLayoutBinding((LinearLayout) rootView, viewLine, ebItem);
    }
    // Reached only through a break; the NullPointerException carries the full resource name of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
