/*
 * Gives typed access to the point-mall section: a LinearLayout root with two ImageViews, a
 * RecyclerView, a BannerViewPager with its IndicatorView, and a TextView. The two inflate
 * overloads build the tree and hand the root to bind, which resolves all six children in a fixed
 * order. The private constructor runs only once every child is found, so callers can use any field
 * without a null check.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pribevan.xsb_mine.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

/**
 * View binding of xsb_mine_bottom_common_point_mall (generated form).
 */
public final class XsbMineBottomCommonPointMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Told apart from topThumb2 only by resource id, although both are ImageViews.
   */
  @NonNull
  public final ImageView topThumb;

  @NonNull
  public final RecyclerView taskRecycler;

  @NonNull
  public final ImageView topThumb2;

  @NonNull
  public final BannerViewPager bannerMall;

  @NonNull
  public final IndicatorView indicator;

  /**
   * Lives in the same tree as the banner and the list, so it is always present alongside them;
   * whether it is shown is left to the caller.
   */
  @NonNull
  public final TextView emptyShopping;

  private XsbMineBottomCommonPointMallBinding(@NonNull LinearLayout rootView, @NonNull ImageView topThumb, @NonNull RecyclerView taskRecycler, @NonNull ImageView topThumb2, @NonNull BannerViewPager bannerMall, @NonNull IndicatorView indicator, @NonNull TextView emptyShopping) {
    this.rootView = rootView;
    this.topThumb = topThumb;
    this.taskRecycler = taskRecycler;
    this.topThumb2 = topThumb2;
    this.bannerMall = bannerMall;
    this.indicator = indicator;
    this.emptyShopping = emptyShopping;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XsbMineBottomCommonPointMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent the root's layout_ attributes are ignored and nothing is
    // added to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XsbMineBottomCommonPointMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the new root itself. Passing the parent still lets its
    // layout params apply.
    View root = inflater.inflate(R.layout.xsb_mine_bottom_common_point_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XsbMineBottomCommonPointMallBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups, each recording its id first. The first null jumps past the constructor with id
    // naming that view. If top_thumb and task_recycler are found but top_thumb2 is absent, the
    // exception names top_thumb2.
    missingId: {
      id = R.id.top_thumb;
      ImageView topThumb = rootView.findViewById(id);
      if (topThumb == null) {
        break missingId;
      }
      id = R.id.task_recycler;
      RecyclerView taskRecycler = rootView.findViewById(id);
      if (taskRecycler == null) {
        break missingId;
      }
      id = R.id.top_thumb2;
      ImageView topThumb2 = rootView.findViewById(id);
      if (topThumb2 == null) {
        break missingId;
      }
      id = R.id.banner_mall;
      BannerViewPager bannerMall = rootView.findViewById(id);
      if (bannerMall == null) {
        break missingId;
      }
      id = R.id.indicator;
      IndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }
      id = R.id.empty_shopping;
      TextView emptyShopping = rootView.findViewById(id);
      if (emptyShopping == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new XsbMineBottomCommonPointMallBinding((LinearLayout) rootView, topThumb, taskRecycler, topThumb2, bannerMall, indicator, emptyShopping);
    }
    // The resource name in the message is the one left by the step that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
