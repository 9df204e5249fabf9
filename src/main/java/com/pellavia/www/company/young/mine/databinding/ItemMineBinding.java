/*
 * Ties item_mine, rooted at a LinearLayout, to seven descendant views, among them a SwitchButton
 * and two views typed only as View. bind resolves them by id in declaration order and throws at
 * the first one missing. inflate creates the tree and always goes through bind, so both paths
 * apply the same checks.
 */
package com.pellavia.www.company.young.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.mine.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class ItemMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dotView;

  @NonNull
  public final ImageView iconIv;

  /**
   * Found by the R.id.itemView lookup rather than taken from rootView; it is the root only if the
   * root itself carries that id, since findViewById also matches the view it is called on.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final SwitchButton switchBtn;

  @NonNull
  public final TextView titleTv;

  private ItemMineBinding(@NonNull LinearLayout rootView, @NonNull View dotView,
      @NonNull ImageView iconIv, @NonNull LinearLayout itemView, @NonNull View line,
      @NonNull TextView messageTv, @NonNull SwitchButton switchBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.iconIv = iconIv;
    this.itemView = itemView;
    this.line = line;
    this.messageTv = messageTv;
    this.switchBtn = switchBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Ids are checked in the order dot_view, icon_iv, itemView, line, message_tv, switch_btn,
   * title_tv. A layout lacking both line and title_tv reports line, because the first failed
   * lookup breaks out before the later ones run.
   */
  @NonNull
  public static ItemMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dot_view;
      View dotView = rootView.findViewById(id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.itemView;
      LinearLayout itemView = rootView.findViewById(id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchButton switchBtn = rootView.findViewById(id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups succeed, so a wrong root
      // type surfaces only when every id is present.
      return new ItemMineBinding((LinearLayout) rootView, dotView, iconIv, itemView, line,
          messageTv, switchBtn, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ItemMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
