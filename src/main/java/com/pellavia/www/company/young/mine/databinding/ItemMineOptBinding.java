/*
 * Ties item_mine_opt, rooted at a FrameLayout, to an icon, two text views and the root itself,
 * exposed as itemView. bind looks up icon_iv, message_number_tv and title_tv in that order and
 * throws with the name of the first one missing. inflate always finishes through bind, so the same
 * checks apply either way.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.mine.R;

public final class ItemMineOptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final FrameLayout itemView;

  @NonNull
  public final TextView messageNumberTv;

  @NonNull
  public final TextView titleTv;

  private ItemMineOptBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconIv,
      @NonNull FrameLayout itemView, @NonNull TextView messageNumberTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.itemView = itemView;
    this.messageNumberTv = messageNumberTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineOptBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      // itemView is the root cast, not a lookup, so it cannot be missing and id stays at
      // R.id.icon_iv. A root that is not a FrameLayout throws a ClassCastException here, before
      // the remaining lookups run.
      FrameLayout itemView = (FrameLayout) rootView;

      id = R.id.message_number_tv;
      TextView messageNumberTv = rootView.findViewById(id);
      if (messageNumberTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // itemView and rootView receive the same object, so either field gives the same FrameLayout.
      return new ItemMineOptBinding((FrameLayout) rootView, iconIv, itemView, messageNumberTv,
          titleTv);
    }
    // Reached only after a failed lookup; id then holds either R.id.message_number_tv or
    // R.id.title_tv, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMineOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, so the inflated root, not the parent, is what
    // bind receives; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_mine_opt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
