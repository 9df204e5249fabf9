/*
 * Holds the emoji panel's pager and tab group under a LinearLayout root. Both inflate methods end
 * in bind, which looks up each id below the root. If either view is absent, bind throws a
 * NullPointerException naming that id, so a built binding always holds both views. The views come
 * back typed through the generic lookup in ViewBindings, so a view of another type in the layout
 * fails at the assignment.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.pribevan.xsb_news_common.R;

public final class NewsLayoutEmojiContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 emojiPanelId;

  @NonNull
  public final RadioGroup newsEmojiTab;

  private NewsLayoutEmojiContentBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 emojiPanelId, @NonNull RadioGroup newsEmojiTab) {
    this.rootView = rootView;
    this.emojiPanelId = emojiPanelId;
    this.newsEmojiTab = newsEmojiTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsLayoutEmojiContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLayoutEmojiContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the returned view the inflated
    // LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.news_layout_emoji_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLayoutEmojiContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.emoji_panel_id;
      // findChildViewById looks only among the root's descendants, never at the root itself.
      ViewPager2 emojiPanelId = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanelId == null) {
        break missingId;
      }

      id = R.id.news_emoji_tab;
      RadioGroup newsEmojiTab = ViewBindings.findChildViewById(rootView, id);
      if (newsEmojiTab == null) {
        break missingId;
      }

      return new NewsLayoutEmojiContentBinding((LinearLayout) rootView, emojiPanelId, newsEmojiTab);
    }
    // id still holds the lookup that failed; for example, it is news_emoji_tab when only the pager
    // was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
