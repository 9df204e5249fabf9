/*
 * Gives typed access to the four views of the bottom dialog layout: title, close button, content
 * list and loading view. inflate inflates the layout unattached, adds the root to the given parent
 * only when asked, and then calls bind. bind finds the views by id in the order title, close,
 * list, loading. The first one missing ends the search with a NullPointerException naming its
 * resource, so every returned field is non-null. Unlike the long-click binding, there is no
 * one-argument inflate, so callers always pass the parent arguments.
 */
package com.pribevan.xsb_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvivan.view.RRTextView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_live.R;

public final class LiveBottomDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RRTextView tvTitle;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final XRecyclerView xrvContent;

  @NonNull
  public final LoadingView loadView;

  private LiveBottomDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull RRTextView tvTitle,
      @NonNull ImageView imgClose, @NonNull XRecyclerView xrvContent, @NonNull LoadingView loadView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.imgClose = imgClose;
    this.xrvContent = xrvContent;
    this.loadView = loadView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBottomDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so bind receives the inflated root and not the
    // parent; addView needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_bottom_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveBottomDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      // The view with this id must be an RRTextView in the layout, or the cast fails.
      RRTextView tvTitle = (RRTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.xrv_content;
      // The content list must be an XRecyclerView, not a plain RecyclerView, for this cast to
      // hold.
      XRecyclerView xrvContent = (XRecyclerView) rootView.findViewById(id);
      if (xrvContent == null) {
        break missingId;
      }

      id = R.id.load_view;
      LoadingView loadView = (LoadingView) rootView.findViewById(id);
      if (loadView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout to pass this cast.
      return new LiveBottomDialogLayoutBinding((LinearLayout) rootView, tvTitle, imgClose, xrvContent, loadView);
    }
    // getResourceName turns the remembered id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
