/*
 * Binds the emoji pager layout: a RelativeLayout root with a backspace image and a RecyclerView
 * grid. bind looks the two up in order among the root's children and builds the binding only if
 * both exist; otherwise it throws with the resource name of the first missing one.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pribevan.xsb_news_common.R;

public final class NewsItemEmojiPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgBackspace;

  @NonNull
  public final RecyclerView rteEmojiPanelGridView;

  private NewsItemEmojiPagerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgBackspace, @NonNull RecyclerView rteEmojiPanelGridView) {
    this.rootView = rootView;
    this.imgBackspace = imgBackspace;
    this.rteEmojiPanelGridView = rteEmojiPanelGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemEmojiPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemEmojiPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_item_emoji_pager_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemEmojiPagerLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after a break, it names the view that was not
      // found.
      id = R.id.img_backspace;
      ImageView imgBackspace = ViewBindings.findChildViewById(rootView, id);
      if (imgBackspace == null) {
        break missingId;
      }

      id = R.id.rte_emoji_panel_grid_view;
      // Reached only when img_backspace was found; a missing backspace stops the search before the
      // grid is looked up.
      RecyclerView rteEmojiPanelGridView = ViewBindings.findChildViewById(rootView, id);
      if (rteEmojiPanelGridView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new NewsItemEmojiPagerLayoutBinding((RelativeLayout) rootView, imgBackspace, rteEmojiPanelGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
