/*
 * Holds final references to the views of the frag_news layout, whose root is a MultiStateView, so
 * callers reach each view without repeated lookups. A caller gets an instance from inflate, which
 * builds the layout and passes the root to bind, or from bind on a root already inflated
 * elsewhere. bind looks up every required descendant by id in a fixed order and stops at the first
 * one absent, so a constructed binding never holds a null view. The references are set once in the
 * constructor.
 */
package com.pellavia.www.company.young.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pellavia.comm.weight.MultiStateView;
import com.pellavia.www.company.young.news.R;
import com.zhpan.bannerview.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragNewsBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final ImageView addBackgroundIv;

  @NonNull
  public final BannerViewPager bannerViewPager;

  @NonNull
  public final ImageView dotIv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView moreSubscribeIv;

  /**
   * Not found by id: bind takes it by casting the root, so it and getRoot refer to one object.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final ImageView newsTabBackground;

  @NonNull
  public final ImageView newsTopBackground;

  @NonNull
  public final ConstraintLayout newsTopCl;

  @NonNull
  public final SimpleDraweeView paperIv;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final ConstraintLayout tabCl;

  @NonNull
  public final ConstraintLayout topCl;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only way to build a binding is through bind, after every lookup has succeeded.
   */
  private FragNewsBinding(@NonNull MultiStateView rootView, @NonNull ImageView addBackgroundIv,
      @NonNull BannerViewPager bannerViewPager, @NonNull ImageView dotIv, @NonNull ImageView logoIv,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView moreSubscribeIv,
      @NonNull MultiStateView multiStateView, @NonNull ImageView newsTabBackground,
      @NonNull ImageView newsTopBackground, @NonNull ConstraintLayout newsTopCl,
      @NonNull SimpleDraweeView paperIv, @NonNull View statusBarView,
      @NonNull ConstraintLayout tabCl, @NonNull ConstraintLayout topCl,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addBackgroundIv = addBackgroundIv;
    this.bannerViewPager = bannerViewPager;
    this.dotIv = dotIv;
    this.logoIv = logoIv;
    this.magicIndicator = magicIndicator;
    this.moreSubscribeIv = moreSubscribeIv;
    this.multiStateView = multiStateView;
    this.newsTabBackground = newsTabBackground;
    this.newsTopBackground = newsTopBackground;
    this.newsTopCl = newsTopCl;
    this.paperIv = paperIv;
    this.statusBarView = statusBarView;
    this.tabCl = tabCl;
    this.topCl = topCl;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.frag_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragNewsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any break leaves this labeled block before the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.add_background_iv;
      ImageView addBackgroundIv = rootView.findViewById(id);
      if (addBackgroundIv == null) {
        break missingId;
      }

      id = R.id.banner_view_pager;
      BannerViewPager bannerViewPager = rootView.findViewById(id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.dot_iv;
      ImageView dotIv = rootView.findViewById(id);
      if (dotIv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = rootView.findViewById(id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.more_subscribe_iv;
      ImageView moreSubscribeIv = rootView.findViewById(id);
      if (moreSubscribeIv == null) {
        break missingId;
      }

      // The root itself is used here rather than a lookup. No null check is needed, but a root of
      // another type throws ClassCastException instead of the missing-view error.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.news_tab_background;
      ImageView newsTabBackground = rootView.findViewById(id);
      if (newsTabBackground == null) {
        break missingId;
      }

      id = R.id.news_top_background;
      ImageView newsTopBackground = rootView.findViewById(id);
      if (newsTopBackground == null) {
        break missingId;
      }

      id = R.id.news_top_cl;
      ConstraintLayout newsTopCl = rootView.findViewById(id);
      if (newsTopCl == null) {
        break missingId;
      }

      id = R.id.paper_iv;
      SimpleDraweeView paperIv = rootView.findViewById(id);
      if (paperIv == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = rootView.findViewById(id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tab_cl;
      ConstraintLayout tabCl = rootView.findViewById(id);
      if (tabCl == null) {
        break missingId;
      }

      id = R.id.top_cl;
      ConstraintLayout topCl = rootView.findViewById(id);
      if (topCl == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragNewsBinding((MultiStateView) rootView, addBackgroundIv, bannerViewPager,
          dotIv, logoIv, magicIndicator, moreSubscribeIv, multiStateView, newsTabBackground,
          newsTopBackground, newsTopCl, paperIv, statusBarView, tabCl, topCl, viewPager);
    }
    // Example: if add_background_iv and banner_view_pager are found but dot_iv is not, id still
    // holds R.id.dot_iv and the message ends with its name in package:type/entry form. The later
    // views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
