/*
 * Wraps the top block of the mine tab: an RConstraintLayout root holding another
 * RConstraintLayout, a BannerViewPager and its IndicatorView. inflate builds the layout and hands
 * the root to bind. bind resolves the three IDs in order and fails on the first one it cannot
 * find. MineFragment inflates this into ll_top and hands it to its view helper to page the menu
 * entries.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;
import com.ruffian.library.widget.RConstraintLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * View binding of xsb_mine_layout_top_item (generated form).
 */
public final class XsbMineLayoutTopItemBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  /**
   * findViewById also checks the view it is called on, so this can be the same object as rootView
   * if the root carries this ID.
   */
  @NonNull
  public final RConstraintLayout layoutTopItem;

  @NonNull
  public final BannerViewPager itemBanner;

  @NonNull
  public final IndicatorView indicator;

  private XsbMineLayoutTopItemBinding(@NonNull RConstraintLayout rootView, @NonNull RConstraintLayout layoutTopItem, @NonNull BannerViewPager itemBanner, @NonNull IndicatorView indicator) {
    this.rootView = rootView;
    this.layoutTopItem = layoutTopItem;
    this.itemBanner = itemBanner;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineLayoutTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineLayoutTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating. If attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.xsb_mine_layout_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineLayoutTopItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it names the view that was missing.
    missingId: {
      id = R.id.layout_top_item;
      RConstraintLayout layoutTopItem = rootView.findViewById(id);
      if (layoutTopItem == null) {
        break missingId;
      }
      id = R.id.item_banner;
      BannerViewPager itemBanner = rootView.findViewById(id);
      if (itemBanner == null) {
        break missingId;
      }
      id = R.id.indicator;
      IndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The root is cast to RConstraintLayout. A different root type throws ClassCastException
      // here.
      return new XsbMineLayoutTopItemBinding((RConstraintLayout) rootView, layoutTopItem, itemBanner, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
