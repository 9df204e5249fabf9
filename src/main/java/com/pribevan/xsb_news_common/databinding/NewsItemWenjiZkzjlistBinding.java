// Generated-form view binding of layout news_item_wenji_zkzjlist (as the Android build would generate it).
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_news_common.R;

/**
 * Holds the two views of the layout below a LinearLayout root; instances come only from bind,
 * which first checks that both views exist.
 */
public final class NewsItemWenjiZkzjlistBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final com.pribevan.xsb_news_common.widget.NewsHeadView niwzZkzjHeadNhv;
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView niwzZkzjRv;

  private NewsItemWenjiZkzjlistBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pribevan.xsb_news_common.widget.NewsHeadView niwzZkzjHeadNhv, @NonNull androidx.recyclerview.widget.RecyclerView niwzZkzjRv) {
    this.rootView = rootView;
    this.niwzZkzjHeadNhv = niwzZkzjHeadNhv;
    this.niwzZkzjRv = niwzZkzjRv;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemWenjiZkzjlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemWenjiZkzjlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is parsed with attachToRoot false and added by hand, so the view that is returned
    // and bound is always the inflated root, never the parent.
    View root = inflater.inflate(R.layout.news_item_wenji_zkzjlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemWenjiZkzjlistBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each lookup break out as soon as a view is missing, with id still
    // holding that view's id for the message.
    missingId: {
      id = R.id.niwz_zkzj_head_nhv;
      // findViewById searches the root and everything below it; the cast assumes the view under
      // this id is a NewsHeadView.
      com.pribevan.xsb_news_common.widget.NewsHeadView niwzZkzjHeadNhv = (com.pribevan.xsb_news_common.widget.NewsHeadView) rootView.findViewById(id);
      if (niwzZkzjHeadNhv == null) {
        break missingId;
      }
      id = R.id.niwz_zkzj_rv;
      androidx.recyclerview.widget.RecyclerView niwzZkzjRv = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (niwzZkzjRv == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast fails.
      return new NewsItemWenjiZkzjlistBinding((android.widget.LinearLayout) rootView, niwzZkzjHeadNhv, niwzZkzjRv);
    }
    // Reached only through a break; for example, if niwz_zkzj_rv is absent, id is that id and the
    // message ends with its resource name, of the form package:id/niwz_zkzj_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
