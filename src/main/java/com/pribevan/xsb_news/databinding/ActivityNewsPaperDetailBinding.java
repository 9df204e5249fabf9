/*
 * Holds typed references to the views of activity_news_paper_detail. The inflate methods build the
 * layout and pass its root to bind, which looks up each required view by id and fails at once if
 * one is absent. The public fields are therefore never null once a binding exists.
 */
package com.pribevan.xsb_news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;

import com.pribevan.xsb_news.R;

public final class ActivityNewsPaperDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleView title;

  @NonNull
  public final TextView time;

  @NonNull
  public final WebView content;

  @NonNull
  public final LoadingView loading;

  private ActivityNewsPaperDetailBinding(@NonNull LinearLayout rootView, @NonNull TitleView title, @NonNull TextView time, @NonNull WebView content, @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.title = title;
    this.time = time;
    this.content = content;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsPaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsPaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, so the parent only supplies layout params. It is added
    // by hand when asked, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_news_paper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsPaperDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the labelled block holding the id of the first
    // missing view. For example, it holds R.id.time when title exists but time does not.
    missingId: {
      id = R.id.title;
      TitleView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.content;
      WebView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityNewsPaperDetailBinding((LinearLayout) rootView, title, time, content, loading);
    }
    // getResourceName turns the id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
