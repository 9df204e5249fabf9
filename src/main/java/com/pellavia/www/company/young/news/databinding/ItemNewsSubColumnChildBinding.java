/*
 * Wraps item_news_sub_column_child: a LinearLayout root holding a FrameLayout under item_bg and a
 * TextView under name_tv. Both inflate overloads end in bind. bind resolves the two ids in that
 * order, stops at the first absent one and throws NullPointerException with its resource name, so
 * a built instance always has both views.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pellavia.www.company.young.news.R;

/** Binds item_news_sub_column_child. */
public final class ItemNewsSubColumnChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This must be a FrameLayout. A different view class under item_bg makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout itemBg;

  @NonNull
  public final TextView nameTv;

  private ItemNewsSubColumnChildBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout itemBg, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewsSubColumnChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewsSubColumnChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters here. Attachment follows the flag and requires a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_news_sub_column_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewsSubColumnChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_bg;
      FrameLayout itemBg = rootView.findViewById(id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemNewsSubColumnChildBinding((LinearLayout) rootView, itemBg, nameTv);
    }
    // This runs only after a break. It turns the failed id into a package-qualified name, such as
    // one ending in id/name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
