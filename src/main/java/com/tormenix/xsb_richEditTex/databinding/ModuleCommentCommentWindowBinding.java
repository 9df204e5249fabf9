// Generated-form view binding of layout module_comment_comment_window (as the Android build would generate it).
package com.tormenix.xsb_richEditTex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tormenix.xsb_richEditTex.R;

/**
 * Typed handle on module_comment_comment_window: the input field, the picture list, the picture
 * and emoji buttons, the count text, the submit text and the emoji container, all under a
 * LinearLayout root.
 */
public final class ModuleCommentCommentWindowBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.EditText etInput;

  /**
   * A RecyclerView from androidx, found and cast just like the platform widgets.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvImgs;

  @NonNull
  public final android.widget.ImageView imgSelectPic;

  @NonNull
  public final android.widget.ImageView imgOpenEmoji;

  @NonNull
  public final android.widget.TextView tvCommentCount;

  @NonNull
  public final android.widget.TextView tvSubmit;

  @NonNull
  public final android.widget.FrameLayout flEmojiContain;

  /**
   * Private; instances come only from bind, after each of the seven views has been found.
   */
  private ModuleCommentCommentWindowBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.EditText etInput, @NonNull androidx.recyclerview.widget.RecyclerView rvImgs, @NonNull android.widget.ImageView imgSelectPic, @NonNull android.widget.ImageView imgOpenEmoji, @NonNull android.widget.TextView tvCommentCount, @NonNull android.widget.TextView tvSubmit, @NonNull android.widget.FrameLayout flEmojiContain) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.rvImgs = rvImgs;
    this.imgSelectPic = imgSelectPic;
    this.imgOpenEmoji = imgOpenEmoji;
    this.tvCommentCount = tvCommentCount;
    this.tvSubmit = tvSubmit;
    this.flEmojiContain = flEmojiContain;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCommentCommentWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach; the root's XML layout params then have
    // no container to resolve against.
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and, if asked, added to parent afterwards, so bind always
   * receives the inflated root; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ModuleCommentCommentWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_comment_comment_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the seven ids in layout order; each null lookup breaks out of the labelled block with
   * id left on the missing view, so only the first gap is reported.
   */
  @NonNull
  public static ModuleCommentCommentWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_input;
      android.widget.EditText etInput = (android.widget.EditText) rootView.findViewById(id);
      if (etInput == null) {
        break missingId;
      }
      id = R.id.rv_imgs;
      androidx.recyclerview.widget.RecyclerView rvImgs = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(id);
      if (rvImgs == null) {
        break missingId;
      }
      id = R.id.img_select_pic;
      android.widget.ImageView imgSelectPic = (android.widget.ImageView) rootView.findViewById(id);
      if (imgSelectPic == null) {
        break missingId;
      }
      id = R.id.img_open_emoji;
      android.widget.ImageView imgOpenEmoji = (android.widget.ImageView) rootView.findViewById(id);
      if (imgOpenEmoji == null) {
        break missingId;
      }
      id = R.id.tv_comment_count;
      android.widget.TextView tvCommentCount = (android.widget.TextView) rootView.findViewById(id);
      if (tvCommentCount == null) {
        break missingId;
      }
      id = R.id.tv_submit;
      android.widget.TextView tvSubmit = (android.widget.TextView) rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }
      id = R.id.fl_emoji_contain;
      android.widget.FrameLayout flEmojiContain = (android.widget.FrameLayout) rootView.findViewById(id);
      if (flEmojiContain == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so the view passed to bind must be this layout's root.
      return new ModuleCommentCommentWindowBinding((android.widget.LinearLayout) rootView, etInput, rvImgs, imgSelectPic, imgOpenEmoji, tvCommentCount, tvSubmit, flEmojiContain);
    }
    // Builds the message from the resource name, for example "...:id/fl_emoji_contain" when only
    // the emoji container is missing; a gap is thrown as a NullPointerException rather than
    // returned as null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
