/*
 * Binds the emoji item layout, a FrameLayout holding one ImageView: inflate builds the tree and
 * bind finds the image view by id or throws, naming the missing id.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pribevan.xsb_news_common.R;

public final class NewsItemEmojiItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView rteEmojiItemImageView;

  private NewsItemEmojiItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView rteEmojiItemImageView) {
    this.rootView = rootView;
    this.rteEmojiItemImageView = rteEmojiItemImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsItemEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsItemEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the parent supply layout params without attaching; attachToParent then adds the
    // view by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_item_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsItemEmojiItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rte_emoji_item_image_view;
      // findChildViewById searches only the root's children, not the root itself, and returns null
      // if the root is not a ViewGroup.
      ImageView rteEmojiItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (rteEmojiItemImageView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new NewsItemEmojiItemBinding((FrameLayout) rootView, rteEmojiItemImageView);
    }
    // Reached only after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
