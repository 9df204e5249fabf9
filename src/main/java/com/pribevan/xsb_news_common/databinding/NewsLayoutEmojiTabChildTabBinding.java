/*
 * Wraps a layout whose root is itself a RadioButton, so there are no child lookups and getRoot
 * returns the button. inflate parses it unattached, adds it to the parent on request, then hands
 * it to bind.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_news_common.R;

public final class NewsLayoutEmojiTabChildTabBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private NewsLayoutEmojiTabChildTabBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLayoutEmojiTabChildTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLayoutEmojiTabChildTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_layout_emoji_tab_child_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLayoutEmojiTabChildTabBinding bind(@NonNull View rootView) {
    // A null root fails here, with the message "rootView", rather than later at first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any view that is not a RadioButton fails this cast.
    return new NewsLayoutEmojiTabChildTabBinding((RadioButton) rootView);
  }
}
