// Generated-form view binding of layout include_forum_detail_share (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Binds layout include_forum_detail_share, a LinearLayout with five required ImageView fields. All
 * of them are set once in the private constructor, so a binding exists only after every view has
 * been found.
 */
public final class IncludeForumDetailShareBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;
  @NonNull
  public final android.widget.ImageView imgShareWeChat;
  @NonNull
  public final android.widget.ImageView imgShareWeChatFriend;
  @NonNull
  public final android.widget.ImageView imgShareQq;
  @NonNull
  public final android.widget.ImageView imgShareDingDing;
  @NonNull
  public final android.widget.ImageView imgShareMore;
  private IncludeForumDetailShareBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView imgShareWeChat, @NonNull android.widget.ImageView imgShareWeChatFriend, @NonNull android.widget.ImageView imgShareQq, @NonNull android.widget.ImageView imgShareDingDing, @NonNull android.widget.ImageView imgShareMore) {
    this.rootView = rootView;
    this.imgShareWeChat = imgShareWeChat;
    this.imgShareWeChatFriend = imgShareWeChatFriend;
    this.imgShareQq = imgShareQq;
    this.imgShareDingDing = imgShareDingDing;
    this.imgShareMore = imgShareMore;
  }
  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static IncludeForumDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static IncludeForumDetailShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root, not parent; when a
    // parent is given, it only supplies LayoutParams until the addView below.
    View root = inflater.inflate(R.layout.include_forum_detail_share, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  /**
   * The five lookups run in field order, and each result is cast to ImageView, so a view of
   * another type under one of these ids throws ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public static IncludeForumDetailShareBinding bind(@NonNull View rootView) {
    int id;
    // On the first null, break exits with id naming that view. For example, if the first four are
    // found and R.id.img_share_more is not, the message names img_share_more.
    missingId: {
      id = R.id.img_share_weChat;
      android.widget.ImageView imgShareWeChat = (android.widget.ImageView) rootView.findViewById(id);
      if (imgShareWeChat == null) {
        break missingId;
      }
      id = R.id.img_share_weChatFriend;
      android.widget.ImageView imgShareWeChatFriend = (android.widget.ImageView) rootView.findViewById(id);
      if (imgShareWeChatFriend == null) {
        break missingId;
      }
      id = R.id.img_share_qq;
      android.widget.ImageView imgShareQq = (android.widget.ImageView) rootView.findViewById(id);
      if (imgShareQq == null) {
        break missingId;
      }
      id = R.id.img_share_dingDing;
      android.widget.ImageView imgShareDingDing = (android.widget.ImageView) rootView.findViewById(id);
      if (imgShareDingDing == null) {
        break missingId;
      }
      id = R.id.img_share_more;
      android.widget.ImageView imgShareMore = (android.widget.ImageView) rootView.findViewById(id);
      if (imgShareMore == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new IncludeForumDetailShareBinding((android.widget.LinearLayout) rootView, imgShareWeChat, imgShareWeChatFriend, imgShareQq, imgShareDingDing, imgShareMore);
    }
    // Turns id into its package:type/entry name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
