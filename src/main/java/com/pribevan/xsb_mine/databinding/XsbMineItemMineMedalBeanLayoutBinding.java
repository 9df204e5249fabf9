/*
 * Wraps a layout whose root is itself an ImageView. The inflate overloads create that single view
 * and pass it to bind. bind confirms the root carries R.id.img_mine_medal before building the
 * binding.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;

/**
 * View binding of xsb_mine_item_mine_medal_bean_layout (generated form).
 */
public final class XsbMineItemMineMedalBeanLayoutBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView imgMineMedal;

  private XsbMineItemMineMedalBeanLayoutBinding(@NonNull ImageView rootView, @NonNull ImageView imgMineMedal) {
    this.rootView = rootView;
    this.imgMineMedal = imgMineMedal;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineItemMineMedalBeanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineItemMineMedalBeanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the ImageView itself instead of the parent.
    View root = inflater.inflate(R.layout.xsb_mine_item_mine_medal_bean_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineItemMineMedalBeanLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById on a view that is not a ViewGroup only checks that view's own id. So
      // imgMineMedal is the root itself, and the lookup fails if the root lacks this id.
      id = R.id.img_mine_medal;
      ImageView imgMineMedal = rootView.findViewById(id);
      if (imgMineMedal == null) {
        break missingId;
      }

      // Both fields end up holding the same ImageView.
      return new XsbMineItemMineMedalBeanLayoutBinding((ImageView) rootView, imgMineMedal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
